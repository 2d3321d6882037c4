package androidx.appcompat.app;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Task runnable of the app (not an appcompat class); {@code kind} picks the task.
 */
public final class g_2 implements Runnable {
    public final Object target;
    public final int kind;

    public g_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // Posted a few seconds after start-up: the baseline profile is written on a
                // one-thread pool whose thread ends when idle (as ProfileInstallerInitializer does).
                Context context = (Context) target;
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<>());
                executor.execute(() -> ProfileInstaller.writeProfile(context));
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown task kind " + kind);
        }
    }
}
