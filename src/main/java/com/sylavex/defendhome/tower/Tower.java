/*
 * Base class for map towers: loads per-type stats and three frame sets from TowerLoader, picks and
 * tracks an enemy inside a min/max range ring, turns toward it in fixed steps and paces shots.
 * FireTower's isMoveLocked shows the call order: updateTarget, which runs selectTarget and
 * computeAimAngle, then rotateTowardTarget until heading is within one sector of targetAngle.
 * advanceShot and startReload gate firing, and saveState/restoreState can undo one advanceShot
 * call. heading selects an animation frame in sectorAngle-wide sectors. writeTo and readFrom
 * persist position, level, heading and shot counters in matching order.
 */
package com.sylavex.defendhome.tower;

import game2.GameConfig;
import app.anim.Animator;
import game2.storage.RecordStore;
import pathfind.PathFinder;
import app.render.MapView;
import game.sprite.Role;
import app.render.Graphics;

import com.sylavex.defendhome.LevelScreen;
import com.sylavex.defendhome.HighlightLayer;
import com.sylavex.defendhome.data.TowerLoader;
import com.sylavex.defendhome.enemy.Enemy;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class Tower extends Role {
	public static final int STATE_IDLE = 0;
	public static final int STATE_RELOAD = 1;
	public static final int STATE_ROTATE = 2;
	public static final int STATE_FIRING = 3;
	// 逐度的正切值，用于把斜率换算成角度
	public static final double[] angleTable = new double[] { -57.28996163075955, -28.636253282915796, -19.081136687728208,
			-14.30066625671192, -11.430052302761336, -9.514364454222598, -8.144346427974602, -7.115369722384225,
			-6.313751514675037, -5.671281819617711, -5.144554015970311, -4.704630109478459, -4.331475874284159,
			-4.010780933535847, -3.7320508075688763, -3.48741444384091, -3.270852618484142, -3.077683537175254,
			-2.9042108776758253, -2.7474774194546225, -2.6050890646938014, -2.4750868534162955, -2.355852365823754,
			-2.246036773904217, -2.1445069205095595, -2.0503038415792956, -1.962610505505151, -1.8807264653463334,
			-1.804047755271424, -1.7320508075688783, -1.6642794823505178, -1.6003345290410511, -1.5398649638145827,
			-1.4825609685127408, -1.4281480067421155, -1.3763819204711738, -1.3270448216204096, -1.279941632193079,
			-1.234897156535052, -1.19175359259421, -1.15036840722101, -1.1106125148291937, -1.0723687100246828,
			-1.0355303137905694, -1.0000000000000002, -0.9656887748070746, -0.9325150861376618, -0.9004040442978396,
			-0.8692867378162267, -0.8390996311772804, -0.809784033195007, -0.7812856265067176, -0.7535540501027946,
			-0.726542528005361, -0.7002075382097095, -0.6745085168424267, -0.649407593197511, -0.6248693519093275,
			-0.6008606190275607, -0.5773502691896257, -0.5543090514527691, -0.5317094316614787, -0.5095254494944289,
			-0.48773258856586177, -0.46630765815499864, -0.44522868530853593, -0.42447481620960476,
			-0.40402622583515707, -0.3838640350354163, -0.36397023426620256, -0.34432761328966516, -0.32491969623290645,
			-0.30573068145866067, -0.286745385758808, -0.267949192431123, -0.2493280028431807, -0.23086819112556334,
			-0.2125565616700221, -0.19438030913771864, -0.17632698070846534, -0.1583844403245364, -0.14054083470239132,
			-0.12278456090290465, -0.10510423526567673, -0.08748866352592402, -0.06992681194351064,
			-0.05240777928304162, -0.034920769491747904, -0.01745506492821751, -1.2246467991473532e-16,
			0.017455064928217266, 0.034920769491747654, 0.05240777928304093, 0.06992681194350994, 0.08748866352592378,
			0.10510423526567649, 0.12278456090290486, 0.1405408347023915, 0.15838444032453616, 0.1763269807084651,
			0.1943803091377184, 0.21255656167002185, 0.2308681911255631, 0.24932800284318044, 0.26794919243112225,
			0.28674538575880726, 0.30573068145866045, 0.3249196962329067, 0.3443276132896654, 0.3639702342662023,
			0.383864035035416, 0.4040262258351568, 0.4244748162096045, 0.44522868530853565, 0.46630765815499836,
			0.48773258856586094, 0.5095254494944281, 0.5317094316614783, 0.5543090514527694, 0.577350269189626,
			0.6008606190275604, 0.6248693519093271, 0.6494075931975105, 0.6745085168424263, 0.7002075382097092,
			0.7265425280053607, 0.7535540501027936, 0.7812856265067165, 0.8097840331950067, 0.8390996311772799,
			0.869286737816227, 0.9004040442978399, 0.9325150861376613, 0.9656887748070742, 0.9999999999999997,
			1.0355303137905687, 1.0723687100246824, 1.110612514829192, 1.1503684072210083, 1.1917535925942093,
			1.2348971565350526, 1.2799416321930794, 1.32704482162041, 1.3763819204711731, 1.4281480067421135,
			1.4825609685127386, 1.5398649638145834, 1.6003345290410502, 1.664279482350517, 1.7320508075688754,
			1.8040477552714211, 1.8807264653463323, 1.9626105055051497, 2.0503038415792942, 2.1445069205095604,
			2.246036773904217, 2.3558523658237522, 2.4750868534162938, 2.605089064693798, 2.7474774194546168,
			2.904210877675823, 3.077683537175252, 3.2708526184841364, 3.4874144438409127, 3.732050807568879,
			4.010780933535844, 4.33147587428415, 4.704630109478443, 5.144554015970316, 5.67128181961771,
			6.313751514675036, 7.115369722384189, 8.144346427974556, 9.514364454222514, 11.430052302761332,
			14.300666256711871, 19.08113668772836, 28.636253282915778, 57.28996163075947, 5.443746451065123E15,
			-57.28996163076068, -28.63625328291608, -19.081136687728495, -14.300666256711946, -11.43005230276138,
			-9.514364454222548, -8.14434642797458, -7.115369722384209, -6.313751514675051, -5.671281819617723,
			-5.144554015970326, -4.704630109478452, -4.331475874284157, -4.01078093353585, -3.7320508075688847,
			-3.4874144438409176, -3.270852618484141, -3.0776835371752553, -2.9042108776758266, -2.74747741945462,
			-2.605089064693801, -2.4750868534162964, -2.355852365823755, -2.246036773904219, -2.1445069205095626,
			-2.050303841579296, -1.9626105055051515, -1.8807264653463338, -1.8040477552714227, -1.732050807568877,
			-1.6642794823505183, -1.6003345290410513, -1.5398649638145845, -1.4825609685127397, -1.4281480067421146,
			-1.3763819204711742, -1.3270448216204112, -1.2799416321930803, -1.2348971565350535, -1.1917535925942102,
			-1.1503684072210103, -1.110612514829192, -1.0723687100246821, -1.0355303137905696, -1.0000000000000004,
			-0.9656887748070748, -0.9325150861376629, -0.9004040442978414, -0.8692867378162269, -0.8390996311772805,
			-0.8097840331950066, -0.7812856265067172, -0.7535540501027942, -0.7265425280053612, -0.7002075382097104,
			-0.6745085168424275, -0.6494075931975105, -0.6248693519093277, -0.6008606190275608, -0.5773502691896264,
			-0.5543090514527699, -0.5317094316614788, -0.5095254494944291, -0.48773258856586194, -0.46630765815499825,
			-0.4452286853085361, -0.4244748162096049, -0.4040262258351572, -0.3838640350354164, -0.3639702342662032,
			-0.34432761328966527, -0.32491969623290656, -0.30573068145866084, -0.28674538575880765,
			-0.26794919243112264, -0.24932800284318082, -0.23086819112556348, -0.21255656167002268, -0.1943803091377183,
			-0.176326980708465, -0.15838444032453655, -0.1405408347023919, -0.12278456090290524, -0.1051042352656773,
			-0.08748866352592415, -0.06992681194351076, -0.052407779283040856, -0.03492076949174758,
			-0.017455064928217634, 0.0, 0.017455064928217585, 0.03492076949174773, 0.052407779283041196,
			0.06992681194351041, 0.08748866352592401, 0.10510423526567646, 0.1227845609029046, 0.14054083470239145,
			0.15838444032453627, 0.17632698070846498, 0.19438030913771848, 0.2125565616700221, 0.2308681911255631,
			0.24932800284318068, 0.2679491924311227, 0.2867453857588079, 0.30573068145866034, 0.3249196962329063,
			0.34432761328966527, 0.36397023426620234, 0.3838640350354158, 0.4040262258351568, 0.4244748162096047,
			0.4452286853085361, 0.4663076581549986, 0.4877325885658614, 0.5095254494944288, 0.5317094316614788,
			0.554309051452769, 0.5773502691896257, 0.6008606190275604, 0.6248693519093275, 0.6494075931975104,
			0.6745085168424265, 0.7002075382097097, 0.7265425280053609, 0.7535540501027942, 0.7812856265067174,
			0.8097840331950072, 0.8390996311772799, 0.8692867378162267, 0.9004040442978399, 0.9325150861376618,
			0.9656887748070739, 0.9999999999999999, 1.0355303137905694, 1.0723687100246826, 1.1106125148291928,
			1.1503684072210092, 1.19175359259421, 1.234897156535051, 1.2799416321930785, 1.3270448216204098,
			1.3763819204711734, 1.4281480067421144, 1.4825609685127403, 1.5398649638145825, 1.6003345290410504,
			1.6642794823505174, 1.7320508075688767, 1.8040477552714236, 1.8807264653463318, 1.9626105055051504,
			2.050303841579296, 2.1445069205095586, 2.246036773904215, 2.355852365823753, 2.4750868534162946,
			2.6050890646938023, 2.7474774194546216, 2.904210877675822, 3.0776835371752527, 3.2708526184841404,
			3.4874144438409087, 3.7320508075688776, 4.0107809335358455, 4.331475874284153, 4.704630109478456,
			5.144554015970307, 5.671281819617707, 6.313751514675041, 7.115369722384207, 8.144346427974593,
			9.514364454222587, 11.43005230276132, 14.300666256711942, 19.08113668772816, 28.636253282915515,
			57.289961630759144, 1.633123935319537E16 };

	/**
	 * Desired heading in degrees, set by computeAimAngle; rotateTowardTarget steers heading toward
	 * it.
	 */
	protected int targetAngle = 0;
	/**
	 * Enemies inside the range ring, rebuilt by each selectTarget call in descending time order.
	 */
	public Vector targets = new Vector();
	public int sectorAngle = 18;
	/**
	 * Computed once at construction from the initial sectorAngle, 360 / 18 = 20 frames per ring;
	 * changing sectorAngle later does not update it.
	 */
	public int sectorCount = 360 / sectorAngle;
	public int startLevel = 1;
	public int level;
	public int typeIndex;
	public com.sylavex.defendhome.data.TowerData config;
	public int heading = 0;
	public boolean fired = false;
	/**
	 * Counters driven by advanceShot: burstIndex cycles modulo the level's fire rate, shotCount
	 * counts shots within a burst, and subStep cycles modulo subSteps.
	 */
	public int burstIndex;
	public int shotCount;
	public int shotsPerBurst = 1;
	public int subStep;
	public int subSteps = 5;
	/**
	 * Snapshot written by saveState and read back by restoreState.
	 */
	private boolean savedFiring;
	private int savedRound;
	private int savedCounter;
	private int savedSubStep;
	/**
	 * Degrees added to or taken from heading on each rotateTowardTarget call.
	 */
	public int turnSpeed = 18;
	public boolean rotating = true;
	public boolean reloading = false;
	/**
	 * Starts true so the first updateTarget runs a full selectTarget; selectTarget clears it.
	 */
	private boolean needsRetarget = true;

	/**
	 * Loads config and frame sets through updateFrame, so ranges and animation are usable right
	 * away.
	 */
	public Tower(int typeIndex, PathFinder pathFinder, MapView mapView) {
		this.pathFinder = pathFinder;
		this.mapView = mapView;
		this.id = -1;
		this.typeIndex = typeIndex;
		setAnchor(x, y);
		setMoveEnabled(true);
		updateFrame();
	}

	/**
	 * config stays null and no frame set is loaded, so updateFrame must run before any range,
	 * drawing or save method is used.
	 */
	public Tower(PathFinder pathFinder, MapView mapView) {
		this.pathFinder = pathFinder;
		this.mapView = mapView;
		this.id = -1;
	}

	public int getMinRange(int level) {
		return config.minRangeLevels[level];
	}

	// 二分查找第一个大于 val 的元素下标，找不到时返回 -1
	public int findAngleIndex(double[] arr, float val, int max) {
		int min = 0;
		int high = max - 1;
		int guess;
		while (min <= high) {
			// + binds tighter than >>, so this is (min + high) / 2; for example min 0 and high 359
			// give 179.
			guess = min + high >> 1;
			if (val < arr[guess]) {
				// When val is not above the previous entry, the search continues in the lower
				// half.
				if (guess == 0 || val > arr[guess - 1])
					return guess;
				high = guess - 1;
			} else {
				min = guess + 1;
			}
		}
		return -1;
	}

	@Override
	public void updateFrame() {
		// The T00, T01 or T02 tag in the icon name selects rows 0-2, 3-5 or 6-8 of towerSheetOffsets for
		// the three frame sets. Any other name uses the Animator's own sizing.
		config = TowerLoader.towerData[this.typeIndex];
		name = config.name;

		if (config.iconName.indexOf("T00") != -1) {
			frameSet[0] = new Animator((GameConfig.spritePath + config.iconName), "TowerImg.png", GameConfig.towerSheetOffsets[0][0],
					GameConfig.towerSheetOffsets[0][1]);
			frameSet[1] = new Animator((GameConfig.spritePath + config.soundName), "TowerImg.png", GameConfig.towerSheetOffsets[1][0],
					GameConfig.towerSheetOffsets[1][1]);
			frameSet[2] = new Animator((GameConfig.spritePath + config.effectName), "TowerImg.png", GameConfig.towerSheetOffsets[2][0],
					GameConfig.towerSheetOffsets[2][1]);
		} else if (config.iconName.indexOf("T01") != -1) {
			frameSet[0] = new Animator((GameConfig.spritePath + config.iconName), "TowerImg.png", GameConfig.towerSheetOffsets[3][0],
					GameConfig.towerSheetOffsets[3][1]);
			frameSet[1] = new Animator((GameConfig.spritePath + config.soundName), "TowerImg.png", GameConfig.towerSheetOffsets[4][0],
					GameConfig.towerSheetOffsets[4][1]);
			frameSet[2] = new Animator((GameConfig.spritePath + config.effectName), "TowerImg.png", GameConfig.towerSheetOffsets[5][0],
					GameConfig.towerSheetOffsets[5][1]);
		} else if (config.iconName.indexOf("T02") != -1) {
			frameSet[0] = new Animator((GameConfig.spritePath + config.iconName), "TowerImg.png", GameConfig.towerSheetOffsets[6][0],
					GameConfig.towerSheetOffsets[6][1]);
			frameSet[1] = new Animator((GameConfig.spritePath + config.soundName), "TowerImg.png", GameConfig.towerSheetOffsets[7][0],
					GameConfig.towerSheetOffsets[7][1]);
			frameSet[2] = new Animator((GameConfig.spritePath + config.effectName), "TowerImg.png", GameConfig.towerSheetOffsets[8][0],
					GameConfig.towerSheetOffsets[8][1]);
		} else {
			frameSet[0] = new Animator((GameConfig.spritePath + config.iconName));
			frameSet[1] = new Animator((GameConfig.spritePath + config.soundName));
			frameSet[2] = new Animator((GameConfig.spritePath + config.effectName));
		}
		// Starts on the first frame set; readFrom and setImageIndex later switch to another index.
		animation = frameSet[0];
		animation.setFrame(0, -1);
	}

	@Override
	protected void advanceAnim(MapView mapView) {
	}

	/**
	 * Field order must match readFrom; typeIndex is written first, but readFrom begins at x, so
	 * that int must be consumed before readFrom is called.
	 */
	public void writeTo(RecordStore stream) {
		stream.writeInt(this.typeIndex);
		stream.writeFloat(x);
		stream.writeFloat(y);
		stream.writeInt(level);
		stream.writeInt(heading);
		stream.writeInt(burstIndex);
		stream.writeInt(shotCount);
		stream.writeInt(subStep);
		animation.write(stream);
	}

	/**
	 * Draws 2 × radius lines: copies of the segment shifted left and right by 0 to radius-1
	 * pixels; i = 0 draws the original twice and radius 0 draws nothing.
	 */
	public void drawSymmetricLines(Graphics g, int x1, int y1, int x2, int y2, int radius) {
		for (int i = 0; i < radius; i++) {
			g.drawLine(x1 - i, y1, x2 - i, y2);
			g.drawLine(x1 + i, y1, x2 + i, y2);
		}
	}

	public void readFrom(DataInputStream stream) throws IOException {
		x = stream.readFloat();
		y = stream.readFloat();
		level = stream.readInt();
		setLevel(level);
		heading = stream.readInt();
		burstIndex = stream.readInt();
		shotCount = stream.readInt();
		subStep = stream.readInt();
		// Uses setPositionRaw because the saved x and y are already tile-centred, and setPosition
		// would add another half tile.
		setPositionRaw(x, y);
		setMoveEnabled(true);
		// level doubles as the frameSet index, so it must be one that updateFrame filled (0 to 2).
		animation = frameSet[level];
		animation.read(stream);
	}

	/**
	 * Keeps the current target while it is alive and strictly inside the range ring; when forced,
	 * flagged, without a target or out of range, it runs selectTarget instead. Only if a target
	 * remains does it refresh targetAngle and return true.
	 */
	public boolean updateTarget(boolean force) {
		boolean hasTarget = false;
		if (needsRetarget || force) {
			selectTarget();
		} else {
			if (nextRole == null) {
				selectTarget();
			} else {
				int range = nextRole.distanceTo(this);
				if (!(((Enemy) nextRole).hp > 0 && range < getMaxRange(level) && range > getMinRange(level))) {
					selectTarget();
				} else {
					needsRetarget = false;
				}
			}
		}

		if (nextRole != null) {
			computeAimAngle();
			hasTarget = true;
		}
		return hasTarget;
	}

	public int getMaxRange(int level) {
		return config.maxRangeLevels[level];
	}

	@Override
	public void setPosition(float x, float y) {
		// Converts a tile's top-left corner to its centre; with a tileSize of 32, (64, 96) becomes
		// (80, 112).
		super.setPosition(x + MapView.tileSize / 2, y + MapView.tileSize / 2);
	}

	@Override
	public void drawSpriteFlipped(Graphics g, int offsetX, int offsetY, boolean flipX) {
		// offsetX and offsetY are not applied; drawing uses x and y directly.
		if (animation != null) {
			animation.draw(g, x, y, flipX);
		}
	}

	@Override
	protected boolean isMoveLocked(MapView mapView) {
		animation.replay();
		// Frame is heading / sectorAngle, plus sectorCount while reloading, so heading 90 gives
		// frame 5, or 25 while reloading; a non-rotating tower uses frame 0, or 1 while reloading.
		animation.frameIndex = rotating ? heading / sectorAngle + (reloading ? sectorCount : 0)
				: reloading ? 1 : 0;
		// Resets the part index when the new frame set has fewer parts than the previous one.
		if (animation.partIndex > animation.getFrameSet(animation.frameIndex).frames.length - 1)
			animation.partIndex = 0;
		// Reload ends when the reload animation finishes, and the idle frame for the current
		// heading is restored.
		if (animation.isFinished()) {
			reloading = false;
			animation.setFrame(rotating ? heading / sectorAngle : 0, -1);
			animation.replay();
		}
		// Always reports locked.
		return true;
	}

	public void setPositionRaw(float x, float y) {
		super.setPosition(x, y);
	}

	public void drawOverlay(Graphics g, int offsetX, int offsetY) {
		int maxRange = getMaxRange(level);
		// A tower with no minimum range uses sheet part 0, otherwise part 1; both scale by
		// maxRange / 50, so a range of 100 doubles the image.
		if (getMinRange(level) == 0) {
			LevelScreen.rangeImage.getSheetPart(0).drawTransformed(g, (x - offsetX), (y - offsetY), 0.0F, false, maxRange / 50.0F, maxRange / 50.0F);
		} else {
			LevelScreen.rangeImage.getSheetPart(1).drawTransformed(g, (x - offsetX), (y - offsetY), 0.0F, false, maxRange / 50.0F, maxRange / 50.0F);
		}

		// The filled disc of radius maxRange is drawn only when a tile is selected and its map
		// value is non-zero.
		if (HighlightLayer.selectedX >= 0 && HighlightLayer.selectedY >= 0
				&& mapView.tileAt(HighlightLayer.selectedX, HighlightLayer.selectedY) != 0) {
			g.setColor(0x44FF0000);
			g.fillArc((x - offsetX) - maxRange, (y - offsetY) - maxRange, maxRange * 2, maxRange * 2, 0, 360);
		}
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setRotating(boolean val) {
		rotating = val;
	}

	public void setImageIndex(int index) {
		animation = frameSet[index];
	}

	/**
	 * Steps the firing cycle and returns whether the tower has fired and not yet reloaded. Take
	 * shotsPerBurst 1, subSteps 5 and a fire rate of 3, starting with all counters at 0. One call
	 * sets fired and subStep 1, then completes the burst: shotCount and subStep reset and
	 * burstIndex moves to 1. Calls return true until startReload clears fired. Then burstIndex
	 * goes 1 to 2 to 0, returning false each time, and the next call fires again.
	 */
	public boolean advanceShot() {
		boolean fired = true;
		if (!this.fired) {
			// Snapshot taken before any change, so restoreState can undo this call.
			saveState();
			if (this.burstIndex == 0) {
				if (this.shotCount < shotsPerBurst) {
					if (this.subStep == 0) {
						this.shotCount += 1;
						this.fired = true;
					}
					// A subSteps of 0 would make the modulo throw, so subStep is pinned at 0
					// instead.
					if (this.subSteps == 0) {
						this.subStep = 0;
					} else {
						this.subStep = (1 + this.subStep) % this.subSteps;
					}
				}
				if (this.shotCount >= shotsPerBurst) {
					this.shotCount = 0;
					this.subStep = 0;
					// A fire rate of 0 keeps burstIndex at 0, so each burst can start at once; the
					// same guard appears below.
					this.burstIndex = (config.fireRateLevels[level] == 0) ? 0
							: ((1 + this.burstIndex) % config.fireRateLevels[level]);
				}
			} else {
				this.burstIndex = (config.fireRateLevels[level] == 0) ? 0
						: ((1 + this.burstIndex) % config.fireRateLevels[level]);
			}
			fired = this.fired;
		}
		return fired;
	}

	/**
	 * Clears fired and sets the reload frame: heading / sectorAngle + sectorCount when rotating,
	 * frame 1 otherwise.
	 */
	public void startReload() {
		this.fired = false;
		this.reloading = true;
		int frame = rotating ? heading / sectorAngle + sectorCount : 1;
		animation.setFrame(frame, 1);
	}

	/**
	 * Returns true once heading is within one sector of targetAngle; otherwise turns by turnSpeed
	 * the short way and returns false. Heading 0 toward 90 becomes 18. Heading 10 toward 350
	 * differs by 340, so it turns backward to -8, which (+360) % 360 wraps to 352.
	 */
	public boolean rotateTowardTarget() {
		if (Math.abs(targetAngle - heading) < sectorAngle) {
			return true;
		}

		if (Math.abs(heading - targetAngle) < 180) {
			heading = ((heading > targetAngle) ? -turnSpeed : turnSpeed) + heading;
		} else {
			heading = heading - ((heading > targetAngle) ? -turnSpeed : turnSpeed);
		}
		heading = (heading + 360) % 360;
		return false;
	}

	public void saveState() {
		this.savedFiring = this.fired;
		this.savedRound = this.burstIndex;
		this.savedCounter = this.shotCount;
		this.savedSubStep = this.subStep;
	}

	/**
	 * Undoes the last advanceShot by reloading the snapshot from saveState.
	 */
	public void restoreState() {
		this.fired = this.savedFiring;
		this.burstIndex = this.savedRound;
		this.shotCount = this.savedCounter;
		this.subStep = this.savedSubStep;
	}

	/**
	 * Walks enemies via nextInList from the layer head, keeps those in the range ring that this
	 * tower may hit, and targets the one with the largest time. Ties go to the earlier entry in
	 * targets. nextRole stays null if none qualify.
	 */
	public void selectTarget() {
		targets.clear();
		nextRole = null;
		Role candidate = mapView.secondLayer.head.nextInList;
		while (candidate != null) {
			// Every role in the layer is cast to Enemy, so the layer must hold only enemies.
			Enemy enemy = (Enemy) candidate;
			int dist = enemy.distanceTo(this);
			// 类型为 2 的塔可攻击所有敌人
			if (dist < getMaxRange(level) && dist > getMinRange(level)
					&& ((enemy.info.kind == this.config.targetKind) || (this.config.targetKind == 2))) {
				if (targets.size() == 0) {
					targets.addElement((Enemy) candidate);
				} else {
					// With times [9, 5] and a new 7, index 0 holds 9, which is not smaller, and
					// index 1 holds 5, so 7 goes there, giving [9, 7, 5]; an equal time lands
					// after the existing entry.
					for (int i = 0; i <= targets.size(); i++) {
						// Inserts the candidate before the first entry with a smaller time, or
						// appends it, keeping targets in descending time order.
						if (i == targets.size() || ((Enemy) targets.elementAt(i)).time < enemy.time) {
							targets.insertElementAt(enemy, i);
							break;
						}
					}
				}
			}
			candidate = candidate.nextInList;
		}
		// Since targets is already sorted, this scan settles on the first entry; the strict <
		// keeps the earlier of equal times.
		Enemy best = null;
		int i = 0;
		while (i < targets.size()) {
			Enemy enemy = (Enemy) targets.elementAt(i);
			best = (best == null || best.time < enemy.time) ? enemy : best;
			i++;
		}
		nextRole = best;
		needsRetarget = false;
	}

	protected void computeAimAngle() {
		// The slope dy/dx is matched against angleTable, whose index is used as the angle in
		// degrees; 180 is added when the target lies to the left, or in line with a greater y, so
		// the angle covers every direction.
		float angle = (nextRole.y - y) / (nextRole.x - x);
		targetAngle = findAngleIndex(angleTable, angle, angleTable.length);
		if ((nextRole.x - x < 0) || (nextRole.x == x && nextRole.y > y))
			targetAngle += 180;
	}
}
