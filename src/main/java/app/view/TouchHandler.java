/*
 * Converts HUD touches from screen to root-local stage coordinates, flips y against GAME_HEIGHT,
 * and passes them to the MainStage UI hooks; for example, with GAME_HEIGHT 480 a local y of 100
 * arrives as 380. Unlike the world handler, it does not update the camera first, and every handler
 * returns false.
 */
package app.view;

import com.badlogic.gdx.math.Vector2;
import game2.GameConfig;

class TouchHandler extends ViewportStage {
	final MainStage listener;
	final Vector2 screenPoint = new Vector2();
	final Vector2 stagePoint = new Vector2();

	TouchHandler(MainStage listener, float width, float height, boolean stretch) {
		super(width, height, stretch);
		this.listener = listener;
	}

	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer) {
		screenToStageCoordinates(stagePoint.set(screenX, screenY));
		getRoot().parentToLocalCoordinates(screenPoint.set(stagePoint.x, stagePoint.y));
		// The pointer index is passed unchanged, with no pointer limit applied here.
		listener.onUiTouchDragged(screenPoint.x, GameConfig.GAME_HEIGHT - screenPoint.y, pointer);
		return false;
	}

	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
		screenToStageCoordinates(stagePoint.set(screenX, screenY));
		getRoot().parentToLocalCoordinates(screenPoint.set(stagePoint.x, stagePoint.y));
		listener.onUiTouchDown(screenPoint.x, GameConfig.GAME_HEIGHT - screenPoint.y, pointer);
		return false;
	}

	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
		screenToStageCoordinates(stagePoint.set(screenX, screenY));
		getRoot().parentToLocalCoordinates(screenPoint.set(stagePoint.x, stagePoint.y));
		listener.onUiTouchUp(screenPoint.x, GameConfig.GAME_HEIGHT - screenPoint.y, pointer);
		return false;
	}
}
