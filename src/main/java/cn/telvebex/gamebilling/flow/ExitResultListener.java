package cn.telvebex.gamebilling.flow;

import android.app.Activity;

class ExitResultListener implements RequestListener
{
    private final Activity activity;

    final DelayedCloseTask parent;

    ExitResultListener(DelayedCloseTask parent, Activity activity)
    {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content)
    {
    }

    @Override
    public void onFailure(String content)
    {
        if (GameBillingManager.getInstance().getPendingCallback() != null)
        {
            GameBillingManager.getInstance().getPendingCallback().onExit();
            GameBillingManager.shutdown();
        }
        else
        {
            activity.finish();
            GameBillingManager.exitGame(true);
        }
    }

    @Override
    public void onError(String content)
    {
        onFailure(content);
    }
}
