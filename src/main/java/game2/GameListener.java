/*
 * Declares the callbacks a listener receives for focus, input changes and resize.
 */
package game2;

/**
 * GameMain calls beforeFocus then onFocus on focus, and onResize on resize.
 */
public interface GameListener {
	void beforeFocus();

	void onInputChanged(GameCallbacks input);

	void onFocus();

	void onResize();
}
