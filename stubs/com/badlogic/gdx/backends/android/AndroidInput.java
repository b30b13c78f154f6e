package com.badlogic.gdx.backends.android;

// Stands in for com.badlogic.gdx.backends.android.AndroidInput of libGDX 1.11.0: touches on the View (Android
// pointer id, down/move/up, view pixels with y down) and keys reach the InputProcessor, on the main thread as
// they come; the back key stays with the game after setCatchBackKey(true). The Input members nothing here calls
// are gdx-backend-headless's MockInput.

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

public class AndroidInput extends MockInput implements View.OnTouchListener, View.OnKeyListener {
    InputProcessor processor;
    boolean catchBack;

    AndroidInput(View view) {
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Each event goes to the processor at once on the view's thread, unlike libGDX's
        // AndroidInput, which queues touch and key events and hands them to the processor later on
        // the render thread.
        InputProcessor p = processor;
        if (p == null) return true;
        int i = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                p.touchDown((int) event.getX(i), (int) event.getY(i), event.getPointerId(i), Buttons.LEFT);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                p.touchUp((int) event.getX(i), (int) event.getY(i), event.getPointerId(i), Buttons.LEFT);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int n = 0; n < event.getPointerCount(); n++)
                    p.touchDragged((int) event.getX(n), (int) event.getY(n), event.getPointerId(n));
                break;
        }
        return true;
    }

    /** libGDX's key codes are Android's. */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        InputProcessor p = processor;
        if (p != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                p.keyDown(keyCode);
                int c = event.getUnicodeChar();
                if (c != 0) p.keyTyped((char) c);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                p.keyUp(keyCode);
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK && catchBack;
    }

    @Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
    @Override public void setCatchBackKey(boolean catchBack) { this.catchBack = catchBack; }
}
