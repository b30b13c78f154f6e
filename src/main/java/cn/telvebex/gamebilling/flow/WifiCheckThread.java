package cn.telvebex.gamebilling.flow;

import android.app.Activity;
import android.os.Message;

class WifiCheckThread extends Thread
{
    private final boolean restart;

    final StartupTask parent;

    private final Activity activity;

    WifiCheckThread(StartupTask parent, boolean restart, Activity activity)
    {
        this.parent = parent;
        this.restart = restart;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        int restartFlag = 0;
        if (restart)
            restartFlag = 1;
        Message message;
        if (!GameBillingManager.getInstance().refreshNetworkState())
        {
            message = GameBillingManager.getHandler().obtainMessage(-1, restartFlag, 0, activity);
        }
        else
        {
            message = GameBillingManager.getHandler().obtainMessage(0, restartFlag, 0, activity);
        }
        GameBillingManager.getHandler().sendMessage(message);
    }
}
