/*
 * Describes one particle initializer as a type code plus six float slots, builds the matching
 * listener from it, and reads or writes it as a 28-byte record of one int and six floats. The type
 * code indexes NAMES, selects the PARAM_NAMES row that labels the slots, and picks the constructor
 * in createInitializer, so all three must keep the same order of ten kinds.
 */
package com.zendetor.data;

import com.zendetor.core.initializer.AccelerationInitializer;
import com.zendetor.core.initializer.AlphaInitializer;
import com.zendetor.core.initializer.ColorInitializer;
import com.zendetor.core.initializer.DCircleInitializer;
import com.zendetor.core.initializer.DGradualColorInitializer;
import com.zendetor.core.initializer.DInjectionInitializer;
import com.zendetor.core.initializer.DRandomColorInitializer;
import com.zendetor.core.initializer.GravityInitializer;
import com.zendetor.system.listener.ParticleListener;
import com.zendetor.core.initializer.RotationInitializer;
import com.zendetor.core.initializer.VelocityInitializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class InitializerData extends ParticleNode {
	public static final String[] NAMES = { "AccelerationInitializer", "AlphaInitializer", "ColorInitializer", "GravityInitializer", "RotationInitializer", "VelocityInitializer", "DCircleInitializer",
			"DGradualColorInitializer", "DInjectionInitializer", "DRandomColorInitializer" };
	/**
	 * One row per type; column 0 labels type and columns 1 to 6 label value1 to value6, with #NONE
	 * for slots that row leaves unnamed.
	 */
	public static final String[][] PARAM_NAMES = { { "Type", "MinAccelerationX", " MaxAccelerationX", " MinAccelerationY", " MaxAccelerationY", "#NONE", "#NONE" }, { "Type", "MinAlpha", " MaxAlpha", "#NONE", "#NONE", "#NONE", "#NONE" },
			{ "Type", "MinRed", " MaxRed", " MinGreen", " MaxGreen", " MinBlue", " MaxBlue" }, { "Type", "#NONE", "#NONE", "#NONE", "#NONE", "#NONE", "#NONE" }, { "Type", "MinRotation", " MaxRotation", "#NONE", "#NONE", "#NONE", "#NONE" },
			{ "Type", "MinVelocityX", " MaxVelocityX", " MinVelocityY", " MaxVelocityY", "#NONE", "#NONE" }, { "Type", "lineSpeed", " radiusSpeed", "#NONE", "#NONE", "#NONE", "#NONE" },
			{ "Type", "colorBegin", " colorEnd", "fromTime", "toTime", "#NONE", "#NONE" }, { "Type", "heading", " velocityMin", "velocityMax", "range", "#NONE", "#NONE" }, { "Type", "particleSum", "#NONE", "#NONE", "#NONE", "#NONE", "#NONE" } };

	public int type;
	/**
	 * Generic slots whose meaning depends on type; a kind that takes fewer arguments ignores the
	 * rest, which are still saved and loaded.
	 */
	public float value1, value2, value3, value4, value5, value6;

	/**
	 * Unknown codes fall through the switch and return null. Case 3 reads no slots at all.
	 */
	public static ParticleListener createInitializer(InitializerData data) {
		ParticleListener initializer = null;
		switch (data.type) {
		case 0:
			initializer = new AccelerationInitializer(data.value1, data.value2, data.value3, data.value4);
			break;
		case 1:
			initializer = new AlphaInitializer(data.value1, data.value2);
			break;
		case 2:
			initializer = new ColorInitializer(data.value1, data.value2, data.value3, data.value4, data.value5, data.value6);
			break;
		case 3:
			initializer = new GravityInitializer();
			break;
		case 4:
			initializer = new RotationInitializer(data.value1, data.value2);
			break;
		case 5:
			initializer = new VelocityInitializer(data.value1, data.value2, data.value3, data.value4);
			break;
		case 6:
			// Integer arguments travel as floats, which hold every whole number up to 16777216
			// exactly; the cast truncates toward zero, so 3.9f becomes 3.
			initializer = new DCircleInitializer(data.value1, (int) data.value2);
			break;
		case 7:
			initializer = new DGradualColorInitializer((int) data.value1, (int) data.value2, data.value3, data.value4);
			break;
		case 8:
			initializer = new DInjectionInitializer(data.value1, data.value2, data.value3, data.value4);
			break;
		case 9:
			initializer = new DRandomColorInitializer((int) data.value1);
			break;
		}
		return initializer;
	}

	public void load(DataInputStream in) throws IOException {
		// Reads in the exact order write() uses; a stream that ends early throws EOFException with
		// the fields read so far already overwritten.
		this.type = in.readInt();
		this.value1 = in.readFloat();
		this.value2 = in.readFloat();
		this.value3 = in.readFloat();
		this.value4 = in.readFloat();
		this.value5 = in.readFloat();
		this.value6 = in.readFloat();
	}

	public void write(DataOutputStream out) throws IOException {
		out.writeInt(type);
		out.writeFloat(value1);
		out.writeFloat(value2);
		out.writeFloat(value3);
		out.writeFloat(value4);
		out.writeFloat(value5);
		out.writeFloat(value6);
	}
	
	public String toString() {
		// Codes outside 0 to 9 throw ArrayIndexOutOfBoundsException.
		return NAMES[this.type];
	}
}
