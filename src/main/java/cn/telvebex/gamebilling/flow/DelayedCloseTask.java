package cn.telvebex.gamebilling.flow;

import android.app.Activity;

import java.util.TimerTask;

class DelayedCloseTask extends TimerTask
{
    private final Activity activity;

    private final String orderId;

    DelayedCloseTask(Activity activity, String orderId)
    {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void run()
    {
        GameBillingManager.startPurchase(activity, true, false, orderId, new ExitResultListener(this, activity));
        cancel();
        GameBillingManager.getInstance().setTimer(null);
    }
}
