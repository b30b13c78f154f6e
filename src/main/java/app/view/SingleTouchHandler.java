package app.view;

import com.badlogic.gdx.a.a.j;
import com.badlogic.gdx.math.M;
import game2.GameConfig2;

/**
 * BaseScreen uses this as its HUD stage.
 */
class SingleTouchHandler extends ViewportStage {
	final BaseScreen owner;
	final M screenPoint = new M();
	final M stagePoint = new M();

	SingleTouchHandler(BaseScreen owner, float width, float height, boolean both) {
		super(width, height, both);
		this.owner = owner;
	}

	@Override
	public final boolean a(int screenX, int screenY, int pointer) {
		// Only pointers 0 and 1 are forwarded. Higher pointers are dropped, and false is still
		// returned.
		if(pointer<=1){
			a_9.a();
			a(screenX, screenY, stagePoint);
			j.a(a_7, stagePoint.a_4, stagePoint.b, screenPoint);
			// y is flipped against GAME_HEIGHT here, unlike the main stage path.
			owner.onTouchDragMove(screenPoint.a_4, GameConfig2.GAME_HEIGHT-screenPoint.b,pointer);
		}
		return false;
	}

	@Override
	public final boolean a(int screenX, int screenY, int pointer, int button) {
		if(pointer<=1){
			a_9.a();
			a(screenX, screenY, stagePoint);
			j.a(a_7, stagePoint.a_4, stagePoint.b, screenPoint);
			owner.onTouchDragged(screenPoint.a_4, GameConfig2.GAME_HEIGHT-screenPoint.b,pointer);
		}
		return false;
	}

	@Override
	public final boolean b(int screenX, int screenY, int pointer, int button) {
		if(pointer<=1){
			a_9.a();
			a(screenX, screenY, stagePoint);
			j.a(a_7, stagePoint.a_4, stagePoint.b, screenPoint);
			owner.onTouchMove(screenPoint.a_4, GameConfig2.GAME_HEIGHT-screenPoint.b,pointer);
		}
		return false;
	}
}
