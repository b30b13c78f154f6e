package com.game.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.Vector;

public class BuoyancyApplier {
	
	private float waterLevel;
	
	private Vector bodies = new Vector();

	public BuoyancyApplier() {
	}

	public void reset() {
	}
	
	public void setWaterLevel(float waterLevel) {
		this.waterLevel = waterLevel;
	}
	
	public void setBodies(Vector bodies) {
		this.bodies  = bodies;
	}
	
	public void applyBuoyancy(float elapsedTime) {
		for (int i=0; i<bodies.size(); i++) {
			Body body = (Body) bodies.get(i);
			
			Vector2 pos = body.getWorldCenter();
			
			// y points down in these worlds (PhysicsWorld.GRAVITY), so a larger y is under the water.
			if (pos.y > waterLevel) {
				// only the first fixture counts. For example, density 3 and getMass() of 2 give 19.6, and
				// a density below 2 pushes up.
				float density = body.getFixtureList().get(0).getDensity();
				float buoyancyForce = (density - 2.0f) * 9.8f * body.getMass();
			
				body.applyForce(new Vector2(0, buoyancyForce), pos, true);
				
			}
			
		}
	}
	
}
