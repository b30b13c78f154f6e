/*
 * Closes the Activity given to the constructor whenever the attached view is clicked.
 */
package cn.telvebex.gamebilling.ui;

import android.app.Activity;
import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {

    final SplashView owner;

    FinishActivityClickListener(SplashView splashView, Activity activity) {
        owner = splashView;
        this.activity = activity;
    }

    private final Activity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
