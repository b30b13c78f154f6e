/*
 * Body listener whose update and body-created callbacks do nothing; it stores the LevelLoader
 * given to its constructor.
 */
package com.game.physics;

import com.game.engine.level.physics.FixtureData;
import com.badlogic.gdx.physics.box2d.Body;

class NoOpListener implements BodyListener {
	final LevelLoader owner;
	NoOpListener(LevelLoader owner){
		this.owner=owner;
	}
	@Override
	public void update() {
	}

	@Override
	public void onBodyCreated(Body body, FixtureData fixture) {
	}
}
