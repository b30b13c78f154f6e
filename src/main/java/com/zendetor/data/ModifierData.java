/*
 * Describes one particle modifier as a type code and eight float slots, builds the matching
 * runtime modifier, and stores it as a 36-byte record of one int and eight floats. MODIFIER_NAMES,
 * the rows of PARAM_NAMES and the cases of createModifier are all keyed by the same type code, 0
 * to 8. createModifier receives the emitter's spawn shape so the position-change kind can refer to
 * it.
 */
package com.zendetor.data;

import com.game.particle.offset.Position;
import com.zendetor.core.modifier.AlphaModifier;
import com.zendetor.core.modifier.AttractorModifier;
import com.zendetor.core.modifier.ColorChangeModifier;
import com.zendetor.core.modifier.ColorModifier;
import com.zendetor.core.modifier.ExpireModifier;
import com.zendetor.system.modifier.ParticleModifier;
import com.zendetor.core.modifier.PosChangeModifier;
import com.zendetor.core.modifier.RotationModifier;
import com.zendetor.core.modifier.RotationZModifier;
import com.zendetor.core.modifier.ScaleModifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ModifierData extends ParticleNode {
	public static final String[] MODIFIER_NAMES = { "AlphaModifier", "ColorModifier", "ExpireModifier", "RotationModifier", "ScaleModifier", "DAttractorModifier", "DColorChangeModifier", "DPosChangeModifier",
			"DRotationZModifier" };

	/**
	 * One row per type; column 0 labels type, columns 1 to 8 label fromValue, toValue and value3
	 * to value8 in that order, and #NONE marks unnamed slots. Row 2, for example, names only two
	 * lifetime bounds.
	 */
	public static final String[][] PARAM_NAMES = { { "Type", "fromAlpha", "toAlpha", "fromTime", "toTime", "#NONE", "#NONE", "#NONE", "#NONE" }, { "Type", "fromRed", "toRed", "fromGreen", "toGreen", "fromBlue", "toBlue", "fromTime", "toTime" },
			{ "Type", "minLifeTime", "maxLifeTime", "#NONE", "#NONE", "#NONE", "#NONE", "#NONE", "#NONE" }, { "Type", "fromRotate", "toRotate", "fromTime", "toTime", "#NONE", "#NONE", "#NONE", "#NONE" },
			{ "Type", "pFromScaleX", "pToScaleX", "pFromScaleY", "pToScaleY", "fromTime", "toTime", "#NONE", "#NONE" }, { "Type", "x", "y", "radius", "acceleration", "fromTime", "toTime", "#NONE", "#NONE" },
			{ "Type", "hexColorBegin", "hexColorEnd", "fromTime", "toTime", "#NONE", "#NONE", "#NONE", "#NONE" }, { "Type", "centerX", "centerY", "radius", "fromTime", "toTime", "#NONE", "#NONE", "#NONE" },
			{ "Type", "fromRotation", "toRotation", "fromTime", "toTime", "#NONE", "#NONE", "#NONE", "#NONE" } };

	public int type;

	/**
	 * fromValue and toValue are only the first two slots; their meaning is set by the row for the
	 * current type.
	 */
	public float fromValue, toValue, value3, value4, value5, value6, value7, value8;

	/**
	 * emitter is passed only to case 7; other cases ignore it. An unknown code returns null.
	 */
	public static ParticleModifier createModifier(Position emitter, ModifierData data) {
		ParticleModifier modifier = null;
		switch (data.type) {
		case 0:
			modifier = new AlphaModifier(data.fromValue, data.toValue, data.value3, data.value4);
			break;
		case 1:
			modifier = new ColorModifier(data.fromValue, data.toValue, data.value3, data.value4, data.value5, data.value6, data.value7, data.value8);
			break;
		case 2:
			modifier = new ExpireModifier(data.fromValue, data.toValue);
			break;
		case 3:
			modifier = new RotationModifier(data.fromValue, data.toValue, data.value3, data.value4);
			break;
		case 4:
			modifier = new ScaleModifier(data.fromValue, data.toValue, data.value3, data.value4, data.value5, data.value6);
			break;
		case 5:
			modifier = new AttractorModifier(data.fromValue, data.toValue, data.value3, data.value4, data.value5, data.value6);
			break;
		case 6:
			// The two colour values are stored as floats and truncated back to int here; floats
			// keep whole numbers exact only up to 16777216 in magnitude.
			modifier = new ColorChangeModifier((int) data.fromValue, (int) data.toValue, data.value3, data.value4);
			break;
		case 7:
			modifier = new PosChangeModifier(emitter, data.fromValue, data.toValue, data.value3, data.value4, data.value5);
			break;
		case 8:
			modifier = new RotationZModifier(data.fromValue, data.toValue, data.value3, data.value4);
			break;
		}
		return modifier;
	}

	/**
	 * Field order must match write(); each record is 36 bytes.
	 */
	public void load(DataInputStream in) throws IOException {
		this.type = in.readInt();
		this.fromValue = in.readFloat();
		this.toValue = in.readFloat();
		this.value3 = in.readFloat();
		this.value4 = in.readFloat();
		this.value5 = in.readFloat();
		this.value6 = in.readFloat();
		this.value7 = in.readFloat();
		this.value8 = in.readFloat();
	}

	public void write(DataOutputStream out) throws IOException {
		out.writeInt(type);
		out.writeFloat(fromValue);
		out.writeFloat(toValue);
		out.writeFloat(value3);
		out.writeFloat(value4);
		out.writeFloat(value5);
		out.writeFloat(value6);
		out.writeFloat(value7);
		out.writeFloat(value8);
	}
	
	public String toString() {
		// Codes outside 0 to 8 throw ArrayIndexOutOfBoundsException.
		return (MODIFIER_NAMES[this.type]);
	}
}
