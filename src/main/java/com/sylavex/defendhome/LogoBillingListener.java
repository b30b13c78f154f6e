/*
 * Takes a billing flow's boolean result, stores it in DefendHomeActivity.feeEnabled, marks the app
 * as started and then closes the logo screen.
 */
package com.sylavex.defendhome;

import cn.telvebex.gamebilling.flow.BooleanResultListener;

class LogoBillingListener implements BooleanResultListener {
    final StartGameLogo logo;

    LogoBillingListener(StartGameLogo logo) {
        this.logo = logo;
    }

    @Override
    public void onResult(boolean result) {
        DefendHomeActivity.feeEnabled = result;
        DefendHomeActivity.started = true;
        // Called last, after both flags are set.
        this.logo.finish();
    }
}
