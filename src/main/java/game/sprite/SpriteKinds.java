/*
 * Integer codes 1 to 3 for sprite kinds, shared as interface constants.
 */
package game.sprite;

public interface SpriteKinds {
	public static final int KIND_FIRST = 1;
	public static final int KIND_SECOND = 2;
	public static final int KIND_LAST = 3;
}
