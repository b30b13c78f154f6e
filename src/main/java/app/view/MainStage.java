/*
 * Drives a libGDX application around two ViewportStage layers. create builds a main layer that
 * holds this actor and supplies the camera, plus a UI layer drawn as a child stage, and routes all
 * input through one InputDispatcher. The touch methods flip y and record points per pointer; in
 * multi-touch mode one finger pans the camera and a two-finger pinch sets targetZoom. Each render
 * eases zoom toward targetZoom, redraws the layers and child stages, then sleeps to hold the
 * target frame rate. updateCamera turns zoom and camera position into the main layer's transform,
 * clamped to the world size, and subclasses supply init and renderWorld.
 */
package app.view;

import app.render.Graphics;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import game2.GameConfig;

import java.util.Vector;

/**
 * Stage with a main layer and a UI layer. It pans and pinch-zooms the camera and keeps the view
 * inside the world size. Incoming y is flipped as GAME_HEIGHT - screenY, so y grows upward.
 */
public abstract class MainStage extends Actor implements ApplicationListener
{
	/**
	 * Pointers currently down, raised by touchDown and lowered by touchUp, kept within 0 to
	 * maxPointers.
	 */
	public int touchCount;
	private long lastFrameTime;
	private long lastFpsTime;
	private int offsetX;
	private int offsetY;
	private int minOffsetX;
	private int minOffsetY;
	/**
	 * Distance between pinch points 0 and 1 when the second finger landed; while it is 0, a
	 * two-finger drag leaves targetZoom alone.
	 */
	protected float pinchStartDistance;
	protected float currentPinchDistance;
	private InputDispatcher inputDispatcher = new InputDispatcher();
	/**
	 * Current zoom factor; camera.zoom holds its reciprocal, and render moves this value toward
	 * targetZoom.
	 */
	private float zoom = 1;
	/**
	 * Set by the constructor, so it refers to the most recently built stage.
	 */
	public static MainStage instance;
	public OrthographicCamera camera;
	private boolean clampCamera = true;
	private int worldWidth;
	private int worldHeight;
	public Vector childStages = new Vector();
	private int targetFps = 60;
	/**
	 * Integer division: 1000 / 60 gives 16 ms per frame.
	 */
	private int frameDelayMs = 1000 / targetFps;
	private int maxPointers = 5;
	/**
	 * Indexed by pointer id; the touch methods ignore pointers from maxPointers (five) up.
	 */
	public Vector2[] downPoints = new Vector2[maxPointers];
	/**
	 * Last camera-relative position per pointer; a one-finger drag pans by the change from this
	 * point.
	 */
	public Vector2[] dragPoints = new Vector2[maxPointers];
	public Vector2[] pinchPoints = new Vector2[maxPointers];
	public Vector2 lastTouch;
	public Vector2 lastDrag;
	public Vector2 lastReleased;
	protected float zoomStep;
	protected float zoomTolerance;
	protected float maxZoom;
	protected float minZoom;
	/**
	 * The zoom render eases toward. touchDown and touchUp reset it to the current zoom as fingers
	 * land or lift, which stops any pending zoom animation.
	 */
	protected float targetZoom;
	/**
	 * Off until setMultiTouch(true). While off, drags still update the points and reach
	 * onTouchDragged, but they neither pan nor zoom.
	 */
	private boolean multiTouch;
	public ViewportStage mainLayer;
	public ViewportStage uiLayer;
	private int lastPointer;

	public MainStage()
	{
		setName("Stage-MainGame");
		// Every slot is filled so the touch handlers can call set on any pointer below maxPointers
		// without null checks.
		for (int index = 0; index < downPoints.length; index++)
		{
			downPoints[index] = new Vector2();
		}
		for (int index = 0; index < dragPoints.length; index++)
		{
			dragPoints[index] = new Vector2();
		}
		for (int index = 0; index < pinchPoints.length; index++)
		{
			pinchPoints[index] = new Vector2();
		}
		lastTouch = new Vector2();
		lastDrag = new Vector2();
		lastReleased = new Vector2();
		zoomStep = .025f;
		zoomTolerance = .1f;
		maxZoom = 5f;
		minZoom = 1f;
		targetZoom = 1;
		instance = this;
	}

	// Remaps a few device key codes before they reach the key handlers
	public int mapKeyCode(int keyCode)
	{
		switch (keyCode)
		{
			// BACKSPACE is reported to the handlers as BACK, so both keys take the same path.
			case Input.Keys.BACKSPACE:
			{
				return Input.Keys.BACK;
			}
			case 244:
			{
				return Input.Keys.MENU;
			}
			case 246:
			{
				return Input.Keys.SEARCH;
			}
			case 245:
			{
				return Input.Keys.HOME;
			}
		}
		return keyCode;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable)
	{
		// Returning null means scene2d hit detection never selects this actor.
		return null;
	}

	@Override
	public void dispose()
	{
		try
		{
			// If exiting through libGDX throws, the JVM is stopped directly.
			Gdx.app.exit();
		}
		catch (Exception ex)
		{
			System.exit(0);
		}
	}

	public void onKeyTyped(char keyChar)
	{
	}

	public void setZoomParams(float max, float min, float step, float tolerance)
	{
		maxZoom = max;
		minZoom = min;
		zoomStep = step;
		zoomTolerance = tolerance;
	}

	public final void touchUp(float screenX, float screenY, int pointer)
	{
		// Pointers at or above maxPointers are dropped before any state changes, so they are never
		// counted.
		if (pointer >= maxPointers)
		{
			return;
		}
		float y = GameConfig.GAME_HEIGHT - screenY;
		lastReleased.set(screenX, y);
		// Only the down and pinch points are cleared; the drag point keeps its last value until
		// the next touchDown overwrites it.
		downPoints[pointer].set(0, 0);
		pinchPoints[pointer].set(0, 0);
		// Clamped at 0, so a release with no matching press cannot drive the count negative.
		touchCount = touchCount - 1 < 0 ? 0 : touchCount - 1;
		if (multiTouch)
		{
			// When going from two fingers back to one, the pinch start distance is re-measured
			// after the released pointer's pinch point was zeroed above, and targetZoom is frozen
			// at the current zoom so render stops easing.
			if (touchCount == 1)
			{
				pinchStartDistance = pinchPoints[0].dst(pinchPoints[1]);
				targetZoom = zoom;
			}
		}
		// The hook receives flipped game coordinates, not camera-relative ones.
		onTouchUp(screenX, y, pointer);
	}

	public void onKeyUp(int keycode)
	{
	}

	@Override
	public void resize(int width, int height)
	{
		// The device size must be stored first because updateCamera reads deviceWidth and
		// deviceHeight; setZoom with the unchanged zoom then re-runs updateCamera.
		GameConfig.setDeviceSize(width, height);
		setZoom(zoom);
	}

	/**
	 * Called every frame after the main layer draws, with the main layer's Graphics, whose
	 * transform updateCamera sets.
	 */
	public abstract void renderWorld(Graphics graphics);

	public void addStage(Stage stage)
	{
		// Child stages are drawn in render in the order they were added, after renderWorld and
		// postRender, and each also gets every input event through the dispatcher.
		childStages.add(stage);
		addInputListener(stage);
	}

	@Override
	public void draw(Batch spriteBatch, float delta)
	{
	}

	public void addInputListener(InputProcessor listener)
	{
		inputDispatcher.addListener(listener);
	}

	public void setClampCamera(boolean clamp)
	{
		clampCamera = clamp;
	}

	public boolean keyTyped(char character)
	{
		onKeyTyped(character);
		return false;
	}

	public final boolean touchMoved(float screenX, float screenY)
	{
		// Flips y and forwards to onTap; no pointer state changes.
		return onTap(screenX, GameConfig.GAME_HEIGHT - screenY);
	}

	public final boolean touchDown(float screenX, float screenY, int pointer)
	{
		if (pointer >= maxPointers)
		{
			return false;
		}
		float x = screenX;
		float y = GameConfig.GAME_HEIGHT - screenY;
		lastTouch.set(x, y);
		downPoints[pointer].set(x, y);
		// In multi-touch mode the point is stored in the same camera-relative space that touchDragged uses.
		// This keeps the first drag delta from jumping by the camera position.
		if (multiTouch)
		{
			// Store the point relative to the current camera position
			float transformedX = x - (camera.position.x - GameConfig.GAME_WIDTH / 2);
			// With camera x at 500 and GAME_WIDTH at 800, transformedX = x - 100.
			float transformedY = y + (camera.position.y - GameConfig.GAME_HEIGHT / 2);
			dragPoints[pointer].set(transformedX, transformedY);
		}
		else
		{
			dragPoints[pointer].set(x, y);
		}
		pinchPoints[pointer].set(dragPoints[pointer]);
		// Capped at maxPointers, so the count cannot exceed the number of tracked slots.
		touchCount = touchCount + 1 > maxPointers ? maxPointers : touchCount + 1;
		if (multiTouch)
		{
			// The first finger freezes targetZoom. The second also records the pinch start
			// distance: pinch points (100, 100) and (400, 500) give 500.
			if (touchCount == 1)
			{
				targetZoom = zoom;
			}
			else if (touchCount == 2)
			{
				pinchStartDistance = pinchPoints[0].dst(pinchPoints[1]);
				targetZoom = zoom;
			}
		}
		// The hook gets flipped game coordinates, and its result becomes this method's result.
		return onTouchDown(x, y, pointer);
	}

	public boolean keyDown(int keycode)
	{
		// The key is remapped before the hook; the hook's result is discarded and false is
		// returned.
		onKeyDown(mapKeyCode(keycode));
		return false;
	}

	@Override
	public void pause()
	{
	}

	/**
	 * camera.zoom gets the reciprocal of zoom, so zoom 2 gives 0.5. updateCamera then redoes the
	 * offsets and the clamping.
	 */
	public void setZoom(float zoom)
	{
		// zoom must be stored before updateCamera, which reads it for the offsets and the clamp
		// bounds.
		this.zoom = zoom;
		camera.zoom = 1 / zoom;
		updateCamera();
	}

	public final void touchDragged(float screenX, float screenY, int pointer)
	{
		if (pointer >= maxPointers)
		{
			return;
		}
		System.out.println("drag =" + screenX + " " + screenY + " " + pointer);
		float x = screenX;
		float y = GameConfig.GAME_HEIGHT - screenY;
		// With camera y 400 and GAME_HEIGHT 480, a flipped y of 100 becomes 260; x subtracts the
		// camera shift while y adds it.
		float transformedX = x - (camera.position.x - GameConfig.GAME_WIDTH / 2);
		float transformedY = y + (camera.position.y - GameConfig.GAME_HEIGHT / 2);
		lastDrag.set(transformedX, transformedY);
		if (multiTouch)
		{
			if (touchCount == 1)
			{
				lastPointer = pointer;
				Vector2 lastDrag = dragPoints[pointer];
				// The pan shift is previous minus current on x and current minus previous on y,
				// matching the opposite signs folded into transformedX and transformedY.
				// updateCamera then clamps and rebuilds the transform.
				camera.position.add(lastDrag.x - transformedX, transformedY
					- lastDrag.y, 0);
				updateCamera();
			}
			else
			{
				// Pinch points are updated only below, so this distance uses the positions from
				// earlier events. At zoom 2 with a start distance of 250, a current distance of
				// 200 gives 1.6; that differs from a target of 2 by 0.4, more than the 0.1
				// tolerance, so targetZoom becomes 1.6, which lies inside the 1 to 5 range.
				if (pinchStartDistance != 0)
				{
					float lastZoom = targetZoom;
					currentPinchDistance = pinchPoints[0].dst(pinchPoints[1]);
					float distancePinchZoom = zoom * currentPinchDistance
						/ pinchStartDistance;
					float delta = Math.abs(distancePinchZoom - lastZoom);
					if (delta > zoomTolerance)
					{
						targetZoom = distancePinchZoom;
						if (targetZoom > maxZoom)
						{
							targetZoom = maxZoom;
						}
						else if (targetZoom < minZoom)
						{
							targetZoom = minZoom;
						}
						System.out.println("distancePinchZoom=" + targetZoom);
					}
				}
			}
		}
		// The point is stored after the pan and pinch math, in every mode, so the next event
		// measures its change from this one.
		dragPoints[pointer].set(transformedX, transformedY);
		pinchPoints[pointer].set(transformedX, transformedY);
		// The hook gets camera-relative coordinates, unlike onTouchDown and onTouchUp.
		onTouchDragged(transformedX, transformedY, pointer);
	}

	public void setTargetFps(int fps)
	{
		targetFps = fps;
		// A non-positive rate turns the frame limiter off
		frameDelayMs = targetFps > 0 ? 1000 / targetFps : 0;
	}

	public void setWorldSize(int mapWidth, int mapHeight)
	{
		// Read only by updateCamera's clamp, so a new size takes effect on the next updateCamera
		// call.
		worldWidth = mapWidth;
		worldHeight = mapHeight;
	}

	public void postRender(Graphics graphics)
	{
	}

	public void removeStage(Stage stage)
	{
		// Removes the first matching entry from both the draw list and the dispatcher.
		childStages.remove(stage);
		removeInputListener(stage);
	}

	public void removeInputListener(InputProcessor listener)
	{
		inputDispatcher.removeListener(listener);
	}

	public void setMultiTouch(boolean enable)
	{
		multiTouch = enable;
	}

	public boolean onTap(float x, float y)
	{
		return false;
	}

	/**
	 * Its return value is what touchDown returns.
	 */
	public boolean onTouchDown(float x, float y, int pointer)
	{
		return false;
	}

	@Override
	public void resume()
	{
	}

	public void onUiTouchDown(float x, float y, int pointer)
	{
	}

	public boolean onTouchDragged(float x, float y, int pointer)
	{
		return false;
	}

	public boolean keyUp(int keycode)
	{
		onKeyUp(mapKeyCode(keycode));
		return false;
	}

	@Override
	public void render()
	{
		// The subclass hook runs before the screen is cleared.
		beforeRender();
		GL20 gl = Gdx.graphics.getGL20();
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL20.GL_BLEND);
		// Zoom moves by zoomStep per frame and snaps once it is within one step. From 1.0 toward
		// 1.06 with step 0.025, two frames reach 1.05, and the remaining 0.01 snaps to 1.06 on the
		// third frame.
		float delta = Math.abs(targetZoom - zoom);
		if (delta > zoomStep)
		{
			float val = zoom + (targetZoom > zoom ? zoomStep : -zoomStep);
			setZoom(val);
		}
		else if (targetZoom != zoom)
		{
			setZoom(targetZoom);
		}
		// Draw order is the main layer, then renderWorld on the main layer's Graphics, then
		// postRender on the UI layer's Graphics, then every child stage, which includes the UI
		// layer added in create.
		mainLayer.draw();
		renderWorld(mainLayer.getGraphics());
		postRender(uiLayer.getGraphics());
		for (int index = 0; index < childStages.size(); index++)
		{
			Stage stage = (Stage) childStages.get(index);
			stage.draw();
		}
		// Elapsed time runs from the end of the previous frame's wait, so it includes this frame's
		// work. At 16 ms per frame, 10 ms elapsed sleeps 6 ms, and an overrun sleeps only 1 ns.
		long elapsed = System.currentTimeMillis() - lastFrameTime;
		if (targetFps > 0)
		{
			if (elapsed < frameDelayMs)
			{
				try
				{
					Thread.sleep(frameDelayMs - elapsed);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				try
				{
					Thread.sleep(0, 1);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
		lastFrameTime = System.currentTimeMillis();
		// Logs the libGDX FPS figure at most once every 10 seconds.
		if (System.currentTimeMillis() - lastFpsTime > 10 * 1000)
		{
			System.out.println("fps=" + Gdx.graphics.getFramesPerSecond());
			lastFpsTime = System.currentTimeMillis();
		}
	}

	public void onUiTouchDragged(float x, float y, int pointer)
	{
	}

	public boolean onTouchUp(float x, float y, int pointer)
	{
		return false;
	}

	public boolean onKeyDown(int keycode)
	{
		return false;
	}

	@Override
	public void create()
	{
		// init runs before any layer or camera exists, so it must not touch mainLayer, uiLayer or
		// camera.
		init();
		mainLayer = new KeyForwarder(this, GameConfig.GAME_WIDTH, GameConfig.GAME_HEIGHT, true);
		// This actor sits in the main layer, but its draw is empty and hit returns null, so it
		// adds nothing to drawing or hit tests.
		mainLayer.addActor(this);
		camera = mainLayer.getCameraView();
		uiLayer = new TouchHandler(this, GameConfig.GAME_WIDTH, GameConfig.GAME_HEIGHT, true);
		// addStage makes the UI layer both a drawn child stage and a dispatcher listener,
		// registered before the main layer.
		addStage(uiLayer);
		// From here libGDX sends input to the dispatcher, which passes each event to the UI layer,
		// then the main layer, then any listeners added later.
		Gdx.input.setInputProcessor(inputDispatcher);
		addInputListener(mainLayer);
		// The world size defaults to GAME_WIDTH by GAME_HEIGHT. Call setWorldSize after this to clamp to a larger
		// map.
		setWorldSize(GameConfig.GAME_WIDTH, GameConfig.GAME_HEIGHT);
	}

	public void onUiTouchUp(float x, float y, int pointer)
	{
	}

	/**
	 * With deviceWidth and GAME_WIDTH both 800, zoom 2 and camera x 400, offsetX = 400 - 800 =
	 * -400.
	 */
	public void updateCamera()
	{
		// Offsets shift the main layer for the zoom and for the camera's distance from centre,
		// both scaled from GAME_WIDTH to deviceWidth (and from GAME_HEIGHT to deviceHeight).
		offsetX = (GameConfig.deviceWidth / 2)
			- (int) ((GameConfig.deviceWidth / 2)
				* zoom
				+ (camera.position.x - GameConfig.GAME_WIDTH / 2)
				* GameConfig.deviceWidth / GameConfig.GAME_WIDTH
				* zoom);
		offsetY = (GameConfig.deviceHeight / 2)
			- (int) ((GameConfig.deviceHeight / 2)
				* zoom
				+ (camera.position.y - GameConfig.GAME_HEIGHT / 2)
				* GameConfig.deviceHeight / GameConfig.GAME_HEIGHT
				* zoom);
		// Offsets are computed from the camera position before it is clamped below, so a clamped
		// camera shows up only in the next call's offsets. With zoom 2, GAME_WIDTH 800 and a world
		// 800 wide, offsetX stays within -800 to 0 and camera x within 200 to 600.
		if (clampCamera)
		{
			minOffsetX = -(int) ((zoom - 1) * worldWidth);
			minOffsetY = -(int) ((zoom - 1) * worldHeight);
			if (offsetX < minOffsetX)
			{
				offsetX = minOffsetX;
			}
			else if (offsetX > 0)
			{
				offsetX = 0;
			}
			if (offsetY < minOffsetY)
			{
				offsetY = minOffsetY;
			}
			else if (offsetY > 0)
			{
				offsetY = 0;
			}
			// Keep the camera view inside the world bounds
			float frustumX = GameConfig.GAME_WIDTH / 2 / zoom;
			float frustumXWidth = worldWidth - frustumX;
			float frustumY = GameConfig.GAME_HEIGHT / 2 / zoom;
			float frustumYHeight = worldHeight - frustumY;
			if (camera.position.x < frustumX)
			{
				camera.position.x = frustumX;
			}
			else if (camera.position.x > frustumXWidth)
			{
				camera.position.x = frustumXWidth;
			}
			if (camera.position.y > frustumYHeight)
			{
				camera.position.y = frustumYHeight;
			}
			else if (camera.position.y < frustumY)
			{
				camera.position.y = frustumY;
			}
			System.out.println(camera.position.y + " cam view " + zoom + " "
				+ worldHeight + " " + frustumYHeight + " " + frustumY);
		}
		// The transform is applied whether or not clamping is on.
		mainLayer.getGraphics().setTransform(offsetX, offsetY, zoom, zoom);
	}

	public abstract void init();

	/**
	 * Empty hook called at the top of every render.
	 */
	public void beforeRender()
	{
	}
}
