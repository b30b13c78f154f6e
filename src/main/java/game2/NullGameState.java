/*
 * Implements every GameState callback as an empty body, so an instance can fill any GameState slot
 * without reacting to anything. Persistence, lifecycle (load, update, release, pause, resume),
 * touches, keys and drawing all return at once. Nothing is stored, so the calls may come in any
 * order and any number of times.
 */
package game2;

import app.render.Graphics;
import game2.storage.RecordStore;

import java.io.DataInputStream;

/**
 * Null implementation of GameState.
 * 游戏状态空实现
 * <p>
 * Provides default no-op implementations for all {@link GameState} methods.
 * 为所有GameState方法提供默认的空操作实现
 */
public class NullGameState implements GameState {

    /**
     * Both persistence hooks do nothing: saveState adds no data to the record and loadState consumes
     * no bytes, so the stream position is unchanged for whatever reads next.
     */
    @Override public void saveState(RecordStore record) {}
    @Override public void loadState(DataInputStream stream) {}
    /**
     * Every hook is empty, so a subclass overrides only the callbacks it needs.
     */
    @Override public void load() {}
    @Override public void update() {}
    @Override public void release() {}
    /**
     * The World touch variants and the plain ones are separate hooks, so overriding one of them
     * does not cover the other.
     */
    @Override public void touchDownWorld(float x, float y, int pointerId) {}
    @Override public void touchDraggedWorld(float x, float y, int pointerId) {}
    @Override public void touchDragged(float x, float y, int pointerId) {}
    @Override public void touchDown(float x, float y, int pointerId) {}
    @Override public void touchUpWorld(float x, float y, int pointerId) {}
    @Override public void touchUp(float x, float y, int pointerId) {}
    @Override public void keyUp(int keyCode) {}
    @Override public void keyDown(int keyCode) {}
    @Override public void onKeyChar(char ch) {}
    @Override public void drawWorld(Graphics graphics) {}
    @Override public void drawScreen(Graphics graphics) {}
    @Override public void pause() {}
    @Override public void resume() {}
    @Override public void drawText(String text, int x, int y) {}
}
