/*
 * Holds rope joint data with a single maximum length, zero by default, written as one float after
 * the parent's part; initialize sets two body indices and groundAnchorA.
 */
package com.game.engine.level.physics.joints;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class RopeJoint extends JointData {
	public float maxLength=0f;
	public RopeJoint() {
		type = TYPE_ROPE;
	}

	public void initialize(int indexA, int indexB, Vector2 local) {
		bodyIndexA = indexA;
		bodyIndexB = indexB;
		groundAnchorA = local;
	}

	@Override
	public void readFrom(DataInputStream is) throws IOException {
		super.readFrom(is);
		maxLength = is.readFloat();
	}

	@Override
	public void writeTo(DataOutputStream os) throws IOException {
		super.writeTo(os);
		os.writeFloat(maxLength);
	}
}
