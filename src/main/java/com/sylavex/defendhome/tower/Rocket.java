/*
 * Launches a Missile at the current target from animation part 2's point 0, passing the level's
 * blast radius, damage roll, multiplier and charge values. isMoveLocked fires when readiness,
 * targeting with updateTarget(true), and turning succeed in that order, starts the reload, queues
 * the missile in LevelScreen.projectiles, then defers to the base class.
 */
package com.sylavex.defendhome.tower;

import game2.GameConfig;
import pathfind.PathFinder;
import app.render.MapView;
import app.util.GameUtils;
import com.sylavex.defendhome.LevelScreen;
import com.sylavex.defendhome.effects.Missile;
import com.sylavex.defendhome.enemy.Enemy;
import app.asset.SoundEffectPlayer;

public class Rocket extends Tower {
    private int bonusDamage;
    private int bonusRange;

    public Rocket(int level, PathFinder pathFinder, MapView mapView) {
        super(level, pathFinder, mapView);
        // Overrides the inherited subSteps with 5, matching Mortar.
        this.subSteps = 5;
    }

    private void shoot() {
        float thrustX = this.x + this.animation.getPart(2).getPoint(0).left;
        float thrustY = this.y + this.animation.getPart(2).getPoint(0).top;
        // Every per-level value is read with this.level, so each config array must have an entry
        // for it.
        Missile missile = Missile.obtain(this.mapView, this.level, this.config.blastRadiusLevels[this.level], thrustX, thrustY, 3.0f, this.bonusDamage + GameUtils.randomInRange(this.config.minDamageLevels[this.level], this.config.maxDamageLevels[this.level]), (Enemy) this.nextRole, this.config.multipliers[this.level], this.config.chargeLevels[this.level]);
        LevelScreen.projectiles.addElement(missile);
        if (GameConfig.musicEnabled) {
            SoundEffectPlayer.playNamedLimited(GameConfig.soundPath + "6.ogg");
        }
    }

    @Override
    public int getMaxRange(int level) {
        return super.getMaxRange(level) + this.bonusRange;
    }

    @Override
    protected boolean isMoveLocked(MapView mapView) {
        if (advanceShot() && updateTarget(true) && rotateTowardTarget()) {
            startReload();
            shoot();
        }
        return super.isMoveLocked(mapView);
    }

    @Override
    public void setLevel(int level) {
        super.setLevel(level);
    }
}
