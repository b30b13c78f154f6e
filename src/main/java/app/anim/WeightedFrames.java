package app.anim;

import game2.GameConfig;

import app.render.Graphics;

import java.io.DataInputStream;

public class WeightedFrames {
	public int id;
	public WeightedFrames [] subFrames;
	public SpriteGroup [] frames;
	public short [] weights;

	// Picks the frame whose cumulative weight covers the given time, wrapping around the total weight.
	public SpriteGroup pickFrame(int tick) {
		// Ticks are scaled into weight units. With weights 100 and 200 (total 300), tick 7 at
		// frameDuration 50 gives 350, which wraps to 50 and selects frame 0.
		int time = GameConfig.frameDuration * tick;
		int total = 0;

		int i;
		for(i = 0; i < this.frames.length; ++i) {
			total += this.weights[i];
		}

		if(time >= total) {
			// An empty or all-zero weight list makes total 0, so this modulo throws
			// ArithmeticException.
			time %= total;
		}

		int sum = 0;
		for(i = 0; i < this.frames.length; ++i) {
			sum += this.weights[i];
			if(sum > time) {
				return this.frames[i];
			}
		}

		return null;
	}

	public void load(int id, DataInputStream stream, SpriteSheet sheet) {
		try {
			this.id = id;
			// The leading byte is skipped.
			stream.readByte();
			short count = stream.readShort();
			this.frames = new SpriteGroup[count];
			this.weights = new short[count];
			int i;
			for(i = 0; i < count; ++i) {
				// Entries index into sheet.parts, so the sheet's parts must already be loaded.
				this.frames[i] = sheet.parts[stream.readShort()];
				this.weights[i] = stream.readShort();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void draw(Graphics graphics) {
		this.frames[0].drawCentered(graphics);
	}

	public void draw(Graphics graphics, float x, float y) {
		this.frames[0].drawAt(graphics, x, y);
	}
}
