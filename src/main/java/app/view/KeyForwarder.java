package app.view;

/**
 * Forwards key events to the main stage
 */
class KeyForwarder extends ViewportStage {
	final MainStage target;

	KeyForwarder(MainStage target, float width, float height, boolean both) {
		super(width, height, both);
		this.target = target;
	}

	@Override
	public boolean a(char ch) {
		// The target is told first; only the stage's own handling decides the return value.
		target.onKeyTyped(ch);
		return super.a(ch);
	}

	@Override
	public boolean a(int keyCode) {
		target.mapKeyCode(keyCode);
		return super.a(keyCode);
	}

	@Override
	public boolean b(int keyCode) {
		target.onKeyUp(keyCode);
		return super.b(keyCode);
	}
}
