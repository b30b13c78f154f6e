package com.badlogic.gdx.backends.android;

// Stands in for com.badlogic.gdx.backends.android.AndroidFiles of libGDX 1.11.0: internal files are the app's
// Android assets (AssetManager), external files live in the app's external files dir (a folder of this machine
// under Robolectric), local files in its files dir, absolute and classpath paths as given.

import android.content.res.AssetManager;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;

public class AndroidFiles implements Files {
    final AssetManager assets;
    final String externalPath, localPath;

    AndroidFiles(AssetManager assets, File externalDir, File localDir) {
        this.assets = assets;
        this.externalPath = externalDir == null ? null : externalDir.getAbsolutePath() + "/";
        this.localPath = localDir.getAbsolutePath() + "/";
    }

    @Override
    public FileHandle getFileHandle(String path, FileType type) {
        return new AndroidFileHandle(assets, new File(path), type);
    }

    @Override public FileHandle classpath(String path) { return getFileHandle(path, FileType.Classpath); }
    @Override public FileHandle internal(String path) { return getFileHandle(path, FileType.Internal); }
    @Override public FileHandle external(String path) { return getFileHandle(path, FileType.External); }
    @Override public FileHandle absolute(String path) { return getFileHandle(path, FileType.Absolute); }
    @Override public FileHandle local(String path) { return getFileHandle(path, FileType.Local); }
    @Override public String getExternalStoragePath() { return externalPath; }
    /**
     * This only checks that the folder exists; libGDX asks Android whether external storage is
     * mounted.
     */
    @Override public boolean isExternalStorageAvailable() { return externalPath != null && new File(externalPath).isDirectory(); }
    @Override public String getLocalStoragePath() { return localPath; }
    @Override public boolean isLocalStorageAvailable() { return true; }
}
