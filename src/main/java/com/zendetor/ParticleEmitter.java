/*
 * Runs a fixed-size pool of particles: slots 0 to activeCount-1 hold live particles and later
 * slots keep retired ones for reuse. Each update first spawns particles at a randomly varied rate,
 * then walks the live range from the end, applying every modifier and the particle's own update,
 * and swaps finished particles just past the live range. Spawning fills the slot at activeCount,
 * building a particle only the first time, then calls listeners' onSpawn and modifiers'
 * initialize. draw sets the blend function around drawing the live range, and the completion
 * listener fires on each update that ends with no live particles.
 */
package com.zendetor;

import game2.GameConfig;

import com.zendetor.system.listener.ParticleListener;
import com.zendetor.system.modifier.ParticleModifier;
import com.game.particle.offset.Displacer;
import com.game.particle.offset.Position;
import com.game.particle.offset.RandomJitter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import app.render.Graphics;

import java.util.ArrayList;
import java.util.Random;

public class ParticleEmitter
{
	/**
	 * Copied into each particle's lives on spawn and by setMaxLife; starts at Integer.MAX_VALUE.
	 */
	private int maxLife;
	
	/**
	 * Reused buffer that spawnShape.computeOffset fills with the next spawn x and y, so spawning
	 * allocates no array.
	 */
	private final float[] spawnPoint = new float[2];
	
	private boolean running;
	private int capacity;
	private Random random;
	private final TextureRegion[] textures;
	private final Particle[] particles;
	/**
	 * Fractional spawns carried between frames; only whole particles are taken out of it.
	 */
	private float spawnAccumulator;
	private ArrayList modifiers;
	private ArrayList particleListeners;
	private int activeCount;
	/**
	 * modifierCount and particleListenerCount bound the loops over their lists, so each add and
	 * clear changes the count along with the list.
	 */
	private int modifierCount;
	private int particleListenerCount;
	
	private Position spawnShape;
	private final float minEmissionRate;
	private final float maxEmissionRate;
	
	private int dstBlend,srcBlend;
	
	/**
	 * x and y are the emitter position, which every pooled particle uses as its draw offset.
	 */
	private float x,y,width,height;
	private boolean blendEnabled;
	private int sortKey;
	private CompletionListener completionListener;
	private float emissionScale;

	/**
	 * Starts running, with the default blend and a no-op completion listener; the position becomes
	 * half the region's width and height.
	 */
	public ParticleEmitter(Position spawnShape, float minEmission,float maxEmission, int capacity, TextureRegion texture)
	{
		this.dstBlend = DEFAULT_DST_BLEND;
		this.srcBlend = DEFAULT_SRC_BLEND;
		this.particleListeners=new ArrayList();
		this.modifiers=new ArrayList();
		this.running=true;
		this.blendEnabled=true;
		this.random = new Random();
		this.maxLife=Integer.MAX_VALUE;
		this.completionListener = new NoOpCompletionListener(this);
		this.spawnShape=spawnShape;
		this.particles=new Particle[capacity];
		this.minEmissionRate=minEmission;
		this.maxEmissionRate=maxEmission;
		this.capacity=capacity;
		textures =new TextureRegion[]{texture};
		// particles must already be assigned here because setPosition walks that array; every slot
		// is still null, so only x and y change.
		setPosition(texture.getRegionWidth()*0.5f, texture.getRegionHeight()*0.5f);
	}

	public ParticleEmitter(Position spawnShape, float minEmission,float maxEmission, int capacity, TextureRegion[] textures)
	{
		this.dstBlend = DEFAULT_DST_BLEND;
		this.srcBlend = DEFAULT_SRC_BLEND;
		this.particleListeners=new ArrayList();
		this.modifiers=new ArrayList();
		this.running=true;
		this.blendEnabled=true;
		this.random = new Random();
		this.maxLife=Integer.MAX_VALUE;
		this.completionListener = new NoOpCompletionListener(this);
		this.spawnShape=spawnShape;
		this.particles=new Particle[capacity];
		this.minEmissionRate=minEmission;
		this.maxEmissionRate=maxEmission;
		this.capacity=capacity;
		this.textures = textures;
		int width=0;
		int height=0;
		for(int i=0;i<textures.length;i++){
			if(width<=textures[i].getRegionWidth())width=textures[i].getRegionWidth();
			if(height<=textures[i].getRegionHeight())height=textures[i].getRegionHeight();
		}
		// Half the largest region width and height over all textures. Widths 32 and 64 with heights
		// 16 and 8 give (32, 8).
		setPosition(width*0.5f, height*0.5f);
	}

	public ParticleEmitter(float x,float y, float width,float height,float minEmission,float maxEmission, int capacity, TextureRegion[] textures)
	{
		// Example: x 10, y 0, width 20, height 40 center the jitter at (20, 20) and pass the full
		// size.
		this(new RandomJitter(width*0.5f+x, height*0.5f+y, width, height), minEmission, maxEmission, capacity, textures);
	}
	 
	private boolean isEmpty()
	{
		return activeCount<=0;
	}
	
	private void spawn(float delta)
	{
		int spawnCount;
		// Example: a rate of 30 with delta 0.05 adds 1.5, so one particle spawns and 0.5 carries
		// over; the next such frame reaches 2.0 and spawns two.
		spawnAccumulator+=nextEmissionRate()*delta;
		// With the pool full, spawnCount is 0 and nothing is subtracted, so the accumulator keeps
		// growing and a burst up to the free slot count follows once slots open.
		spawnCount=Math.min(capacity-activeCount, MathUtils.floor(spawnAccumulator));
		spawnAccumulator-=spawnCount;
		
		for(int i=0;i<spawnCount;i++)spawnParticle();
	}
	
	/**
	 * Example: bounds 10 and 20 with a draw of 0.25 give 12.5; a fresh rate is drawn on every
	 * frame.
	 */
	private float nextEmissionRate()
	{
		// Equal bounds skip the draw from MathUtils.random().
		return minEmissionRate==maxEmissionRate? minEmissionRate:MathUtils.random()*(maxEmissionRate-minEmissionRate)+minEmissionRate;
	}
	
	private void spawnParticle()
	{
		TextureRegion image;
		float x,y;
	
		Particle particle;
		final Particle[] particles=this.particles;
		int activeCount=this.activeCount;
		
		// Slot activeCount is the first slot past the live range, either never used (null) or
		// holding a retired particle.
		if(activeCount<capacity)
		{
			particle = particles[activeCount];
			spawnShape.computeOffset(this.spawnPoint);
			x=spawnPoint[0];
			y=spawnPoint[1];
			
			if(particle==null)
			{
				// The texture is picked only when the particle is first built; a reused particle
				// keeps it.
				image = textures[random.nextInt(textures.length)];
				
				particle=particles[activeCount]=new Particle(this,x,y, image);
				
			}
			else
			{
				// reset runs before setLives below, so it checks the lives left over from the
				// particle's previous run.
				particle.reset();
				particle.setPosition(x,y);
			}
			
			// Each spawn takes the emitter's max life as its lives, as attach() does. Listeners and
			// modifiers run newest first.
			particle.setLives(maxLife);

			ArrayList listeners = this.particleListeners;
			for(int i=particleListenerCount-1;i>=0;i--)
				((ParticleListener)listeners.get(i)).onSpawn(particle);
			
			ArrayList modifiers=this.modifiers;
			for(int i=modifierCount-1;i>=0;i--)
				((ParticleModifier)modifiers.get(i)).initialize(particle);
			
			this.activeCount++;
		}
	}


	public float getX()
	{
		return x;
	}

	public int getMaxLife()
	{
		return maxLife;
	}
	
	public Displacer getSpawnShape()
	{
		return spawnShape;
	}

	public ArrayList getModifiers()
	{
		return modifiers;
	}
	
	/**
	 * Moves every pooled particle, live or retired, to the spawn shape's current point.
	 */
	public void relocateParticles()
	{
		if(particles==null)return;
		
		for(int i=0;i<particles.length;i++)
			if(particles[i]!=null)
				particles[i].setPosition(spawnShape.getX(), spawnShape.getY());	
	}

	public void update(float delta)
	{
		if(running)spawn(delta);
		
		int particleIndex;
		boolean removed;
		Particle particle;
		
		final Particle particles[]=this.particles;
		final ArrayList modifiers=this.modifiers;
		
		// Walking backward makes the swap safe, because the particle moved into slot i comes from
		// a higher slot that was already updated this frame. j stays fixed, so each particle runs
		// all modifiers from the last added to the first.
		for(int i=activeCount-1,j=modifierCount-1;i>=0;i--)
		{
			particle=particles[i];
			
			particleIndex=j;
			while(particleIndex>=0)((ParticleModifier)modifiers.get(particleIndex--)).update(particle);
			
			particle.update(delta);
			removed=particle.isFinished();
			if(removed)
			{
				// move the finished particle behind the active range
				activeCount--;
				// Example: with five live, if slot 2 finishes, activeCount becomes 4, slot 4's
				// particle moves to slot 2, and the finished one waits at slot 4 for the next
				// spawn.
				particleIndex=activeCount;
				particles[i]=particles[particleIndex];
				particles[particleIndex]=particle;
			}
		}
		
		// Fires on every update that ends empty, including frames before anything has spawned, not
		// once per run.
		if(activeCount<=0)completionListener.onComplete();
	}

	public void setSpawnLocation(float x, float y)
	{
		// y is measured from the top: with a screen height of 480, y 100 becomes 380.
		spawnShape.setPosition(x, GameConfig.SCREEN_HEIGHT-y);
	}

	/**
	 * Writes the value into every pooled particle's lives, not into its life.
	 */
	public void setMaxLife(int maxLife)
	{
		this.maxLife=maxLife;
		for(int j=0;j<particles.length;j++)
		{
			if(particles[j]==null)continue;
			particles[j].setLives(maxLife);
		}
	}
	
	public void setBlendFunction(int srcBlend,int dstBlend)
	{
		this.srcBlend=srcBlend;
		this.dstBlend=dstBlend;
	}
	
	private static final int DEFAULT_SRC_BLEND = GL20.GL_SRC_ALPHA;
	private static final int DEFAULT_DST_BLEND = GL20.GL_ONE;

	public void draw(Graphics graphics)
	{
		// The defaults GL_SRC_ALPHA with GL_ONE give additive blending; afterwards the batch is
		// set to standard alpha blending, whatever it used before.
		if(blendEnabled)graphics.setBlendFunction(srcBlend, dstBlend);
		
		final Particle particle[]=particles;
		// Only the live range is drawn, from the last slot to the first.
		for(int i=activeCount-1;i>=0;i--)particle[i].draw(graphics);
		
		if(blendEnabled)graphics.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	public void addModifier(ParticleModifier modifier)
	{
		modifiers.add(modifier);
		modifierCount++;
	}
	
	public void setCompletionListener(CompletionListener completionListener)
	{
		this.completionListener = completionListener;
	}
	
	public void addParticleListener(ParticleListener listener)
	{
		particleListeners.add(listener);
		particleListenerCount++;
	}
	
	public void setSpawnShape(Position spawnShape)
	{
		this.spawnShape = spawnShape;
	}

	public void setBlendEnabled(boolean blendEnabled)
	{
		this.blendEnabled = blendEnabled;
	}

	public boolean isRunning()
	{
		return running;
	}

	public Particle[] getParticles()
	{
		return particles;
	}

	public float getY()
	{
		return y;
	}

	public int getActiveCount()
	{
		return activeCount;
	}

	public ArrayList getParticleListeners()
	{
		return particleListeners;
	}

	public void clearModifiers()
	{
		modifierCount=0;
		modifiers.clear();
	}

	public void setEmissionScale(float emissionScale)
	{
		this.emissionScale=emissionScale;
	}

	/**
	 * Each pooled particle takes the new position as its draw offset, so live ones shift on screen
	 * at once.
	 */
	public void setPosition(float x, float y)
	{
		this.x=x;
		this.y=y;
		
		for(int i=0;i<particles.length;i++)
		{
			if(particles[i]==null)continue;
			
			particles[i].setOrigin(x, y);
		}
	}

	public void setSortKey(int key)
	{
		this.sortKey=key;
	}
	
	public void removeModifier(ParticleModifier modifier)
	{
		modifierCount--;
		modifiers.remove(modifier);
	}
	
	public void removeParticleListener(ParticleListener listener)
	{
		particleListenerCount--;
		particleListeners.remove(listener);
	}
	
	public void setRunning(boolean running)
	{
		this.running=running;
	}

	public float getEmissionScale()
	{
		return emissionScale;
	}

	public int getCapacity()
	{
		return capacity;
	}

	public void clearParticleListeners()
	{
		particleListenerCount=0;
		particleListeners.clear();
	}

	public void setWidth(float width)
	{
		this.width=width;
	}

	public float getWidth()
	{
		return width;
	}

	/**
	 * Clears motion for each pooled particle whose lives is positive; activeCount and positions
	 * stay as they are.
	 */
	public void reset()
	{
		for(int i=0;i<particles.length;i++)
		{
			if(particles[i]==null)continue;
			
			particles[i].reset();
		}
	}

	public void setHeight(float height)
	{
		this.height=height;
	}

	public float getHeight()
	{
		return height;
	}

	/**
	 * Disposes the Texture behind each region, then empties the listener and modifier lists.
	 */
	public void dispose()
	{
		
		for(int i=0;i<textures.length;i++){
			textures[i].getTexture().dispose();
		}
		particleListeners.clear();
		modifiers.clear();
	}
}
