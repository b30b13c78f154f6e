package cn.telvebex.gamebilling.flow;

import cn.telvebex.sdk.network.NetworkUtil;

class StatDelayTask implements Runnable
{
    final StatSubmitCallback parent;

    StatDelayTask(StatSubmitCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        NetworkUtil.closeNetwork(GameBillingManager.appContext);
    }
}
