package cn.telvebex.gamebilling.flow;

class VerifyResultListener implements RequestListener
{
    final BillingHandler handler;

    VerifyResultListener(BillingHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onSuccess(String content)
    {
        GameBillingManager.getInstance().setBypassed(false);
    }

    @Override
    public void onFailure(String content)
    {
        onError(content);
    }

    @Override
    public void onError(String content)
    {
        GameBillingManager.getInstance().setBypassed(false);
        if (GameBillingManager.getInstance().getPendingCallback() != null)
        {
            GameBillingManager.getInstance().getPendingCallback().onExit();
            GameBillingManager.shutdown();
        }
        else
        {
            GameBillingManager.exitGame(true);
        }
    }
}
