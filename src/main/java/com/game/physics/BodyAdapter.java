/*
 * Stateless no-op base for BodyListener. Each created Box2D body arrives with a FixtureData, and
 * update is polled, and subclasses keep whatever state they need.
 */
package com.game.physics;

import com.game.engine.level.physics.FixtureData;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Both callbacks are empty here, so subclasses override only the ones they use.
 */
public abstract class BodyAdapter implements BodyListener {

	@Override
	public void update()
	{
	}
	
	@Override
	public void onBodyCreated(Body body, FixtureData fixture)
	{
	}

}
