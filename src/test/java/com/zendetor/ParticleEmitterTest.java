/*
 * Builds a ParticleEmitter from a binary effect record written in memory and loaded through
 * ParticleEffectData. Gdx.graphics and Gdx.files are first replaced with interface proxies, so no
 * window or device is needed. Each test then calls update in fixed 0.25 s steps and checks counts,
 * ages, positions and alpha against worked numbers, or records the blend pairs that draw sets. The
 * setup runs once for the class, so all tests share the temp folder and the sprite file written
 * there.
 */
package com.zendetor;

import static org.junit.Assert.*;

import app.render.Graphics;
import app.render.GraphicsTest;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.files.FileHandle;
import com.zendetor.data.ParticleEffectData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;

/** An emitter built from a .par file, stepped by hand (no GL: a do-nothing GL20 and plain files). */
public class ParticleEmitterTest {
	@BeforeClass
	public static void setUpGdx() throws Exception {
		GraphicsTest.fakeGl(); // a GL on which shaders compile, so that a Graphics can be made
		// Answers every call with the zero of its primitive return type (0, 0f or false), read
		// from a fresh one-element array of that type, and answers void and object returns with
		// null.
		InvocationHandler nothing = (proxy, m, args) -> m.getReturnType().isPrimitive() && m.getReturnType() != void.class
				? Array.get(Array.newInstance(m.getReturnType(), 1), 0) : null;
		Gdx.graphics = stub(com.badlogic.gdx.Graphics.class, nothing);
		File root = java.nio.file.Files.createTempDirectory("par").toFile();
		root.deleteOnExit();
		// Classpath lookups keep their path as a classpath handle, made through an anonymous
		// subclass because that FileHandle constructor is protected. Every other lookup, internal
		// included, becomes a plain file under the temp folder.
		Gdx.files = stub(Files.class, (proxy, m, args) -> m.getName().equals("classpath")
				? new FileHandle((String) args[0], Files.FileType.Classpath) {} : new FileHandle(new File(root, (String) args[0])));
		// An 8x8 image is saved where the record's texture name "p.png" is looked up, so loading
		// the effect finds a real file.
		Pixmap pixmap = new Pixmap(8, 8, Pixmap.Format.RGBA8888);
		PixmapIO.writePNG(Gdx.files.internal(game2.GameConfig.spritePath + "p.png"), pixmap);
		pixmap.dispose();
	}

	@SuppressWarnings("unchecked")
	private static <T> T stub(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, handler);
	}

	/** 8 particles/s, pool of 4, a point emitter at (10,20), the given initializer and modifier records. */
	private static ParticleEmitter emitter(float[][] initializers, float[][] modifiers) throws Exception {
		// DataOutputStream writes each int and float as four big-endian bytes and the texture name
		// as a length-prefixed UTF string.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeFloat(8);
		out.writeFloat(8);
		out.writeInt(4);
		out.writeUTF("p.png");
		// A count of one, then four ints that span the whole 8x8 image.
		out.writeInt(1);
		for (int v : new int[] { 0, 0, 8, 8 }) out.writeInt(v);
		out.writeInt(2);
		for (float v : new float[] { 10, 20, 0, 0, 0 }) out.writeFloat(v);
		// Both lists share one layout: their length, then for each record its first entry as an
		// int and the rest as floats. VELOCITY, for example, becomes the int 5 followed by six
		// floats.
		for (float[][] records : new float[][][] { initializers, modifiers }) {
			out.writeInt(records.length);
			for (float[] r : records) {
				out.writeInt((int) r[0]);
				for (int i = 1; i < r.length; i++) out.writeFloat(r[i]);
			}
		}
		return new ParticleEffectData().load(new ByteArrayInputStream(bytes.toByteArray())).create(true);
	}

	/**
	 * The assertions below rely on these values: VELOCITY moves a particle by -4 in x and +2 in y
	 * per second, EXPIRE ends it at 0.4 s, and ALPHA gives alpha 1 after the first step and about
	 * 0.5 after the second.
	 */
	private static final float[] VELOCITY = { 5, 4, 4, -2, -2, 0, 0 };
	private static final float[] EXPIRE = { 2, 0.4f, 0.4f, 0, 0, 0, 0, 0, 0 };
	private static final float[] ALPHA = { 0, 1, 0, 0, 0.5f, 0, 0, 0, 0 };

	@Test
	public void spawnsMovesAgesAndExpires() throws Exception {
		ParticleEmitter emitter = emitter(new float[][] { VELOCITY }, new float[][] { EXPIRE, ALPHA });
		emitter.update(0.25f); // 8/s * 0.25 s = 2 particles, each then steps 0.25 s
		assertEquals(2, emitter.getActiveCount());
		// Slot 0 holds the first particle spawned, and the same object is kept to watch it end and
		// come back.
		Particle p = emitter.getParticles()[0];
		assertEquals(0.25f, p.getAge(), 0);
		assertEquals(0.4f, p.getMaxLife(), 0);
		assertEquals(10 - 4 * 0.25f, p.getX(), 1e-5); // velocity is taken off the position
		assertEquals(20 + 2 * 0.25f, p.getY(), 1e-5);
		assertEquals(1, p.getColor().a, 1e-5); // the alpha modifier ran at age 0
		// After this step the first two are 0.5 s old, past their 0.4 s life.
		emitter.update(0.25f); // the first two pass 0.4 s and end; two new ones take their place
		assertTrue(p.isFinished());
		assertEquals(0.5f, p.getColor().a, 0.01f); // at age 0.25 of 0..0.5
		assertEquals(2, emitter.getActiveCount());
		// p goes live again while still being the object in slot 0, which shows that slots are
		// refilled in place, not replaced.
		emitter.update(0.25f); // the first two slots are reused and live again
		assertEquals(2, emitter.getActiveCount());
		assertFalse(p.isFinished());
	}

	@Test
	public void drawSetsTheChosenBlendFunctionThenTheUsualOne() throws Exception {
		ParticleEmitter emitter = emitter(new float[][] { VELOCITY }, new float[0][]);
		java.util.List<Integer> blends = new java.util.ArrayList<Integer>();
		Graphics g = new Graphics() {
			@Override
			public void setBlendFunction(int src, int dst) {
				blends.add(src);
				blends.add(dst);
			}
		};
		// Drops anything recorded before the first draw, so only the two draws are compared.
		blends.clear();
		emitter.draw(g); // additive by default
		emitter.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
		emitter.draw(g);
		// 770, 771 and 1 are GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA and GL_ONE. The first draw sets
		// SRC_ALPHA,ONE and then SRC_ALPHA,ONE_MINUS_SRC_ALPHA; the second sets
		// ONE,ONE_MINUS_SRC_ALPHA and then the same usual pair.
		assertEquals(java.util.Arrays.asList(770, 1, 770, 771, 1, 771, 770, 771), blends);
	}

	@Test
	public void withoutExpireModifierThePoolFillsAndSpawningStops() throws Exception {
		ParticleEmitter emitter = emitter(new float[][] { VELOCITY }, new float[0][]);
		// Eight steps make 2 s. Two particles spawn per step, so the pool of four is full after
		// two steps, and none ever ends.
		for (int i = 0; i < 8; i++) emitter.update(0.25f);
		assertEquals(4, emitter.getActiveCount());
		// With no expire modifier, maxLife stays -1 and the first particle has aged the whole 8 ×
		// 0.25 = 2 s.
		assertEquals(-1, emitter.getParticles()[0].getMaxLife(), 0);
		assertEquals(2, emitter.getParticles()[0].getAge(), 1e-5);
	}

	@Test
	public void maxLifeZeroKeepsReusedParticlesDeadUntilRaised() throws Exception {
		ParticleEmitter emitter = emitter(new float[][] { VELOCITY }, new float[][] { EXPIRE });
		emitter.update(0.25f);
		emitter.update(0.25f); // all four slots made, the first two ended
		emitter.setMaxLife(0); // FireTower without a target: reused slots come back finished
		// The two spawned in the second step pass 0.4 s and end, and the two reused slots start
		// finished, so nothing is active.
		emitter.update(0.25f);
		assertEquals(0, emitter.getActiveCount());
		emitter.setMaxLife(Integer.MAX_VALUE); // aimed again: reused slots live
		// Only the two slots reused in this step come back alive.
		emitter.update(0.25f);
		assertEquals(2, emitter.getActiveCount());
	}
}
