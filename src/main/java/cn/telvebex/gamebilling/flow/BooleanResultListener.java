package cn.telvebex.gamebilling.flow;

public interface BooleanResultListener
{
    void onResult(boolean flag);
}
