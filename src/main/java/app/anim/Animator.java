/*
 * Plays frame-set animations from sprite sheets and shares each loaded sheet among all animators
 * that name the same path. The three static vectors form a reference-counted cache: constructors
 * add or reuse an entry, and release removes it once the last user lets go. Each play call
 * advances partIndex within the frame set at frameIndex by comparing frameTime with that part's
 * weight, counts down repeats, and calls the listener when the last repeat ends. The write and
 * read methods save and restore the playback fields in the same order. Drawing always goes to the
 * SpriteGroup at frameIndex and partIndex.
 */
package app.anim;

import game2.GameConfig;
import game2.storage.RecordStore;

import app.render.Graphics;
import app.util.GameUtils;
import app.util.Rect;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class Animator {
	// Shared sheet cache: paths, sheets and reference counts kept at matching indices.
	public static Vector loadedPaths;
	public static Vector loadedSheets;
	public static Vector refCounts;
	private boolean mirror = false;
	/**
	 * Index into the frames of the frame set at frameIndex.
	 */
	public int partIndex;
	public boolean finished;
	public boolean atPartStart;
	/**
	 * Counts down by one each time partIndex wraps back to 0; play treats 0 as "take the repeats
	 * argument".
	 */
	public int repeatsLeft;
	private Releasable listener;
	/**
	 * Grows by tickStep on every play call and is compared with the current part's weight.
	 */
	public int frameTime;
	public int frameIndex;
	private Object userData;
	public SpriteSheet sheet;
	/**
	 * Defaults to GameConfig.frameDuration; setTickRate replaces it with 1000 / rate.
	 */
	private int tickStep;
	private float angle;
	public float scaleX;
	public float scaleY;

	static {
		Animator.loadedPaths = new Vector();
		Animator.loadedSheets = new Vector();
		Animator.refCounts = new Vector();
	}

	public Animator(String path) {
		// Starts as finished, so isFinished is true until a frame is set or played.
		this.finished = true;
		this.atPartStart = true;
		this.repeatsLeft = 0;
		this.tickStep = GameConfig.frameDuration;
		this.scaleX = 1f;
		this.scaleY = 1f;
		this.acquireSheet(path, false);
	}

	public Animator(String path, String imagePath, short srcX, short srcY) {
		this.finished = true;
		this.atPartStart = true;
		this.repeatsLeft = 0;
		this.tickStep = GameConfig.frameDuration;
		this.scaleX = 1f;
		this.scaleY = 1f;
		this.acquireSheet(path, false, imagePath, srcX, srcY);
	}

	public Animator(String path, boolean mirror) {
		this.finished = true;
		this.atPartStart = true;
		this.repeatsLeft = 0;
		this.tickStep = GameConfig.frameDuration;
		this.scaleX = 1f;
		this.scaleY = 1f;
		this.acquireSheet(path, false);
		this.setMirror(mirror);
	}

	/**
	 * The mirror flag only holds when withMirror is true, so (path, true, false) draws unmirrored;
	 * withMirror also reaches the sheet only if this call creates it.
	 */
	public Animator(String path, boolean mirror, boolean withMirror) {
		this.finished = true;
		this.atPartStart = true;
		this.repeatsLeft = 0;
		this.tickStep = GameConfig.frameDuration;
		this.scaleX = 1f;
		this.scaleY = 1f;
		this.acquireSheet(path, withMirror);
		this.setMirror(withMirror && mirror);
	}

	public Animator(String path, String [] keys, String [] values) {
		this.finished = true;
		this.atPartStart = true;
		this.repeatsLeft = 0;
		this.tickStep = GameConfig.frameDuration;
		this.scaleX = 1f;
		this.scaleY = 1f;
		this.acquireSheet(path, false, keys, values);
	}

	// Reuses a cached sheet for the path (bumping its count) or loads and caches a new one.
	private void acquireSheet(String path, boolean withMirror) {
		// The suffix is added first so that "hero" and "hero.bin" map to one cache entry.
		if(!path.endsWith(".bin")) {
			path = path + ".bin";
		}

		int index = Animator.loadedPaths.indexOf(path);
		if(index != -1) {
			this.sheet = (SpriteSheet)Animator.loadedSheets.elementAt(index);
			int count = ((Integer)Animator.refCounts.elementAt(index)).intValue();
			// A new Integer replaces the old one, because Integer values cannot change.
			Animator.refCounts.setElementAt(new Integer(count + 1), index);
		}
		else {
			this.sheet = new SpriteSheet(path, withMirror);
			Animator.loadedPaths.addElement(path);
			Animator.loadedSheets.addElement(this.sheet);
			Animator.refCounts.addElement(new Integer(1));
		}

		// Pairs with the removeItem call in release.
		this.sheet.addItem(this);
	}

	/**
	 * Same caching as above. The image path and the srcX, srcY shift only take effect when the
	 * sheet is first created.
	 */
	private void acquireSheet(String path, boolean withMirror, String imagePath, short srcX, short srcY) {
		if(!path.endsWith(".bin")) {
			path = path + ".bin";
		}

		int index = Animator.loadedPaths.indexOf(path);
		if(index != -1) {
			this.sheet = (SpriteSheet)Animator.loadedSheets.elementAt(index);
			int count = ((Integer)Animator.refCounts.elementAt(index)).intValue();
			Animator.refCounts.setElementAt(new Integer(count + 1), index);
		}
		else {
			this.sheet = new SpriteSheet(path, withMirror, imagePath, srcX, srcY);
			Animator.loadedPaths.addElement(path);
			Animator.loadedSheets.addElement(this.sheet);
			Animator.refCounts.addElement(new Integer(1));
		}

		this.sheet.addItem(this);
	}

	/**
	 * The keys and values arrays are used only when this call creates the sheet; a cached sheet is
	 * reused as is.
	 */
	private void acquireSheet(String path, boolean withMirror, String [] keys, String [] values) {
		if(!path.endsWith(".bin")) {
			path = path + ".bin";
		}

		int index = Animator.loadedPaths.indexOf(path);
		if(index != -1) {
			this.sheet = (SpriteSheet)Animator.loadedSheets.elementAt(index);
			int count = ((Integer)Animator.refCounts.elementAt(index)).intValue();
			Animator.refCounts.setElementAt(new Integer(count + 1), index);
		}
		else {
			this.sheet = new SpriteSheet(path, withMirror, keys, values);
			Animator.loadedPaths.addElement(path);
			Animator.loadedSheets.addElement(this.sheet);
			Animator.refCounts.addElement(new Integer(1));
		}

		this.sheet.addItem(this);
	}

	// True if any rect of the first kind overlaps any rect of the second kind at the given offsets.
	public static boolean collidesTyped(ColoredRect [] first, float firstX, float firstY, int firstKind, ColoredRect [] second, float secondX, float secondY, int secondKind) {
		// A null array on either side gives false, and so do empty arrays, since the loops never
		// run.
		if(first != null) {
			if(second == null) {
				return false;
			}

			int i;
			for(i = 0; i < first.length; ++i) {
				ColoredRect a = first[i];
				if(a.kind == firstKind) {
					int j;
					for(j = 0; j < second.length; ++j) {
						ColoredRect b = second[j];
						if(b.kind == secondKind && GameUtils.boxesOverlap(a.left + firstX, a.top + firstY, a.width, a.height, secondX + b.left, secondY + b.top, b.width, b.height)) {
							return true;
						}
					}
				}
			}

			return false;
		}

		return false;
	}

	/**
	 * Same search as collidesTyped, but it tests every pair of rects without filtering by kind and
	 * takes int offsets.
	 */
	public static boolean collides(ColoredRect [] first, int firstX, int firstY, ColoredRect [] second, int secondX, int secondY) {
		if(first != null) {
			if(second == null) {
				return false;
			}

			int i;
			for(i = 0; i < first.length; ++i) {
				ColoredRect a = first[i];
				int j;
				for(j = 0; j < second.length; ++j) {
					ColoredRect b = second[j];
					if(GameUtils.boxesOverlap(firstX + a.left, firstY + a.top, a.width, a.height, b.left + secondX, b.top + secondY, b.width, b.height)) {
						return true;
					}
				}
			}

			return false;
		}

		return false;
	}

	/**
	 * Disposes every cached sheet and empties the cache whatever the counts are; a later release
	 * by an animator created earlier finds no entry and only prints an error.
	 */
	public static void clearAll() {
		int i;
		for(i = 0; i < Animator.loadedSheets.size(); ++i) {
			((SpriteSheet)Animator.loadedSheets.get(i)).dispose();
		}

		Animator.loadedPaths.removeAllElements();
		Animator.loadedSheets.removeAllElements();
		Animator.refCounts.removeAllElements();
	}

	public float getAngle() {
		return this.angle;
	}

	public int getFrameSetCount() {
		return this.sheet.actions.length;
	}

	public Rect getPartShape(int part) {
		return this.sheet.actions[this.frameIndex].frames[part].getBounds();
	}

	public SpriteGroup getCurrentPart() {
		return this.sheet.actions[this.frameIndex].frames[this.partIndex];
	}

	public SpriteGroup getPart(int part) {
		return this.sheet.actions[this.frameIndex].frames[part];
	}

	public WeightedFrames getCurrentFrameSet() {
		return this.sheet.actions[this.frameIndex];
	}

	public WeightedFrames getFrameSet(int frame) {
		return this.sheet.actions[frame];
	}

	public Object getUserData() {
		return this.userData;
	}

	/**
	 * Leaves angle, scale, mirror and tickStep as they are.
	 */
	public void reset() {
		this.partIndex = 0;
		this.frameTime = 0;
		this.frameIndex = 0;
		this.finished = true;
		this.atPartStart = true;
		this.repeatsLeft = 0;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setRepeats(int repeats) {
		this.repeatsLeft = repeats;
	}

	/**
	 * Always restarts at part 0 and replaces the repeat count.
	 */
	public void setFrame(int frame, int repeats) {
		this.frameIndex = frame;
		this.repeatsLeft = repeats;
		this.partIndex = 0;
		this.frameTime = 0;
		this.finished = false;
	}

	/**
	 * With restart false, only the frame set changes; partIndex and frameTime carry over to the
	 * new set.
	 */
	public void setFrameMaybeReset(int frame, boolean restart) {
		this.frameIndex = frame;
		if(restart) {
			this.partIndex = 0;
			this.frameTime = 0;
			this.finished = false;
		}
	}

	/**
	 * The field order must match read exactly.
	 */
	public void write(RecordStore store) {
		store.writeShort(this.frameIndex);
		store.writeShort(this.partIndex);
		store.writeShort(this.frameTime);
		store.writeShort(this.repeatsLeft);
		store.writeBoolean(this.finished);
		store.writeBoolean(this.atPartStart);
	}

	public void setListener(Releasable listener) {
		this.listener = listener;
	}

	public void draw(Graphics graphics) {
		this.draw(graphics, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2);
	}

	public void draw(Graphics graphics, float x, float y) {
		this.sheet.actions[this.frameIndex].frames[this.partIndex].drawTransformed(graphics, x, y, this.angle, this.mirror, this.scaleX, this.scaleY);
	}

	/**
	 * Ignores angle, scale and the mirror field; flipX takes the mirror field's place.
	 */
	public void draw(Graphics graphics, float x, float y, boolean flipX) {
		this.sheet.actions[this.frameIndex].frames[this.partIndex].drawFirstFrame(graphics, x, y, flipX, true);
	}

	public void read(DataInputStream stream) throws IOException {
		this.frameIndex = stream.readShort();
		this.partIndex = stream.readShort();
		this.frameTime = stream.readShort();
		this.repeatsLeft = stream.readShort();
		this.finished = stream.readBoolean();
		this.atPartStart = stream.readBoolean();
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public void setMirror(boolean mirror) {
		this.mirror = mirror;
	}

	public boolean isFinished() {
		return this.finished;
	}

	/**
	 * Scans every point of every group in the given frame set; hasKind1 does the same for kind 1.
	 */
	public boolean hasKind0(int frame) {
		WeightedFrames frameSet = this.sheet.actions[frame];
		int i;
		for(i = 0; i < frameSet.frames.length; ++i) {
			SpriteGroup group = frameSet.frames[i];
			int j;
			for(j = 0; j < group.points.length; ++j) {
				if(group.points[j].kind == 0) {
					return true;
				}
			}
		}

		return false;
	}

	public int getSheetPartCount() {
		return this.sheet.parts.length;
	}

	public SpriteGroup getSheetPart(int part) {
		return this.sheet.parts[part];
	}

	/**
	 * Calls release on the listener, not on this animator.
	 */
	public void notifyListener() {
		if(this.listener != null) {
			this.listener.release();
		}
	}

	/**
	 * Same as setFrame, except that repeatsLeft keeps its value.
	 */
	public void setFrameAndRestart(int frame) {
		this.frameIndex = frame;
		this.partIndex = 0;
		this.frameTime = 0;
		this.finished = false;
	}

	// Advances the animation by one tick; notifies the listener once the last repeat ends.
	public void play(int frame, int repeats) {
		boolean done = false;
		this.finished = false;
		// An out-of-range frame only marks the animation finished and changes nothing else.
		if(frame >= this.sheet.actions.length) {
			this.finished = true;
		}
		else {
			if(this.sheet.actions[this.frameIndex].frames.length <= this.partIndex) {
				this.finished = true;
			}
			else {
				// Switching to another frame set restarts it at part 0.
				if(this.frameIndex != frame) {
					this.frameIndex = frame;
					this.partIndex = 0;
					this.frameTime = 0;
				}

				// For play(f, 2) from 0, two wraps are needed before finished is set. If repeats
				// is 0 or negative, the count goes below 0 at the first wrap, never returns to 0,
				// and the animation loops.
				if(this.repeatsLeft == 0) {
					this.repeatsLeft = repeats;
				}

				// With weights {100, 200} and tickStep 50, part 0 lasts 2 calls: frameTime reaches
				// 100 on the third call, which moves to part 1. Part 1 lasts 4 calls before
				// wrapping.
				if(this.frameTime >= this.sheet.actions[this.frameIndex].weights[this.partIndex]) {
					this.frameTime = 0;
					if(this.partIndex < this.sheet.actions[this.frameIndex].frames.length - 1) {
						++this.partIndex;
						this.atPartStart = false;
					}
					else {
						// atPartStart is true only right after a wrap to part 0.
						this.atPartStart = true;
						this.partIndex = 0;
						--this.repeatsLeft;
						if(this.repeatsLeft == 0) {
							this.finished = true;
							done = true;
						}
					}
				}

				// Time is added after the check, so a part change shows one call after frameTime
				// reaches the weight.
				this.frameTime += this.tickStep;
				// The listener runs after the state is updated, so it already sees finished as
				// true.
				if(done) {
					this.notifyListener();
				}
			}
		}
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public boolean isAtPartStart() {
		return this.atPartStart;
	}

	public boolean hasKind1(int frame) {
		WeightedFrames frameSet = this.sheet.actions[frame];
		int i;
		for(i = 0; i < frameSet.frames.length; ++i) {
			SpriteGroup group = frameSet.frames[i];
			int j;
			for(j = 0; j < group.points.length; ++j) {
				if(group.points[j].kind == 1) {
					return true;
				}
			}
		}

		return false;
	}

	public void replay() {
		// A nonzero repeatsLeft is kept as is, so this just continues the current frame set.
		this.play(this.frameIndex, this.repeatsLeft);
	}

	public void playWithRepeats(int repeats) {
		// The repeats argument only takes effect when repeatsLeft is 0.
		this.play(this.frameIndex, repeats);
	}

	public boolean isFrameEnd() {
		// True right after the first tick of a part, but only while tickStep equals frameDuration.
		return this.frameTime == GameConfig.frameDuration;
	}

	public void onFinish() {
	}

	public void setTickRate(int rate) {
		// Integer division, so rate 30 gives 33, and rate 0 throws ArithmeticException.
		this.tickStep = 1000 / rate;
	}

	// Drops one reference to the shared sheet and disposes it when none remain.
	public void release() {
		// The entry is found by matching sheet.fileName against the cached paths.
		int index = Animator.loadedPaths.indexOf(this.sheet.fileName);
		if(index == -1) {
			System.err.println("error occurs when clear the Playerr[" + this.sheet.fileName + "]");
		}
		else {
			int count = ((Integer)Animator.refCounts.elementAt(index)).intValue();
			if(count > 1) {
				Animator.refCounts.setElementAt(new Integer(count - 1), index);
			}
			else {
				// Entries are removed at the same index from all three vectors, so they stay
				// aligned.
				Animator.loadedPaths.removeElementAt(index);
				Animator.loadedSheets.removeElementAt(index);
				this.sheet.dispose();
				Animator.refCounts.removeElementAt(index);
			}

			this.sheet.removeItem(this);
		}
	}
}
