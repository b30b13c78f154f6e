/*
 * Homing missiles kept in a static pool that doubles when every slot is busy. obtain reuses any
 * inactive missile or builds one into the first empty slot; reset arms it and marks it active.
 * Each update speeds it up and steps it toward a point half the target's height above its feet. On
 * arrival, detonate applies splash damage, hits and slows the target and spawns a pooled
 * explosion, after which the slot is free again.
 */
package com.sylavex.defendhome.effects;

import app.anim.Animator;
import app.render.MapView;
import app.render.Graphics;
import app.util.GameUtils;
import com.sylavex.defendhome.LevelScreen;
import com.sylavex.defendhome.enemy.Enemy;
import game.sprite.Role;
import game2.GameConfig;

public class Missile extends Projectile {

    public Animator animation;
    public int blastRadius;
    public Enemy target;

    private static int spawnCount = 0;
    private static Missile[] pool = new Missile[32]; // this will double below

    public Missile(MapView world, int type, int blastRadius, float x1, float y1, float speed, int damage, Enemy target, float effectAmount, int effectType) {
        this.world = world;
        this.animation = new Animator(GameConfig.spritePath + "bullet01", true, true);
        reset(type, blastRadius, x1, y1, speed, damage, target, effectAmount, effectType);
    }

    public static Missile obtain(MapView world, int type, int blastRadius, float x1, float y1, float speed, int damage, Enemy target, float effectAmount, int effectType) {
        for (int i = 0; i < pool.length; i++) {
            if (pool[i] == null) {
                pool[i] = new Missile(world, type, blastRadius, x1, y1, speed, damage, target, effectAmount, effectType);
                return pool[i];
            }
            // All missiles load the same sheet, so any inactive one can be reused regardless of
            // type.
            if (!pool[i].isActive()) {
                return pool[i].reset(type, blastRadius, x1, y1, speed, damage, target, effectAmount, effectType); // Reusing an object
            }
        }
        int newSize = pool.length * 2;
        System.out.println("Missile Pool Doble List: " + newSize);
        Missile[] newPool = new Missile[newSize];
        for (int i = 0; i < pool.length; i++) {
            newPool[i] = pool[i];
        }
        pool = newPool;
        return obtain(world, type, blastRadius, x1, y1, speed, damage, target, effectAmount, effectType);
    }

    public Missile reset(int type, int blastRadius, float x1, float y1, float speed, int damage, Enemy target, float effectAmount, int effectType) {
        setActive(true);
        done = false;

        this.blastRadius = blastRadius;
        x = x1;
        y = y1;
        this.speed = speed;
        this.damage = damage;
        this.target = target;
        this.effectAmount = effectAmount;
        this.effectType = effectType;

        animation.setFrame(0, -1);
        return this;
    }

	@Override
	public void update() {
		if (!done) {
			// Homing
			speed *= 1.1F;
			final float xDist = (x - target.x) * (x - target.x);
			final float yDist = (y - target.y + target.height/2) * (y - target.y + target.height/2);
			// Squared distance to the aim point, truncated to int; for example dx 3 and dy 4 give
			// 25, whose integer root 5 is compared with speed.
			final int dist = (int) (xDist + yDist);
			
			// Arrives when the remaining distance is under one step. The missile then snaps to the
			// aim point, which also becomes the splash centre, so the explosion lands there.
			if (GameUtils.integerSqrt(dist) < speed) {
				x = targetX = target.x;
				y = targetY = target.y - target.height/2;
				detonate();
				// Clearing active here is what lets obtain reuse this missile, since release and
				// recycle do nothing.
				setActive(false);
			} else {
				float[] v = computeVelocity(x, y, target.x, target.y - target.height/2, speed);
				x += v[0];
				y += v[1];
				computeAngle();
				
				animation.setAngle(-angle);

				animation.replay();
			}
		}
	}

	@Override
	public void drawFloat(Graphics g, float offX, float offY) {
	}

	@Override
	public void drawAt(Graphics g, int offX, int offY) {
		animation.draw(g, (int)x-offX, (int)y-offY);
	}
	
	private boolean active;
	
	public void setActive(boolean active) {
		this.active = active;
	}
	
	public boolean isActive() {
		return active;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void release() {
	}
	
	@Override
	public void recycle() {
		
	}

	public void detonate() {
		done = true;
		
		// Check if any role in the world is hit when this bullet exploded, then call damage().
		for (Role role = world.secondLayer.head.nextInList; role != null; role = role.nextInList) {
			Enemy e = (Enemy) role;
			// Squared comparison avoids a root: with blastRadius 40 an enemy counts if its squared
			// distance is under 1600, and one exactly on the edge is missed. Each role on the
			// layer must be an Enemy, or the cast above throws.
			if ((targetX - e.x)*(targetX - e.x) + (targetY - e.y)*(targetY - e.y) < blastRadius*blastRadius) {
				e.damage(damage);
			}
		}
		
		// Damage this target
		if (target != null) {
			target.setFlash(0xFFEEC900, 30, false);
		}
		target.damage(damage);

		// Uses the same bullet01 sheet with variant 1, placed at the point the missile snapped to.
		LevelScreen.addExplosion(Explosion.obtain(GameConfig.spritePath + "bullet01", x, y, 1));

		// Slow this target unless its kind is 4
		if (target.info.kind != 4) {
			target.applySlow(effectAmount, effectType);	
		}
	}

}
