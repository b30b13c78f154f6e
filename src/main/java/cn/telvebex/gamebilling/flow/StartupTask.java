package cn.telvebex.gamebilling.flow;

import android.app.Activity;

import cn.telvebex.gamebilling.request.AppCredentials;

class StartupTask implements Runnable
{
    private final boolean restart;

    private final Activity activity;

    StartupTask(boolean restart, Activity activity)
    {
        this.restart = restart;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        GameBillingManager.getInstance().setRequestHandler(new AppCredentials("Signature-OF-Key", "Signature-OF-Secret"));
        GameBillingManager.setWifiConnected(true);
        if (restart)
            GameBillingManager.getInstance().startActivationCheck();
        new WifiCheckThread(this, restart, activity).start();
    }
}
