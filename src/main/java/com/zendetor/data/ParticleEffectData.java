/*
 * Reads and writes a whole effect file as one binary stream: header values, image path and sprite
 * rectangles, then the emitter record and length-prefixed lists of initializer and modifier
 * records, each delegating to that record's own load and write. Loading also resolves the image
 * through TextureCache and cuts one TextureRegion per rectangle, so sprites is ready when create()
 * passes it to ParticleEmitter. create() needs emitter set first, by load or by the caller.
 */
package com.zendetor.data;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.zendetor.ParticleEmitter;
import com.game.particle.offset.Position;

import app.asset.TextureCache;
import game2.GameConfig;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Editable description of a particle effect: emission rates, particle cap, sprite regions, one emitter and
 * ordered initializer and modifier lists. create() builds a runtime ParticleEmitter from it.
 */
public class ParticleEffectData extends ParticleNode {
	public EmitterData emitter;
	public float minEmissionRate = 50f, maxEmissionRate = 50f;
	public int maxParticles = 300;
	/**
	 * Parallel arrays, one entry per sprite; write() iterates sprites.length, so these must be at
	 * least that long.
	 */
	public int[] regionX,regionY,regionWidth,regionHeight;

	public String imagePath = "";
	public TextureRegion[] sprites;

	/**
	 * Hold InitializerData and ModifierData items; create() and write() cast each element and keep
	 * list order.
	 */
	public Vector initializers = new Vector();
	public Vector modifiers = new Vector();

	public ParticleEffectData() {
		this.name = "Default Particle System";
	}

	public ParticleEmitter create(boolean enableBlend) {
		// Cast back to Position because createEmitter returns it as Displacer; the same object is
		// handed to every modifier.
		Position spawnShape = (Position) EmitterData.createEmitter(this.emitter);
		
		ParticleEmitter particleSystem = new ParticleEmitter(spawnShape, this.minEmissionRate, this.maxEmissionRate, this.maxParticles, this.sprites);
		particleSystem.setBlendEnabled(enableBlend);

		// Loading Initializers
		for (int i = 0; i < this.initializers.size(); i++) {
			particleSystem.addParticleListener(InitializerData.createInitializer((InitializerData) this.initializers.get(i)));
		}

		// Loading Modifiers
		for (int i = 0; i < this.modifiers.size(); i++) {
			particleSystem.addModifier(ModifierData.createModifier(spawnShape, (ModifierData) this.modifiers.get(i)));
		}

		return particleSystem;
	}

	/**
	 * Read order must match write() exactly: emission rates, cap, image path, region count with four ints
	 * per region, emitter, then counted initializer and modifier records.
	 */
	public ParticleEffectData load(DataInputStream data) throws IOException {
		this.minEmissionRate = data.readFloat();
		this.maxEmissionRate = data.readFloat();

		this.maxParticles = data.readInt();

		this.imagePath = data.readUTF();
		
		// A negative count throws NegativeArraySizeException.
		int size = data.readInt();
		regionX = new int[size];
		regionY = new int[size];
		regionWidth = new int[size];
		regionHeight = new int[size];
		
		// The texture is fetched once, before regions are read, and shared by every region; it is
		// requested even when size is 0.
		Texture texture = TextureCache.acquireTexture(GameConfig.spritePath + this.imagePath);

		sprites = new TextureRegion[size];
		for (int i = 0; i < size; i ++) {
			regionX[i] = data.readInt();
			regionY[i] = data.readInt();
			regionWidth[i] = data.readInt();
			regionHeight[i] = data.readInt();
			sprites[i] = new TextureRegion(texture, regionX[i], regionY[i], regionWidth[i],
					regionHeight[i]);
		}

		this.emitter = new EmitterData();
		this.emitter.load(data);

		// Records are appended, so loading into an object that already has entries keeps the old
		// ones ahead of the new.
		int initSize = data.readInt();
		for (int i = 0; i < initSize; i++) {
			InitializerData initializer = new InitializerData();
			initializer.load(data);
			this.initializers.add(initializer);
		}

		int modSize = data.readInt();
		for (int i = 0; i < modSize; i++) {
			ModifierData modifier = new ModifierData();
			modifier.load(data);
			this.modifiers.add(modifier);
		}

		return this;
	}

	public ParticleEffectData load(File file) {
		try (DataInputStream dataIn = new DataInputStream(new FileInputStream(file))) {
			// An empty file yields a fresh default emitter but still returns null, as does any
			// error, which is printed.
			if (dataIn.available() == 0) {
				this.emitter = new EmitterData();
			} else {
				return this.load(dataIn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The wrapper is not closed here, so the caller still owns and closes the stream.
	 */
	public ParticleEffectData load(InputStream data) throws IOException {
		return this.load(new DataInputStream(data));
	}

	public void write(DataOutputStream data) throws IOException {
		data.writeFloat(this.minEmissionRate);
		data.writeFloat(this.maxEmissionRate);

		data.writeInt(this.maxParticles);

		// writeUTF uses a two-byte length prefix, so the path must encode to at most 65535 bytes.
		data.writeUTF(this.imagePath);
		
		data.writeInt(sprites.length);
		
		for (int i = 0; i < sprites.length; i ++) {
			data.writeInt(regionX[i]);
			data.writeInt(regionY[i]);
			data.writeInt(regionWidth[i]);
			data.writeInt(regionHeight[i]);
		}
		
		this.emitter.write(data);

		data.writeInt(this.initializers.size());
		for (int i = 0; i < this.initializers.size(); i++) {
			InitializerData initializer = (InitializerData) this.initializers.get(i);
			initializer.write(data);
		}

		data.writeInt(this.modifiers.size());
		for (int i = 0; i < this.modifiers.size(); i++) {
			ModifierData modifier = (ModifierData) this.modifiers.get(i);
			modifier.write(data);
		}
	}

	/**
	 * Write errors are printed, not thrown, and make this return false.
	 */
	public boolean save(File file) {
		try {
			// Creates the file or truncates an existing one before writing.
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			this.write(out);
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
