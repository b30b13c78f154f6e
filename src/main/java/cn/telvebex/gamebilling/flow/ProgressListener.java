package cn.telvebex.gamebilling.flow;

public interface ProgressListener
{
    void onStart();

    void onProgress(int i);

    void onSuccess();

    void onFailure();
}
