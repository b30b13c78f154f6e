/*
 * Each schedule call drops pending messages with the same what before posting, so only the latest
 * delay counts: scheduleTick(100) followed by scheduleTick(500) yields a single tickFrame about
 * 500 ms later.
 */
package cn.telvebex.gamebilling.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Schedules delayed messages for {@link SplashView}; message 0 triggers
 * its delayed task.
 */
class DelayedMessageHandler extends Handler {

    final SplashView owner;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it, and
     * that is where tickFrame then runs.
     */
    DelayedMessageHandler(SplashView splashView) {
        owner = splashView;
    }

    public void scheduleTick(long delayMillis) {
        removeMessages(0);
        sendMessageDelayed(obtainMessage(0), delayMillis);
    }

    public void scheduleOne(long delayMillis) {
        removeMessages(1);
        sendMessageDelayed(obtainMessage(1), delayMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.tickFrame();
                break;
            case 1:
                break;
        }
    }
}
