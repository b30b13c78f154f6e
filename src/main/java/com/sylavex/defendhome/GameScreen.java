/*
 * A libGDX screen that owns one GameWorld and forwards key, touch, pause/resume and render calls
 * to it. The constructor sets the static current, which GameWorld's static initializer reads, so a
 * GameScreen must exist before GameWorld is first used. create loads sprites and sounds, builds
 * the world and sets volume from platform.isPaused. initScreen fixes an 800 by 480 logical screen
 * and writes the payment record. world stays null until create runs, so the forwarding handlers
 * need create to have run first.
 */
package com.sylavex.defendhome;

import app.view.BaseScreen;
import app.asset.SoundEffectPlayer;
import app.asset.MusicManager;
import app.asset.SpriteTable;
import game2.GameConfig;
import game2.storage.RecordStore;
import app.render.Graphics;

public class GameScreen extends BaseScreen {
    /**
     * Points at the most recent screen built with a platform; GameWorld's static block reads its
     * platform.
     */
    public static GameScreen current;
    public static final String CATSTUDIO_DIR = "catstudio/";
    public static final String ACHIVE_DIR = "achive/";

    protected int screenWidth;
    public GameWorld world;
    protected int screenHeight;
    public GameEvent platform;

    /**
     * Leaves platform null and does not set current.
     */
    public GameScreen() {
    }

    public boolean soundOn;
    
    public GameScreen(GameEvent plat) {
		this.platform = plat;
		
		platform.initResources();

		// When plat is DefendHomeActivity, isReady always returns false, so soundOn and
		// GameStats.feeEnabled start false.
		soundOn = plat.isReady();
		
		GameStats.feeEnabled = soundOn;
		
		// Set last, after platform is assigned, so GameWorld's static initializer finds a platform
		// in place.
		GameScreen.current = this;
	}

    private void startPaymentFlow() {
    	RecordStore achStore = new RecordStore(GameScreen.CATSTUDIO_DIR,
    			"starwar_payment");
    	
    	// Stores the inverse of isReady, so with DefendHomeActivity the record holds true.
    	achStore.writeBoolean(!platform.isReady());
    	achStore.save();
    }

    @Override
    public void onCharTyped(char keyChar) {
        // The world's current state sees the character before the base class does.
        world.currentState.onKeyChar(keyChar);
        super.onCharTyped(keyChar);

        // 'w' lowers zoomTarget by 0.1 and 's' raises it, each clamped to the range zoomMin to
        // zoomMax. For example, with zoomMin 0.5 a target of 0.55 drops to 0.45 and is clamped
        // back to 0.5.
        if (keyChar == 'w') {
            BaseScreen.instance.zoomTarget -= 0.1f;
            if(BaseScreen.instance.zoomTarget<BaseScreen.instance.zoomMin)
            {
            	BaseScreen.instance.zoomTarget = BaseScreen.instance.zoomMin;
            }
        }
        if (keyChar == 's') {
            BaseScreen.instance.zoomTarget += 0.1f;
            if(BaseScreen.instance.zoomTarget>BaseScreen.instance.zoomMax)
            {
            	BaseScreen.instance.zoomTarget = BaseScreen.instance.zoomMax;
            }
        }
    }

    @Override
    public void onKeyReleased(int keyCode) {
        // Key releases go to currentState.keyUp, and key presses (below) go to keyDown.
        world.currentState.keyUp(keyCode);
    }

    @Override
    public void onKeyDown(int keyCode) {
        world.currentState.keyDown(keyCode);
    }

    @Override
    public void onHudTouchDown(float x, float y, int id) {
        world.touchDown(x, y, id);
    }

    @Override
    public void onHudTouchDragged(float x, float y, int id) {
        world.touchDragged(x, y, id);
    }

    @Override
    public boolean onWorldTouchDragged(float x, float y, int id) {
        world.touchDraggedWorld(x, y, id);
        // Each world touch handler returns false after forwarding, whatever the world did with the
        // touch.
        return false;
    }

    @Override
    public void onHudTouchUp(float x, float y, int id) {
        world.touchUp(x, y, id);
    }

    @Override
    public boolean onWorldTouchDown(float x, float y, int id) {
        world.touchDownWorld(x, y, id);
        return false;
    }

    @Override
    public boolean onWorldTouchUp(float x, float y, int id) {
        world.touchUpWorld(x, y, id);
        return false;
    }

    @Override
    public void renderWorld(Graphics g) {
        // update runs before the frame is cleared and drawn.
        world.update();

        g.begin();
        g.clear();

        world.renderContent(g);

        g.end();
    }

    @Override
    public void renderHud(Graphics g) {
        g.begin();
        g.clear();

        // The HUD pass draws through renderWithTransition between its own begin, clear and end.
        world.renderWithTransition(g);

        g.end();
    }

    @Override
    public void pause() {
        world.pause();
    }

    @Override
    public void resume() {
        world.resume();
    }

    public void muteSounds() {
        // Sets both music and effect volume to zero. create calls this when platform.isPaused() is
        // false.
        MusicManager.setVolume(0);
        SoundEffectPlayer.setVolume(0);
    }

    @Override
    public void create(){
        super.create();

        SpriteTable.setTable(ImageTable.imagePaths, ImageTable.imageWidths, ImageTable.imageHeights);

        GameConfig.setDeviceSize(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());

        // Three music tracks, each loaded with its flag set to true.
        MusicManager.loadSounds(new String[] {
        		GameConfig.soundPath + "1.ogg",
        		GameConfig.soundPath + "2.ogg",
        		GameConfig.soundPath + "main.ogg",
        		}, new boolean[] {
				true,
				true,
				true,
        });
        
        // Indices used below count positions in this array: 0 is 5.ogg, 1 is 6.ogg, 2 is 8.ogg, 3
        // is 9.ogg, 4 is 10.ogg and 5 is 11.ogg.
        SoundEffectPlayer.loadPlayers(new String[] {
        		GameConfig.soundPath + "5.ogg",
        		GameConfig.soundPath + "6.ogg",
        		GameConfig.soundPath + "8.ogg",
        		GameConfig.soundPath + "9.ogg",
        		GameConfig.soundPath + "10.ogg",
        		GameConfig.soundPath + "11.ogg",
        		GameConfig.soundPath + "12.ogg",
        		GameConfig.soundPath + "13.ogg",
        		GameConfig.soundPath + "14.ogg",
        		GameConfig.soundPath + "15.ogg",
        		GameConfig.soundPath + "16.ogg",
        		GameConfig.soundPath + "17.ogg",
        		GameConfig.soundPath + "18.ogg",
        		GameConfig.soundPath + "19.ogg",
        		GameConfig.soundPath + "20.ogg",
        		GameConfig.soundPath + "22.ogg",
        		GameConfig.soundPath + "23.ogg",
        		GameConfig.soundPath + "cannon.ogg",
        		GameConfig.soundPath + "21.ogg",
        		GameConfig.soundPath + "pass.ogg",
        	});
        
        // Only effects 0, 1, 2, 4 and 5 get an interval; effects 2, 4 and 5 also get a history
        // size.
        SoundEffectPlayer.setInterval(0, 384);
        SoundEffectPlayer.setInterval(1, 5990);
        SoundEffectPlayer.setInterval(2, 835);
        SoundEffectPlayer.setInterval(4, 2229);
        SoundEffectPlayer.setInterval(5, 2507);
        
        SoundEffectPlayer.setHistorySize(2, 4);
        SoundEffectPlayer.setHistorySize(4, 4);
        SoundEffectPlayer.setHistorySize(5, 4);
        
        SoundEffectPlayer.holdTimes[2] = 100;
        SoundEffectPlayer.holdTimes[3] = 100;
        SoundEffectPlayer.holdTimes[4] = 100;
        
        SoundEffectPlayer.holdTimes[5] = 100;
        
        world = new GameWorld();

        // Volume goes to 1 first. The check below then keeps it when isPaused is true, or mutes
        // both players.
        MusicManager.setVolume(1);
        SoundEffectPlayer.setVolume(1);
        if (platform.isPaused()) {
            MusicManager.setVolume(1);
            SoundEffectPlayer.setVolume(1);
        } else
            muteSounds();
        // onCreated runs last, once the world and volumes are in place.
        onCreated();
    }

    @Override
    public void initScreen() {
        // setCatchBackKey makes libGDX deliver the back key to the game instead of letting Android
        // handle it.
        com.badlogic.gdx.Gdx.input.setCatchBackKey(true);
    	GameConfig.setScreenSize(800, 480);
    	GameConfig.vibrateEnabled = false;

        GameConfig.debugMode = true;
		
		setFrameRate(GameConfig.tickRate);
		GameConfig.setFrameDuration(50);
		setZoomEnabled(true);
		// The payment record is rewritten every time the screen initialises.
		startPaymentFlow();
	}

}
