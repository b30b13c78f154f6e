/*
 * Runs an opening splash sequence in a custom View: an optional sound yes/no menu, then a staged
 * logo animation, then a callback carrying the sound answer. Setup measures the display to set the
 * shared scale in GameBillingManager, loads the asset images and schedules a first tick on a
 * DelayedMessageHandler. tickFrame runs advanceState and, while animating, posts a redraw and
 * schedules the next tick so that ticks start about 85 ms apart. onDraw renders the current state,
 * and each draw bumps the frame counter that advanceState tests. Touches on the yes and no buttons
 * answer the menu, and the finish state releases the bitmaps and the media player.
 */
package cn.telvebex.gamebilling.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import cn.telvebex.gamebilling.flow.BooleanResultListener;
import cn.telvebex.gamebilling.flow.GameBillingManager;
import cn.telvebex.sdk.dialog.ResourceUtil;
import cn.telvebex.sdk.util.SdkUtils;

import java.util.List;

public class SplashView extends View {

	/**
	 * Top-level states: START holds the title, MENU asks about sound, ANIMATE plays the logo
	 * phases and FINISH reports the answer and shuts down; each is one more than the last, so they
	 * run 0 to 3.
	 */
	private static final int STATE_START = 0;
	private static final int STATE_MENU = STATE_START + 1;
	private static final int STATE_ANIMATE = STATE_MENU + 1;
	private static final int STATE_FINISH = STATE_ANIMATE + 1;

	/**
	 * Sub-phases of STATE_ANIMATE, stepped by advanceState: LOGO lasts 8 frames, ROTATE 3, SHOW
	 * one frame per animTable row and END HOLD_FRAMES.
	 */
	private static final int PHASE_LOGO = 0;
	private static final int PHASE_ROTATE = PHASE_LOGO + 1;
	private static final int PHASE_SHOW = PHASE_ROTATE + 1;
	private static final int PHASE_END = PHASE_SHOW + 1;

	/**
	 * Frames that START and PHASE_END hold before moving on; at one frame per 85 ms tick that is
	 * about 1.7 seconds.
	 */
	private static final int HOLD_FRAMES = 20;

	/**
	 * Target milliseconds from the start of one tick to the next; tickFrame subtracts the time
	 * spent in advanceState.
	 */
	private static final long FRAME_DELAY = 85;

	/**
	 * Menu answers stored in choice; updateSoundFlag treats -21, 21 and -6 as yes and -22, 22 and
	 * -7 as no, and 0 means no answer yet.
	 */
	private static final int CHOICE_YES = -21;
	private static final int CHOICE_NO = CHOICE_YES - 1;

	public static final int DESIGN_WIDTH = 800;
	public static final int DESIGN_HEIGHT = 480;

	/**
	 * Static, so the latest answer is shared by all instances; it goes to the callback on finish
	 * and decides whether the opening sound plays.
	 */
	public static boolean soundEnabled = false;

	/**
	 * Set by start and checked by restartTimer; being static, it stays true for later instances.
	 */
	static boolean attached = false;
	private static final String ACTION_GAME = "android.intent.action.CHINAMOBILE_OMS_GAME";
	private static final String CATEGORY_GAMES = "android.intent.category.CHINAMOBILE_GAMES";

	private boolean animating;
	private boolean landscape;
	private boolean running = true;
	private boolean soundAsked;
	/**
	 * Pixel offset for the bouncing logos: a table value of -2 draws a logo 2 * 3 = 6 px low, -4
	 * draws it 3 px high.
	 */
	private int bounce = 3;
	private int choice;
	private int frame;

	private Resources gameResources = null;
	/**
	 * One row per PHASE_SHOW frame, one column per logo slot. A value of 0 or more draws that
	 * slot's rotating image, -2 the logo lowered, -3 the logo at rest, -4 the logo raised, and -1
	 * nothing; the 15 rows set the length of the show phase.
	 */
	private int[][] animTable = new int[][] { { -1, -1, -1 }, { -1, 0, -1 }, { -1, -1, -1 }, { -1, 0, 1 }, { 1, -1, 2 }, { 2, 0, 1 }, { 1, -1, 2 },
			{ -1, -2, 0 }, { 0, -4, -1 }, { -1, -3, 0 }, { -2, -3, -1 }, { -4, -3, 0 }, { -3, -3, -1 }, { -3, -3, -2 }, { -3, -3, -3 } };
	private Activity activity;
	private BitmapImage bgImage;
	private BitmapImage soundAskImage;
	private BitmapImage titleImage;
	private BitmapImage yesImage;
	private BitmapImage noImage;
	private BitmapImage yesHighlight;
	private BitmapImage noHighlight;
	private BitmapImage logoCmgc;
	private BitmapImage logoCmgcSmall;
	private BitmapImage rocker;
	private BitmapImage[] logoImages;
	private BitmapImage[] rotateImages;
	private MediaPlayer player;
	/**
	 * Padding in pixels around the buttons and images; setup multiplies it by the scale, so 10 at
	 * scale 1.5 becomes 15.
	 */
	private int margin = 10;
	private int phase;
	private int screenHeight;
	private int screenWidth;
	/**
	 * Overwritten by loadImages, which picks MENU or ANIMATE from soundAsked.
	 */
	private int state = STATE_MENU;
	private Bitmap buffer;
	private CanvasPainter drawer;
	private DelayedMessageHandler ticker;
	private BooleanResultListener callback;

	public SplashView(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public SplashView(Activity activity, BooleanResultListener listener) {
		super(activity);
		setup(activity, true, false, listener);
	}

	public SplashView(Activity activity, boolean soundAsked, BooleanResultListener listener) {
		super(activity);
		setup(activity, soundAsked, false, listener);
	}

	public SplashView(Activity activity, boolean soundAsked, boolean screenRatio4_3, BooleanResultListener listener) {
		super(activity);
		setup(activity, soundAsked, screenRatio4_3, listener);
	}

	/**
	 * measureScreen must run before margin is scaled, since it sets the scale that getScale
	 * returns. If the application's resources cannot be found, gameResources stays null and
	 * landscape false, and the opening sound cannot load later.
	 */
	private void setup(Activity activity, boolean soundAsked, boolean screenRatio4_3, BooleanResultListener listener) {
		this.activity = activity;
		BitmapImage.appContext = activity;
		this.callback = listener;
		try {
			gameResources = activity.getPackageManager().getResourcesForApplication(activity.getApplicationInfo());
			landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		measureScreen(screenRatio4_3);
		margin = (int) (margin * GameBillingManager.getScale());
		loadImages(50, soundAsked, activity);
		// When no activity of this package answers the game intent, a message dialog is shown; the
		// view is still fully set up.
		if (!hasGameInstalled()) {
			SdkUtils.showMessageDialog(this.activity, ResourceUtil.getStringOrEmpty("gc_billing_cmgc_game_tag"), new FinishActivityClickListener(this, activity));
		}
	}

	private void drawBackground(CanvasPainter drawer) {
		drawer.setColor(0x00000000);
		drawer.fillRect(0, 0, screenWidth, screenHeight);
	}

	/**
	 * True only if an activity returned for the game action and category belongs to this
	 * application's own package; an empty result gives false.
	 */
	private boolean hasGameInstalled() {
		Intent installIntent = new Intent(ACTION_GAME);
		installIntent.addCategory(CATEGORY_GAMES);
		List<ResolveInfo> infos = activity.getPackageManager().queryIntentActivities(installIntent, 0);
		String packageName = activity.getApplication().getPackageName();
		boolean installed = false;
		for (ResolveInfo info : infos) {
			if (info.activityInfo.packageName.equals(packageName)) {
				installed = true;
				break;
			}
		}
		return installed;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	/**
	 * Stops animating, recycles each loaded bitmap and the draw buffer, drops the references and
	 * stops and releases the player. The null checks let it run after a partial load or a second
	 * time.
	 */
	public void releaseResources() {
		animating = false;
		for (int i = 0; i < 3; i++) {
			if (logoImages != null && logoImages[i] != null) {
				logoImages[i].recycle();
				logoImages[i] = null;
			}
			if (rotateImages != null && rotateImages[i] != null) {
				rotateImages[i].recycle();
				rotateImages[i] = null;
			}
		}
		if (buffer != null && !buffer.isRecycled()) {
			buffer.recycle();
		}
		if (bgImage != null) {
			bgImage.recycle();
		}
		if (soundAskImage != null) {
			soundAskImage.recycle();
		}
		if (logoCmgc != null) {
			logoCmgc.recycle();
		}
		if (titleImage != null) {
			titleImage.recycle();
		}
		if (rocker != null) {
			rocker.recycle();
		}
		if (logoCmgcSmall != null) {
			logoCmgcSmall.recycle();
		}
		if (yesImage != null) {
			yesImage.recycle();
		}
		if (noImage != null) {
			noImage.recycle();
		}
		logoImages = null;
		rotateImages = null;
		bgImage = null;
		soundAskImage = null;
		yesImage = null;
		noImage = null;
		logoCmgcSmall = null;

		logoCmgc = null;
		titleImage = null;
		rocker = null;
		buffer = null;
		drawer = null;
		if (player != null) {
			try {
				if (player.isPlaying()) {
					player.stop();
				}
				player.release();
				player = null;
			} catch (Exception e) {
				System.gc();
			}
		}
		System.gc();
	}

	public void setChoice(int choice) {
		this.choice = choice;
	}

	/**
	 * released is true for ACTION_UP (see onTouchEvent). A press only highlights the button and
	 * redraws; the release starts the ticker so that advanceState reads the choice. The hit box
	 * reaches margin pixels past each button, and touches are ignored while animating.
	 */
	public void handleTouch(int x, int y, boolean released) {
		// Touches are ignored until both button images have loaded, and again after
		// releaseResources clears them.
		if (yesImage != null && noImage != null) {
			if (x >= yesImage.getX() - margin && x <= yesImage.getX() + yesImage.getWidth() + margin && y >= yesImage.getY() - margin
					&& y <= yesImage.getY() + yesImage.getHeight() + margin) {
				if (!animating) {
					setChoice(CHOICE_YES);
					animating = released;
					if (animating) {
						ticker.scheduleTick(FRAME_DELAY);
					} else {
						postInvalidate();
					}
				}
			} else if (x >= noImage.getX() - margin && x <= noImage.getX() + noImage.getWidth() + margin && y >= noImage.getY() - margin && y <= noImage.getY() + noImage.getHeight() + margin) {
				if (!animating) {
					setChoice(CHOICE_NO);
					animating = released;
					if (animating) {
						ticker.scheduleTick(FRAME_DELAY);
					} else {
						postInvalidate();
					}
				}
			} else {
				// Touching elsewhere clears the answer without a redraw, so an existing highlight
				// stays on screen until the next draw.
				setChoice(0);
			}
		}
	}

	/**
	 * Without a sound question it starts straight in ANIMATE with animating true, so every tick
	 * reschedules; with one it waits in MENU with animating false until a button release. A failed
	 * load is logged and leaves that image and all later ones null. delay is the wait in ms before
	 * the first tick; setup passes 50.
	 */
	public void loadImages(int delay, boolean soundAsked, Context context) {
		this.soundAsked = soundAsked;
		if (!this.soundAsked) {
			state = STATE_ANIMATE;
			animating = true;
		} else {
			state = STATE_MENU;
			animating = false;
		}
		try {
			logoImages = new BitmapImage[3];
			logoImages[0] = BitmapImage.loadAssetDefault("/OpeningAnimation/g_logo_sp.png");
			logoImages[1] = BitmapImage.loadAssetDefault("/OpeningAnimation/g_logo_cmcc.png");
			logoImages[2] = BitmapImage.loadAssetDefault("/OpeningAnimation/g_logo_cp.png");
			rotateImages = new BitmapImage[3];
			rotateImages[0] = BitmapImage.loadAssetDefault("/OpeningAnimation/g_rotate_left.png");
			rotateImages[1] = BitmapImage.loadAssetDefault("/OpeningAnimation/g_rotate_mid.png");
			rotateImages[2] = BitmapImage.loadAssetDefault("/OpeningAnimation/g_rotate_right.png");
			logoCmgc = BitmapImage.loadAssetDefault("/OpeningAnimation/g_logo_cmgc.png");
			titleImage = BitmapImage.loadAssetDefault("/OpeningAnimation/g_game_title.png");
			soundAskImage = BitmapImage.loadAssetDefault("/OpeningAnimation/g_sound_ask.png");
			yesImage = BitmapImage.loadAssetDefault("/OpeningAnimation/g_yes.png");
			noImage = BitmapImage.loadAssetDefault("/OpeningAnimation/g_no.png");
			yesHighlight = BitmapImage.loadAssetDefault("/OpeningAnimation/g_yes_hl.png");
			noHighlight = BitmapImage.loadAssetDefault("/OpeningAnimation/g_no_hl.png");
			logoCmgcSmall = BitmapImage.loadAssetDefault("/OpeningAnimation/g_logo_cmgc_s.png");
			rocker = BitmapImage.loadAssetDefault("/OpeningAnimation/g_rocker.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Requests a tick come back
		ticker = new DelayedMessageHandler(this);
		ticker.scheduleTick(delay);
	}

	/**
	 * Each call adds one to frame, including the early returns in ANIMATE, so frame counts draws
	 * since advanceState last reset it.
	 */
	protected void drawFrame(CanvasPainter painter) {
		switch (state) {
		case STATE_START:
			drawBackground(painter);
			painter.drawImage(titleImage, screenWidth / 2 - titleImage.getWidth() / 2, screenHeight / 4, 80);
			painter.clipRect(0, 0, screenWidth, screenHeight);
			break;
		case STATE_MENU:
			drawBackground(painter);
			// The menu is laid out bottom-up. Example with screenHeight 430, button height 60 and
			// margin 15: the buttons sit at y 355 in the bottom corners; in portrait a 40 px sound
			// prompt moves up by 40 + 8 * 15 to y 195, while in landscape it shares the button
			// row.
			int buttonYPos = screenHeight - yesImage.getHeight() - margin;
			painter.drawImage(choice == CHOICE_YES ? yesHighlight : yesImage, margin, buttonYPos, 96);
			painter.drawImage(choice == CHOICE_NO ? noHighlight : noImage, screenWidth - noImage.getWidth() - margin, buttonYPos, 96);
			int soundYPos = buttonYPos - (landscape ? 0 : soundAskImage.getHeight() + margin * 8);
			painter.drawImage(soundAskImage, (screenWidth - soundAskImage.getWidth()) / 2, soundYPos, 96);
			int logoCmgcSmallYPos = soundYPos - (logoCmgcSmall.getHeight() + margin);
			painter.drawImage(logoCmgcSmall, (screenWidth - logoCmgcSmall.getWidth()) / 2, logoCmgcSmallYPos, 96);
			// Centres the title in the gap above the small logo: with the logo at y 140 and a 60
			// px title, the title's top is at (140 - 60) / 2 = 40.
			int titleYPos = (logoCmgcSmallYPos - titleImage.getHeight()) / 2;
			painter.drawImage(titleImage, (screenWidth - titleImage.getWidth()) / 2, titleYPos, 96);
			break;
		case STATE_ANIMATE:
			drawBackground(painter);
			painter.drawImage(rocker, (screenWidth - rocker.getWidth()) / 2, (screenHeight - rocker.getHeight()) / 2, 96);
			switch (phase) {
			case PHASE_LOGO:
				painter.drawImage(logoCmgc, (screenWidth - logoCmgc.getWidth()) / 2, (screenHeight - logoCmgc.getHeight()) / 2, 96);
				frame++;
				return;
			case PHASE_SHOW:
				int rockerWidth = rocker.getWidth();
				int rockerX = (screenWidth - rockerWidth) / 2;
				for (int i = 0; i < 3; i++) {
					int logoType = animTable[frame][i];
					// The rocker is split into thirds and each image is centred in its third; with
					// rockerX 100, rocker width 300 and image width 60, slot 1 gives 100 + 100 +
					// (100 - 60) / 2 = 220.
					int logoX = rockerX + i * rockerWidth / 3 + (rockerWidth / 3 - logoImages[i].getWidth()) / 2;
					int logoY = (screenHeight - logoImages[i].getHeight()) / 2;
					if (logoType >= 0) {
						int rotateX = rockerX + i * rockerWidth / 3 + (rockerWidth / 3 - rotateImages[i].getWidth()) / 2;
						int rotateY = (screenHeight - rotateImages[i].getHeight()) / 2;
						painter.drawImage(rotateImages[i], rotateX, rotateY, 96);
					} else if (logoType == -2) {
						painter.drawImage(logoImages[i], logoX, logoY + bounce * 2, 96);
					} else if (logoType == -3) {
						painter.drawImage(logoImages[i], logoX, logoY, 96);
					} else if (logoType == -4) {
						painter.drawImage(logoImages[i], logoX, logoY - bounce, 96);
					}
				}
				frame++;
				return;
			case PHASE_END:
				int endRockerWidth = rocker.getWidth();
				int endRockerX = (screenWidth - endRockerWidth) / 2;
				for (int i = 0; i < 3; i++) {
					int endLogoX = endRockerX + i * endRockerWidth / 3 + (endRockerWidth / 3 - logoImages[i].getWidth()) / 2;
					int endLogoY = (screenHeight - logoImages[i].getHeight()) / 2;
					painter.drawImage(logoImages[i], endLogoX, endLogoY, 96);
				}
				frame++;
				return;
			case PHASE_ROTATE:
			default:
				// nothing is drawn over the rocker, only the frames are counted
				frame++;
				return;
			}
		}
		frame++;
	}

	/**
	 * The scale is densityDpi divided by 240, the high-density value: 320 dpi gives 1.33 and 160
	 * dpi gives 0.67. Above 1 the usable height loses 50 px, and with the 4:3 flag at exactly 240
	 * dpi the scale becomes 0.7 before it is stored in GameBillingManager.
	 */
	public void measureScreen(boolean screenRatio4_3) {
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		int width = display.getWidth();
		int height = display.getHeight();
		screenWidth = width;
		screenHeight = height;
		SdkUtils.log("GameBillling", "Screen_Size=" + width + "_" + height);
		float density = metrics.densityDpi / (float) DisplayMetrics.DENSITY_HIGH;
		if (density > 1) {
			screenHeight = screenHeight - 50;
		}
		if (screenRatio4_3 && DisplayMetrics.DENSITY_HIGH == metrics.densityDpi) {
			density = (float) (density * 0.7);
		}
		GameBillingManager.setScale(density);
	}

	/**
	 * Returns false for any other value, including 0, and leaves soundEnabled unchanged, so MENU
	 * keeps waiting.
	 */
	public boolean updateSoundFlag() {
		// Config the sound
		if (choice == CHOICE_YES || choice == 21 || choice == -6) {
			soundEnabled = true;
			return true;
		} else if (choice == CHOICE_NO || choice == 22 || choice == -7) {
			soundEnabled = false;
			return true;
		}
		return false;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * Runs once per tick before the redraw and moves the state or phase on when frame reaches its
	 * threshold.
	 */
	public void advanceState() {
		switch (state) {

		case STATE_START:
			if (frame >= HOLD_FRAMES) {
				if (soundAsked) {
					state = STATE_MENU;
				} else {
					state = STATE_ANIMATE;
				}
				frame = 0;
				choice = 0;
			}
			break;
		// frame and choice are cleared on every MENU tick, so only a choice set by the button
		// release that scheduled this tick is read.
		case STATE_MENU:
			if (soundAsked) {
				if (updateSoundFlag()) {
					state = STATE_ANIMATE;
				}
			} else {
				state = STATE_ANIMATE;
			}
			frame = 0;
			choice = 0;
			break;

		case STATE_ANIMATE:
			// The sound starts on the first ANIMATE tick with sound on, and once player is set it
			// is not restarted. Any failure, such as null gameResources or no opening_sound raw
			// resource, is swallowed and leaves player null, so the next tick tries again.
			if (player == null && soundEnabled) {
				try {
					// Play sounds
					player = MediaPlayer.create(activity, gameResources.getIdentifier("opening_sound", "raw", activity.getPackageName()));
					player.start();
				} catch (Exception e) {
				}
			}
			switch (phase) {
			case PHASE_LOGO:
				// With 8 logo, 3 rotate, 15 show and 20 end frames the animation spans 46 ticks,
				// about 3.9 seconds at 85 ms each.
				if (frame >= 8) {
					phase = PHASE_ROTATE;
					frame = 0;
				}
				break;
			case PHASE_ROTATE:
				if (frame >= 3) {
					phase = PHASE_SHOW;
					frame = 0;
				}
				break;
			case PHASE_SHOW:
				// Moves on when frame equals the row count, 15.
				if (frame == animTable.length) {
					phase = PHASE_END;
					frame = 0;
				}
				break;
			case PHASE_END:
				if (frame >= HOLD_FRAMES) {
					state = STATE_FINISH;
					frame = 0;
				}
				break;
			}
			break;
		// Stops the tick loop, hands soundEnabled to the callback and then releases every
		// resource; callback is null for the one-argument constructor, which skips setup.
		case STATE_FINISH:
			running = false;
			animating = false;
			if (callback != null) {
				callback.onResult(soundEnabled);
			}
			shutdown();
			break;
		}
	}

	/**
	 * Used by the billing manager when no splash has set the UI scale: logs the channel and
	 * measures the screen, which sets the scale.
	 */
	public void setChannel(String channel) {
		SdkUtils.log("GameBillling", "Channel=" + channel);
		measureScreen(false);
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	/**
	 * Marks the view as attached and stops the current timer.
	 */
	protected void start() {
		attached = true;
		stopTimer();
	}

	public void pause() {
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	/**
	 * Restarts the frame timer once the view has been attached.
	 */
	public void restartTimer() {
		if (attached) {
			ticker = new DelayedMessageHandler(this);
			ticker.scheduleTick(50);
		}
	}

	/**
	 * Removes pending messages with code 0 and forgets the handler; restartTimer makes a new one.
	 */
	public void stopTimer() {
		if (ticker != null) {
			ticker.removeMessages(0);
			ticker = null;
		}
	}

	/**
	 * Runs only while running, and otherwise releases everything. The next delay is 85 ms minus
	 * the time advanceState took, so 20 ms spent gives 65 ms, and it is 10 ms when that took 85 ms
	 * or more. With animating false no further tick is scheduled, which is how MENU waits for a
	 * touch.
	 */
	public void tickFrame() {
		if (running) {
			long tickStart = System.currentTimeMillis();
			advanceState();
			if (animating) {
				// Redraw and schedule the next frame
				postInvalidate();
				long cost = System.currentTimeMillis() - tickStart;
				if (cost < FRAME_DELAY) {
					ticker.scheduleTick((FRAME_DELAY - cost));
				} else {
					ticker.scheduleTick(10);
				}
			}
		} else {
			shutdown();
		}
	}

	public void shutdown() {
		try {
			releaseResources();
			stopTimer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			// A new screen-sized ARGB buffer is made on every draw and passed with the canvas to
			// the painter that drawFrame uses; any failure is only logged.
			buffer = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
			drawer = new CanvasPainter(canvas, buffer);
			drawFrame(drawer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only press and release are handled: a press highlights a button and a release commits
		// it. Returning true keeps the gesture's later events coming to this view.
		int translatedX = (int) event.getX(), translatedY = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handleTouch(translatedX, translatedY, false);
			break;
		case MotionEvent.ACTION_UP:
			handleTouch(translatedX, translatedY, true);
			break;
		}
		return true;
	}
}
