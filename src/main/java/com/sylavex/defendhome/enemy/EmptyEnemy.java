/*
 * Role subclass whose updateFrame override has an empty body.
 */
package com.sylavex.defendhome.enemy;

import game.sprite.Role;

public class EmptyEnemy extends Role {

	@Override
	public void updateFrame() {
	}
}
