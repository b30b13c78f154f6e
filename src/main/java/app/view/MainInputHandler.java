package app.view;

import com.badlogic.gdx.a.a.j;
import com.badlogic.gdx.math.M;
import com.sylavex.defendhome.GameScreen;

/**
 * Forwards key and touch events to the owning screen
 */
class MainInputHandler extends ViewportStage {
	final BaseScreen owner;
	final M screenPoint = new M();
	final M stagePoint = new M();
	final M dragPoint = new M();

	MainInputHandler(BaseScreen owner, float width, float height, boolean both) {
		super(width, height, both);
		this.owner = owner;
	}

	@Override
	public boolean a(char ch) {
		owner.onCharKey(ch);
		return super.a(ch);
	}

	@Override
	public boolean a(int keyCode) {
		owner.onKeyPressed(keyCode);
		return super.a(keyCode);
	}

	@Override
	public final boolean a(int screenX, int screenY, int pointer) {
		a_9.a();
		a(screenX, screenY, stagePoint);
		j.a(a_7, stagePoint.a_4, stagePoint.b, screenPoint);
		// y is passed unflipped, because BaseScreen's touchDragged, touchDown and touchUp subtract
		// it from GAME_HEIGHT themselves.
		owner.touchDragged(screenPoint.a_4, screenPoint.b, pointer);
		return false;
	}

	@Override
	public final boolean a(int screenX, int screenY, int pointer, int button) {
		a_9.a();
		a(screenX, screenY, stagePoint);
		j.a(a_7, stagePoint.a_4, stagePoint.b, screenPoint);
		owner.touchDown(screenPoint.a_4, screenPoint.b, pointer);
		return false;
	}

	@Override
	public boolean b(int keyCode) {
		// back key
		if (keyCode == 4) {
			GameScreen.current.platform.handleBackKey();
			return true;
		}
		owner.onKeyUp(keyCode);
		return super.b(keyCode);
	}

	@Override
	public final boolean b(int screenX, int screenY, int pointer, int button) {
		a_9.a();
		a(screenX, screenY, stagePoint);
		j.a(a_7, stagePoint.a_4, stagePoint.b, screenPoint);
		owner.touchUp(screenPoint.a_4, screenPoint.b, pointer);
		return false;
	}

}
