package com.badlogic.gdx.backends.android;

// Stands in for com.badlogic.gdx.backends.android.AndroidFileHandle of libGDX 1.11.0: internal files are read
// from the app's assets; every other type is libGDX's own FileHandle (external under Gdx.files' external path).

import android.content.res.AssetManager;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AndroidFileHandle extends FileHandle {
    final AssetManager assets;

    AndroidFileHandle(AssetManager assets, File file, FileType type) {
        super(file, type);
        this.assets = assets;
    }

    @Override
    public InputStream read() {
        if (type != FileType.Internal) return super.read();
        try {
            return assets.open(file.getPath());
        } catch (IOException ex) {
            throw new GdxRuntimeException("Error reading file: " + file + " (" + type + ")", ex);
        }
    }

    @Override
    public boolean exists() {
        if (type != FileType.Internal) return super.exists();
        try {
            assets.open(file.getPath()).close();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public FileHandle child(String name) {
        return new AndroidFileHandle(assets, file.getPath().length() == 0 ? new File(name) : new File(file, name), type);
    }

    @Override
    public FileHandle parent() {
        File parent = file.getParentFile();
        return new AndroidFileHandle(assets, parent == null ? new File("") : parent, type);
    }
}
