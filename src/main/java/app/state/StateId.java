/*
 * Defines integer codes for eight states: none, four directions, fire, menu and back, each
 * distinct from 0 to 7.
 */
package app.state;

public class StateId {
    public static final int NONE = 0;
    public static final int LEFT = 5;
    public static final int UP = 3;
    public static final int BACK = 6;
    public static final int DOWN = 2;
    public static final int FIRE = 7;
    public static final int RIGHT = 1;
    public static final int MENU = 4;
}
