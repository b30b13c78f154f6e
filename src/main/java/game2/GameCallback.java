package game2;

/**
 * GameMain calls getBottom then getLeft on focus, and getTop on resize.
 */
public interface GameCallback {
	void getBottom();

	void onInputChanged(GameCallbacks input);

	void getLeft();

	void getTop();
}
