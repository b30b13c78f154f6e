/*
 * Bridges the world stage and BaseScreen. Touch positions are converted from screen to root-local
 * stage coordinates and handed to the screen's touch methods unflipped, since BaseScreen flips y
 * itself. Key events go to the screen's key hooks before the base stage handling, except for Back
 * on release.
 */
package app.view;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.sylavex.defendhome.GameScreen;

/**
 * Forwards key and touch events to the owning screen
 */
class MainInputHandler extends ViewportStage {
	final BaseScreen owner;
	final Vector2 screenPoint = new Vector2();
	final Vector2 stagePoint = new Vector2();
	final Vector2 dragPoint = new Vector2();

	MainInputHandler(BaseScreen owner, float width, float height, boolean stretch) {
		super(width, height, stretch);
		this.owner = owner;
	}

	@Override
	public boolean keyTyped(char ch) {
		owner.onCharKey(ch);
		return super.keyTyped(ch);
	}

	@Override
	public boolean keyDown(int keyCode) {
		owner.onKeyPressed(keyCode);
		return super.keyDown(keyCode);
	}

	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer) {
		// Refreshes the camera first so the conversion reflects any pan or zoom made since the
		// last event.
		getCamera().update();
		screenToStageCoordinates(stagePoint.set(screenX, screenY));
		getRoot().parentToLocalCoordinates(screenPoint.set(stagePoint.x, stagePoint.y));
		// Always returns false, whatever the screen's handling did.
		owner.touchDragged(screenPoint.x, screenPoint.y, pointer);
		return false;
	}

	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
		getCamera().update();
		screenToStageCoordinates(stagePoint.set(screenX, screenY));
		getRoot().parentToLocalCoordinates(screenPoint.set(stagePoint.x, stagePoint.y));
		owner.touchDown(screenPoint.x, screenPoint.y, pointer);
		return false;
	}

	@Override
	public boolean keyUp(int keyCode) {
		// Back is consumed here: it calls showAds and returns true without reaching owner.onKeyUp
		// or the base stage.
		if (keyCode == Input.Keys.BACK) {
			GameScreen.current.platform.showAds();
			return true;
		}
		owner.onKeyUp(keyCode);
		return super.keyUp(keyCode);
	}

	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
		getCamera().update();
		screenToStageCoordinates(stagePoint.set(screenX, screenY));
		getRoot().parentToLocalCoordinates(screenPoint.set(stagePoint.x, stagePoint.y));
		owner.touchUp(screenPoint.x, screenPoint.y, pointer);
		return false;
	}

}
