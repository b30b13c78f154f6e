/*
 * Passes touch events on the HUD stage to its BaseScreen. Each point goes from window pixels to
 * stage coordinates, then into the root actor's local space, and its y is flipped against
 * GameConfig.GAME_HEIGHT. The two scratch vectors are reused on every event.
 */
package app.view;

import com.badlogic.gdx.math.Vector2;
import game2.GameConfig;

/**
 * BaseScreen uses this as its HUD stage.
 */
class HudInputHandler extends ViewportStage {
	final BaseScreen owner;
	/**
	 * stagePoint receives the stage coordinates; screenPoint receives the root-local point that is
	 * passed on.
	 */
	final Vector2 screenPoint = new Vector2();
	final Vector2 stagePoint = new Vector2();

	HudInputHandler(BaseScreen owner, float width, float height, boolean stretch) {
		super(width, height, stretch);
		this.owner = owner;
	}

	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer) {
		// Only pointers 0 and 1 are forwarded. Higher pointers are dropped, and false is still
		// returned.
		if(pointer<=1){
			// The camera is updated first, so screenToStageCoordinates uses its current position
			// and zoom.
			getCamera().update();
			screenToStageCoordinates(stagePoint.set(screenX, screenY));
			getRoot().parentToLocalCoordinates(screenPoint.set(stagePoint.x, stagePoint.y));
			// y is flipped against GAME_HEIGHT here, unlike the main stage path.
			owner.onHudTouchDragged(screenPoint.x, GameConfig.GAME_HEIGHT-screenPoint.y,pointer);
		}
		// Returning false leaves the event unhandled, so later input processors still receive it.
		return false;
	}

	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if(pointer<=1){
			getCamera().update();
			screenToStageCoordinates(stagePoint.set(screenX, screenY));
			getRoot().parentToLocalCoordinates(screenPoint.set(stagePoint.x, stagePoint.y));
			owner.onHudTouchDown(screenPoint.x, GameConfig.GAME_HEIGHT-screenPoint.y,pointer);
		}
		return false;
	}

	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if(pointer<=1){
			getCamera().update();
			screenToStageCoordinates(stagePoint.set(screenX, screenY));
			getRoot().parentToLocalCoordinates(screenPoint.set(stagePoint.x, stagePoint.y));
			owner.onHudTouchUp(screenPoint.x, GameConfig.GAME_HEIGHT-screenPoint.y,pointer);
		}
		return false;
	}
}
