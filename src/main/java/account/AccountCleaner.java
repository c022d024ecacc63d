/*
 * A single main-thread timer counts reading seconds for one thread id and copies the count onto
 * whichever progress circle is bound. The tick runnable posts itself again through schedule() once
 * a second. The ticking flag keeps at most one post pending, so repeated clear() or
 * setActive(true) calls never speed the count up. A tick is posted only while active, enabled and
 * progress below TASK_SECONDS all hold, and stop() cancels the pending one. All state lives in the
 * one shared instance, so every page works on the same count.
 */
package account;

import android.os.Handler;
import android.os.Looper;

import cn.telvozo.quadalio.wedgit.previewredpacket.CircleTaskProgress;

/**
 * The reading task of a thread page, which belongs to the signed-in account: while the page is
 * active and the reader keeps scrolling (clear() marks that activity), a second of reading is
 * counted each second, up to TASK_SECONDS, and shown on the bound progress circle. Reading pauses
 * after IDLE_SECONDS without activity. clean() and clearAll() drop the progress, as when the
 * account changes or signs out.
 */
public final class AccountCleaner {

    static final int TASK_SECONDS = 30;
    static final long IDLE_SECONDS = 10;

    private static final AccountCleaner INSTANCE = new AccountCleaner();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Clears ticking first so that its own schedule() call at the end can post the next tick.
     * Example: activity 4 s ago counts a second, while 12 s ago counts nothing but still
     * reschedules, so counting resumes as soon as clear() moves lastActivityAt.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ticking = false;
            // When progress reaches TASK_SECONDS the loop ends without posting again, and
            // schedule() refuses as well, so only a reset of progress starts it again.
            if (!active || !enabled || progress >= TASK_SECONDS) {
                return;
            }
            // With IDLE_SECONDS at 10 the window is 10000 ms, and a gap of exactly 10000 ms still
            // counts.
            if (System.currentTimeMillis() - lastActivityAt <= IDLE_SECONDS * 1000) {
                progress++;
                show();
            }
            schedule();
        }
    };

    private String postId;
    private CircleTaskProgress progressView;
    private boolean active;
    private boolean enabled = true;
    /**
     * True while a tick is posted and has not yet run; it stops schedule() from posting twice.
     */
    private boolean ticking;
    private int progress;
    private long lastActivityAt;

    private AccountCleaner() {
    }

    public static AccountCleaner getInstance() {
        return INSTANCE;
    }

    /** The thread being read; another thread starts its reading from zero. */
    public void setPostId(String id) {
        // A null id clears postId but keeps the progress; the same id again also keeps it.
        if (id != null && !id.equals(postId)) {
            progress = 0;
        }
        postId = id;
    }

    public void bindProgressView(CircleTaskProgress view) {
        progressView = view;
        show();
    }

    /** Binds the view of the page showing the thread (an event may reach several pages). */
    public void attach(CircleTaskProgress view, String id) {
        // With postId null nothing can match, so no view is bound.
        if (id != null && id.equals(postId)) {
            bindProgressView(view);
        }
    }

    public void setActive(boolean isActive) {
        active = isActive;
        // Activation also counts as reader activity, so ticks count at once, before any scroll.
        if (active) {
            lastActivityAt = System.currentTimeMillis();
            schedule();
        }
    }

    public void setEnabled(boolean isEnabled) {
        // Disabling posts nothing new; a tick already posted sees enabled false and ends the loop.
        enabled = isEnabled;
        if (enabled) {
            schedule();
        }
    }

    /** The reader did something (scrolled): reading counts for the next IDLE_SECONDS. */
    public void clear() {
        lastActivityAt = System.currentTimeMillis();
        schedule();
    }

    /** Resumes counting after the page comes back. */
    public void refresh() {
        lastActivityAt = System.currentTimeMillis();
        schedule();
    }

    /**
     * Leaves progress and the bound view as they are, so a later setActive(true) continues the
     * count.
     */
    public void stop() {
        active = false;
        handler.removeCallbacks(tick);
        ticking = false;
    }

    /** The page lets go of its progress view. */
    public void release() {
        stop();
        progressView = null;
    }

    /** Drops the reading progress of the account. */
    public void clean() {
        stop();
        progress = 0;
        postId = null;
        // show() runs while the view is still bound, so the circle shows 0 before it is dropped.
        show();
        progressView = null;
    }

    public void clearAll() {
        clean();
    }

    private void schedule() {
        if (!ticking && active && enabled && progress < TASK_SECONDS) {
            ticking = true;
            handler.postDelayed(tick, 1000);
        }
    }

    private void show() {
        if (progressView != null) {
            // The maximum is set on every update, so a newly bound view needs no setup of its own.
            progressView.setMax(TASK_SECONDS);
            progressView.setProgress(progress);
        }
    }
}
