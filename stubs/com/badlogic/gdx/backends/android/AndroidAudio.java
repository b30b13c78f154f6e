package com.badlogic.gdx.backends.android;

// Stands in for com.badlogic.gdx.backends.android.AndroidAudio of libGDX 1.11.0 (SoundPool, MediaPlayer): a
// silent device. newSound/newMusic open the file, so a missing one fails as on a phone, and hand out
// gdx-backend-headless's MockSound/MockMusic, which play nothing.

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class AndroidAudio extends MockAudio {
    @Override
    public Sound newSound(FileHandle file) {
        open(file);
        return super.newSound(file);
    }

    @Override
    public Music newMusic(FileHandle file) {
        open(file);
        return super.newMusic(file);
    }

    private static void open(FileHandle file) {
        try {
            file.read().close();
        } catch (Exception ex) {
            throw new GdxRuntimeException("Error loading audio file: " + file, ex);
        }
    }
}
