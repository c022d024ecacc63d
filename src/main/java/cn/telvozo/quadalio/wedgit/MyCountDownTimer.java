/*
 * Runs a self-reposting Runnable on a main-looper Handler and measures the time left against an
 * elapsed-realtime deadline set in start, rather than counting ticks, so late ticks do not stretch
 * the count-down. The cancelled flag is checked both before and after onTick, so a cancel made
 * from inside onTick also stops the next post.
 */
package cn.telvozo.quadalio.wedgit;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down on the main thread: onTick every countDownInterval with the time left, then
 * onFinish. Unlike the framework's timer, cancel also stops a tick that is already queued.
 */
public abstract class MyCountDownTimer {

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    /**
     * Set by cancel and cleared by start; the runnables read it on the main thread.
     */
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                onFinish();
                return;
            }
            onTick(left);
            // onTick may call cancel; checking again keeps a new tick from being posted after
            // removeCallbacksAndMessages has already run.
            if (cancelled) {
                return;
            }
            // The wait is never longer than the time left: with 2500ms left and a 1000ms interval,
            // ticks report about 2500, 1500 and 500, then onFinish follows.
            handler.postDelayed(this, Math.min(left, countDownInterval));
        }
    };

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized final MyCountDownTimer start() {
        cancelled = false;
        // Restarting drops a pending tick so two chains never run at once.
        handler.removeCallbacks(tick);
        // A zero or negative duration skips onTick and posts only onFinish.
        if (millisInFuture <= 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        onFinish();
                    }
                }
            });
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
        return this;
    }

    public synchronized final void cancel() {
        cancelled = true;
        // A null token removes every pending post of this handler, including the onFinish posted
        // for a zero duration.
        handler.removeCallbacksAndMessages(null);
    }
}
