/*
 * Reads the enemy data file once into two static arrays: a list of kind codes, then one EnemyType
 * per record, in file order. load must run before anything indexes enemyTypes.
 */
package com.sylavex.defendhome.data;

import app.util.GameUtils;
import game2.GameConfig;

import java.io.DataInputStream;

public class EnemyTypeLoader {

	public static final int STATE_NONE = 0;
	public static final int STATE_ACTIVE = 1;
	public static final int STATE_ATTACKING = 2;
	public static final int STATE_DEAD = 3;
	public static int[] kinds;
	public static EnemyType[] enemyTypes;

	public static void load() {
		String pathname = GameConfig.defaultPath + "Enemys.bin";
		try (DataInputStream input = GameUtils.openDataStream(pathname)) {
			// Each count is a four-byte int, but each kind code is one signed byte, so codes range
			// from -128 to 127.
			kinds = new int[input.readInt()];
			for (int i = 0; i < kinds.length; i++) {
				kinds[i] = input.readByte();
			}
			int count = input.readInt();
			enemyTypes = new EnemyType[count];
			for (int i = 0; i < count; i++) {
				EnemyType type = new EnemyType();
				type.index = i;
				type.name = input.readUTF();
				type.description = input.readUTF();
				type.imageName = input.readUTF();
				type.kind = input.readByte();
				type.maxHp = input.readInt();
				type.attack = input.readInt();
				type.hpVariance = input.readInt();
				// The stored speed is rescaled on load; for example, 1.5 in the file becomes 1.5 *
				// 64 / 30 = 3.2.
				type.speed = input.readFloat() * 64f / 30f;
				type.movement = input.readInt();
				type.flying = input.readInt();
				type.reward = input.readInt();
				type.scalesWithDifficulty = input.readInt();
				type.cost = input.readInt();
				enemyTypes[i] = type;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
