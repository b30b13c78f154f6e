/*
 * Default completion listener; onComplete does nothing, and it only holds its emitter.
 */
package com.zendetor;

class NoOpCompletionListener implements CompletionListener
{
	final ParticleEmitter emitter;
	
	NoOpCompletionListener(ParticleEmitter emitter)
	{
		this.emitter = emitter;
	}
	
	@Override
	public void onComplete()
	{
	}
}
