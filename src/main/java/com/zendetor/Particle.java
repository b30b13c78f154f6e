/*
 * A sprite that moves by its own velocity and acceleration, ages, and finishes itself once its age
 * passes an optional limit. ParticleEmitter builds it, runs its modifiers on it and then calls
 * update each frame, and retires it once isFinished reports true. Its stored position is relative:
 * draw shifts it by minus the origin, plus the camera offset when the batch is a Graphics, then
 * shifts it back. Trail points keyed by id feed their movement into acceleration through
 * setTrailPoint.
 */
package com.zendetor;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.zendetor.system.modifier.PathPoint;

import app.render.Graphics;

import java.util.ArrayList;

/**
 * Pooled by ParticleEmitter and reused between spawns. lives is set from the emitter's max life
 * when the particle is made and on every spawn.
 */
public class Particle extends Sprite
{
	/**
	 * Lowered by one on each finish call; reset clears motion only while this is positive.
	 */
	private int lives;
	
	/**
	 * A maxLife of -1 means no age limit, since update only finishes the particle when maxLife is
	 * not -1 and age exceeds it.
	 */
	private float age,maxLife=-1;
	
	/**
	 * Offset taken off the position while drawing, not the Sprite's rotation and scale origin; the
	 * emitter sets it to its own position.
	 */
	private float originX,originY;
	/**
	 * Holds the value last given to setRotation; rotation that update adds from angular velocity
	 * goes only to the Sprite, so getRotation does not include it.
	 */
	private float rotation;
	
	boolean finished= false;
	private ParticleEmitter emitter;
	/**
	 * Holds PathPoint objects, at most one per id, because setTrailPoint updates a known id
	 * instead of adding another.
	 */
	private ArrayList trail = new ArrayList();
	
	protected float accelerationX = 0;
	protected float accelerationY = 0;
	protected float velocityX = 0;
	protected float velocityY = 0;
	protected float angularVelocity = 0;
	
	public Particle(ParticleEmitter emitter,float x,float y, TextureRegion region)
	{
		super(region);
		super.setOrigin(getWidth() / 2, getHeight() / 2); // Sprite(region) called the overriding setOrigin below
		setPosition(x, y);
		this.age = 0;
		// attach overwrites the half-size offset that the Sprite constructor stored through
		// setOrigin with the emitter's position.
		attach(emitter);
	}
	
	private void attach(ParticleEmitter emitter)
	{
		this.emitter = emitter;
		setLives(this.emitter.getMaxLife());
		setOrigin(this.emitter.getX(), this.emitter.getY());
	}
	
	public int getLives()
	{
		return lives;
	}

	/**
	 * Motion, age and life are cleared only while lives is positive. Position, rotation and trail
	 * points are never touched here.
	 */
	public void reset()
	{
		if(lives>0){
			
			accelerationX = accelerationY = velocityX = velocityY = angularVelocity = 0;
			finished = false;
			maxLife = -1;
			age = 0;
		}
	}

	public void setLives(int lives)
	{
		this.lives=lives;
	}

	
	/*
	 * Tracks one point per id; the movement of a known point since its last
	 * update is taken off the acceleration.
	 */
	public void setTrailPoint(int id, float x, float y)
	{
		for(int i=0;i<trail.size(); i++)
		{
			PathPoint p = (PathPoint)trail.get(i);

			if(p.id==id)
			{
				// Example: a new id at (3, 4) subtracts (3, 4) from acceleration; moving it later
				// to (5, 4) subtracts only (2, 0).
				adjustAcceleration(x-p.x, y-p.y);
				p.x=x;
				p.y=y;
				return;
			}
		}
		
		trail.add(new PathPoint(id, x,y));
		adjustAcceleration(x,y);
	}
	
	@Override
	public void draw(Batch batch)
	{
		if(batch instanceof Graphics)
		{
			Graphics g = (Graphics) batch;
			// Example: position (100, 50), origin (16, 16) and camera (10, 0) draw at (94, 34);
			// the second translate restores (100, 50) so the shift never builds up across frames.
			translate(g.cameraX-originX, g.cameraY-originY);
			super.draw(g);
			translate(-g.cameraX+originX, -g.cameraY+originY);
			
			return;
		}
		else
		{
				
			translate(-originX,-originY);
			
			super.draw(batch);
			
			translate(originX, originY);
		}
	}
	
	public boolean isFinished()
	{
		return finished;
	}

	public void removeTrailPoint(int id)
	{
		PathPoint p;
		for(int i=0;i<trail.size(); i++)
		{
			p = (PathPoint)trail.get(i);
			
			if(p.id==id)
			{
				// At most one point can match, so returning after the first removal is enough; an
				// unknown id leaves the trail unchanged.
				trail.remove(p);
				return;
			}
		}
	}
	
	/**
	 * lives drops on every call, even when finished is false.
	 */
	public void finish(boolean finished)
	{
		this.finished=finished;
		lives--;
	}
	
	public void setOrigin(float x, float y)
	{
		originX=x;
		originY=y;
	}
	
	public void setVelocity(float x, float y)
	{
		velocityX=x;
		velocityY=y;
	}
	
	public void setRotation(float rotation)
	{
		this.rotation=rotation;
		super.setRotation(rotation); // the drawn rotation is the Sprite's, which this method overrides
	}

	public void setAcceleration(float x, float y)
	{
		this.accelerationX = x;
		this.accelerationY = y;

	}
	
	public float getRotation()
	{
		return this.rotation;
	}
	
	public void setMaxLife(float life)
	{
		this.maxLife  = life;
	}
	
	/**
	 * Subtracts the given amounts; setTrailPoint passes point movements here.
	 */
	public void adjustAcceleration(float x,float y)
	{
		accelerationX = accelerationX-x;
		accelerationY = accelerationY-y;
	}
	
	public float getAge()
	{
		return this.age;
	}
	
	public void update(float delta)
	{
		// A finished particle stops aging and moving until a reset with positive lives clears
		// finished.
		if(finished)return;
		
		age+=delta;
		
		float aX = accelerationX;
		float aY = accelerationY;
		
		if(aX!=0||aY!=0){
			// Velocity changes before position, so this frame's acceleration already affects this
			// frame's move.
			velocityX += aX * delta;
			velocityY += aY * delta;
		}
		
		// The angular step goes straight to the Sprite's rotation, bypassing the overridden
		// setRotation and the rotation field.
		if(angularVelocity!=0)super.setRotation(angularVelocity*delta+super.getRotation());
		
		float vX = velocityX;
		float vY = velocityY;
		// Velocity is subtracted: vX 10 with delta 0.5 moves x from 100 to 95.
		if(vX!=0||vY!=0)setPosition(getX()-vX*delta,getY()-vY*delta);
	
		// finish(true) also lowers lives, and the early return above keeps this from firing again
		// once finished.
		if(maxLife!=-1&&age>maxLife)finish(true);
	}

	public float getMaxLife()
	{
		return maxLife;
	}

	public void setVelocityX(float velocityX)
	{
		this.velocityX = velocityX;
	}

	public float getVelocityX()
	{
		return velocityX;
	}
	
	public void setVelocityY(float velocityY)
	{
		this.velocityY = velocityY;
	}

	public float getVelocityY()
	{
		return velocityY;
	}

	public void setSpeed(float speed)
	{
		// Both components get the same value, so the motion runs along the diagonal rather than at
		// a magnitude along a heading.
		velocityX = velocityY = speed;
	}

	public float getAccelerationX()
	{
		return accelerationX;
	}

	public void setAccelerationX(float accelerationX)
	{
		this.accelerationX = accelerationX;
	}

	public float getAccelerationY()
	{
		return accelerationY;
	}

	public void setAccelerationY(float accelerationY)
	{
		this.accelerationY = accelerationY;
	}

	public float getAngularVelocity()
	{
		return angularVelocity;
	}

	public void setUniformAcceleration(float acceleration)
	{
		accelerationY=accelerationX=acceleration;
	}

	public void setAngularVelocity(float angularVelocity)
	{
		this.angularVelocity = angularVelocity;
	}
	
}
