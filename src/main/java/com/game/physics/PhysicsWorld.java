/*
 * Wraps a Box2D World built from the stored gravity and sleep flag, and tracks the bodies made
 * through createBody for drawing and removal. step scales and clamps the frame time, splits it
 * into substeps when configured, then updates each registered PlatformMover. renderBodies draws
 * the sprite or animator held as each fixture's user data. dispose clears the list and releases
 * the world, so createWorld must run before the world is used again.
 */
package com.game.physics;

import game2.GameConfig;
import app.anim.Animator;
import app.render.Graphics;
import com.game.engine.level.physics.FixtureData;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;

import java.util.List;
import java.util.Vector;

public class PhysicsWorld 
{

	public static final int DEFAULT_VELOCITY_ITERATIONS = 8;
	public static final int DEFAULT_POSITION_ITERATIONS = 8;
	
	public static final Vector2 GRAVITY = new Vector2(0, 9.8f);
	protected float timeScale;
	protected boolean timeScaleEnabled;
	protected float maxFrameTime;
	protected boolean maxFrameTimeEnabled;
	public World world;
	/**
	 * step casts every element to PlatformMover, so anything else added through getUpdatables
	 * fails there.
	 */
	protected Vector updatables = new Vector();
	/**
	 * Frame times below this value are stepped once even when substeps is above 1.
	 */
	private float substepThreshold;
	protected int substeps = 1;
	protected int velocityIterations = DEFAULT_VELOCITY_ITERATIONS;
	protected int positionIterations = DEFAULT_POSITION_ITERATIONS;
	/**
	 * renderBodies draws only the bodies in this list, which createBody fills or setBodies
	 * replaces.
	 */
	private Vector bodies = new Vector();
	protected Vector2 gravity;
	protected boolean doSleep;

	public PhysicsWorld(Vector2 gravity, boolean doSleep) {
		this.gravity = gravity;
		this.doSleep = doSleep;
		createWorld();
	}

	public Body createBody(BodyDef def) {
		Body b = world.createBody(def);
		bodies.add(b);
		return b;
	}

	public Joint createJoint(JointDef def) {
		return world.createJoint(def);
	}
	
	public Vector getUpdatables() {
		return updatables;
	}

	public void createWorld() {
		world = new World(gravity, doSleep);

		world.setWarmStarting(true);
		world.setContinuousPhysics(true);
	}

	public void step(float dt) {

		if (timeScaleEnabled)
			dt *= timeScale;

		if (maxFrameTimeEnabled && dt > maxFrameTime) 
			dt = maxFrameTime;

		// Example: dt 0.05 with timeScale 0.5 gives 0.025; maxFrameTime 0.02 clamps it to 0.02;
		// substeps 4 and threshold 0.01 then give four steps of 0.005. With substeps of zero or
		// less and dt at or above the threshold, neither branch steps the world.
		if (substeps == 1 || dt < substepThreshold) {
			world.step(dt, velocityIterations, positionIterations);
		}else if (substeps > 1) {
			dt /= substeps;
			for (int i = 0; i < substeps; i++) {
				world.step(dt, velocityIterations, positionIterations);
			}
		}
		
		// Movers run once per call, after all world steps for the frame, whatever the substep
		// count.
		for (int i = 0; i < updatables.size(); i++) {
			PlatformMover mover = (PlatformMover) updatables.get(i);
			mover.update();
		}
	}

	public void setVelocityIterations(int velocityIterations) {
		this.velocityIterations = velocityIterations;
	}

	public void setSubsteps(int substeps, float substepThreshold) {
		this.substeps = substeps;
		this.substepThreshold = substepThreshold;
	}

	public void renderBodies(Graphics graphics) { //Draw Box2D Bodies
		for (Body b : (Vector<Body>) bodies) {
			//Draw EachFixtures one by one
			int max = b.getFixtureList().size;
			com.badlogic.gdx.utils.Array<Fixture> fixtures = b.getFixtureList();
			for (int j = 0; j < max; ++j) {
				Object o = fixtures.get(j).getUserData();
				if (o instanceof ShiftedSprite) {
					ShiftedSprite s = (ShiftedSprite) o;
					// The user data must be a FixtureData. Its scaleX and scaleY are passed as the
					// two scale factors.
					FixtureData fixtureData = ((FixtureData) s.getUserData());
					// radiansToDegrees is 180/π, so the value is converted from radians to degrees and
					// negated.
					s.setRotation(-b.getAngle() * MathUtils.radiansToDegrees);
					s.setScale(fixtureData.scaleX, fixtureData.scaleY);
					// The position is multiplied by 32 and y is flipped against the screen height;
					// subtracting half the sprite size centres the sprite on the body.
					Vector2 p = b.getPosition().scl(32.0f);
					s.setPosition(p.x - s.getWidth() / 2, GameConfig.SCREEN_HEIGHT - p.y - s.getHeight() / 2);
					s.draw(graphics);	
				} else
				if (o instanceof Animator) {					
					Animator s = (Animator) o;
					// This branch calls replay on every draw and passes the scaled position
					// without the y flip or centring.
					s.replay();
					FixtureData fixtureData = ((FixtureData) s.getUserData());
					s.setScale(fixtureData.scaleX, fixtureData.scaleY);
					s.setAngle(-b.getAngle() * MathUtils.radiansToDegrees);
					Vector2 p = b.getPosition().scl(32.0f);
					s.draw(graphics, p.x, p.y);
				}
			}
		}
	}

	public void addUpdatable(PlatformMover m) {
		updatables.add(m);
	}

	/**
	 * Destroys the body in the world, then drops the first list entry holding that same reference;
	 * a body not in the list is only destroyed.
	 */
	public void removeBody(Body b) {
		world.destroyBody(b);
		for (int i = 0; i < bodies.size(); i++) {
			if (bodies.get(i) == b) {
				bodies.removeElementAt(i);
				break;
			}
		}
	}

	public void destroyJoint(Joint joint) {
		world.destroyJoint(joint);
	}

	public void setBodies(Vector bodies) {
		this.bodies = bodies;
	}

	public void setMaxFrameTimeEnabled(boolean maxFrameTimeEnabled) {
		this.maxFrameTimeEnabled = maxFrameTimeEnabled;
	}

	public void dispose() {
		bodies.clear();
		world.dispose();
		world = null;
	}

	/**
	 * Setting a limit also enables clamping; setMaxFrameTimeEnabled(false) turns it off again and
	 * keeps the value.
	 */
	public void setMaxFrameTime(float maxFrameTime) {
		this.maxFrameTime = maxFrameTime;
		maxFrameTimeEnabled = true;
	}

	public void setPositionIterations(int positionIterations) {
		this.positionIterations = positionIterations;
	}

	public void setTimeScaleEnabled(boolean timeScaleEnabled) {
		this.timeScaleEnabled = timeScaleEnabled;
	}

	/**
	 * Also enables scaling; before this, timeScale is zero but ignored because scaling is off.
	 */
	public void setTimeScale(float timeScale) {
		this.timeScale = timeScale;
		timeScaleEnabled = true;
	}
}
