/*
 * Fires an instant beam from a point on the tower's animation to the target's vertical middle.
 * When the inherited readiness, targeting and turning checks pass, isMoveLocked starts the reload
 * and spawnBullet builds a Beam with its own bullet03 animator, handing it the burst size as
 * toHit, spread as the miss percentage and a rolled damage, and adds it to
 * LevelScreen.glowEffects; it then plays the shot sound and defers to the base class.
 */
package com.sylavex.defendhome.tower;

import game2.GameConfig;
import app.anim.Animator;
import pathfind.PathFinder;
import app.render.MapView;
import app.util.GameUtils;
import com.sylavex.defendhome.LevelScreen;
import com.sylavex.defendhome.effects.Beam;
import com.sylavex.defendhome.enemy.Enemy;
import app.asset.SoundEffectPlayer;

public class Sniper extends Tower {
    /**
     * getMaxRange adds bonusRange to the inherited range, and every shot adds bonusDamage to the
     * damage roll.
     */
    public int bonusDamage;
    public int bonusRange;
    public int burstSize = 5;
    public int spread = 0;
    int reloadTime = 50;
    private int muzzleOffset = 20;

    public Sniper(int level, PathFinder pathFinder, MapView mapView) {
        super(level, pathFinder, mapView);
    }

    private void spawnBullet(float x, float y, float targetX, float targetY, int toHit, boolean holdFire, int missPercent, Enemy target, float damage) {
        // A new animator is built per shot, so each beam animates on its own.
        Animator sprite = new Animator(GameConfig.spritePath + "bullet03", true, true);

        Beam beam = new Beam(x, y, targetX, targetY, toHit, sprite, missPercent, target, damage);
        beam.index = 1;
        // Beams go into effects, not the pending overlay list the other towers use.
        LevelScreen.glowEffects.addElement(beam);
    }

    @Override
    public void updateFrame() {
        super.updateFrame();
    }

    @Override
    public int getMaxRange(int level) {
        return super.getMaxRange(level) + this.bonusRange;
    }

    @Override
    protected boolean isMoveLocked(MapView mapView) {
        if (advanceShot() && updateTarget(true) && rotateTowardTarget()) {
            startReload();
            // Muzzle is point 0 of animation part 3 lifted by muzzleOffset (20 px); aim is the
            // enemy's x and its y minus half its height, e.g. y 100 and height 30 give 85.
            float towerX = this.x;
            spawnBullet(
                this.animation.getPart(3).getPoint(0).left + towerX
                , this.y + this.animation.getPart(3).getPoint(0).top - this.muzzleOffset
                , this.nextRole.x
                , this.nextRole.y - this.nextRole.height / 2
                , this.burstSize
                , true
                , this.spread
                , (Enemy) this.nextRole
                , this.bonusDamage + GameUtils.randomInRange(this.config.minDamageLevels[this.level], this.config.maxDamageLevels[this.level]));
            if (GameConfig.musicEnabled) {
                SoundEffectPlayer.playNamedLimited(GameConfig.soundPath + "10.ogg");
            }
        }
        return super.isMoveLocked(mapView);
    }
}
