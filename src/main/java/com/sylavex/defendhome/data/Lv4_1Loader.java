/*
 * Fills the static tileFlags and units fields from Lv4_1.bin under GameConfig.defaultPath and
 * returns units; every load() call overwrites both. Layout: int flag count, flag bytes, int entry
 * count, then seven values per SpawnEntry.
 */
package com.sylavex.defendhome.data;

import app.util.GameUtils;
import game2.GameConfig;

import java.io.DataInputStream;

public class Lv4_1Loader {

	public static int[] tileFlags;
	public static SpawnEntry[] units;

	/**
	 * Reads an int count and that many flag bytes, then an int count of spawn entries. A read
	 * error is only printed.
	 */
	public static SpawnEntry[] load() {
		String pathname = GameConfig.defaultPath + "Lv4_1.bin";
		try {
			DataInputStream input = GameUtils.openDataStream(pathname);
			tileFlags = new int[input.readInt()];
			for (int i = 0; i < tileFlags.length; i++) {
				// readByte sign-extends, so stored flags range from -128 to 127.
				tileFlags[i] = input.readByte();
			}
			int count = input.readInt();
			units = new SpawnEntry[count];
			for (int i = 0; i < count; i++) {
				SpawnEntry unit = new SpawnEntry();
				// Fields follow the file order, and healthScale is the only float.
				unit.wave = input.readInt();
				unit.enemyType = input.readInt();
				unit.count = input.readInt();
				unit.interval = input.readInt();
				unit.healthScale = input.readFloat();
				unit.path = input.readInt();
				unit.startDelay = input.readInt();
				units[i] = unit;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed read returns the previous units, or a new array whose unread slots are null.
		return units;
	}
}
