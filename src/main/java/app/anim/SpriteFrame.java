/*
 * Holds one sprite frame record, read from a binary stream whose leading type byte decides which
 * fields follow. Drawing is split into prepare, which selects regionId on the graphics object, and
 * render, which draws only type-0 frames from region.
 */
package app.anim;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.render.Graphics;

import java.io.DataInputStream;

public class SpriteFrame {
	public static final int KIND_0 = 0;
	public static final int KIND_1 = 1;
	public static final int KIND_2 = 2;
	public static final int KIND_3 = 3;
	public static final int KIND_4 = 4;
	public static final int KIND_5 = 5;
	public static final int KIND_6 = 6;
	public static final int KIND_7 = 7;
	public static final int KIND_8 = 8;
	public static final int KIND_9 = 9;
	public static final int KIND_10 = 10;
	public int index;
	public int type;
	public short srcX;
	public short srcY;
	public short width;
	public short height;
	public TextureRegion region;
	public byte extraByte;
	public int refIndex;
	public byte textureIndex;
	public SpriteSheet owner;
	public int regionId = -1;
	public int offsetX;
	public int offsetY;
	public String name;

	// Reads the fields that belong to this frame's type.
	public void load(int index, DataInputStream stream, SpriteSheet owner) {
		this.owner = owner;
		try {
			this.index = index;
			this.type = stream.readByte();
			// Type 0 reads a source rect and textureIndex; types 1 to 9 start with a regionId int;
			// 4 and 5 add a source position and offsets; 6 to 9 add offsets without a source
			// position; type 10 reads a name and refIndex.
			switch(this.type) {
				case 0: {
					this.srcX = stream.readShort();
					this.srcY = stream.readShort();
					this.width = stream.readShort();
					this.height = stream.readShort();
					this.textureIndex = stream.readByte();
					break;
				}
				case 1: {
					this.regionId = stream.readInt();
					this.width = stream.readShort();
					this.height = stream.readShort();
					break;
				}
				case 2: {
					this.regionId = stream.readInt();
					this.width = stream.readShort();
					this.height = stream.readShort();
					break;
				}
				case 3: {
					this.regionId = stream.readInt();
					this.width = stream.readShort();
					this.height = stream.readShort();
					break;
				}
				case 4: {
					this.regionId = stream.readInt();
					this.srcX = stream.readShort();
					this.srcY = stream.readShort();
					this.width = stream.readShort();
					this.height = stream.readShort();
					this.offsetX = stream.readShort();
					this.offsetY = stream.readShort();
					break;
				}
				case 5: {
					this.regionId = stream.readInt();
					this.srcX = stream.readShort();
					this.srcY = stream.readShort();
					this.width = stream.readShort();
					this.height = stream.readShort();
					this.offsetX = stream.readShort();
					this.offsetY = stream.readShort();
					break;
				}
				case 6: {
					this.regionId = stream.readInt();
					this.width = stream.readShort();
					this.height = stream.readShort();
					this.offsetX = stream.readShort();
					this.offsetY = stream.readShort();
					break;
				}
				case 7: {
					this.regionId = stream.readInt();
					this.width = stream.readShort();
					this.height = stream.readShort();
					this.offsetX = stream.readShort();
					this.offsetY = stream.readShort();
					break;
				}
				case 8: {
					this.regionId = stream.readInt();
					this.width = stream.readShort();
					this.height = stream.readShort();
					this.offsetX = stream.readShort();
					this.offsetY = stream.readShort();
					break;
				}
				case 9: {
					this.regionId = stream.readInt();
					this.width = stream.readShort();
					this.height = stream.readShort();
					this.offsetX = stream.readShort();
					this.offsetY = stream.readShort();
					break;
				}
				case 10: {
					this.regionId = stream.readInt();
					this.name = stream.readUTF();
					this.refIndex = stream.readInt();
					break;
				}
				default: {
					// Other type values read nothing past the type byte.
					break;
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only selects regionId; x, y and flags are not used.
	 */
	public void prepare(Graphics graphics, int x, int y, byte flags) {
		graphics.useRegion(this.regionId);
	}

	public void render(Graphics graphics, int x, int y, int anchor) {
		switch(this.type) {
			case 0: {
				// Type 0 is the only type drawn here, from region at the given anchor; every other
				// type draws nothing.
				graphics.drawRegion(this.region, x, y, anchor);
				break;
			}
			case 1: {
				break;
			}
			case 2: {
				break;
			}
			case 3: {
				break;
			}
			case 4: {
				break;
			}
			case 5: {
				break;
			}
			case 6: {
				break;
			}
			case 7: {
				break;
			}
			case 8: {
				break;
			}
			case 9: {
				break;
			}
			case 10: {
				break;
			}
		}
	}
}
