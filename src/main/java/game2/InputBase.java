/*
 * Key presses are passed through GameConfig.filterKey, kept in a press-ordered list without
 * duplicates, copied to GameConfig.lastKey and ORed into keyMask as a one-bit flag; releases clear
 * that flag, drop the key and let lastKey fall back to the newest key still held. Pointer events
 * come in two parallel sets, world events writing the pointer and press fields and screen events
 * writing the hud fields. All of this state is static or in GameConfig, so every instance shares
 * it.
 */
package game2;

import app.render.Graphics;

import java.util.Vector;

/**
 * Turns raw key and pointer events into shared GameConfig fields and a static key bitmask.
 * Subclasses supply renderContent.
 */
public abstract class InputBase implements GameCallbacks {
  /**
   * Each flag is one distinct bit, from 1 << 0 for KEY_0 up to 1 << 19 for KEY_OTHER, so several
   * held keys can share keyMask.
   */
  public static final int KEY_0 = 1;
  public static final int KEY_1 = 2;
  public static final int KEY_2 = 4;
  public static final int KEY_3 = 8;
  public static final int KEY_4 = 16;
  public static final int KEY_5 = 32;
  public static final int KEY_6 = 64;
  public static final int KEY_7 = 128;
  public static final int KEY_8 = 256;
  public static final int KEY_9 = 512;
  public static final int KEY_STAR = 1024;
  public static final int KEY_POUND = 2048;
  public static final int KEY_UP = 4096;
  public static final int KEY_DOWN = 8192;
  public static final int KEY_LEFT = 16384;
  public static final int KEY_RIGHT = 32768;
  public static final int KEY_FIRE = 65536;
  public static final int KEY_SOFT_LEFT = 131072;
  public static final int KEY_SOFT_RIGHT = 262144;
  public static final int KEY_OTHER = 524288;
  /**
   * OR of the flags of the keys currently held.
   */
  public static int keyMask = 0;
  /**
   * Set by any key press and never reset in this class.
   */
  public static boolean anyKeyPressed = false;

  /**
   * Mapped key codes as Integer objects in press order, so lastElement is the newest key still
   * held.
   */
  static Vector pressedKeys = new Vector();

  /**
   * Negative codes are the direction, fire and soft keys; 35, 42 and 48 to 57 are the ASCII codes
   * of '#', '*' and '0' to '9'. Every other code shares the single KEY_OTHER bit.
   */
  protected int keyToFlag(int keyCode) {
    switch (keyCode) {
      case -7:
        return KEY_SOFT_LEFT;
      case -6:
        return KEY_SOFT_RIGHT;
      case -5:
        return KEY_FIRE;
      case -4:
        return KEY_RIGHT;
      case -3:
        return KEY_LEFT;
      case -2:
        return KEY_DOWN;
      case -1:
        return KEY_UP;
      case 35:
        return KEY_POUND;
      case 42:
        return KEY_STAR;
      case 48:
        return KEY_0;
      case 49:
        return KEY_1;
      case 50:
        return KEY_2;
      case 51:
        return KEY_3;
      case 52:
        return KEY_4;
      case 53:
        return KEY_5;
      case 54:
        return KEY_6;
      case 55:
        return KEY_7;
      case 56:
        return KEY_8;
      case 57:
        return KEY_9;
      default:
        return KEY_OTHER;
    }
  }

  @Override
  public void touchDownWorld(float x, float y, int pointerId) {
    GameConfig.pressX = x;
    GameConfig.pressY = y;
    GameConfig.pointerX = x;
    GameConfig.pointerY = y;
    GameConfig.dragged = false;
    GameConfig.pointerDown = true;
  }

  @Override
  public void onKey(int keyCode) {
    int mapped = GameConfig.filterKey(keyCode);
    anyKeyPressed = true;
    Integer key = new Integer(mapped);
    // The contains check stops a repeated press from adding a second entry that one release would
    // not remove.
    if (!pressedKeys.contains(key)) {
      pressedKeys.addElement(key);
    }
    GameConfig.lastKey = mapped;
    // Example: code 53 maps to KEY_5, so keyMask gains bit 32.
    keyMask |= keyToFlag(mapped);
  }

  @Override
  public void paint(Graphics g) {
    this.renderContent(g);
  }

  @Override
  public void touchUpWorld(float x, float y, int pointerId) {
    // -1 marks that no pointer is down; pressX/Y and dragged keep their last values.
    GameConfig.pointerX = -1.0F;
    GameConfig.pointerY = -1.0F;
    GameConfig.pointerDown = false;
  }

  @Override
  public void onKeyRelease(int keyCode) {
    int mapped = GameConfig.filterKey(keyCode);
    keyMask &= ~keyToFlag(mapped);
    pressedKeys.removeElement(new Integer(mapped));
    // Run after removal so lastKey names a key still held: with 52 and then 54 held, releasing 54
    // sets lastKey back to 52.
    this.updateKeyState();
  }

  public abstract void renderContent(Graphics g);

  @Override
  public void touchDraggedWorld(float x, float y, int pointerId) {
    // The previous pointer is copied to lastPointerX/Y before the new point overwrites it.
    GameConfig.lastPointerX = GameConfig.pointerX;
    GameConfig.lastPointerY = GameConfig.pointerY;
    GameConfig.pointerX = x;
    GameConfig.pointerY = y;
    GameConfig.dragged = true;
  }

  public void touchDown(float x, float y, int pointerId) {
    // Screen-space counterpart of touchDownWorld; no pointerDown or dragged flag is kept for it.
    GameConfig.hudPressX = x;
    GameConfig.hudPressY = y;
    GameConfig.hudPointerX = x;
    GameConfig.hudPointerY = y;
  }

  public void touchUp(float x, float y, int pointerId) {
    GameConfig.hudPointerX = -1.0F;
    GameConfig.hudPointerY = -1.0F;
  }

  public void touchDragged(float x, float y, int pointerId) {
    // The previous pointer position is saved before hudPointerX/Y take the new one.
    GameConfig.hudLastPointerX = GameConfig.hudPointerX;
    GameConfig.hudLastPointerY = GameConfig.hudPointerY;
    GameConfig.hudPointerX = x;
    GameConfig.hudPointerY = y;
  }

  public void updateKeyState() {
    if (!pressedKeys.isEmpty()) {
      GameConfig.lastKey = ((Integer) pressedKeys.lastElement()).intValue();
    } else {
      GameConfig.clearKey();
    }
  }
}
