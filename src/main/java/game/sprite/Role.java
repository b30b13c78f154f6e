/*
 * A map character that moves pixel by pixel toward the centres of grid cells taken from a path,
 * tracks which cell it is in, chooses a direction-based animation, and can lead or follow other
 * roles. On each frame, move pulls the next path cell through stepPath when the role is stopped
 * and frozen; stepPath stores the distance still to go in speedX and speedY. move then spends up
 * to stepSize on each axis, snaps to the target when less than that remains, sets the direction,
 * records trail points for followers, and finally runs advanceAnim and updateGridCell. Subclasses
 * supply updateFrame, which the constructor calls.
 */
package game.sprite;

import game2.GameConfig;
import app.anim.Animator;
import pathfind.PathFinder;
import app.render.MapView;
import app.util.Rect;
import app.render.Graphics;

import java.util.Vector;

public abstract class Role extends Sprite implements SpriteStates, SpriteKinds {
	public MapView mapView;
	public boolean visible;
	protected float anchorX;
	protected float anchorY;
	/**
	 * Created only when another role names this one as leader through setNextRole; it stays null
	 * otherwise, so setPosition and resetMovement check it.
	 */
	public Vector trailX;
	public Vector trailY;
	public String name;
	public Role nextInList;
	public Role prevInList;
	/**
	 * Hold the pixel distance still to cover on each axis rather than a per-frame velocity.
	 */
	public float speedX, speedY;
	/**
	 * Column of moveTable: stillIndex (0) or movingIndex (1).
	 */
	protected int moveFrame;
	public int gridX;
	public int gridY;
	public int collisionRadius;
	public boolean gridChanged = true;
	public Role nextRole;// 下一个需要移动到的角色
	public PathFinder pathFinder;
	public int[] path;// 当前移动中当前的节点的路径
	public int pathIndex;// 路径搜索的游标
	public boolean recordingTrail;// 记录移动轨迹，供其它角色移动使用
	public int animSpeed = 2;
	int stillIndex = 0;//站立图片索引号
	int movingIndex = 1;//移动图片索引号
	public Animator animation;// 动画对象
	public Animator[] frameSet = new Animator[3];// 动画帧容器
	private int resumeFrame;//暂停前的图片的索引保护
	protected int maxMoveIndex = 4;
	private int direction;// 当前方向
	protected int maxDir = 4;
	protected float stepSize = 4;
	public float currentStep = stepSize;
	private int targetX = 0;// 单次移动的目标位置
	private int targetY = 0;// 单次移动的目标位置
	private boolean moveRequested;// 移动强制优先暂停常规的动画方向控制逻辑
	private boolean moveEnabled = true;// 是否可以移动
	/**
	 * Only a frozen role pulls steps from its path in move.
	 */
	private boolean frozen=false;
	private boolean pixelCollision;
	/**
	 * Row is the direction and column is moveFrame (0 still, 1 moving), so facing 2 while moving
	 * plays frame set 6.
	 */
	private int[][] moveTable = { // 管理方向对应的移动的图片帧索引
			{ 0, 4 },
			{ 1, 5 },
			{ 2, 6 },
			{ 3, 7 },
	};
	private int dirCount = 4;
	protected Role() {

	}

	public Role(int id, Role next, PathFinder finder, MapView map) {
		// Makes next record a trail that this role can follow.
		setNextRole(next);
		pathFinder = finder;
		mapView = map;
		this.id = id;
		setAnchor(x, y);
		updateFrame();

	}

	private void zeroSpeed() {
		speedX = 0;
		speedY = 0;
	}

	private void resumeAnim() {
		moveRequested = false;
		animation.play(resumeFrame, -1);
	}

	@Override
	public float getBottom() {
		return y + offsetY;
	}

	public int getDirection() {
		return direction;
	}

	public int distanceTo(float tx, float ty) {
		// The result is truncated: from (0,0), the point (3,4) gives 5 and (1,1) gives 1.
		return (int) Math.sqrt((this.x - tx) * (this.x - tx) + (this.y - ty) * (this.y - ty));
	}

	public int distanceTo(Role other) {
		return (int) Math.sqrt((this.x - other.x) * (this.x - other.x) + (this.y - other.y) * (this.y - other.y));
	}

	public abstract void updateFrame();

	/**
	 * Acts only on a change. It drops the distance left toward the current target but keeps path,
	 * so a frozen role takes its next cell on the following move.
	 */
	public void setSpeed(float speed) {
		if (stepSize != speed) {
			stepSize = speed;
			currentStep = speed;
			zeroSpeed();
		}
	}

	protected void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void turn(int heading) {
		if (canMove()) {
			direction = heading;
		}
	}

	// 临时播放一段动画，播放结束后恢复原来的帧
	public void playClip(int frame, int repeats) {
		// Saves the current frame for resumeAnim. While moveRequested is set, canMove returns
		// false, so turn leaves the direction unchanged.
		resumeFrame = animation.frameIndex;
		moveRequested = true;
	    animation.play(frame, repeats);
	}

	public void setNextRole(Role leader) {
		// Each call gives the leader new vectors, so any trail it had recorded is discarded.
		nextRole = leader;
		if (leader != null) {
			leader.trailX = new Vector();
			leader.trailY = new Vector();
			leader.recordingTrail = true;
		}
	}

	protected void advanceAnim(MapView map) {//按方向与移动状态播放相关动画
		// A requested clip replays until finished and then the saved frame returns; otherwise the
		// frame set comes from moveTable.
		if (moveRequested) {
			animation.replay();
			if (animation.isFinished()) {
				resumeAnim();
			}
		} else {
			animation.play(moveTable[direction][moveFrame], -1);
		}
	}

	@Override
	public final void draw(Graphics g, int viewX, int viewY) {
		if (isVisible()) {
			drawSprite(g, viewX, viewY);
		}
	}

	public final void drawRoleFlipped(Graphics g, int viewX, int viewY, boolean flip) {
		if (isVisible()) {
			drawSpriteFlipped(g, viewX, viewY, flip);
		}
	}

	public void setMoveEnabled(boolean moveAllowed) {
		moveEnabled = moveAllowed;
	}

	public void setMoveTable(int[][] table) {
		moveTable = table;
	}

	public boolean isBlocked() {
		return false;
	}

	public boolean planPathTo(int x, int y) {
		return pathFinder.findPathTo(this, x, y) != null;//找到指向该点的一条路径
	}

	@Override
	public boolean intersects(int tx, int ty, int tw, int th) {//当前角色是否与目标区域交集
		// x is the horizontal centre and y (getBottom minus offsetY) is the bottom edge. A role 20
		// wide at x 100 spans 90 to 110; tw and th are the area's width and height.
		return !(this.x + (width >> 1) < tx) && !(this.x - (width >> 1) > tx + tw) && !(getBottom() - offsetY < ty) && !(getBottom() - offsetY - height > ty + th);
	}

	public boolean touches(Role other) {
		boolean collided;
		if (pixelCollision) {
			collided = Animator.collidesTyped(
					animation.getCurrentPart().getPoints(), x, y, 0,
					other.animation.getCurrentPart().getPoints(), other.x, other.y, 0
					);
		} else {
			// The positions are floats, so the division gives fractional tiles rather than cell
			// indices. With a tileSize of 32 and a radius of 1, x values of 40 and 60 give 1.25
			// and 1.875, a difference under 1.
			collided = Math.abs(other.x / mapView.tileSize - x / mapView.tileSize) < collisionRadius && Math.abs(other.y / mapView.tileSize - y / mapView.tileSize) < collisionRadius;
		}
		return collided;
	}

	// 取出路径中的下一个格子（低16位为x，高16位为y），并设置到该格子中心的速度
	public boolean stepPath(MapView map) {
		boolean ok = true;
		if (path == null || pathIndex >= path.length) {
			ok = false;
		} else {
			int cell = path[pathIndex];
			// Example: cell 0x00050003 is column 3, row 5; the target is the start of that block
			// plus half a tile on each axis.
			int tx = MapView.blockStart(cell & 0xffff) + (map.tileSize >> 1);
			int ty = MapView.blockStart((cell >>> 16) & 0xffff) + (map.tileSize >> 1);
			targetX = tx;
			targetY = ty;
			// The walkability test uses the role's current block; if it fails, the path is dropped
			// and false is returned.
			if (!map.walkableIgnoringHero(this, MapView.blockOf((int) x), MapView.blockOf((int) y))) {
				clearPath();
				ok = false;
			} else {
				// speedX and speedY hold the distance still to go, which move uses up.
				speedX = tx - x;
				speedY = ty - y;
				pathIndex++;
			}
		}
		return ok;
	}

	public float getStepSize() {
		return stepSize;
	}

	public void updateBounds() {//根据动画第一帧的大小更新碰撞体大小
		Rect rt = animation.getSheetPart(0).getBounds();
		width = (int) rt.width;
		height = (int) rt.height;
	}

	@Override
	public void setPosition(float x, float y) {//用来重定位一个角色出现的位置
		// The trail is reset to the new point alone, so followers do not retrace the old route.
		super.setPosition(x, y);
		updateGridCell();
		if (trailX != null) {
			trailX.removeAllElements();
			trailY.removeAllElements();
			trailX.addElement(x);
			trailY.addElement(y);
		}
		setAnchor(x, y);
	}


	public void face(int direction) {//立即按该方向播放对应动画
		this.direction = direction;
		// Plays the frame set whose number equals the direction, which is the still column of the
		// default moveTable.
		animation.play(this.direction, -1);
	}

	// 每帧按步长移动，并记录移动轨迹
	public final void move(MapView map) {
		if (!isMoveLocked(map)) {
			if (isStopped() && frozen) {
				stepPath(map);
			}
			float tx = x;
			float ty = y;
			int heading = MapView.DIR_UP;
			boolean moved = false;
			// The y axis is handled first. With stepSize 4 and speedY 10, two frames move 4 each,
			// and on the third the remaining 2 snaps y to targetY and zeroes speedY.
			if (speedY >= getStepSize()) {
				ty += getStepSize();
				map.markRepaint(this, true);
				speedY -= getStepSize();
				heading = MapView.DIR_DOWN;
				moved = true;
			} else if (speedY <= -getStepSize()) {
				ty -= getStepSize();
				map.markRepaint(this, false);
				speedY += getStepSize();
				heading = MapView.DIR_UP;
				moved = true;
			} else {
				if (speedY > 0) {
					speedY = 0f;
					ty = targetY;
					heading = MapView.DIR_DOWN;
					moved = true;
				} else if (speedY < 0) {
					speedY = 0f;
					ty = targetY;
					heading = MapView.DIR_UP;
					moved = true;
				}
			}
			// When both axes move, the x direction decides heading.
			if (speedX >= getStepSize()) {
				tx = tx + getStepSize();
				speedX -= getStepSize();
				heading = MapView.DIR_RIGHT;
				moved = true;
			} else if (speedX <= -getStepSize()) {
				tx = tx - getStepSize();
				speedX += getStepSize();
				heading = MapView.DIR_LEFT;
				moved = true;
			} else {
				if (speedX > 0) {
					speedX = 0f;
					tx = targetX;
					heading = MapView.DIR_RIGHT;
					moved = true;
				} else if (speedX < 0) {
					speedX = 0f;
					tx = targetX;
					heading = MapView.DIR_LEFT;
					moved = true;
				}
			}
			// heading 0 is y decreasing, 1 x increasing, 2 y increasing and 3 x decreasing. Idle
			// roles that can move get 0.
			turn(heading);
			if (moved) {
				// advanceAnim reads moveFrame as the moveTable column.
				moveFrame = movingIndex;
				x = tx;
				y = ty;
				if (recordingTrail) {
					trailX.addElement(tx);
					trailY.addElement(ty);
					// Caps the trail at tileSize divided by stepSize points: with a tileSize of 32
					// and stepSize 4, it keeps the latest 8.
					if (trailX.size() > this.mapView.tileSize / getStepSize()) {//将早先记录到的移动点移除
						trailX.removeElementAt(0);
						trailY.removeElementAt(0);
					}
				}
			} else {
				moveFrame = stillIndex;
			}
		}
		// These run even when movement is locked, so the animation and the grid cell stay current.
		advanceAnim(map);
		updateGridCell();
	}

	public void drawSprite(Graphics g, int viewX, int viewY) {
		animation.draw(g, x - viewX, getBottom() - viewY);
	}

	public void drawSpriteFlipped(Graphics g, int viewX, int viewY, boolean flip) {
		animation.draw(g, x - viewX, getBottom() - viewY, flip);
	}

	public boolean canReach(int x, int y) {
		return pathFinder.probePathTo(this, x, y) != null;
	}

	protected boolean isMoveLocked(MapView map) {
		// Always false in Role, so move is never skipped here.
		return false;
	}

	public void resetMovement() {
		// The path and pathIndex are kept; only the trail and the remaining distances are cleared.
		if (trailX != null) {
			trailX.removeAllElements();
			trailY.removeAllElements();
		}
		speedY = 0;
		speedX = 0;
	}

	/**
	 * Sets collisionRadius, in tiles, for the grid test in touches.
	 */
	public void setCollisionRadius(int r) {
		collisionRadius = r;
	}

	public void setFrozen(boolean frozen) {
		// The path is cleared whichever value is set.
		clearPath();
		this.frozen = frozen;
	}

	public boolean isSelectable() {
		// Also requires GameConfig.verbose.
		return isVisible() && moveEnabled && GameConfig.verbose;
	}

	@Override
	public void release() {
		if (animation != null) {
			animation.release();
			animation = null;
		}
	}

	public boolean isStopped() {
		// Exact comparison to zero works because move snaps the last partial step and sets the
		// remaining distance to 0f.
		return speedX == 0 && speedY == 0;
	}

	public void setPixelCollision(boolean enable) {
		// true switches touches to the shape test of the current animation parts.
		pixelCollision = enable;
	}

	@Override
	public void reset() {
		updateFrame();
	}

	public boolean hasPath() {
		return path != null && pathIndex < path.length;
	}

	public void clearPath() {
		zeroSpeed();
		path = null;
		pathIndex = 0;
	}

	public boolean isVisible2() {
		// Reads the public visible field, which is separate from the Sprite flag that isVisible
		// and draw use.
		return visible;
	}

	/**
	 * gridChanged is true only on the update in which the block changes.
	 */
	protected void updateGridCell() {
		int tx = MapView.blockOf((int) x);
		int ty = MapView.blockOf((int) y);
		if (gridX == tx && gridY == ty) {
			gridChanged = false;
		} else {
			gridChanged = true;
			gridX = tx;
			gridY = ty;
		}
	}

	public boolean canMove() {
		// Directions of 4 and up, or a clip requested by playClip, keep turn from changing
		// direction.
		return direction < 4 && !moveRequested;
	}
}
