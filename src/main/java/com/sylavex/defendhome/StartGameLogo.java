/*
 * A standalone full-screen activity whose whole content is the billing SplashView, which it shuts
 * down on destroy. The splash is built with DefendHomeActivity.instance as its context, so that
 * activity must already have been created in this process. LogoBillingListener receives this
 * activity.
 */
package com.sylavex.defendhome;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class StartGameLogo extends Activity {
	public static 	StartGameLogo instance;
	public static boolean shown=false;
	public cn.telvebex.gamebilling.ui.SplashView logoView;

	public void showLogo(){
		logoView = new cn.telvebex.gamebilling.ui.SplashView(DefendHomeActivity.instance, new LogoBillingListener(this));
		this.setContentView(logoView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("===================================onCreate");
		super.onCreate(savedInstanceState);

		// Window features must be requested before showLogo calls setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);   
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);   
		this.getWindow().setFlags(   
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,   
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 

		instance = this;

		showLogo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The splash is shut down and dropped so that it stops along with this activity.
		if (logoView != null) {
			logoView.shutdown();
			logoView = null;
		}
	}
	
}
