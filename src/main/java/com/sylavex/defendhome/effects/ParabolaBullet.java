/*
 * Lobbed shells kept in a static pool that doubles when full, with the flight path precomputed in
 * reset. xPath holds horizontal offsets toward the target, yArc the vertical offsets of the arc
 * and yLinear a straight-line offset toward the target height. update advances one path index per
 * call and then calls detonate, which damages every enemy within blastRadius of the target point,
 * spawns a pooled explosion and may play a sound. drawAt draws the shell on the arc and sheet part
 * 0 on the straight line.
 */
package com.sylavex.defendhome.effects;

import app.anim.Animator;
import app.asset.SoundEffectPlayer;
import app.render.MapView;
import app.render.Graphics;
import com.badlogic.gdx.math.MathUtils;
import com.sylavex.defendhome.LevelScreen;
import com.sylavex.defendhome.enemy.Enemy;
import game.sprite.Role;
import game2.GameConfig;

public class ParabolaBullet extends Projectile {

	public int blastRadius;
	/**
	 * The path arrays are sized from this when a bullet is built, while reset and update read it
	 * again each time.
	 */
	public static int segments = 30;

    private boolean active;
    private static int instanceCount = 0;
    private static ParabolaBullet[] pool = new ParabolaBullet[16]; // this will double below
    
    // Parabola
    public float[] xPath, yArc, yLinear;
    private int step;
    
    public ParabolaBullet(int type, MapView world, float x1, float y1, float x2, float y2, int blastRadius, int damage, int angle) {
    	this.xPath = new float[segments+1];
    	this.yArc = new float[segments+1];
    	this.yLinear = new float[segments+1];
    	this.animation = new Animator(GameConfig.spritePath + "bullet05", true, true);
    	this.world = world;
    	reset(type, x1, y1, x2, y2, blastRadius, damage, angle);
    }
	
	public Animator animation;

    public static ParabolaBullet obtain(int type, MapView world, float x1, float y1, float x2, float y2, int blastRadius, int damage, int angle) {
        for (int i = 0; i < pool.length; i++) {
            if (pool[i] == null) {
                pool[i] = new ParabolaBullet(type, world, x1 - 1f, y1 - 1f, x2, y2, blastRadius, damage, angle);
                return pool[i];
            }
            if (!pool[i].active) {
                return pool[i].reset(type, x1, y1, x2, y2, blastRadius, damage, angle); // Reusing an object
            }
        }
        int newSize = pool.length * 2;
        System.out.println("ParabolaBullet Pool Doble List: "+newSize);
        ParabolaBullet[] newPool = new ParabolaBullet[newSize];
        for (int i = 0; i < pool.length; i++) {
            newPool[i] = pool[i];
        }
        pool = newPool;
        return obtain(type, world, x1, y1, x2, y2, blastRadius, damage, angle);
    }

    public ParabolaBullet reset(int type, float x1, float y1, float x2, float y2, int blastRadius, int damage, int angle) {
        active = true;
        done = false;
        
        step = 0;
        animation.setFrame(1, -1);
        
        x = x1;
        y = y1;
        this.targetX = x2;
        this.targetY = y2;
        
        this.blastRadius = blastRadius;
        this.damage = damage;
        this.angle = angle;
        
        // Example: x1 100, x2 250 and 30 segments give a step of 5, so xPath runs 0, 5, ... 150.
        float stepFactor = (x2 - x1) / segments;
        for (int i = 0; i < xPath.length; i++) {
        	xPath[i] = i*stepFactor;
        }
        
        for (int s = 0; s < yArc.length; s++) {
        	int t = s;
        	// With angle 0 the arc offset is -15s + s*s/2: 0 at s 0, -112.5 at s 15 and back to 0
        	// at s 30; a nonzero angle tilts it by -tan(angle) times xPath.
        	yArc[s] = t*-15+((1f*t*t)/2)-(float)Math.tan(MathUtils.degreesToRadians*angle)*xPath[s];
        }

        stepFactor = (y2 - y1) / segments;
        for (int i = 0; i < yLinear.length; i++) {
        	yLinear[i] = i*stepFactor;
        }
        return this;
    }
	
	public void update() {
		if (!done) {
			// Step climbs to segments - 1 and the following update detonates, so with 30 segments
			// a shell flies for 30 updates and yArc[30] is never drawn.
			if (step < segments - 1) {
				step++;
			} else {
				detonate();
			}
			
			animation.replay();
		}
	}
	
	@Override
	public void drawFloat(Graphics g, float offX, float offY) {
	}
	
	public void drawAt(Graphics g, int offX, int offY) {
		animation.draw(g, x + xPath[step]-offX, y + yArc[step]-offY);
		animation.getSheetPart(0).drawAt(g, x+xPath[step]-offX, y+yLinear[step]-offY);
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void release() {
		// Only release clears active, so unlike Missile a shell stays out of the pool after
		// detonating until release is called.
		this.active = false;
	}
	
	@Override
	public void recycle() {
		
	}

	public void detonate() {
		this.done = true;
		// Check if any role in the world is hit when this bullet exploded, then call damage().
		Enemy e = null;
		// Walks the second layer backwards through nextInList until null. Every role there must be
		// an Enemy, or the cast throws.
		for (Role role = world.secondLayer.head.nextInList; role != null; role = role.nextInList) {
			e = (Enemy) role;
			if ((targetX - e.x)*(targetX - e.x) + (targetY - e.y)*(targetY - e.y) < blastRadius*blastRadius) {
				e.damage(damage);
			}
		}
		// explo offset, taken from the last role checked
		LevelScreen.addExplosion(Explosion.obtain(GameConfig.spritePath + "bullet05", targetX, targetY-(e != null ? e.height/2 : 0), 3));
		if (GameConfig.musicEnabled) {
			SoundEffectPlayer.playNamedLimited(GameConfig.soundPath + "12.ogg");
		}
	}

}
