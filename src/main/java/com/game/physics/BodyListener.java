package com.game.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.game.engine.level.physics.Fixture2;

public interface BodyListener {

	/**
	 * LevelLoader calls this once per created body, before joints.
	 */
	public void onBodyCreated(Body body, Fixture2 fixture);
	/**
	 * called at the end of build and buildInWorld only.
	 */
	public void update();
}
