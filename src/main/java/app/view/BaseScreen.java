/*
 * Runs a libGDX application screen that owns a world stage and a HUD stage. It turns raw touches
 * into y-flipped world points and drives camera panning, pinch zoom and a per-frame zoom ease.
 * create() must run first: it calls initScreen before the stages and camera exist, then builds
 * both stages, installs the input dispatcher and calls setScreenSize. touchDown, touchDragged and
 * touchUp update the shared pointer arrays, pointerCount and zoomTarget. render steps zoom toward
 * zoomTarget, and setZoom and updateCamera clamp the camera and push an offset and scale to the
 * main stage's Graphics.
 */
package app.view;

import app.render.Graphics;
import app.util.Rect;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Gdx;
import game2.GameConfig;

import java.util.Vector;

public abstract class BaseScreen implements ApplicationListener {
	/**
	 * Default step and ceiling copied into zoomStepSize and zoomMax; setZoomLimits replaces the
	 * per-instance values.
	 */
	public static final float zoomStep = 0.025f;
	public static final float maxZoom = 1.5f;
	public static boolean debugFps = false;
	/**
	 * Each constructor overwrites this, so it refers to the most recently constructed screen.
	 */
	public static BaseScreen instance;

	/**
	 * Set by setScreenSize; together with the offsets these bound the camera clamp.
	 */
	public int viewHeight, viewWidth;
	public int viewOffsetX, viewOffsetY;
	/**
	 * Installed as the libGDX input processor in create(); listeners join it through
	 * addInputListener.
	 */
	private InputDispatcher inputMux = new InputDispatcher();
	/**
	 * Holds the stages that render() draws after the HUD; each element is cast to Stage there, so
	 * anything else added directly fails at draw time.
	 */
	public Vector inputListeners = new Vector();

	/**
	 * End time of the previous render, the base for the sleep that throttles the frame rate.
	 */
	private long lastFrameTime;

	private int targetFps = 60;

	/**
	 * Integer division, so 60 fps gives 16 ms rather than 16.67.
	 */
	private int frameMillis = 1000 / targetFps;

	/**
	 * Declared before the arrays below so they are built with 7 slots; touch events with pointer
	 * index 7 or higher are ignored.
	 */
	private int pointerLimit = 7;

	/**
	 * downPoints and dragPoints hold y-flipped touch positions and reset to (0,0) on release;
	 * dragPoints feeds the pinch distance, and cameraPoints holds the last touch shifted by the
	 * camera offset, used as the pan reference.
	 */
	public Vector2[] downPoints = new Vector2[pointerLimit];
	public Vector2[] cameraPoints = new Vector2[pointerLimit];
	public Vector2[] dragPoints = new Vector2[pointerLimit];
	
	public Vector2 touchDownPoint = new Vector2();
	public Vector2 dragCurrent = new Vector2();
	public Vector2 touchUpPoint = new Vector2();
	private boolean dragX = true;
	private boolean dragY = true;

	public float zoomStepSize = zoomStep;
	public float zoomMax = maxZoom;
	public float zoomMin = 1.0f;
	/**
	 * render eases zoom toward this value one zoomStepSize per frame.
	 */
	public float zoomTarget = 1.0f;

	private float pinchStartDistance;
	private float currentDistance;

	/**
	 * Defaults to false; when false, touches neither pan nor pinch-zoom.
	 */
	public boolean zoomEnabled;

	/**
	 * Kept between 0 and pointerLimit by touchDown and touchUp.
	 */
	public int pointerCount;
	private int activePointer;
	public OrthographicCamera camera;
	/**
	 * Scale factor for the world; camera.zoom holds its reciprocal.
	 */
	public float zoom = 1.0f;

	/**
	 * Uses camera.zoom, the reciprocal of zoom, so zooming in shrinks visibleHeight and the
	 * insets; x is inset by z times HUD_CENTER_X on each side, and y sits half the visible height
	 * inside the stage and view heights.
	 */
	public Rect computeViewport() {
		float z = camera.zoom;
		float stageHeight = mainStage.getHeight();
		float visibleHeight = z * GameConfig.GAME_HEIGHT; // world visible height (in zoom)
		float left = z * GameConfig.HUD_CENTER_X;
		float right = viewWidth - z * GameConfig.HUD_CENTER_X;
		float top = stageHeight - visibleHeight / 2;
		float bottom = stageHeight - viewHeight + visibleHeight / 2;
		System.out.println("top-bottom=" + top + " " + bottom + " " + visibleHeight);
		return new Rect(left, top, right - left, bottom - top);
	}

	/**
	 * When false, updateCamera and moveCamera leave the camera position unclamped.
	 */
	private boolean clampEnabled = true;

	/**
	 * The arrays are filled here so the touch methods can call set without null checks; camera and
	 * stages stay null until create().
	 */
	public BaseScreen() {
		for (int i = 0; i < downPoints.length; i++) {
			downPoints[i] = new Vector2();
		}
		for (int i = 0; i < cameraPoints.length; i++) {
			cameraPoints[i] = new Vector2();
		}
		for (int i = 0; i < dragPoints.length; i++) {
			dragPoints[i] = new Vector2();
		}
		instance = this;
	}

	/**
	 * Returns the camera's own vector, so writing to it moves the camera without any clamping
	 * until updateCamera runs.
	 */
	public Vector3 getCameraPosition() {
		return camera.position;
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	public abstract void initScreen();

	@Override
	public void dispose() {
		// Asks the application to exit and falls back to System.exit if that call throws.
		try {
			Gdx.app.exit();
		} catch (
				Exception ex) {
			System.exit(0);
		}
	}

	/**
	 * camera.zoom holds the reciprocal: zoom 2 gives 0.5. updateCamera then re-clamps the camera and
	 * resets the stage transform.
	 */
	public void setZoom(float zoom) {
		this.zoom = zoom;
		camera.zoom = 1f / zoom;

		updateCamera();
	}

	/**
	 * Sets the position, then applies the same clamp and transform as updateCamera.
	 */
	public void moveCamera(float x, float y) {
		camera.position.x = x;
		camera.position.y = y;

		if (clampEnabled) {
			float left = GameConfig.GAME_WIDTH / 2 / zoom + viewOffsetX;
			float right = viewOffsetX + viewWidth / 2 - left + viewOffsetX + viewWidth / 2;
			float top = GameConfig.GAME_HEIGHT - GameConfig.GAME_HEIGHT / 2 / zoom - viewOffsetY;
			float bottom = top - (viewHeight - GameConfig.GAME_HEIGHT / zoom);

			if (camera.position.x < left) {
				camera.position.x = left;
			} else if (camera.position.x > right) {
				camera.position.x = right;
			}
			if (camera.position.y > top) {
				camera.position.y = top;
			} else if (camera.position.y < bottom) {
				camera.position.y = bottom;
			}
		}

		// Example with SCREEN_WIDTH and GAME_WIDTH both 800 and camera x 400: zoom 1 gives viewX
		// 0, while zoom 2 gives 400 - 800 = -400.
		viewX = GameConfig.SCREEN_WIDTH / 2 - (int) (GameConfig.SCREEN_WIDTH / 2 * zoom + (camera.position.x - GameConfig.GAME_WIDTH / 2) * GameConfig.SCREEN_WIDTH / GameConfig.GAME_WIDTH * zoom);
		viewY = GameConfig.SCREEN_HEIGHT / 2 - (int) (GameConfig.SCREEN_HEIGHT / 2 * zoom + (camera.position.y - GameConfig.GAME_HEIGHT / 2) * GameConfig.SCREEN_HEIGHT / GameConfig.GAME_HEIGHT * zoom);

		mainStage.getGraphics().setTransform(viewX, viewY, zoom, zoom);
	}

	/**
	 * Values are stored unchecked; only the pinch handling in touchDragged clamps zoomTarget to
	 * them, and setZoom applies whatever it receives.
	 */
	public void setZoomLimits(float min, float max, float step) {
		zoomMin = min;
		zoomMax = max;
		zoomStepSize = step;
	}

	/**
	 * Returns false so the caller's stage processing still runs after the hook.
	 */
	public boolean onCharKey(char character) {
		onCharTyped(character);
		return false;
	}

	public void onCharTyped(char character) {

	}

	public boolean onTouchDown(float x, float y) {
		return false;
	}

	public boolean onWorldTouchDown(float x, float y, int pointer) {
		return false;
	}

	public void onHudTouchDragged(float x, float y, int pointer) {

	}

	/**
	 * Passes the mapped code to onKeyDown and always returns false.
	 */
	public boolean onKeyPressed(int keycode) {
		onKeyDown(mapKeycode(keycode));
		return false;
	}

	public boolean onKeyUp(int keycode) {
		onKeyReleased(mapKeycode(keycode));
		return false;
	}

	/**
	 * Maps special key codes to the ones the screen handles; subclasses may override it.
	 */
	public int mapKeycode(int keycode) {
		// Backspace is handled as the Back key.
		if (keycode == Input.Keys.BACKSPACE)
			return Input.Keys.BACK;
		if (keycode == 244)
			return Input.Keys.MENU;
		if (keycode == 245)
			return Input.Keys.HOME;
		if (keycode == 246)
			return Input.Keys.SEARCH;
		return keycode;
	}
	
	public void onKeyDown(int keycode) {

	}



	public void onKeyReleased(int keycode) {

	}


	@Override
	public void resize(int width, int height) {
    GameConfig.setDeviceSize(width, height);
		// Reapplies the current zoom so scale and transform are recomputed after GameConfig is
		// updated.
		setZoom(zoom);
	}

	public void onHudTouchUp(float xPos, float yPos, int pointer) {

	}

	public void onHudTouchDown(float x, float y, int pointer) {

	}

	public boolean onWorldTouchDragged(float x, float y, int pointer) {
		return false;
	}

	public boolean onWorldTouchUp(float x, float y, int pointer) {
		return false;
	}

	@Override
	public void render() {
		// Order per frame: the hook, a colour clear, blending on, a zoom step, both stages drawn,
		// the world and HUD hooks, the extra stages, the throttle sleep and finally blending off.
		onFrameStart();
		GL20 gl = Gdx.graphics.getGL20();
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL20.GL_BLEND);
		// Example with step 0.025: zoom 1.0 toward target 1.06 gives 1.025, then 1.05, and then,
		// with a gap of 0.01, snaps to 1.06.
		if (Math.abs(zoomTarget - zoom) > zoomStepSize) {
			setZoom(zoom + (zoomTarget > zoom ? zoomStepSize : -zoomStepSize));
		} else if (zoomTarget != zoom) {
			setZoom(zoomTarget);
		}
		mainStage.draw();
		hudStage.draw();
		// The hooks run after both stages' draw calls: the main Graphics goes to renderWorld, the
		// HUD one to renderHud.
		renderWorld(mainStage.getGraphics());
		renderHud(hudStage.getGraphics());
		for (int i = 0; i < inputListeners.size(); i++) {
			((Stage) inputListeners.get(i)).draw();
		}

		// Sleeps the rest of the frame budget measured from the end of the previous render; for
		// example, with 16 ms and 10 ms elapsed it sleeps 6. An overrun sleeps only 1 ns, and a
		// rate of 0 skips throttling.
		if (targetFps > 0) {
			long diff = System.currentTimeMillis() - lastFrameTime;
			if (diff < frameMillis) {
				try {
					Thread.sleep((frameMillis - diff));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				try {
					Thread.sleep(0, 1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		lastFrameTime = System.currentTimeMillis();

		// lastFpsTime starts at 0, so the first frame logs and then once every 10 seconds while
		// debugFps is set.
		if (debugFps && System.currentTimeMillis() - lastFpsTime > 10000) {
			System.out.println("fps=" + Gdx.graphics.getFramesPerSecond());
			lastFpsTime = System.currentTimeMillis();
		}
		gl.glDisable(GL20.GL_BLEND);

	}

	public void onFrameStart() {

	}

	public void onCreated() {

	}

	private long lastFpsTime;

	/**
	 * Receives the main stage's Graphics after both stages have drawn for the frame.
	 */
	public abstract void renderWorld(Graphics graphics);

	public void renderHud(Graphics graphics) {

	}

	/**
	 * Both stages are created in create() and stay null before it.
	 */
	public ViewportStage mainStage;
	public ViewportStage hudStage; // overlay, fixed on screen

	/**
	 * The processor is both drawn each frame in render() and fed input.
	 */
	public void addProcessor(Stage processor) {
		inputListeners.add(processor);
		addInputListener(processor);
	}

	public void addInputListener(InputProcessor listener) {
		inputMux.addListener(listener);
	}

	/**
	 * Removes the stage from both the draw list and the input dispatcher.
	 */
	public void removeProcessor(Stage processor) {
		inputListeners.remove(processor);
		removeInputListener(processor);
	}

	public void removeInputListener(InputProcessor listener) {
		inputMux.removeListener(listener);
	}

	public void setClampEnabled(boolean enabled) {
		clampEnabled = enabled;
	}

	public void setDragAxes(boolean x, boolean y) {
		dragX = x;
		dragY = y;
	}

	public void setZoomEnabled(boolean enabled) {
		zoomEnabled = enabled;
	}

	/**
	 * A rate of 0 disables throttling; 30 fps gives 1000 / 30 = 33 ms.
	 */
	public void setFrameRate(int fps) {
		targetFps = fps;
		frameMillis = fps == 0 ? 0 : 1000 / fps;
	}

	@Override
	public void create() {
		// Runs before the stages and camera exist, so it must not touch mainStage, hudStage or
		// camera.
		initScreen();
		mainStage = new MainInputHandler(this, GameConfig.GAME_WIDTH, GameConfig.GAME_HEIGHT, true);
		camera = mainStage.getCameraView();
		hudStage = new HudInputHandler(this, GameConfig.HUD_WIDTH, GameConfig.HUD_HEIGHT, true);
		// The HUD camera is centred on the HUD centre point rather than on the world camera.
		hudStage.getCameraView().position.x = GameConfig.HUD_CENTER_X;
		hudStage.getCameraView().position.y = GameConfig.HUD_CENTER_Y;
		Gdx.input.setInputProcessor(inputMux);
		// The HUD stage is registered with the dispatcher before the main stage.
		addInputListener(hudStage);
		addInputListener(mainStage);
		// Must come after the stages exist because it calls updateCamera, which writes to the main
		// stage's Graphics.
		setScreenSize(0, 0, GameConfig.GAME_WIDTH, GameConfig.GAME_HEIGHT);
	}

	/**
	 * The result comes from the onWorldTouchDown hook. A second finger records the pinch start distance
	 * between pointers 0 and 1.
	 */
	public final boolean touchDown(float x, float y, int pointer) {
		if (pointer >= pointerLimit) {
			return false;
		}

		// Flips y against the game height; for example, with GAME_HEIGHT 480 a touch at y 100
		// becomes 380.
		y = GameConfig.GAME_HEIGHT - y;

		touchDownPoint.set(x, y);
		downPoints[pointer].set(x, y);
		if (zoomEnabled) {
			// Shifts the touch by the camera's displacement from the world centre, subtracting on
			// x and adding on y, the same transform touchDragged applies before comparing.
			cameraPoints[pointer].set(x - (camera.position.x - GameConfig.GAME_WIDTH / 2), camera.position.y - GameConfig.GAME_HEIGHT / 2 + y);
		} else {
			cameraPoints[pointer].set(x, y);
		}
		dragPoints[pointer].set(x, y);
		// Caps the count at 7 even if further pointers arrive.
		pointerCount = pointerCount + 1 > pointerLimit ? pointerLimit : pointerCount + 1;
		if (zoomEnabled) {
			if (pointerCount == 1) {
				// A new single touch cancels any zoom easing still in progress.
				zoomTarget = zoom;
			} else if (pointerCount == 2) {
				// The distance always uses slots 0 and 1, whatever pointer indices are actually
				// down.
				pinchStartDistance = dragPoints[0].dst(dragPoints[1]);
				zoomTarget = zoom;
			}
		}
		return onWorldTouchDown(x, y, pointer);
	}

	public final boolean touchDragged(float xPos, float yPos, int pointer) {
		if (pointer >= pointerLimit) {
			return false;
		}

		yPos = GameConfig.GAME_HEIGHT - yPos;

		// The hook sees the flipped point before panning or zooming; its result is ignored and the
		// method always returns false.
		onWorldTouchDragged(xPos, yPos, pointer);

		dragPoints[pointer].set(xPos, yPos);
		float x = xPos - (camera.position.x - GameConfig.GAME_WIDTH / 2);
		float y = yPos + (camera.position.y - GameConfig.GAME_HEIGHT / 2);
		dragCurrent.set(x, y);

		if (zoomEnabled) {
			if (pointerCount == 1) {
				// Pans by the change since the last camera point; for example, a previous x of 100
				// and a new x of 90 moves the camera +10. A disabled drag axis contributes 0, and
				// updateCamera then clamps.
				activePointer = pointer;
				Vector2 cameraPoint = cameraPoints[pointer];
				float disX = dragX ? cameraPoint.x - x : 0;
				float disY = dragY ? y - cameraPoint.y : 0;
				camera.position.add(disX, disY, 0);
				updateCamera();
			} else if (pointerCount == 2) {
				currentDistance = dragPoints[0].dst(dragPoints[1]);
				// Scales the current zoom by the pinch ratio; for example, zoom 1 with distances
				// 100 then 150 gives 1.5, which is then kept within zoomMin and zoomMax.
				zoomTarget = zoom * currentDistance / pinchStartDistance;
				if (zoomTarget > zoomMax) {
					zoomTarget = zoomMax;
				} else if (zoomTarget < zoomMin) {
					zoomTarget = zoomMin;
				}
			}
		}
		// Stored after every drag, so the next pan delta is measured from this event.
		cameraPoints[pointer].set(x, y);

		return false;
	}

	public final boolean touchUp(float xPos, float yPos, int pointer) {
		if (pointer >= pointerLimit) {
			return false;
		}

		yPos = GameConfig.GAME_HEIGHT - yPos;

		touchUpPoint.set(xPos, yPos);
		// Released slots reset to (0,0), which is what later pinch distances read for an empty
		// slot.
		downPoints[pointer].set(0, 0);
		dragPoints[pointer].set(0, 0);
		pointerCount = pointerCount - 1 < 0 ? 0 : pointerCount - 1;

		// When a pinch drops to one finger, the target is reset to the current zoom so easing
		// stops.
		if (zoomEnabled && pointerCount == 1) {
			pinchStartDistance = dragPoints[0].dst(dragPoints[1]);
			zoomTarget = zoom;
		}
		return onWorldTouchUp(xPos, yPos, pointer);
	}

	/**
	 * Example left bound: GAME_WIDTH 800, zoom 2, offset 0 gives 200. viewWidth bounds x and
	 * viewHeight bounds y.
	 */
	public void updateCamera() {

		// Example with GAME_HEIGHT 480, zoom 2, view height 480 and offset 0: top = 480 - 120 =
		// 360 and bottom = 360 - (480 - 240) = 120; at zoom 1 with the view equal to the game
		// area, both x bounds are 400, which pins the camera to the centre.
		if (clampEnabled) {
			float left = GameConfig.GAME_WIDTH / 2 / zoom + viewOffsetX;
			float right = viewOffsetX + viewWidth / 2 - left + viewOffsetX + viewWidth / 2;
			float top = GameConfig.GAME_HEIGHT - GameConfig.GAME_HEIGHT / 2 / zoom - viewOffsetY;
			float bottom = top - (viewHeight - GameConfig.GAME_HEIGHT / zoom);

			if (camera.position.x < left) {
				camera.position.x = left;
			} else if (camera.position.x > right) {
				camera.position.x = right;
			}
			if (camera.position.y > top) {
				camera.position.y = top;
			} else if (camera.position.y < bottom) {
				camera.position.y = bottom;
			}
		}

		viewX = GameConfig.SCREEN_WIDTH / 2 - (int) (GameConfig.SCREEN_WIDTH / 2 * zoom + (camera.position.x - GameConfig.GAME_WIDTH / 2) * GameConfig.SCREEN_WIDTH / GameConfig.GAME_WIDTH * zoom);
		viewY = GameConfig.SCREEN_HEIGHT / 2 - (int) (GameConfig.SCREEN_HEIGHT / 2 * zoom + (camera.position.y - GameConfig.GAME_HEIGHT / 2) * GameConfig.SCREEN_HEIGHT / GameConfig.GAME_HEIGHT * zoom);

		// This transform, not camera.update, is what shifts and scales the world drawing.
		mainStage.getGraphics().setTransform(viewX, viewY, zoom, zoom);
	}

	/**
	 * Screen-space offsets last computed by updateCamera or moveCamera.
	 */
	public int viewX;
	public int viewY;

	/**
	 * width is compared with GAME_WIDTH: zoomMin = GAME_WIDTH / width, so the call in create() gives
	 * zoomMin 1. A width of 0 makes zoomMin infinite.
	 */
	public void setScreenSize(int offX, int offY, int width, int height) {
		viewOffsetX = offX;
		viewOffsetY = offY;
		viewWidth = width;
		viewHeight = height;

		// The float cast keeps the division from being integer division.
		zoomMin = (float) GameConfig.GAME_WIDTH / viewWidth;

		updateCamera();
	}

}
