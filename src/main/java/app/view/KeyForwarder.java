/*
 * Passes each typed, pressed and released key to a MainStage before running the base stage
 * handling, and returns the base stage's result.
 */
package app.view;

/**
 * Forwards key events to the main stage
 */
class KeyForwarder extends ViewportStage {
	final MainStage target;

	KeyForwarder(MainStage target, float width, float height, boolean stretch) {
		super(width, height, stretch);
		this.target = target;
	}

	@Override
	public boolean keyTyped(char ch) {
		target.onKeyTyped(ch);
		return super.keyTyped(ch);
	}

	@Override
	public boolean keyDown(int keyCode) {
		target.keyDown(keyCode);
		return super.keyDown(keyCode);
	}

	@Override
	public boolean keyUp(int keyCode) {
		target.keyUp(keyCode);
		return super.keyUp(keyCode);
	}
}
