/*
 * Plain holder for one enemy kind's stats, filled field by field by EnemyTypeLoader, with index
 * set to its array slot.
 */
package com.sylavex.defendhome.data;

public class EnemyType {

	public int index;
	public String name;
	public String description;
	public String imageName;
	public byte kind;
	public int maxHp;
	public int attack;
	public int hpVariance;
	public float speed;
	public int movement;
	public int flying;
	public int reward;
	public int scalesWithDifficulty;
	public int cost;
}
