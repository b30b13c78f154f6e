/*
 * Gives the base Tower a flame-spraying attack. Each instance owns a particle emitter built from
 * one particle definition that all fire towers share, and registers it with LevelScreen. Each
 * tick, isMoveLocked picks a target through the base class and moves the emitter to the muzzle.
 * Once the turret faces the target, it sprays flame toward it and damages the enemies around it.
 * With no target the emitter's life drops to zero, and release unregisters it.
 */
package com.sylavex.defendhome.tower;

import game2.GameConfig;
import pathfind.PathFinder;
import app.render.MapView;
import game.sprite.Role;
import app.util.GameUtils;
import app.asset.FileLocator;
import app.asset.SoundEffectPlayer;
import app.render.Graphics;
import com.zendetor.data.ParticleEffectData;
import com.zendetor.ParticleEmitter;
import com.zendetor.system.listener.ParticleListener;

import com.sylavex.defendhome.LevelScreen;
import com.sylavex.defendhome.enemy.Enemy;

import java.io.IOException;
import java.util.ArrayList;

public class FireTower extends Tower {
	private com.zendetor.core.initializer.VelocityInitializer flame;
	private ParticleEmitter emitter;
	private static ParticleEffectData sharedParticles;
	private int bonusRange = 0;
	private int bonusDamage = 0;

	public FireTower(int typeIndex, PathFinder pathFinder, MapView mapView) {
		super(typeIndex, pathFinder, mapView);

		// The definition is loaded only on the first construction; if reading fails it stays
		// non-null but unloaded and is not retried.
		if (sharedParticles == null) {
			sharedParticles = new ParticleEffectData();
			try {
				sharedParticles.load(FileLocator.resolve(GameConfig.particlePath + "PFire.par").read());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		emitter = sharedParticles.create(true);
		emitter.setSpawnLocation(x, y);
		ArrayList listeners = emitter.getParticleListeners();
		// Zeroes the first velocity initializer found, so the new emitter shows no moving flame
		// until isMoveLocked aims it.
		for (int i = 0; i < listeners.size(); i++) {
			ParticleListener listener = (ParticleListener) listeners.get(i);
			if (listener instanceof com.zendetor.core.initializer.VelocityInitializer) {
				flame = (com.zendetor.core.initializer.VelocityInitializer) listener;
				flame.setVelocityRange(0.0F, 0.0F, 0.0F, 0.0F);
				break;
			}
		}
		LevelScreen.particles.add(emitter);
	}

	private int getRange(int level) {
		// Splash radius around the target: the level's charge entry plus bonusRange.
		return super.config.chargeLevels[level] + bonusRange;
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
	}

	@Override
	public void drawSprite(Graphics g, int offsetX, int offsetY) {
		super.drawSpriteFlipped(g, offsetX, offsetY, true);
	}

	@Override
	protected boolean isMoveLocked(MapView mapView) {
		boolean hasTarget = super.updateTarget(false);
		if (hasTarget) {
			// Uses the second frame ring, offset by sectorCount, for the current heading.
			super.animation.setFrame(heading / super.sectorAngle + super.sectorCount, -1);
			float startX = x + super.animation.getPart(0).getPoint(0).left;
			float startY = y + super.animation.getPart(0).getPoint(0).top;
			emitter.setSpawnLocation(startX, startY);
			if (super.rotateTowardTarget()) {
				if (GameConfig.musicEnabled)
					SoundEffectPlayer.playNamedLimited(GameConfig.soundPath + "11.ogg");
				// Velocity is the muzzle-to-target offset divided by 0.5, aimed at the target's
				// vertical middle; for example a 40-pixel gap gives 80.
				float endX = (nextRole.x - startX) / 0.5F;
				float endY = (nextRole.y - nextRole.height / 2 - startY) / 0.5F;
				emitter.setMaxLife(Integer.MAX_VALUE);
				flame.setVelocityRange(-endX, -endX, endY, endY);

				Role target = mapView.secondLayer.head.nextInList;
				// Every enemy closer than getRange to the target, the target included, is damaged
				// and flashed.
				while (target != null) {
					if (target.distanceTo(nextRole) < getRange(super.level)) {

						Enemy enemy = ((Enemy) target);

						// 火焰伤害：额外伤害加成 + 基础伤害范围内的随机值
						int damage = bonusDamage + GameUtils.randomInRange(config.minDamageLevels[level], config.maxDamageLevels[level]);
						enemy.damage(damage);
						enemy.setFlash(-1996554240, 1, false);

					}
					target = target.nextInList;
				}
			}
		} else {
			emitter.setMaxLife(0);
		}
		return super.isMoveLocked(mapView);
	}

	@Override
	public void release() {
		super.release();
		LevelScreen.removeEmitter(emitter);
	}
}
