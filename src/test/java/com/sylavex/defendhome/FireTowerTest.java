/*
 * Starts the game through GameJobsTest's helpers and places a fire tower at column 2, row 1 of the
 * small map. It runs updates until an enemy appears and loses hp, then checks that the flame's
 * youngest particle lies on the straight line from the barrel to the target's mid-height, at the
 * fraction age / 0.5 s.
 */
package com.sylavex.defendhome;

import static org.junit.Assert.*;

import com.game.particle.offset.Position;
import com.sylavex.defendhome.enemy.Enemy;
import com.sylavex.defendhome.tower.FireTower;
import com.sylavex.defendhome.tower.Tower;
import com.zendetor.Particle;
import com.zendetor.ParticleEmitter;

import game2.GameConfig;

import org.junit.BeforeClass;
import org.junit.Test;

/** A fire tower on GameJobsTest's small map aims its flame (td/particle/PFire.par) at a passing enemy. */
public class FireTowerTest {
	@BeforeClass
	public static void setUpGdx() throws Exception {
		GameJobsTest.setUpGdx();
	}

	@Test
	public void theFlameIsAimedAtAnEnemyAndBurnsIt() throws Exception {
		GameJobsTest game = new GameJobsTest();
		game.startGame();
		game.enterLevel(1);
		game.call("placeTowerAt", 4, 2, 1, true, true);
		Tower tower = game.towerAt(2, 1);
		assertTrue(tower instanceof FireTower);
		// Taken right after placing, so the last registered particle emitter is this tower's
		// flame.
		ParticleEmitter flame = (ParticleEmitter) LevelScreen.particles.lastElement();

		for (int i = 0; i < 200 && game.enemiesOnMap() < 1; i++) game.level.update();
		Enemy enemy = game.level.waveManager.enemies[0];
		float hp = enemy.hp;
		for (int i = 0; i < 500 && enemy.hp == hp; i++) game.level.update();
		assertTrue("burnt", enemy.hp < hp);

		// The particles spawned after the aim fly from the barrel to mid-height of the target in 0.5 s.
		Position barrel = (Position) flame.getSpawnShape();
		// Emitter y values are flipped against SCREEN_HEIGHT so they can be compared in the game's
		// coordinates.
		float startX = barrel.getX(), startY = GameConfig.SCREEN_HEIGHT - barrel.getY();
		float targetX = tower.nextRole.x, targetY = tower.nextRole.y - tower.nextRole.height / 2;
		Particle newest = null;
		// The youngest particle was spawned most recently, after the aim at nextRole was set.
		for (int i = 0; i < flame.getActiveCount(); i++) {
			Particle p = flame.getParticles()[i];
			if (newest == null || p.getAge() < newest.getAge()) newest = p;
		}
		assertNotNull(newest);
		float t = newest.getAge();
		assertEquals(startX + (targetX - startX) * t / 0.5f, newest.getX(), 0.5f);
		assertEquals(startY + (targetY - startY) * t / 0.5f, GameConfig.SCREEN_HEIGHT - newest.getY(), 0.5f);
	}
}
