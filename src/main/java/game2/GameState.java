package game2;

import app.render2.Graphics;
import game2.storage.RecordHandler;

/**
 * Contract for one game screen. GameMain forwards input, drawing and lifecycle calls only to its
 * current state.
 */
public interface GameState extends RecordHandler {
  void getBottom();

  void onKeyChar(char keyChar);

  void collidesWith(Graphics g);

  void onPointerUp(float x, float y, int pointerId);

  void onKeyUp(int keyCode);

  void getLeft();

  void onPointerDown(float x, float y, int pointerId);

  void onKeyDown(int keyCode);

  void renderContent(Graphics g);

  void getTop();

  void onPointerMove(float x, float y, int pointerId);

  void release();

  void onPointerDrag(float x, float y, int pointerId);

  void reset();

  void onPointerHover(float x, float y, int pointerId);

  void onPointerCancel(float x, float y, int pointerId);
}
