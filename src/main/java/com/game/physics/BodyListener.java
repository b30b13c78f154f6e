/*
 * Receives a callback for each created body with its fixture data, plus an update call.
 */
package com.game.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.game.engine.level.physics.FixtureData;

public interface BodyListener {

	public void onBodyCreated(Body body, FixtureData fixture);
	public void update();
}
