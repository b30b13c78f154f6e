/*
 * Holds one spawn shape's settings, builds the runtime offset object for it, and stores it as a
 * 24-byte record of one int type code and five floats. The type code indexes NAMES and PARAM_NAMES
 * for display and picks the class in createEmitter.
 */
package com.zendetor.data;

import com.game.particle.offset.CircularOffset;
import com.game.particle.offset.Displacer;
import com.game.particle.offset.FixedOffset;
import com.game.particle.offset.Position;
import com.game.particle.offset.RandomCircleOffset;
import com.game.particle.offset.RandomJitter;
import com.game.particle.offset.RotatingRandomJitter;
import com.game.particle.offset.RotatingSignJitter;
import com.game.particle.offset.SignJitter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class EmitterData extends ParticleNode {
	public static final String[] NAMES = { "CircleOutlineParticleEmitter", "CircleParticleEmitter", "PointParticleEmitter", "RectangleOutlineParticleEmitter", "RectangleParticleEmitter" };
	/**
	 * Rows are indexed by type; each row labels type and then the five float fields in field
	 * order, and #NONE marks a field that row does not name.
	 */
	public static final String[][] PARAM_NAMES = { { "type", "CenterX", "CenterY", "RadiusX", "RadiusY", "Rotate" }, { "type", "CenterX", "CenterY", "RadiusX", "RadiusY", "Rotate" }, { "type", "X", "Y", "#NONE", "#NONE", "Rotate" }, { "type", "X", "Y", "Width", "Height", "Rotate" },
			{ "type", "X", "Y", "Width", "Height", "Rotate" } };
	public static final Class[] EMITTER_CLASSES = { CircularOffset.class, RandomCircleOffset.class, FixedOffset.class, SignJitter.class, RandomJitter.class };
	/**
	 * Default 2 makes createEmitter build a FixedOffset.
	 */
	public int type = 2;
	public float posX, posY;
	public float sizeA, sizeB;
	public float rotation;

	/**
	 * Codes 0 to 4 map to one class each; any other code yields null. Only sizeA reaches
	 * CircularOffset.
	 */
	public static Displacer createEmitter(EmitterData data) {
		Position emitter = null;
		switch (data.type) {
		case 0:
			emitter = new CircularOffset(data.posX, data.posY, data.sizeA);
			break;
		case 1:
			emitter = new RandomCircleOffset(data.posX, data.posY, data.sizeA, data.sizeB);
			break;
		case 2:
			emitter = new FixedOffset(data.posX, data.posY);
			break;
		case 3:
			emitter = new RotatingSignJitter(data.posX, data.posY, data.sizeA, data.sizeB);
			break;
		case 4:
			emitter = new RotatingRandomJitter(data.posX, data.posY, data.sizeA, data.sizeB);
			break;
		}
		return emitter;
	}

	/**
	 * Treats x,y as the centre of a sizeA by sizeB box: x=100 with sizeA=20 gives posX=90.
	 */
	public void centerOn(int x, int y) {
		this.posX = (x - (this.sizeA / 2));
		this.posY = (y - (this.sizeB / 2));
	}

	public void load(DataInputStream in) throws IOException {
		this.type = in.readInt();
		this.posX = in.readFloat();
		this.posY = in.readFloat();
		this.sizeA = in.readFloat();
		this.sizeB = in.readFloat();
		this.rotation = in.readFloat();
	}

	public void write(DataOutputStream out) throws IOException {
		out.writeInt(this.type);
		out.writeFloat(this.posX);
		out.writeFloat(this.posY);
		out.writeFloat(this.sizeA);
		out.writeFloat(this.sizeB);
		out.writeFloat(this.rotation);
	}

	public String toString() {
		// A type outside 0 to 4 throws ArrayIndexOutOfBoundsException.
		return NAMES[this.type];
	}
}
