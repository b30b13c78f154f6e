package com.badlogic.gdx.physics.box2d;

public class u {
	public final Body a;
	public final Joint a_3;

	/**
	 * The constructor is protected, so only this package or subclasses create instances. Both
	 * references are fixed once set.
	 */
	protected u(Body body, Joint joint) {
		this.a = body;
		this.a_3 = joint;
	}
}
