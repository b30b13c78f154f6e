/*
 * A callback that takes no arguments and returns nothing; any state it needs must come from the
 * object that implements it.
 */
package com.zendetor;

/**
 * Told by ParticleEmitter.update while no particle is live.
 */
public interface CompletionListener
{
	void onComplete();
}
