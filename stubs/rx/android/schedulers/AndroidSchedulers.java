// Stand-in for RxAndroid 1.x (not served): the main-thread scheduler over RxJava 1 (io.reactivex:rxjava:1.3.8).
package rx.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class AndroidSchedulers {
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    private AndroidSchedulers() {
    }

    /** Runs work on the Android main thread, in the order it was scheduled. */
    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
