/*
 * Launches a MortarMissile at the current target from a point on the tower's animation.
 * isMoveLocked fires only when the inherited readiness, targeting and turning checks pass,
 * short-circuiting in that order, then defers to the base class; shoot builds the missile, adds it
 * to LevelScreen.projectiles and plays its sound.
 */
package com.sylavex.defendhome.tower;

import game2.GameConfig;
import pathfind.PathFinder;
import app.render.MapView;
import app.util.GameUtils;
import com.sylavex.defendhome.LevelScreen;
import com.sylavex.defendhome.effects.MortarMissile;
import com.sylavex.defendhome.enemy.Enemy;
import app.asset.SoundEffectPlayer;

public class Mortar extends Tower {
    private int bonusDamage;
    private int bonusRange;

    public Mortar(int level, PathFinder pathFinder, MapView mapView) {
        super(level, pathFinder, mapView);
        this.subSteps = 5;
    }

    private void shoot() {
        // Launch point is point 0 of animation part 3, offset from the tower position; the missile
        // gets the target reference itself.
        float thrustX = this.x + this.animation.getPart(3).getPoint(0).left;
        float thrustY = this.y + this.animation.getPart(3).getPoint(0).top;
        MortarMissile missile = MortarMissile.obtain(this.mapView, this.level, this.config.blastRadiusLevels[this.level], thrustX, thrustY, 3.0f, this.bonusDamage + GameUtils.randomInRange(this.config.minDamageLevels[this.level], this.config.maxDamageLevels[this.level]), (Enemy) this.nextRole);
        LevelScreen.projectiles.addElement(missile);
        if (GameConfig.musicEnabled) {
            SoundEffectPlayer.playNamedLimited(GameConfig.soundPath + "9.ogg");
        }
    }

    @Override
    public int getMaxRange(int level) {
        return super.getMaxRange(level) + this.bonusRange;
    }

    @Override
    protected boolean isMoveLocked(MapView mapView) {
        // updateTarget(false), as in Cannon and Gun; Rocket and Sniper pass true.
        if (advanceShot() && updateTarget(false) && rotateTowardTarget()) {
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
