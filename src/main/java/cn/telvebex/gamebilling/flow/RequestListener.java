package cn.telvebex.gamebilling.flow;

public interface RequestListener
{
    void onSuccess(String message);

    void onFailure(String message);

    void onError(String message);
}
