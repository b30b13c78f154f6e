package cn.telvebex.gamebilling.flow;

class DefaultExitListener implements ExitListener
{
    @Override
    public void onExit()
    {
        GameBillingManager.exitGame(true);
    }

    @Override
    public void onCancel()
    {
    }
}
