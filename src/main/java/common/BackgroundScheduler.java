package common;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The scheduler that presenters observe their results on: the main (UI) thread, so the view is
 * only touched there. Work itself runs on the io scheduler.
 */
public final class BackgroundScheduler {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final Scheduler MAIN_THREAD = Schedulers.from(MAIN::post);

    private BackgroundScheduler() {
    }

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
