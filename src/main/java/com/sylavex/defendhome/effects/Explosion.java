/*
 * Animated blast effects kept in a static pool that grows on demand. obtain reuses an inactive
 * entry loaded from the same sheet or fills the first empty slot, and doubles the array when
 * neither exists; createAt instead builds an unpooled one held in latest. update plays the
 * animation and, in phase 2, fades alpha before marking it done; release returns the entry to the
 * pool while recycle frees its Animator.
 */
package com.sylavex.defendhome.effects;

import app.anim.Animator;
import app.render.Graphics;

/**
 * Pooled effect positioned by posX/posY rather than the inherited x/y.
 */
public class Explosion extends Projectile  {

    private static Explosion latest;
    private static int spawnCount = 0;
    private static Explosion[] pool = new Explosion[64];

    public Animator animation;
    public float posX, posY;
    public int variant;
    private boolean active;

    public Explosion(Animator animation, float x, float y, int variant) {
        this.animation = animation;
        reset(x, y, variant);
    }

    public static Explosion obtain(String path, float x, float y, int variant) {
        if (!path.endsWith(".bin")) path += ".bin";
        // Entries are never set back to null, so the first null slot marks the end of the used
        // part of the pool.
        for (int i = 0; i < pool.length; i++) {
            if (pool[i] == null) {
                Animator a = new Animator(path);
                pool[i] = new Explosion(a, x, y, variant);
                return pool[i];
            }
            // An inactive entry from a different sheet is skipped, so the pool can grow while idle
            // entries remain.
            if (!pool[i].active && pool[i].animation.sheet.fileName.equals(path)) {
                return pool[i].reset(x, y, variant); // Reusing an object
            }
        }
        // Example: with all 64 slots busy the pool becomes a 128-slot copy, and the recursive call
        // then fills slot 64.
        int newSize = pool.length * 2;
        System.out.println("Explo Pool Doble List: " + newSize);
        Explosion[] newPool = new Explosion[newSize];
        for (int i = 0; i < pool.length; i++) {
            newPool[i] = pool[i];
        }
        pool = newPool;
        return obtain(path, x, y, variant);
    }

    public static Explosion createAt(String path, float x, float y, int variant, String compositePath, short tileWidth, short tileHeight) {
        if (!path.endsWith(".bin")) path += ".bin";
        Animator a = new Animator(path, compositePath, tileWidth, tileHeight);
        latest = new Explosion(a, x, y, variant);
        return latest;
    }

    public Explosion reset(float x, float y, int variant) {
        this.posX = x;
        this.posY = y;
        this.variant = variant;
        done = false;
        active = true;
        alpha = 1;
        phase = 0;
        fading = false;
        animation.setFrame(variant, 1);

        return this;
    }

    @Override
    public void update() {
        if (!done) {

            animation.replay();
            if (animation.isFinished()) {
                if (phase == 2) {
                    fading = true;
                } else {
                    done = true;
                }
            }

            if (fading) {
                // Alpha drops 0.02 per update from 1, and the effect ends once alpha minus 0.2
                // goes negative, so fading lasts about 40 updates.
                if (alpha - 0.2f < 0) {
                    done = true;
                }
                alpha -= 0.02f;
            }
        }
    }

    public void drawFloat(Graphics g, float offX, float offY) {
        if (!done) {
            g.setColor(1, 1, 1, alpha);
            // Draws the last frame of the current action tinted with alpha; the next line restores
            // opaque white so later draws are not tinted.
            animation.sheet.actions[animation.frameIndex].frames[animation.sheet.actions[animation.frameIndex].frames.length - 1].drawTransformed(g, posX - offX, posY - offY, 0, false, 1, 1);
            g.setColor(1, 1, 1, 1);
        }
    }

    @Override
    public void drawAt(Graphics g, int offX, int offY) {
        if (!done) {
            animation.draw(g, posX-offX, posY-offY);
        }
    }

    @Override
    public boolean isFinished() {
        return animation.isFinished();
    }

    @Override
    public void release() {
        this.active = false;
    }

    @Override
    public void recycle() {
        animation.release();
    }

}
