/*
 * Declares the two per-particle hooks a modifier supplies: one at spawn and one per update.
 */
package com.zendetor.system.modifier;

import com.zendetor.Particle;

/**
 * initialize runs when a particle is spawned, update on every emitter update before the particle
 * moves. No time step is passed, so time comes from the particle's age.
 */
public interface ParticleModifier
{
	void initialize(Particle p);

	void update(Particle p);
}
