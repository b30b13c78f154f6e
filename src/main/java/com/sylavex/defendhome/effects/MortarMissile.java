/*
 * Flies a pooled missile toward the vertical middle of an enemy. On arrival it hurts every enemy
 * in the second layer within blastRadius of the landing point, hits the target once more, adds an
 * explosion and may play a sound. Callers go through obtain(), which either builds a new instance
 * or relaunches an inactive one with launch(). update() clears active on impact so the slot can be
 * handed out again. detonate() reads the targetX and targetY that update() sets just before
 * calling it.
 */
package com.sylavex.defendhome.effects;

import game2.GameConfig;
import app.anim.Animator;
import app.asset.SoundEffectPlayer;
import app.render.MapView;
import game.sprite.Role;
import app.render.Graphics;
import app.util.GameUtils;
import com.sylavex.defendhome.LevelScreen;
import com.sylavex.defendhome.enemy.Enemy;

/**
 * Homing missile that speeds up on each update, snaps onto its target when within one step, and
 * splashes damage within blastRadius. Instances are reused through a static pool.
 */
public class MortarMissile extends Projectile {
    public int blastRadius;
    public Enemy target;
    public Animator trail;
    /**
     * True from launch() until impact; obtain() only reuses instances where it is false.
     */
    private boolean active;

    public MortarMissile(MapView owner, int type, int blastRadius, float x, float y, float speed, int damage, Enemy target) {
        world = owner;
        // Each instance builds its trail Animator once here; launch() only rewinds it.
        trail = new Animator(GameConfig.spritePath + "bullet02", true, true);
        launch(type, blastRadius, x, y, speed, damage, target);
    }

    @Override
    public void drawAt(Graphics g, int drawX, int drawY) {
        // Subtracts the view offset from the world position before drawing.
        trail.draw(g, (int) x - drawX, (int) y - drawY);
    }

    @Override
    public void drawFloat(Graphics g, float drawX, float drawY) {
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public void release() {}

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void update() {
        if (!done) {
            // Speed grows by 10% per update, so a launch speed of 4 becomes 4.4, then 4.84, and so
            // on.
            speed *= 1.1f;
            // Measures to the target's vertical middle (y minus half height), the same point aimed
            // at below. Once that distance is under one step, the missile lands there rather than
            // stepping past it, and that point is the splash centre.
            if (GameUtils.integerSqrt((long) (int) ((x - target.x) * (x - target.x) + (y - target.y + target.height / 2) * (y - target.y + target.height / 2))) < speed) {
                // targetX and targetY are set here because detonate measures the splash from them,
                // not from x and y.
                x = targetX = target.x;
                y = targetY = target.y - target.height / 2;
                detonate();
                // Clearing active lets obtain() hand this instance out again.
                setActive(false);
                // Returning skips the movement step; later updates do nothing because detonate has
                // set done.
                return;
            }
            // Otherwise moves by the x and y components that computeVelocity returns for the
            // current speed toward the same aim point.
            float[] velocity = computeVelocity(x, y, target.x, target.y - target.height / 2, speed);
            x += velocity[0];
            y += velocity[1];
            computeAngle();
            // The trail is turned to the negated angle and restarted on every step.
            trail.setAngle((float) (-angle));
            trail.replay();
        }
    }

    /**
     * Fills the first null slot with a new missile or relaunches the first inactive one. When all
     * 32 are busy, the pool doubles to 64 and the search repeats, landing on the first new null
     * slot.
     */
    public static MortarMissile obtain(MapView world, int type, int blastRadius, float x, float y, float speed, int damage, Enemy target) {
        // Slots are only ever filled from the front, so the first null slot marks the end of the
        // used part of the pool.
        for (int i = 0; i < pool.length; i++) {
            if (pool[i] == null) {
                pool[i] = new MortarMissile(world, type, blastRadius, x, y, speed, damage, target);
                return pool[i];
            } else if (!pool[i].isActive()) {
                return pool[i].launch(type, blastRadius, x, y, speed, damage, target);
            }
        }
        // Every pooled missile is in flight: double the pool and retry.
        MortarMissile[] tempList = new MortarMissile[(pool.length * 2)];
        System.out.println("Missile Pool Doble List: " + tempList.length);
        // Existing missiles keep their indices, so those still in flight remain pooled after the
        // swap.
        for (int j = 0; j < pool.length; j++) {
            tempList[j] = pool[j];
        }
        pool = tempList;
        return obtain(world, type, blastRadius, x, y, speed, damage, target);
    }

    /**
     * Resets every per-flight field and restarts the trail, so a reused missile keeps nothing from
     * its last flight.
     */
    public MortarMissile launch(int type, int blastRadius, float x, float y, float speed, int damage, Enemy target) {
        // Marked busy first so obtain() skips this instance until impact.
        setActive(true);
        done = false;
        this.blastRadius = blastRadius;
        this.x = x;
        this.y = y;
        this.damage = damage;
        this.speed = speed;
        this.target = target;
        // Rewinds the trail so a reused missile does not resume its previous animation.
        trail.setFrame(0, -1);
        return this;
    }

    @Override
    public void detonate() {
        // Every role in the second layer is cast to Enemy. The walk runs from head through
        // nextInList until null.
        Role role = world.secondLayer.head.nextInList;
        // Set before the splash loop so update() leaves this missile alone from now on.
        done = true;
        while (role != null) {
            Enemy enemy = (Enemy) role;
            // Compares squared distances with blastRadius squared, so blastRadius 40 means squared distance
            // under 1600.
            if (((targetX - enemy.x) * (targetX - enemy.x)) + ((targetY - enemy.y) * (targetY - enemy.y)) < (blastRadius * blastRadius)) {
                enemy.damage(damage);
            }
            role = role.nextInList;
        }
        // The direct target takes this hit on top of any splash hit from the loop.
        target.damage(damage);
        // Placed at x, y, which update() has just set equal to targetX, targetY.
        LevelScreen.addExplosion(Explosion.obtain(GameConfig.spritePath + "bullet02", x, y, 1));
        if (GameConfig.musicEnabled) {
            SoundEffectPlayer.playNamedLimited(GameConfig.soundPath + "8.ogg");
        }
    }

    @Override
    public void recycle() {
    }

    private static int poolCounter = 0;
    /**
     * Shared by every missile; starts with 32 slots and only grows, doubling in obtain().
     */
    private static MortarMissile[] pool = new MortarMissile[32];
}
