/*
 * Integer codes 0 to 3 for sprite states, where 0 means none.
 */
package game.sprite;

public interface SpriteStates {
	public static final int STATE_NONE = 0;
	public static final int STATE_FIRST = 1;
	public static final int STATE_MIDDLE = 2;
	public static final int STATE_LAST = 3;
}
