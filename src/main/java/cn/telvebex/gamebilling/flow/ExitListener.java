package cn.telvebex.gamebilling.flow;

public interface ExitListener
{
    void onExit();

    void onCancel();
}
