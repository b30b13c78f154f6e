/*
 * Flat ripple effect drawn as a filled disc with a one-pixel rim in outerColor around an
 * innerColor fill, placed relative to the drawX/drawY offset. Each update shrinks radius by one
 * until it reaches zero, which sets done.
 */
package com.sylavex.defendhome.effects;

import game2.storage.RecordStore;
import app.render.Graphics;
import java.io.DataInputStream;

public class Ripple extends Projectile {
    public int ringFlag;
    public int ringStep;
    private int innerColor = -1;
    private int outerColor = -1999502079;
    private int radius;

    public Ripple(float x, float y, int radius, int innerColor, int outerColor) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.innerColor = innerColor;
        this.outerColor = outerColor;
    }

    @Override
    public void drawAt(Graphics g, int drawX, int drawY) {
        if (radius > 0) {
            // The drawn radius is double the stored radius. For example, radius 3 gives an outer
            // disc of radius 6 whose box starts 6 pixels left of and above the centre, 13 pixels
            // wide.
            int newRadius = radius * 2;
            g.setColor(outerColor);
            g.fillArc((float) (((int) x - newRadius) - drawX), (float) (((int) y - newRadius) - drawY), (float) ((newRadius * 2) + 1), (float) ((newRadius * 2) + 1), 0, 360);
            g.setColor(innerColor);
            // The inner disc is one pixel smaller, so only a one-pixel ring of the outer colour
            // stays visible.
            newRadius--;
            g.fillArc((float) (((int) x - newRadius) - drawX), (float) (((int) y - newRadius) - drawY), (float) ((newRadius * 2) + 1), (float) ((newRadius * 2) + 1), 0, 360);
        }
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
    public void update() {
        if (!done) {
            // For a positive starting radius, done is set on the update that brings it down to
            // zero, and a radius of 0 draws nothing.
            if (radius > 0) {
                radius--;
            }
            if (radius == 0) {
                done = true;
            }
        }
    }

    public void readState(DataInputStream in) {

    }

    public void setListener(RecordStore listener) {}

    @Override
    public void recycle() {
    }
}
