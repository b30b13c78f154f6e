/*
 * Hosts the game as a libGDX Android activity. onCreate builds a GameScreen that calls back into
 * this class as its GameEvent platform, but it puts only the billing SplashView into the
 * RelativeLayout; rebuildScreen later adds a fresh GameScreen's view to that same layout. The
 * static instance, set in onCreate and rebuildScreen, is the context the preference helpers use.
 * Purchase state moves between statics and preference files in load/save pairs:
 * loadCatalog/showShop for PAY11, loadAchievements/showLeaderboard for prefsName, and
 * onExitHook/onRestoreHook for PLAY222. Callbacks post UI work as Messages to a MessageHandler.
 */
package com.sylavex.defendhome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.sylavex.defendhome.text.EnglishText;
import com.sylavex.defendhome223.R;

import game2.GameConfig;

public class DefendHomeActivity extends AndroidApplication implements TowerDefenseHandler, GameEvent {
    RelativeLayout layout;
    cn.telvebex.gamebilling.ui.SplashView billingView;
    View gameView;
    private GLSurfaceView glView;
    GameScreen gameScreen;
    static DefendHomeActivity instance;
    public static boolean started = false;
    /**
     * Returned by isPaused. GameScreen.create reads it to choose between full volume and muting.
     */
    public static boolean feeEnabled = false;
    public boolean resumed = true;
    private boolean active;
    /**
     * Written by onSetCount and returned by getCount.
     */
    public static int gameState = 0;
    /**
     * The preference file that loadAchievements reads and showLeaderboard writes.
     */
    public static String prefsName = "Fee1";

    /**
     * These are the what codes for Messages posted to handler; arg1 and obj carry the extra data,
     * as in onNotify.
     */
    private final int msgNotify = 4, msgAskName = 5, msgExitDialog = 9;
    protected android.os.Handler handler = new MessageHandler(this);

    public static DefendHomeActivity getInstance() {
        return instance;
    }

    /**
     * A two-button confirm dialog: RetryClickListener takes the yes button and CancelClickListener
     * the no button, and each is built with this activity.
     */
    final void showExitDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(R.string.str_confirm);
        dialog.setMessage(getString(R.string.str_sureexit));
        dialog.setButton(getString(R.string.str_yes), new RetryClickListener(this));
        dialog.setButton2(getString(R.string.str_no), new CancelClickListener(this));
        dialog.show();
    }

    @Override
    public String getVersionName() {
        // This is returned only when the package lookup throws NameNotFoundException; otherwise
        // the installed versionName replaces it.
        String result = "1.5.5";
        try {
            PackageInfo info = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);
            result = info.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    @Override
    public void exitApp() {
        //  close this game completly.
        this.finish();
        //force close this game !!!
        System.exit(0);
        // System.exit normally ends the process first; killProcess on the same pid is a second
        // stop.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void enterShop(String itemDesc) {
    }

    /**
     * Does nothing when isPaymentEnabled is false. Otherwise it caps input at len characters and
     * focuses the field with a visible cursor; setFilters replaces any filters already set.
     */
    void applyLengthFilter(EditText editText, int len, boolean isPaymentEnabled) {
        if (isPaymentEnabled) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(len)});
            editText.setCursorVisible(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        }
    }

    @Override
    public void checkinSDK(int arg0) {
    }

    @Override
    public void setFlag(boolean isPaymentEnabled) {

    }

    @Override
    public boolean isReady() {

        return false;
    }

    @Override
    public boolean isEnabled() {

        return false;
    }

    @Override
    public boolean isPaused() {

        // Reports the static feeEnabled flag, not any pause state. True keeps sound on in
        // GameScreen.create, and false mutes it.
        return feeEnabled;
    }

    @Override
    public int getCount() {

        return gameState;
    }

    @Override
    public void showAds() {
        // Opens the billing exit dialog, then marks LevelScreen as paused.
        purchase();
        LevelScreen.paused = true;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void onNotify(String text) {
        // Posted instead of handled here so that the handler runs it on its own looper. arg1 is 1
        // here and 0 in the hook methods' failure messages.
        Message message = new Message();
        message.what = this.msgNotify;
        message.arg1 = 1;
        message.obj = text;
        handler.sendMessage(message);
    }

    /**
     * Each buyItem method starts a purchase of one item code with its own listener. Items 003 and
     * 006 pass false as the third argument, and 004 and 005 pass true. onSetLevel maps 1 to 4 onto
     * these methods.
     */
    public void buyItem003() {
        cn.telvebex.gamebilling.flow.GameBillingManager.startPurchase(this, true, false, "003", new PurchaseStage1Listener(this));
    }

    public void buyItem004() {
        cn.telvebex.gamebilling.flow.GameBillingManager.startPurchase(this, true, true, "004", new PurchaseStage2Listener(this));
    }

    public void buyItem005() {
        cn.telvebex.gamebilling.flow.GameBillingManager.startPurchase(this, true, true, "005", new PurchaseStage4Listener(this));
    }

    public void buyItem006() {
        cn.telvebex.gamebilling.flow.GameBillingManager.startPurchase(this, true, false, "006", new PurchaseListener(this));
    }

    public void purchase() {
        cn.telvebex.gamebilling.flow.GameBillingManager.postExitDialog(this, new FinishOnPaymentListener(this));
    }

    @Override
    public void openMoreGames() {
        // Opens a fixed address in whichever app handles ACTION_VIEW, started through the static
        // instance.
        Uri uri = Uri.parse("http://g.10086.cn");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        instance.startActivity(intent);
    }

    @Override
    public void onExitHook() {
        // Reads the pay1 flag from PLAY222 into GameStats.play222Paid, false when the key is
        // absent; onRestoreHook writes the same key.
        SharedPreferences playSp =
                instance.getSharedPreferences("PLAY222", Context.MODE_PRIVATE);
        playSp.edit();
        GameStats.play222Paid = playSp.getBoolean("pay1", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cn.telvebex.gamebilling.flow.GameBillingManager.startSdkWithoutPackage(this);

        layout = new RelativeLayout(this);

        // requestWindowFeature must come before setContentView, which runs last here, or Android
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must be set before the getInstance() call below and before any preference helper runs.
        instance = this;

        gameScreen = new GameScreen(this);
        // initializeForView starts libGDX on gameScreen. Only a GLSurfaceView result is kept in
        // glView, so that onPause and onResume can forward to it.
        gameView = initializeForView(gameScreen);
        if (gameView instanceof GLSurfaceView) {
            glView = (GLSurfaceView) gameView;
        }

        billingView = new cn.telvebex.gamebilling.ui.SplashView(getInstance(), new PurchaseCheckListener(this));
        // Only the billing view joins the layout here; gameView is added when rebuildScreen runs.
        layout.addView(billingView);

        this.setContentView(layout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // glView stays null when libGDX returned some other view type, and then the forward is
        // skipped.
        if (glView != null) {
            glView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (glView != null) {
            glView.onResume();
        }
        resumed = true;
    }

    @Override
    public void onCreateHook() {
        // If starting the view activity throws, the failure becomes a msgNotify message with arg1
        // 0 and a text. onStartHook and onResumeHook behave the same way.
        try {
            Uri uri = Uri.parse("");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            Message message = new Message();
            message.what = this.msgNotify;
            message.arg1 = 0;
            message.obj = "Need Android Market.";
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The billing view is shut down and cleared before killProcess ends the whole process.
        if (billingView != null) {
            billingView.shutdown();
            billingView = null;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onStartHook() {
        try {
            Uri uri = Uri.parse("");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            Message message = new Message();
            message.what = this.msgNotify;
            message.arg1 = 0;
            message.obj = "Need Android Market.";
            handler.sendMessage(message);
        }
    }

    @Override
    public void onDestroyHook() {

    }

    @Override
    public void onPauseHook() {

    }

    @Override
    public void onResumeHook() {
        try {
            Uri uri = Uri.parse("");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            Message message = new Message();
            message.what = this.msgNotify;
            message.arg1 = 0;
            message.obj = "Need Android Market.";
            handler.sendMessage(message);
        }
    }

    @Override
    public void loadCatalog() {
        // Counterpart of showShop. When nothing is saved, pay1 and pay2 default to false and pay3
        // to 2, so a fresh install gets pay3Count 2 instead of the field's initial 0.
        SharedPreferences readPaySp =
                instance.getSharedPreferences("PAY11", Context.MODE_PRIVATE);
        readPaySp.edit();
        GameStats.pay1Paid = readPaySp.getBoolean("pay1", false);
        GameStats.pay2Paid = readPaySp.getBoolean("pay2", false);
        GameStats.pay3Count = readPaySp.getInt("pay3", 2);
    }

    @Override
    public void loadAchievements() {
        // Key names differ from the fields: fee goes to readyToAdvance and fee1 to gameOver.
        // showLeaderboard writes the same mapping.
        SharedPreferences sp = instance.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        GameState.readyToAdvance = sp.getBoolean("fee", false);
        GameState.gameOver = sp.getBoolean("fee1", false);
    }

    @Override
    public void onSetCount(int arg0) {
        gameState = arg0;
    }

    @Override
    public void onSetFloat(int id, float value, int index) {
        if (!this.isNetworkAvailable()) {
        }
    }

    @Override
    public void onSetIndex(int index) {

    }

    @Override
    public void askPlayerName(int score, int mapId) {
        // Sends the name-entry message whatever the arguments are.
        Message message = new Message();
        message.what = this.msgAskName;
        handler.sendMessage(message);
        if (this.isNetworkAvailable()) {
        }
    }

    @Override
    public void onSetLevel(int arg0) {
        // Values 1 to 4 buy items 003 to 006 in order; any other value starts no purchase.
        switch (arg0) {
            case 1:
                buyItem003();
                break;
            case 2:
                buyItem004();
                break;
            case 3:
                buyItem005();
                break;
            case 4:
                buyItem006();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSetMode(int mode) {
        if (this.isNetworkAvailable()) {
        }
    }

    /**
     * True whenever an active NetworkInfo exists, without checking isConnected. A null result
     * means there is no default network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null)
            return true;
        return false;
    }

    public void rebuildScreen() {
        instance = this;

        // The GameScreen constructor points GameScreen.current at this new screen. Its view takes
        // the old one's place in the existing layout, which is reused as the content view.
        layout.removeView(gameView);
        // On the first call gameView is not yet in the layout, so the removeView above has nothing
        // to remove.
        gameScreen = new GameScreen(this);
        gameView = initializeForView(gameScreen);
        if (gameView instanceof GLSurfaceView) {
            glView = (GLSurfaceView) gameView;
        }

        layout.addView(gameView);
        this.setContentView(layout);
    }

    @Override
    public void showLeaderboard() {
        SharedPreferences feeSp = instance.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        // Saves readyToAdvance under fee and gameOver under fee1 with a synchronous commit, for
        // loadAchievements to read back.
        SharedPreferences.Editor progressEditor = feeSp.edit();
        progressEditor.putBoolean("fee", GameState.readyToAdvance);
        progressEditor.putBoolean("fee1", GameState.gameOver);
        progressEditor.commit();
    }

    @Override
    public void showShop() {
        // Writes the three pay values that loadCatalog reads, committing synchronously.
        SharedPreferences.Editor payEditor =
                instance.getSharedPreferences("PAY11", Context.MODE_PRIVATE).edit();
        payEditor.putBoolean("pay1", GameStats.pay1Paid);
        payEditor.putBoolean("pay2", GameStats.pay2Paid);
        payEditor.putInt("pay3", GameStats.pay3Count);
        payEditor.commit();
    }

    @Override
    public void onRestoreHook() {
        // PLAY222 is a separate file from PAY11, so its pay1 key does not clash with the pay1 that
        // showShop writes.
        SharedPreferences.Editor payEditor =
                instance.getSharedPreferences("PLAY222",
                        Context.MODE_PRIVATE).edit();
        payEditor.putBoolean("pay1", GameStats.play222Paid);
        payEditor.commit();
    }

    @Override
    public void initResources() {
        // GameScreen's constructor calls this first, so the resource root and HUD text are bound
        // before create loads any assets.
        GameConfig.setResourceRoot("td/");
        EnglishText.bindHud();
    }

}
