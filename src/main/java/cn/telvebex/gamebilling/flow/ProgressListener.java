package cn.telvebex.gamebilling.flow;

public interface ProgressListener
{
    void onStart();

    void onProgress(int progress);

    void onSuccess();

    void onFailure();
}
