/*
 * Represents one map unit whose stats and sprite come from EnemyTypeLoader.enemyTypes[type], so
 * that loader must run before updateFrame. Units with movement 0 follow a packed tile path from
 * the path finder, while movement 1 units slide straight toward targetX/targetY inside
 * isMoveLocked. Slow and flash effects are timed by counters that isMoveLocked and
 * drawSpriteFlipped count down. writeTo and readFrom save and restore the same fields in the same
 * order.
 */
package com.sylavex.defendhome.enemy;

import app.anim.Animator;
import app.render.MapView;
import app.render.Graphics;
import com.sylavex.defendhome.LevelScreen;
import com.sylavex.defendhome.data.EnemyType;
import com.sylavex.defendhome.data.EnemyTypeLoader;
import game.sprite.Role;
import com.badlogic.gdx.graphics.GL20;
import game2.GameConfig;
import game2.storage.RecordStore;
import pathfind.PathFinder;

import java.io.DataInputStream;
import java.io.IOException;

public class Enemy extends Role {

	public static final int STATE_IDLE = 0;
	public static final int STATE_MOVING = 1;
	public float maxHp;
	public float hp;
	/**
	 * Loaded once with the class and shared by every enemy's health bar.
	 */
	public static Animator hpBarImage = new Animator(GameConfig.spritePath + "HP");
	public int level;
	public int order;
	public float speedScale = 1f;
	public int slowTicks;
	public int type;
	public EnemyType info;
	/**
	 * Grows by the step size each tick, and starts at 500 for types with movement or flying set to
	 * 1.
	 */
	public float time;
	private int ticks;
	public int flashTicks;
	public int flashColor;
	public boolean additive;
	private int hpBarOffset;
	public int targetX;
	public int targetY;

	/**
	 * This constructor does not set type or call updateFrame, so info stays null until readFrom or
	 * a later updateFrame fills it.
	 */
	public Enemy(PathFinder pathFinder, MapView map) {
		this.pathFinder = pathFinder;
		mapView = map;
		offsetY = 10000f;
		id = -1;
	}

	public Enemy(int type, PathFinder pathFinder, MapView map) {
		this.pathFinder = pathFinder;
		mapView = map;
		id = -1;
		setAnchor(x, y);
		this.type = type;
		updateFrame();
	}

	@Override
	public void updateFrame() {
		this.info = EnemyTypeLoader.enemyTypes[type];
		if (info.movement == 1 || info.flying == 1) {
			time = 500f;
		}
		if (info.movement == 1) {
			offsetY = 10000;
		}
		setSpeed(info.speed);
		name = info.name;
		// Type index 9 loads its sheet with a named image and offsets from GameConfig instead of
		// the default layout.
		if (info.index == 9) {
			animation = new Animator(GameConfig.spritePath + info.imageName, "ed09.png", GameConfig.enemySheetOffsets[9][0], GameConfig.enemySheetOffsets[9][1]);
		} else {
			animation = new Animator(GameConfig.spritePath + info.imageName);
		}
		animation.setFrame(0, -1);
		updateBounds();
		// The bar offset is taken before types 3, 4 and 6 shrink to height 10, so their bar stays
		// at full sprite height while intersects uses the smaller box.
		hpBarOffset = height;
		if (type == 3 || type == 4 || type == 6) {
			height = 10;
		}
	}

	public void applySlow(float slowFactor, int duration) {
		// Keeps the strongest slow but always restarts the timer; a factor of 0.5 followed by 0.8
		// keeps 0.5 with the new duration.
		if (speedScale > slowFactor) {
			this.speedScale = slowFactor;
		}
		this.slowTicks = duration;
	}

	public void setFlash(int color, int ticks, boolean additive) {
		this.flashColor = color;
		this.flashTicks = ticks;
		this.additive = additive;
	}

	@Override
	protected void advanceAnim(MapView map) {
		if (info.movement == 0) {
			if (animation.frameIndex != getDirection()) {
				animation.setFrame(getDirection(), -1);
			}
		}
	}

	/**
	 * Path data is written only for movement 0 units, and readFrom relies on the same rule and
	 * field order.
	 */
	public void writeTo(RecordStore output) {
		output.writeShort(type);
		output.writeShort(level);
		output.writeFloat(x);
		output.writeFloat(y);
		output.writeShort(targetX);
		output.writeShort(targetY);
		output.writeFloat(maxHp);
		output.writeFloat(hp);
		output.writeFloat(speedX);
		output.writeFloat(speedY);
		output.writeFloat(time);
		output.writeShort(ticks);
		output.writeFloat(speedScale);
		output.writeShort(slowTicks);
		output.writeShort(order);
		if (info.movement == 0) {
			output.writeShort(pathIndex);
			output.writeShort(path.length);
			for (int i = 0; i < path.length; i++) {
				output.writeInt(path[i]);
			}
		}
	}

	public void readFrom(DataInputStream input) throws IOException {
		type = input.readShort();
		level = input.readShort();
		// Runs first so info exists for the movement check below; the values it sets, such as
		// time, are then replaced by the saved ones.
		updateFrame();
		x = input.readFloat();
		y = input.readFloat();
		targetX = input.readShort();
		targetY = input.readShort();
		maxHp = input.readFloat();
		hp = input.readFloat();
		speedX = input.readFloat();
		speedY = input.readFloat();
		time = input.readFloat();
		ticks = input.readShort();
		speedScale = input.readFloat();
		slowTicks = input.readShort();
		order = input.readShort();
		setAnchor(x, y);
		if (info.movement == 0) {
			setFrozen(true);
			pathIndex = input.readShort();
			path = new int[input.readShort()];
			for (int i = 0; i < path.length; i++) {
				path[i] = input.readInt();
			}
		} else {
			// setTarget restores facing, but it also sets speedX back to 1 over the value just
			// read.
			setTarget(targetX, targetY);
		}
	}

	@Override
	public boolean planPathTo(int col, int row) {
		// On failure, the previous path and position in it are put back.
		int capturedPathIndex = pathIndex;
		int[] capturedPath = path;
		int[] newPath = pathFinder.findPathTo(this, col, row);
		if (newPath != null) {
			path = newPath;
			pathIndex = 1;
		} else {
			path = capturedPath;
			pathIndex = capturedPathIndex;
		}
		if (newPath != null) {
			return true;
		}
		return false;
	}

	@Override
	public boolean intersects(int rx, int ry, int rw, int rh) {
		// Treats x as the horizontal centre and y as the bottom edge, so the box spans x ± width/2
		// and y - height up to y.
		if (x + (width >> 1) < rx || x - (width >> 1) > rx + rw) {
			return false;
		}
		if (y < ry || y - height > ry + rh) {
			return false;
		}
		return true;
	}

	public float[] stepToward(float sx, float sy, float tx, float ty, float speed) {
		float[] vector = new float[2];
		float dx = tx - sx;
		float dy = ty - sy;
		// Dividing by the Manhattan distance makes |vx| + |vy| equal speed; dx 3, dy 4 and speed 7
		// give (3, 4). When the start equals the target, both parts are 0/0, which is NaN.
		float total = Math.abs(dx) + Math.abs(dy);
		vector[0] = dx / total * speed;
		vector[1] = dy / total * speed;
		return vector;
	}

	@Override
	public float getStepSize() {
		return super.getStepSize() * speedScale;
	}

	public int getReward() {
		LevelScreen screen = (LevelScreen) mapView.owner;
		// For example, levelId 2 and reward 10 pay 30.
		return (LevelScreen.levelId + 1) * info.reward;
	}

	public void setMaxHp(float maxHp) {
		this.maxHp = maxHp;
		hp = maxHp;
	}

	public void setTarget(int targetX, int targetY) {
		this.targetX = targetX;
		this.targetY = targetY;
		// speedX 1 marks the unit as travelling until isMoveLocked sets it to 0 on arrival. Facing
		// follows the larger axis: frame 0 for up and 2 for down, otherwise frame 3 for left and 1
		// for right.
		speedX = 1f;
		if (Math.abs(this.targetY - y) > Math.abs(this.targetX - x)) {
			if (this.targetY < y) {
				animation.setFrameAndRestart(0);
			} else {
				animation.setFrameAndRestart(2);
			}
		} else if (this.targetX < x) {
			animation.setFrameAndRestart(3);
		} else {
			animation.setFrameAndRestart(1);
		}
	}

	@Override
	public void drawSpriteFlipped(Graphics g, int x, int y, boolean flipped) {
		animation.draw(g, this.x, this.y, true);
		if (flashColor != 0) {
			// The flash counts down once per draw and draws the sprite a second time tinted with
			// the ARGB colour. Additive mode adds the tint, then restores normal alpha blending.
			// flashColor 0 means no flash.
			flashTicks--;
			float a = ((flashColor >>> 24) & 0xff) / 255f;
			float r = ((flashColor >>> 16) & 0xff) / 255f;
			float g2 = ((flashColor >>> 8) & 0xff) / 255f;
			float b = (flashColor & 0xff) / 255f;
			g.setColor(r, g2, b, a);
			if (additive) {
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			}
			animation.draw(g, this.x, this.y, true);
			if (additive) {
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			}
			g.setColor(1f, 1f, 1f, 1f);
			if (flashTicks <= 0) {
				flashColor = 0;
			}
		}
		if (hp > 0f) {
			hpBarImage.getSheetPart(0).drawFirstFrame(g, this.x, this.y - hpBarOffset, true, true);
			// Bar width is 25 * hp / maxHp pixels, so hp 30 of 120 fills 6.
			g.drawRegion(hpBarImage.sheet.regions[0].region, this.x - 13f, this.y - hpBarOffset - 3f, 0, 0, (int) (25f * hp / maxHp), 6);
		}
	}

	@Override
	protected boolean isMoveLocked(MapView map) {
		animation.replay();
		ticks++;
		// When the slow timer reaches zero, full speed returns.
		if (slowTicks > 0) {
			slowTicks--;
			if (slowTicks == 0) {
				speedScale = 1f;
			}
		}
		boolean isMoving = false;
		float moveOffset = getStepSize();
		// Only movement 1 units move here, and only they return true.
		if (info.movement == 1) {
			float[] move = stepToward(x, y, targetX, targetY, moveOffset);
			x += move[0];
			y += move[1];
			// Arrival needs both axes within currentStep. speedX 0 marks it.
			if (Math.abs(x - targetX) < currentStep && Math.abs(y - targetY) < currentStep) {
				speedX = 0f;
			}
			time += moveOffset;
			isMoving = true;
		} else {
			time += moveOffset;
		}
		return isMoving;
	}

	public void damage(float amount) {
		this.hp -= amount;
	}

	public boolean hasPathPoint(int x, int y) {
		// path entries pack the column in the low 16 bits and the row in the high 16 bits
		for (int i = 0; i < path.length; i++) {
			int origin = path[i] & 0xffff;
			int destination = path[i] >>> 16;
			if (origin == x && destination == y) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gives the pixel centre of the next path tile's column, or the current x once the path is
	 * used up.
	 */
	public float getNextX() {
		if (path != null && pathIndex < path.length) {
			return MapView.blockStart(path[pathIndex] & 0xffff) + (MapView.tileSize >> 1);
		} else {
			return x;
		}
	}

	@Override
	public void release() {
		super.release();
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public float getNextY() {
		if (path != null && pathIndex < path.length) {
			return MapView.blockStart(path[pathIndex] >>> 16) + (MapView.tileSize >> 1);
		} else {
			return y;
		}
	}

	@Override
	public boolean hasPath() {
		return path != null && pathIndex < path.length;
	}
}
