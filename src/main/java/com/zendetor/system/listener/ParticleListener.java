/*
 * Declares a single callback through which outside code sets up each new particle.
 */
package com.zendetor.system.listener;

import com.zendetor.Particle;

/**
 * An initializer: ParticleEmitter calls onSpawn once for every particle it spawns, after placing it
 * at the spawn point and before the modifiers' initialize.
 */
public interface ParticleListener
{
	void onSpawn(Particle p);
}
