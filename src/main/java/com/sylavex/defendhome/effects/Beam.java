/*
 * Projectile that stretches the first region of its sprite's current part from (x, y) to (endX,
 * endY). The constructor fixes length and angle from the two points. Each update plays the sprite,
 * calls detonate once the animation reports finished, lowers remaining and advances tick until
 * done is set.
 */
package com.sylavex.defendhome.effects;

import app.anim.Animator;
import app.render.Graphics;
import com.badlogic.gdx.math.MathUtils;
import com.sylavex.defendhome.enemy.Enemy;

/**
 * Stretched beam from the start point to the end point. It damages its enemy when the sprite
 * finishes and ends after duration + 1 updates.
 */
public class Beam extends Projectile {
    public float endX;
    public float endY;
    private int tick = 0;
    private int duration = 10;
    private float remaining;
    private float startValue;
    private Animator sprite;
    private Enemy enemy;
    private float beamDamage;
    private float length;
    private float beamAngle;

    public Beam(float startX, float startY, float endX, float endY, int toHit, Animator sprite, int missPercent, Enemy enemy, float damage) {
        x = startX;
        y = startY;
        this.endX = endX;
        this.endY = endY;
        // remaining and startValue both start at toHit; only update changes remaining, scaling
        // startValue by the ticks left.
        remaining = toHit;
        startValue = toHit;
        this.sprite = sprite;
        this.enemy = enemy;
        beamDamage = damage;
        // Straight-line distance, used as the drawn width. For example, offsets 30 and 40 give 50.
        length = (float) Math.sqrt(((((endX - startX) * (endX - startX)) + ((startY - endY) * (startY - endY)))));
        // Beam angle in degrees.
        beamAngle = MathUtils.atan2(startY - endY, startX - endX) * MathUtils.radiansToDegrees;
    }

    /**
     * Ignores drawX and drawY and draws at the world position x, y. For example, start (0, 0) and
     * end (10, 0) give beamAngle 180 and a rotation of 0, so the region extends to the right.
     */
    @Override
    public void drawAt(Graphics g, int drawX, int drawY) {
        // Origin (0, 15) is mid-height on the left edge of a 30-pixel-tall region, so the beam
        // pivots on its start point.
        g.drawRegion(sprite.getCurrentPart().regions[0].region, x, y, 0.0f, 15.0f, length, 30.0f, 1.0f, 1.0f, 180.0f - beamAngle);
    }

    @Override
    public void drawFloat(Graphics g, float drawX, float drawY) {
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public void release() {
    }

    @Override
    public void detonate() {
        // After the first hit update sets enemy to null, so later calls, including those while the
        // sprite stays finished, do nothing.
        if (enemy != null) {
            enemy.damage(beamDamage);
            enemy.setFlash(-16742145, 30, true);
        }
    }

    @Override
    public void update() {
        if (!done) {
            sprite.play(0, 1);
            // Runs on the first update in which sprite.finished is set; the enemy is hit once.
            if (sprite.finished) {
                detonate();
                enemy = null;
            }
            // Falls linearly from startValue to 0. With duration 10 and startValue 6, it is 3 at
            // tick 5.
            remaining = (startValue * (duration - tick)) / duration;
            if (tick < duration) {
                tick++;
            } else {
                done = true;
            }
        }
    }

    @Override
    public void recycle() {
    }
}
