package com.game.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class PlatformMover {

	public Body body;
	public float startX;
	public float startY;
	public float endX;
	public float endY;
	public float duration;
	
	private Vector2 forwardVelocity;
	private Vector2 backwardVelocity;

	private double length;
	private boolean forward = true;
	
	public PlatformMover(Body body, float startX, float startY, float endX, float endY, float duration) {
		super();
		this.body = body;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.length = Math.sqrt((endX - startX) * (endX - startX) + (endY - startY)  * (endY - startY));
		
		this.duration = duration;
		// duration divides the path: start (0,0), end (64,0), duration 2
		// gives (32,0) before the 0.03125 factor. A duration of 0 makes infinite or NaN components.
		this.forwardVelocity = new Vector2((endX-startX)/ duration, (endY-startY)/duration).scl(0.03125F);
		this.backwardVelocity = new Vector2(-this.forwardVelocity.x, -forwardVelocity.y);
		body.setLinearVelocity(forwardVelocity);
	}

	// reverses the velocity once the body has moved further than the path length
	public void update() {
		// the factor 32 undoes the constructor's 0.03125. The turn happens only after passing an
		// end, so the body slightly overshoots.
		Vector2 bodyPos = body.getPosition().scl(32.0F);
		
		if (forward) {
			if (Math.sqrt((bodyPos.x - startX) * (bodyPos.x - startX) + (bodyPos.y - startY) * (bodyPos.y - startY))  > length) {
				body.setLinearVelocity(backwardVelocity);
				forward = false;
			}
		} else { 
			if (Math.sqrt((bodyPos.x - endX) * (bodyPos.x - endX) + (bodyPos.y - endY) * (bodyPos.y - endY))  > length) {
				body.setLinearVelocity(forwardVelocity);
				forward = true;
			}
		}
	}

}
