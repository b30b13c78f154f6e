/*
 * Lists the calls GameMain passes on to whichever state is current: load and release around a
 * switch, pause and resume, per-frame update, world and screen drawing, world and screen touches,
 * keys and text, plus the RecordHandler persistence it inherits.
 */
package game2;

import app.render.Graphics;
import game2.storage.RecordHandler;

public interface GameState extends RecordHandler {
  void release();

  void onKeyChar(char keyChar);

  void drawWorld(Graphics g);

  void touchDraggedWorld(float x, float y, int pointerId);

  void keyDown(int keyCode);

  void load();

  void touchDownWorld(float x, float y, int pointerId);

  void keyUp(int keyCode);

  void drawScreen(Graphics g);

  void update();

  void touchUpWorld(float x, float y, int pointerId);

  void pause();

  void touchDragged(float x, float y, int pointerId);

  void resume();

  void touchDown(float x, float y, int pointerId);

  void touchUp(float x, float y, int pointerId);

  void drawText(String text, int x, int y);
}
