package com.sylavex.defendhome;

import cn.telvebex.gamebilling.flow.r;

class LogoBillingListener implements r {
    final StartGameLogo logo;

    LogoBillingListener(StartGameLogo logo) {
        this.logo = logo;
    }

    /**
     * The billing result only sets feeEnabled. The logo closes either way.
     */
    @Override
    public void a(boolean result) {
        DefendHomeActivity.feeEnabled = result;
        DefendHomeActivity.started = true;
        this.logo.finish();
    }
}
