package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/**
 * Holder of public fields with fixed defaults. The two Vector2 fields are final, so their references
 * never change; only their contents can be changed.
 */
public class t {
	public BodyDef.BodyType a = BodyDef.BodyType.StaticBody;

	public final Vector2 a_3 = new Vector2();

	public float a_4 = 0f;

	public final Vector2 b = new Vector2();

	public float b_3 = 0f;

	public float c = 0f;

	public float d = 0f;

	public boolean a_6 = true;

	public boolean b_4 = true;

	public boolean c_3 = false;

	public boolean d_3 = false;

	public boolean e = true;

	public float e_3 = 1.0f;

}
