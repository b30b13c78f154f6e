package game2;

import app.render2.Graphics;
import game2.storage.RecordStore;

import java.io.DataInputStream;

/**
 * Null implementation of GameListener.
 * 游戏监听器空实现
 * <p>
 * Provides default no-op implementations for all {@link GameListener} methods.
 * 为所有GameListener方法提供默认的空操作实现
 */
public class NullGameListener implements GameListener {

    /**
     * Both persistence hooks do nothing: writeTo adds no data to the record and readFrom consumes
     * no bytes, so the stream position is unchanged for whatever reads next.
     */
    @Override public void writeTo(RecordStore record) {}
    @Override public void readFrom(DataInputStream stream) {}
    /**
     * Every hook is empty, so a subclass overrides only the callbacks it needs; the get methods
     * here return void and produce no value.
     */
    @Override public void getLeft() {}
    @Override public void getTop() {}
    @Override public void getBottom() {}
    @Override public void onPointerDown(float x, float y, int pointerId) {}
    @Override public void onPointerUp(float x, float y, int pointerId) {}
    @Override public void onPointerDrag(float x, float y, int pointerId) {}
    @Override public void onPointerHover(float x, float y, int pointerId) {}
    @Override public void onPointerMove(float x, float y, int pointerId) {}
    @Override public void onPointerCancel(float x, float y, int pointerId) {}
    @Override public void onKeyDown(int keyCode) {}
    @Override public void onKeyUp(int keyCode) {}
    @Override public void onKeyChar(char ch) {}
    @Override public void collidesWith(Graphics graphics) {}
    @Override public void renderContent(Graphics graphics) {}
    @Override public void release() {}
    @Override public void reset() {}
}
