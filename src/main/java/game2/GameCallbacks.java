package game2;

import app.render.Graphics;

/**
 * Callback interface for game state management.
 * 游戏状态管理的回调接口
 * Provides lifecycle and event hooks for a game state.
 * 为游戏状态提供生命周期和事件钩子
 */
public interface GameCallbacks {

    /** Called when the state becomes visible 状态变为可见时调用 */
    void onShow();

    /** Called when the state is hidden 状态隐藏时调用 */
    void onHide();

    /** Called when the state gains input focus 状态获得输入焦点时调用 */
    void onFocus();

    /** Called once per frame to update the game 每帧调用以更新游戏 */
    void update();

    /** Called when the application pauses 应用暂停时调用 */
    void pause();

    /** Called when the application resumes 应用恢复时调用 */
    void resume();

    /**
     * Sets the callback that is told when loading starts and on resize.
     * 设置加载开始和尺寸变化时通知的回调
     * @param callback The callback 回调
     */
    void setCallback(GameListener callback);

    /**
     * Called when a key press is received.
     * 接收到按键时调用
     * @param keyCode Key code 键码
     */
    void onKey(int keyCode);

    /**
     * Called when a key release is received.
     * 接收到按键释放时调用
     * @param keyCode Key code 键码
     */
    void onKeyRelease(int keyCode);

    /**
     * Called when a drag event starts.
     * 拖拽事件开始时调用
     * @param x       X coordinate X坐标
     * @param y       Y coordinate Y坐标
     * @param pointer Pointer ID 指针ID
     */
    void touchDownWorld(float x, float y, int pointer);

    /**
     * These take the same x, y and pointer ID as touchDownWorld. One drag runs from touchDownWorld
     * through any touchDraggedWorld calls to touchUpWorld, all with the same pointer.
     */
    void touchUpWorld(float x, float y, int pointer);
    void touchDraggedWorld(float x, float y, int pointer);
    /**
     * This hook receives the Graphics to draw with.
     */
    void paint(Graphics graphics);
    /**
     * This passes no size, so implementations must query the new dimensions themselves.
     */
    void onResize();

    /** Whether the game is paused 游戏是否暂停 */
    boolean isPaused();
}
