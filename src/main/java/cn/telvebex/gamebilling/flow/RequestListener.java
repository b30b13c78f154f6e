package cn.telvebex.gamebilling.flow;

public interface RequestListener
{
    void onSuccess(String billingIndex);

    void onFailure(String billingIndex);

    void onError(String billingIndex);
}
