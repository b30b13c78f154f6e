/*
 * Short-lived lightning effect. Each draw renders sparkCount random bolts from the projectile
 * position to (endX, endY); each bolt is a chain of jittered segments that may fork recursively.
 * update only counts frames until done is set. No bolt shape is stored, so every frame draws a new
 * random shape.
 */
package com.sylavex.defendhome.effects;

import game2.storage.RecordStore;
import app.render.Graphics;
import app.util.GameUtils;
import java.io.DataInputStream;

public class Lightning extends Projectile {
    public int endX;
    public int endY;
    public int[] palette = {16777215, 255, 187, 16776960};
    private int maxAge;
    private int age;
    private int color;
    private int sparkCount;
    private int segmentLength;
    private float energy;
    private float decay;
    private int jitter;

    public Lightning(float x, float y, int endX, int endY, int energy) {
        this.energy = 1.0f;
        this.decay = 0.45f;
        this.jitter = 8;
        this.age = 0;
        this.maxAge = 5;
        this.color = 13763841;
        this.sparkCount = 2;
        this.segmentLength = 25;
        this.x = x;
        this.y = y;
        this.endX = endX;
        this.endY = endY;
        // The energy argument replaces the 1.0f default set above, and it decides how often bolts
        // fork in drawBolt.
        this.energy = (float) energy;
    }

    @Override
    public void drawAt(Graphics g, int drawX, int drawY) {
        g.setColor(this.color);
        int startX = (int) this.x;
        int startY = (int) this.y;
        for (int i = 0; i < this.sparkCount; i++) {
            drawBolt(g, startX, startY, this.endX, this.endY, this.energy);
        }
    }

    // Draws a jagged bolt toward the end point; higher energy forks more often.
    private void drawBolt(Graphics g, float startX, float startY, int endX, float endY, float energy) {
        // A colour is picked from the palette for each bolt and for each fork, replacing the
        // colour drawAt set.
        g.setColor(this.palette[GameUtils.randomBelow(this.palette.length)]);
        float speedX = (float) this.segmentLength;
        float[] velocity = computeVelocity(startX, startY, endX, endY, speedX);
        // Stepping goes on only while both axis distances to the end are larger than one step, so
        // it stops as soon as either axis is within one step; the line after the loop then closes
        // the gap.
        while (Math.abs(startX - endX) > Math.abs(velocity[0]) && Math.abs(startY - endY) > Math.abs(velocity[1])) {
            float x2 = startX + velocity[0];
            float y2 = startY + velocity[1];
            float midX = 0.0f;
            float midY = 0.0f;
            for (int j = 0; j < this.sparkCount; j++) {
                // The offset is applied across the main direction of travel, so a mostly
                // horizontal step wobbles vertically and a mostly vertical step wobbles
                // horizontally.
                if (Math.abs(velocity[0]) > Math.abs(velocity[1])) {
                    midY = (float) GameUtils.randomInRange(-this.jitter, this.jitter);
                } else {
                    midX = (float) GameUtils.randomInRange(-this.jitter, this.jitter);
                }
                g.drawLine((int) startX, (int) startY, (int) (midX + x2), (int) (midY + y2));
                // The draw bound is 100*(1+energy): 200 at energy 1, 155 after one decay of 0.45,
                // 110 after two and 65 after three. Deeper forks leave less room above 100, and
                // each fork starts from the current jittered point with lower energy.
                if (GameUtils.randomBelow((int) (100.0f * (1.0f + energy))) > 100) {
                    drawBolt(g, x2 + midX, y2 + midY, endX, endY, energy - this.decay);
                }
            }
            // The next segment starts from the jittered point, not the straight step, so the
            // segments join into one continuous jagged line.
            startX = x2 + midX;
            startY = y2 + midY;
        }
        // The last segment goes to the end point, shifted by up to jitter on each axis.
        g.drawLine((float) (int) startX, (float) (int) startY, GameUtils.randomInRange(-this.jitter, this.jitter) + endX, GameUtils.randomInRange(-this.jitter, this.jitter) + ((int) endY));
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public void drawFloat(Graphics g, float drawX, float drawY) {
    }

    @Override
    public void release() {
    }

    @Override
    public void update() {
        if (!this.done) {
            // With maxAge 5, five calls raise age from 0 to 5, and the sixth call sets done.
            if (this.age < this.maxAge) {
                this.age++;
            } else {
                this.done = true;
            }
        }
    }

    public void setListener(RecordStore listener) {}

    public void readState(DataInputStream in) {

    }

    @Override
    public void recycle() {
    }
}
