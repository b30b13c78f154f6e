/*
 * Acts as its own libGDX input processor for a zoomable, pannable scene drawn through one static
 * Graphics shared by every instance. Each touch event goes first to the registered listeners, and
 * the first listener that returns true consumes it. Otherwise the screen position is mapped into
 * game coordinates at the current zoom and tracked per pointer. With zoom enabled, one finger pans
 * the scene camera and two fingers set targetZoom from the pinch spread; render approaches that
 * target by zoomStep each frame, then calls the subclass render and sleeps to hold the target
 * frame rate. create must run before resize, because setZoom writes into the scene that create
 * builds.
 */
package app.view;

import app.render.Graphics;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import game2.GameConfig;

import java.util.Vector;

public abstract class ZoomScreen implements ApplicationListener, InputProcessor
{
	public int touchCount;
	private long lastFpsTime;
	/**
	 * Accumulated pan in game units, passed to scene.setCameraPosition on each one-finger drag.
	 */
	protected int panX;
	protected int panY;
	/**
	 * Centring offsets in game units, written into the scene's transform matrix by setZoom.
	 */
	private int zoomOffsetX;
	private int zoomOffsetY;
	/**
	 * Centring offsets in device pixels; touch conversion subtracts them before scaling into game
	 * units.
	 */
	private int viewOffsetX;
	private int viewOffsetY;
	protected float pinchStartDistance;
	protected float currentDistance;
	public final boolean paused = false;
	/**
	 * Set in create, so it refers to the most recently created screen.
	 */
	public static ZoomScreen instance;
	/**
	 * render and the pinch math read only zoomX, and render's easing sets both axes to the same
	 * value.
	 */
	public float zoomX = 1;
	public float zoomY = 1;
	private int targetFps = 60;
	private int frameDelayMs = 1000 / targetFps;
	/**
	 * Static, so every instance shares the Graphics built by the latest create; getScene returns
	 * null before that.
	 */
	private static Graphics scene;
	private int maxPointers = 5;
	/**
	 * Indexed by pointer id; the touch handlers pass pointers from maxPointers (five) up to the
	 * listeners only.
	 */
	public Vector2[] downPoints = new Vector2[maxPointers];
	public Vector2[] dragPoints = new Vector2[maxPointers];
	public Vector2[] pinchPoints = new Vector2[maxPointers];
	/**
	 * Consulted before this screen's own touch handling; the first listener to return true ends
	 * the event.
	 */
	private Vector inputListeners;
	/**
	 * Gates one-finger panning, pinch zoom and render's zoom easing; on by default.
	 */
	private boolean zoomEnabled;
	protected float zoomStep;
	protected float zoomTolerance;
	protected float maxZoom;
	protected float minZoom;
	protected float targetZoom;

	public ZoomScreen()
	{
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
		inputListeners = new Vector();
		zoomEnabled = true;
		zoomStep = .025f;
		zoomTolerance = .1f;
		// The defaults allow zooming from 0.58 to 1.5.
		maxZoom = 1.5f;
		minZoom = .58f;
		targetZoom = 1;
	}

	public static Graphics getScene()
	{
		return ZoomScreen.scene;
	}

	private void afterRender(Graphics graphics)
	{
	}

	@Override
	public void dispose()
	{
		try
		{
			Gdx.app.exit();
		}
		catch (Exception ex)
		{
			System.exit(0);
		}
	}

	/**
	 * Scales around the centre. For GAME_WIDTH = 800 and zoomX = 1.5, zoomOffsetX = 400 - 600 = -200, which
	 * keeps the enlarged view centred.
	 */
	public void setZoom(float zoomX, float zoomY)
	{
		this.zoomX = zoomX;
		this.zoomY = zoomY;
		zoomOffsetX = (GameConfig.GAME_WIDTH / 2) - (int) ((GameConfig.GAME_WIDTH / 2) * zoomX);
		zoomOffsetY = (GameConfig.GAME_HEIGHT / 2) - (int) ((GameConfig.GAME_HEIGHT / 2) * zoomY);
		// With deviceWidth 1200 and zoom 1.5, this gives 600 - 900 = -300 pixels.
		viewOffsetX = (GameConfig.deviceWidth / 2) - (int) ((GameConfig.deviceWidth / 2) * zoomX);
		viewOffsetY = (GameConfig.deviceHeight / 2) - (int) ((GameConfig.deviceHeight / 2) * zoomY);
		// The matrix gets the offsets in game units, while setTransform gets those in device
		// pixels, both with the same scale.
		Matrix4 viewMatrix = scene.getTransformMatrix();
		viewMatrix.setToTranslationAndScaling(zoomOffsetX, zoomOffsetY, 0, zoomX, zoomY,
			1);
		scene.setTransform(viewOffsetX, viewOffsetY, zoomX, zoomY);
	}

	public void setZoomParams(float max, float min, float step, float tolerance)
	{
		maxZoom = max;
		minZoom = min;
		zoomStep = step;
		zoomTolerance = tolerance;
	}

	public void setTargetFps(int fps)
	{
		targetFps = fps;
		// A non-positive rate turns the frame limiter off
		frameDelayMs = targetFps > 0 ? 1000 / targetFps : 0;
	}

	/**
	 * The offsets come from GameConfig values, so they are recomputed at the current zoom after
	 * GameConfig.setDeviceSize takes the new size.
	 */
	@Override
	public void resize(int width, int height)
	{
		GameConfig.setDeviceSize(width, height);
		setZoom(zoomX, zoomY);
	}

	/**
	 * Called every frame with the shared scene after the zoom has been stepped.
	 */
	public abstract void render(Graphics graphics);

	public void addInputListener(InputProcessor listener)
	{
		inputListeners.add(listener);
	}

	public void setZoomEnabled(boolean value)
	{
		zoomEnabled = value;
	}

	@Override
	public boolean keyTyped(char character)
	{
		// Key, mouse-move and scroll events are left unhandled here.
		return false;
	}

	@Override
	public boolean keyDown(int keycode)
	{
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		return false;
	}

	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer)
	{
		// Listeners see the raw screen values and every pointer id, including ids at or above
		// maxPointers.
		for (int index = 0; index < inputListeners.size(); index++)
		{
			if (((InputProcessor) inputListeners.get(index)).touchDragged(screenX, screenY,
				pointer))
			{
				return true;
			}
		}
		if (pointer >= maxPointers)
		{
			return false;
		}
		// Screen coordinates to virtual game coordinates
		int x = (int) ((float) (screenX - viewOffsetX)
			/ Gdx.graphics.getWidth() * GameConfig.GAME_WIDTH / zoomX);
		// The y mapping mirrors x. With screenX 600, viewOffsetX 0, a divisor of 1200, GAME_WIDTH 800 and
		// zoomX 1, x comes out as 400.
		int y = (int) ((float) (screenY - viewOffsetY)
			/ Gdx.graphics.getHeight() * GameConfig.GAME_HEIGHT / zoomY);
		if (zoomEnabled)
		{
			// One finger pans by the change in game coordinates: a finger moving from x 100 to 130
			// adds 30 to panX. y is not flipped here, so it grows down the screen.
			if (touchCount == 1)
			{
				Vector2 lastDrag = dragPoints[pointer];
				panX += x - lastDrag.x;
				panY += y - lastDrag.y;
				scene.setCameraPosition(panX, panY);
			}
			else
			{
				// Only pointers 0 and 1 take part in a pinch. The points are divided by zoomX, so
				// zoomX times the distance ratio is the zoom at the pinch start times the finger
				// spread ratio: from zoom 1, a start distance of 200 and a current distance of 300
				// give 1.5. The target changes only when it differs by more than zoomTolerance,
				// which damps jitter, and it is then clamped to the range minZoom to maxZoom.
				if (pinchStartDistance != 0)
				{
					float lastZoom = targetZoom;
					currentDistance = pinchPoints[0].dst(pinchPoints[1]);
					float distancePinchZoom = zoomX * currentDistance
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
		// Stored after the math, so the next drag measures from here, and the pinch distance above
		// used the previous positions.
		dragPoints[pointer].set(x, y);
		pinchPoints[pointer].set(x, y);
		// The hook gets the converted game coordinates, and its result is returned.
		return onTouchDragged(x, y, pointer);
	}

	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		for (int index = 0; index < inputListeners.size(); index++)
		{
			if (((InputProcessor) inputListeners.get(index)).touchDown(screenX, screenY,
				pointer, button))
			{
				return true;
			}
		}
		if (pointer >= maxPointers)
		{
			return false;
		}
		// Same conversion as touchDragged: divide by the screen size, scale to the game size, then
		// undo the zoom.
		int x = (int) ((float) (screenX - viewOffsetX)
			/ Gdx.graphics.getWidth() * GameConfig.GAME_WIDTH / zoomX);
		int y = (int) ((float) (screenY - viewOffsetY)
			/ Gdx.graphics.getHeight() * GameConfig.GAME_HEIGHT / zoomY);
		downPoints[pointer].set(x, y);
		dragPoints[pointer].set(x, y);
		pinchPoints[pointer].set(x, y);
		// Capped at maxPointers, so the count never exceeds the tracked slots.
		touchCount = touchCount + 1 > maxPointers ? maxPointers : touchCount + 1;
		if (zoomEnabled)
		{
			// The pinch starts when pointer id 1 lands, whatever touchCount is. Pointers at (100,
			// 100) and (300, 100) give a start distance of 200, and targetZoom is pinned to zoomX
			// so the zoom does not jump.
			if (pointer == 1)
			{
				pinchStartDistance = pinchPoints[0].dst(pinchPoints[1]);
				targetZoom = zoomX;
			}
		}
		return onTouchDown(x, y, pointer, button);
	}

	@Override
	public void pause()
	{
	}

	public void removeInputListener(InputProcessor listener)
	{
		inputListeners.remove(listener);
	}

	@Override
	public boolean keyUp(int keycode)
	{
		return false;
	}

	public boolean onTouchDragged(int x, int y, int pointer)
	{
		return false;
	}

	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		for (int index = 0; index < inputListeners.size(); index++)
		{
			if (((InputProcessor) inputListeners.get(index)).touchUp(screenX, screenY,
				pointer, button))
			{
				return true;
			}
		}
		if (pointer >= maxPointers)
		{
			return false;
		}
		// Coordinates are converted only for the hook; the stored points are reset to (0, 0).
		int x = (int) ((float) (screenX - viewOffsetX)
			/ Gdx.graphics.getWidth() * GameConfig.GAME_WIDTH / zoomX);
		int y = (int) ((float) (screenY - viewOffsetY)
			/ Gdx.graphics.getHeight() * GameConfig.GAME_HEIGHT / zoomY);
		downPoints[pointer].set(0, 0);
		dragPoints[pointer].set(0, 0);
		pinchPoints[pointer].set(0, 0);
		// Clamped at 0 against releases with no matching press.
		touchCount = touchCount - 1 < 0 ? 0 : touchCount - 1;
		return onTouchUp(x, y, pointer, button);
	}

	@Override
	public void resume()
	{
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		return false;
	}

	public boolean onTouchDown(int x, int y, int pointer, int button)
	{
		return false;
	}

	@Override
	public void render()
	{
		GL20 gl = Gdx.graphics.getGL20();
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL20.GL_BLEND);
		// Easing runs only while zoom is enabled. From 0.6 toward 0.58 with step 0.025, the 0.02
		// gap is within one step, so zoom snaps straight to 0.58.
		if (zoomEnabled)
		{
			float delta = Math.abs(targetZoom - zoomX);
			if (delta > zoomStep)
			{
				float val = zoomX + (targetZoom > zoomX ? zoomStep
					: -zoomStep);
				setZoom(val, val);
			}
			else if (targetZoom != zoomX)
			{
				setZoom(targetZoom, targetZoom);
			}
		}
		render(scene);
		afterRender(scene);
		// Frame time comes from libGDX's delta time rather than a wall clock. With 16 ms per
		// frame, a 10 ms delta sleeps 6 ms, and anything longer sleeps 1 ns.
		int renderTimeMs = (int) (Gdx.graphics.getDeltaTime() * 1000);
		if (targetFps > 0)
		{
			if (renderTimeMs < frameDelayMs)
			{
				try
				{
					Thread.sleep(frameDelayMs - renderTimeMs);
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
		// Logs FPS at most once every 10 seconds.
		if (System.currentTimeMillis() - lastFpsTime > 10 * 1000)
		{
			System.out.println("fps=" + Gdx.graphics.getFramesPerSecond());
			lastFpsTime = System.currentTimeMillis();
		}
	}

	public boolean onTouchUp(int x, int y, int pointer, int button)
	{
		return false;
	}

	@Override
	public void create()
	{
		// instance is set before init so init can reach it; the scene is rebuilt only after init
		// returns.
		instance = this;
		init();
		Gdx.input.setInputProcessor(this);
		scene = new Graphics();
		Matrix4 mat4 = scene.getProjectionMatrix();
		// Orthographic projection spanning 0 to GAME_WIDTH and 0 to GAME_HEIGHT, with depth from
		// -100 to 100.
		mat4.setToOrtho(0, GameConfig.GAME_WIDTH, 0, GameConfig.GAME_HEIGHT, -100,
			100);
		// This must follow the scene's creation because setZoom writes into the scene; at zoom 1
		// every offset is 0.
		setZoom(1, 1);
	}

	public abstract void init();
}
