package cn.telvebex.gamebilling.flow;

public interface RequestListener
{
    void onSuccess(String s);

    void onFailure(String s);

    void onError(String s);
}
