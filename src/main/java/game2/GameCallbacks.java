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

    /** Called when the state loses input focus 状态失去输入焦点时调用 */
    void onBlur();

    /** Called when the application pauses 应用暂停时调用 */
    void pause();

    /** Called when the application resumes 应用恢复时调用 */
    void resume();

    /**
     * Called when a game event is dispatched to this state.
     * 游戏事件分发到此状态时调用
     * @param event The game event 游戏事件
     */
    void onEvent(GameCallback event);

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
    void onDragStart(float x, float y, int pointer);

    /**
     * These take the same x, y and pointer ID as onDragStart. One drag runs from onDragStart
     * through any onDrag calls to onDragEnd, all with the same pointer.
     */
    void onDrag(float x, float y, int pointer);
    void onDragEnd(float x, float y, int pointer);
    /**
     * This hook receives the Graphics to draw with.
     */
    void onPoint(Graphics graphics);
    /**
     * This passes no size, so implementations must query the new dimensions themselves.
     */
    void onResize();

    /** Detach/remove this state 分离/移除此状态 */
    boolean detach();
}
