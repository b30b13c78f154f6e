package app.view;

import com.badlogic.gdx.a.a.j;
import com.badlogic.gdx.math.M;
import game2.GameConfig2;

/**
 * Unlike MainInputHandler, this flips y against GAME_HEIGHT itself before calling the listener.
 */
class TouchHandler extends ViewportStage {
	final MainStage listener;
	final M screenPoint = new M();
	final M stagePoint = new M();

	TouchHandler(MainStage listener, float width, float height, boolean both) {
		super(width, height, both);
		this.listener = listener;
	}

	@Override
	public final boolean a(int screenX, int screenY, int pointer) {
		// Both points are shared fields, overwritten on every event.
		a(screenX, screenY, stagePoint);
		j.a(a_7, stagePoint.a_4, stagePoint.b, screenPoint);
		// If GAME_HEIGHT were 480, a converted y of 100 would reach the listener as 380.
		listener.onRelease(screenPoint.a_4, GameConfig2.GAME_HEIGHT - screenPoint.b, pointer);
		// Always returns false after forwarding.
		return false;
	}

	@Override
	public final boolean a(int screenX, int screenY, int pointer, int button) {
		a(screenX, screenY, stagePoint);
		j.a(a_7, stagePoint.a_4, stagePoint.b, screenPoint);
		listener.onDrag(screenPoint.a_4, GameConfig2.GAME_HEIGHT - screenPoint.b, pointer);
		return false;
	}

	@Override
	public final boolean b(int screenX, int screenY, int pointer, int button) {
		a(screenX, screenY, stagePoint);
		j.a(a_7, stagePoint.a_4, stagePoint.b, screenPoint);
		listener.onPress(screenPoint.a_4, GameConfig2.GAME_HEIGHT - screenPoint.b, pointer);
		return false;
	}
}
