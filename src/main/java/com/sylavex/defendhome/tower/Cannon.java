/*
 * Fires arcing shells at a point ahead of the current target enemy. Each tick isMoveLocked
 * restarts the tower animation and, once the inherited readiness, targeting and turning checks all
 * pass, calls startReload for the firing frame and sound, rewinds bulletImage, and then shoot
 * queues a ParabolaBullet in LevelScreen.projectiles. drawSpriteFlipped overlays bulletImage above
 * the tower until that animation finishes.
 */
package com.sylavex.defendhome.tower;

import game2.GameConfig;
import app.anim.Animator;
import pathfind.PathFinder;
import app.render.MapView;
import app.util.GameUtils;
import com.sylavex.defendhome.LevelScreen;
import com.sylavex.defendhome.effects.ParabolaBullet;
import com.sylavex.defendhome.enemy.Enemy;
import app.render.Graphics;
import com.badlogic.gdx.math.MathUtils;
import app.asset.SoundEffectPlayer;

public class Cannon extends Tower {
    private int bonusDamage;
    private int bonusRange;
    private Animator bulletImage = new Animator(GameConfig.spritePath + "bullet05", true, true);

    public Cannon(int level, PathFinder pathFinder, MapView mapView) {
        super(level, pathFinder, mapView);
    }

    private void shoot() {
        float velX = ((Enemy) this.nextRole).getNextX() - ((Enemy) this.nextRole).x;
        float velY = ((Enemy) this.nextRole).getNextY() - ((Enemy) this.nextRole).y;
        // Lead distance, applied per axis by the sign of the enemy's next step: e.g. step size 2
        // and 10 segments give 20, so an enemy stepping right and up is aimed at x+20, y-20.
        float offset = ((Enemy) this.nextRole).getStepSize() * ParabolaBullet.segments;
        if (velX > 0.0f) {
            velX = offset;
        } else if (velX < 0.0f) {
            velX = -offset;
        } else {
            velX = 0.0f;
        }
        if (velY > 0.0f) {
            velY = offset;
        } else if (velY < 0.0f) {
            velY = -offset;
        } else {
            velY = 0.0f;
        }
        // Aim ahead of the enemy along its current direction of travel
        offset = ((Enemy) this.nextRole).x + velX;
        float tY = ((Enemy) this.nextRole).y + velY;
        // The angle uses this.y - tY, so a target above the tower gives a positive angle; damage
        // is bonusDamage plus a roll in the level's min-max range.
        LevelScreen.projectiles.addElement(ParabolaBullet.obtain(this.level, this.mapView, this.x, this.y, offset, tY, this.config.blastRadiusLevels[this.level], this.bonusDamage + GameUtils.randomInRange(this.config.minDamageLevels[this.level], this.config.maxDamageLevels[this.level]), (int) (Math.atan2(this.y - tY, offset - this.x) * MathUtils.radiansToDegrees)));
    }

    @Override
    public int getMaxRange(int level) {
        return super.getMaxRange(level) + this.bonusRange;
    }

    @Override
    public void drawSpriteFlipped(Graphics g, int offsetX, int offsetY, boolean flipped) {
        // The tower body is always drawn with flip true; the caller's flipped value only reaches
        // the overlay.
        super.drawSpriteFlipped(g, offsetX, offsetY, true);
        if (!this.bulletImage.isFinished()) {
            this.bulletImage.play(0, 1);
            this.bulletImage.draw(g, this.x + offsetX, this.y + offsetY - 10.0f, flipped);
        }
    }

    @Override
    protected boolean isMoveLocked(MapView mapView) {
        this.animation.replay();
        if (this.animation.isFinished()) {
            this.animation.setFrame(this.rotating ? this.heading / this.sectorAngle : 1, -1);
        }
        if (advanceShot() && updateTarget(false) && rotateTowardTarget()) {
            startReload();
            this.bulletImage.setFrame(0, 1);
            shoot();
        }
        // Always true, skipping the base-class call the other towers make.
        return true;
    }

    @Override
    public void startReload() {
        this.fired = false;
        this.animation.setFrame(this.rotating ? this.heading / this.sectorAngle + this.sectorCount * 1 : 1, 1);
        if (GameConfig.musicEnabled) {
            SoundEffectPlayer.playNamedLimited(GameConfig.soundPath + "11.ogg");
        }
    }
}
