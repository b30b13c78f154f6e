/*
 * An animated effect: load builds an Animator from GameConfig.spritePath plus a model name, and
 * draw advances and paints it each frame while the effect is visible. With playing set, it plays a
 * frame set from the second half once and keeps drawing after it ends; otherwise it plays
 * frameIndex with frameDelay, then releases and hides itself when finished. reset rebuilds the
 * animator from animationName.
 */
package game.sprite;

import game2.GameConfig;
import app.anim.Animator;
import app.render.Graphics;

public class EffectSprite extends Sprite {
	public Animator animation;
	public String animationName;
	public int frameIndex;
	/**
	 * This is passed to Animator.play as the second argument; -1 is what the default constructor
	 * leaves.
	 */
	private int frameDelay = -1;
	public boolean looping;
	public boolean playing;

	public EffectSprite() {
	}

	public void setAnimation(Animator animator, int frame) {
		animation = animator;
		// Records the sheet file name so that reset can rebuild this animator.
		animationName = animator.sheet.fileName;
		frameIndex = frame;
	}

	public EffectSprite(String modelName, int startFrame, int fDelay) {
		frameDelay = fDelay;
		load(modelName, startFrame);
	}

	@Override
	public void draw(Graphics g, int viewX, int viewY) {
		if (isVisible()) {
			if(playing){
				// Plays from the second half of the frame sets: with 10 sets and frameIndex 2 this
				// is set 7. When done it stops playing but keeps drawing.
				animation.play((animation.getFrameSetCount()>>1)+frameIndex, 1);
				if(animation.isFinished()){
					playing=false;
				}
				animation.draw(g, getLeft() - viewX, y + height - viewY);
			}else{
				animation.play(frameIndex, frameDelay);
				if (animation.isFinished()) {
					release();
					setVisible(false);
				} else {
					animation.draw(g, getLeft() - viewX, y + height - viewY);
				}
			}
		}
	}

	public void load(String modelName, int startFrame) {
		animationName = GameConfig.spritePath + modelName;
		frameIndex = startFrame;
		animation = new Animator(GameConfig.spritePath + modelName);
		animation.play(startFrame, frameDelay);
	}

	@Override
	public float getLeft() {
		return x + (width >> 1);
	}

	@Override
	public float getTop() {
		return y + height;
	}

	@Override
	public void release() {
		if (animation != null) {
			animation.release();
			animation = null;
		}
	}

	@Override
	public void reset() {
		if (animation != null) {
			release();
		}
		animation = new Animator(animationName);
	}
}
