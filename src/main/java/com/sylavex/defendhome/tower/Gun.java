/*
 * Hitscan tower: when the inherited readiness, targeting and turning checks all pass in order, it
 * starts reloading and damages the target at once with a roll in the level's damage range, with no
 * projectile, then plays its sound if enabled.
 */
package com.sylavex.defendhome.tower;

import game2.GameConfig;
import pathfind.PathFinder;
import app.render.MapView;
import app.util.GameUtils;
import com.sylavex.defendhome.enemy.Enemy;
import app.render.Graphics;
import app.asset.SoundEffectPlayer;

public class Gun extends Tower {
    public Gun(int level, PathFinder pathFinder, MapView mapView) {
        super(level, pathFinder, mapView);
    }

    @Override
    public int getMaxRange(int level) {
        return super.getMaxRange(level);
    }

    @Override
    public void drawSprite(Graphics g, int offsetX, int offsetY) {
        // Always drawn flipped, through the flipped-draw path.
        super.drawSpriteFlipped(g, offsetX, offsetY, true);
    }

    @Override
    protected boolean isMoveLocked(MapView mapView) {
        if (advanceShot() && updateTarget(false) && rotateTowardTarget()) {
            startReload();
            ((Enemy) this.nextRole).damage(GameUtils.randomInRange(this.config.minDamageLevels[this.level], this.config.maxDamageLevels[this.level]));
            if (GameConfig.musicEnabled) {
                SoundEffectPlayer.playNamedLimited(GameConfig.soundPath + "5.ogg");
            }
        }
        return super.isMoveLocked(mapView);
    }
}
