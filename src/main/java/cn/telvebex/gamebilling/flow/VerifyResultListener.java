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
        GameBillingManager.getScale().setBypassed(false);
    }

    @Override
    public void onFailure(String content)
    {
        onError(content);
    }

    @Override
    public void onError(String content)
    {
        GameBillingManager.getScale().setBypassed(false);
        if (GameBillingManager.getScale().getPendingCallback() != null)
        {
            GameBillingManager.getScale().getPendingCallback().onExit();
            GameBillingManager.shutdown();
        }
        else
        {
            GameBillingManager.exitGame(true);
        }
    }
}
