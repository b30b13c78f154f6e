/*
 * Runs one active game state at a time: key, touch, update and draw calls come in through
 * InputBase and are passed on to currentState, but only when loading progress and the transition
 * overlay allow it. setState swaps states and can start one of three black overlay animations,
 * which drawTransition advances one step per frame; while an overlay runs, updateIfReady holds
 * back state updates. Loading is tracked in the static progress and targetProgress, which
 * drawProgress moves forward once per frame while transitioning is set. World drawing and world
 * touches wait until progress reaches its target or PROGRESS_MAX.
 */
package game2;

import app.render.MapManager;
import app.render.Graphics;
import com.sylavex.defendhome.LevelScreen;
import com.sylavex.defendhome.MenuScreen;

import java.util.Vector;

public class GameMain extends InputBase {
	public GameState defaultState;
	private GameListener callback;
	/**
	 * Starts as a NullGameState so forwarded calls have a receiver before the first setState.
	 */
	public GameState currentState = new NullGameState();
	/**
	 * Set by setState to the state that was just replaced.
	 */
	public GameState previousState;
	public Vector gameStates = new Vector();
	public MapManager mapManager;

	public static GameMain instance;
	public static LevelScreen app;
	/**
	 * Set by pause, cleared by resume and read by update to skip state updates.
	 */
	private boolean paused;
	/**
	 * While true, drawProgress advances progress; it is cleared once progress reaches
	 * PROGRESS_MAX.
	 */
	public static boolean transitioning;
	public int scrollX;
	public int scrollY;
	public int pointerCount;
	public int gestureState;
	public int clipWidth;
	public int lastClipWidth;
	public int clipHeight;
	public int lastClipHeight;

	/**
	 * Level that progress must reach before world touches and updates reach the state; reset to 0
	 * when loading finishes.
	 */
	public static int targetProgress;
	/**
	 * Starts at PROGRESS_MAX, so nothing is held back by loading at start-up.
	 */
	public static int progress = 100;
	/**
	 * These three values are the cases handled by startTransition and drawTransition; setState
	 * takes -1 to mean no overlay.
	 */
	public static final int TRANSITION_BLOCKS = 0;
	public static final int TRANSITION_BARS_OPEN = 100;
	public static final int TRANSITION_BARS_CLOSE = 1;
	public static final int PROGRESS_MAX = 100;
	private boolean transitionActive;
	public int transitionType;
	/**
	 * Side of each black square in the block overlay, shrinking from 40 to 0.
	 */
	private int blockSize;
	/**
	 * Sweep of each of the five arcs in the bar overlays, between 0 and 72.
	 */
	private int barOffset;

	public GameMain() {
		this.clipWidth = GameConfig.screenWidth;
		this.clipHeight = GameConfig.screenHeight;
		this.lastClipWidth = GameConfig.screenWidth;
		this.lastClipHeight = GameConfig.screenHeight;
		// instance is assigned before MapManager is built with this and before the default states
		// are added, in that order: defaultState first, then mapManager.
		instance = this;
		this.mapManager = new MapManager(this);
		this.addDefaultStates();
	}

	/**
	 * Only ever raises progress: with progress 40, raiseProgress(30) leaves it at 40 and
	 * raiseProgress(70) sets it to 70.
	 */
	public static void raiseProgress(int newTarget) {
		if (progress < newTarget) {
			progress = newTarget;
		}

	}

	/**
	 * Sets the starting size for the chosen overlay; other type values set no size and
	 * drawTransition draws nothing for them.
	 */
	private void startTransition(int type) {
		this.transitionType = type;
		switch (type) {
			case 0:
				this.blockSize = 40;
				break;
			case 1:
				this.barOffset = 72;
				break;
			case 100:
				this.barOffset = 0;
		}

		this.transitionActive = true;
	}

	private void drawTransition(Graphics g) {
		int x;
		int y;
		switch (this.transitionType) {
			case 0:
				// The squares shrink by 2 per frame, so from 40 they reach 0 after 20 frames and
				// the next frame ends the overlay.
				if (this.blockSize > 0) {
					this.blockSize = this.blockSize - 2;
				} else {
					this.transitionActive = false;
				}

				g.setColor(0xFF000000);

				// One cell more than the screen divides into covers a partial last cell; a
				// 480-wide screen gets 13 columns.
				for (x = 0; x < GameConfig.screenWidth / 40 + 1; ++x) {
					for (y = 0; y < GameConfig.screenHeight / 40 + 1; ++y) {
						// The shift binds after the subtraction, so each square is centred in its
						// 40-pixel cell: at blockSize 30 it is inset by 5 pixels.
						g.fillRect(x * 40 + (40 - this.blockSize >> 1),
								y * 40 + (40 - this.blockSize >> 1), this.blockSize,
								this.blockSize);
					}
				}

				return;
			case 1:
				if (this.barOffset > 0) {
					this.barOffset -= 3;
				} else {
					this.transitionActive = false;
				}

				g.setColor(0xFF000000);
				// Centres a 640-pixel circle on the screen.
				x = GameConfig.screenWidth - 640 >> 1;
				y = GameConfig.screenHeight - 640 >> 1;

				for (int i = 0; i < 5; ++i) {
					// Each arc ends at 162 + i*72 and its start moves back as barOffset shrinks;
					// at 72 the five arcs together span the full 360, at 0 they cover nothing.
					g.fillArc(x, y, 640.0F, 640.0F, 162 - this.barOffset + i * 72, this.barOffset);
				}
				return;
			case 100:
				// The reverse of case 1: arcs grow from fixed starts at 90 + i*72 by 3 per frame
				// until the five of them cover the circle.
				if (this.barOffset < 72) {
					this.barOffset += 3;
				} else {
					this.transitionActive = false;
				}

				g.setColor(0xFF000000);
				x = GameConfig.screenWidth - 640 >> 1;
				y = GameConfig.screenHeight - 640 >> 1;

				for (int i = 0; i < 5; ++i) {
					g.fillArc(x, y, 640.0F, 640.0F, i * 72 + 90, this.barOffset);
				}
				return;
			default:
		}
	}

	public void addDefaultStates() {
		this.gameStates.addElement(this.defaultState);
		this.gameStates.addElement(this.mapManager);
	}

	@Override
	public void touchDownWorld(float x, float y, int pointerId) {
		super.touchDownWorld(x, y, pointerId);
		// InputBase records the pointer even when the state is held back by loading.
		if (progress >= targetProgress) {
			this.currentState.touchDownWorld(x, y, pointerId);
		}

	}

	@Override
	public void onKey(int keyCode) {
		super.onKey(keyCode);
	}

	public void addState(GameState state) {
		this.gameStates.addElement(state);
	}

	/**
	 * Swaps in newState and keeps the old one in previousState. disposePrevious calls the old
	 * state's release, initNew calls the new state's load, and transitionType -1 stops any
	 * running transition.
	 */
	public void setState(GameState newState, int transitionType, boolean disposePrevious, boolean initNew,
			boolean showLoading) {
		if (GameConfig.showFps) {
			System.out.print("====SimpleGame.setGameState from" + this.currentState + " ");
		}
		// 记录上一个状态，并切换到新状态
		this.previousState = this.currentState;
		this.currentState = newState;
		if (GameConfig.showFps) {
			System.out.println("====to " + this.currentState);
		}

		// 清理上一个状态
		if (disposePrevious) {
			if (GameConfig.showFps) {
				System.out.println("====" + this.previousState + " clear");
			}

			// previousState already holds the outgoing state here, so release is called on it and
			// not on newState.
			this.previousState.release();
		}

		// 初始化新状态
		if (initNew) {
			if (GameConfig.showFps) {
				System.out.println("====" + this.currentState + " init");
			}

			this.currentState.load();
		}

		// 设置转场动画
		if (transitionType != -1) {
			this.startTransition(transitionType);
		} else {
			this.transitionActive = false;
		}

		// Clears the key after the switch so a key held during it is not read by the new state.
		GameConfig.clearKey();
	}

	@Override
	public void setCallback(GameListener callback) {
		this.callback = callback;
	}

	@Override
	public boolean isPaused() {
		return this.paused;
	}

	@Override
	public void onShow() {
	}

	@Override
	public void touchUpWorld(float x, float y, int pointerId) {
		super.touchUpWorld(x, y, pointerId);
		if (progress >= targetProgress) {
			this.currentState.touchUpWorld(x, y, pointerId);
		}

	}

	@Override
	public void renderContent(Graphics g) {
		g.setFont(GameConfig.colorBlack);
		g.setColor(0xFF000000);
		g.fillRect(0.0F, 0.0F, GameConfig.screenWidth, GameConfig.screenHeight);
		// Only the black fill is drawn until loading has reached PROGRESS_MAX.
		if (progress >= PROGRESS_MAX) {
			this.currentState.drawWorld(g);
		}

	}

	@Override
	public void onHide() {
	}

	@Override
	public void touchDraggedWorld(float x, float y, int pointerId) {
		super.touchDraggedWorld(x, y, pointerId);
		if (progress >= targetProgress) {
			this.currentState.touchDraggedWorld(x, y, pointerId);
		}

	}

	/**
	 * Moves progress one step per call toward targetProgress; with progress 97 and target 100, the
	 * third call reaches 100, frees the loading sprite and ends loading.
	 */
	public void drawProgress(Graphics g) {
		if (transitioning) {
			if (progress < targetProgress) {
				++progress;
			}

			g.setColor(-1);
			if (progress == PROGRESS_MAX) {
				MenuScreen.releaseLoadingSprite();
				targetProgress = 0;
				transitioning = false;
			} else {
				MenuScreen.drawLoading(g);
			}

		}
	}

	/**
	 * Sets paused, which makes isPaused() true and stops update from updating the state until
	 * resume.
	 */
	@Override
	public void pause() {
		this.currentState.pause();
		this.paused = true;
	}

	@Override
	public void touchDown(float x, float y, int pointerId) {
		super.touchDown(x, y, pointerId);
		this.currentState.touchDown(x, y, pointerId);
	}

	public void renderWithTransition(Graphics g) {
		g.setFont(GameConfig.colorBlack);

		// During loading only the progress screen is drawn; afterwards the state's screen layer is
		// drawn first and the transition overlay on top of it.
		if (progress < PROGRESS_MAX) {
			this.drawProgress(g);
		} else {
			this.currentState.drawScreen(g);
			if (this.transitionActive) {
				this.drawTransition(g);
			}
		}

	}

	@Override
	public void resume() {
		this.currentState.resume();
		this.paused = false;
	}

	@Override
	public void touchUp(float x, float y, int pointerId) {
		super.touchUp(x, y, pointerId);
		this.currentState.touchUp(x, y, pointerId);
	}

	@Override
	public void onResize() {
		// Unlike onFocus, callback is used here without a null check, so setCallback must run
		// first.
		this.callback.onResize();
	}

	@Override
	public void touchDragged(float x, float y, int pointerId) {
		super.touchDragged(x, y, pointerId);
		this.currentState.touchDragged(x, y, pointerId);
	}

	@Override
	public void onFocus() {
		if (this.callback != null) {
			this.callback.beforeFocus();
			// beforeFocus always runs before onFocus.
			this.callback.onFocus();
		}

	}

	@Override
	public void update() {
		// Both the pause flag and loading progress must allow it before updateIfReady is tried.
		if (!this.isPaused() && progress >= targetProgress) {
			this.updateIfReady();
		}

	}

	/**
	 * Loading runs on the thread that draws, so no frame can be shown before it returns;
	 * drawProgress then moves the bar up to targetProgress one step per frame.
	 */
	public void repaint() {
	}

	public void resetView() {
		// Clears scrolling and gesture counters and resets both the current and last clip sizes to
		// the screen size.
		this.scrollX = 0;
		this.scrollY = 0;
		this.pointerCount = 0;
		this.gestureState = 0;
		this.lastClipWidth = this.clipWidth = GameConfig.screenWidth;
		this.lastClipHeight = this.clipHeight = GameConfig.screenHeight;
	}

	public void waitForFrame() {
		// Calls owner.repaint() once per missing step with a 1 ms sleep. It does nothing when progress
		// already meets the target.
		for (int i = progress; i < targetProgress; ++i) {
			this.mapManager.owner.repaint();

			try {
				Thread.sleep(1L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	public void updateIfReady() {
		// Updates are also held while a transition overlay is still running.
		if (progress >= PROGRESS_MAX && !this.transitionActive && !this.transitionActive) {
			this.currentState.update();
		}

	}
}
