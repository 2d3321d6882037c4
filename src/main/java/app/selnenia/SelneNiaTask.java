/*
 * Runnable that picks one of five actions from its type code and casts its target to the type that
 * action expects. Code 0 stretches a chapter fragment's bottom space, and codes 1 to 3 pass the
 * target to ad and consent library calls. Any other code runs SDK initialization tasks and reports
 * the outcome to an InitializationNotifier. A target of the wrong type for its code fails at the
 * cast.
 */
package app.selnenia;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment;

import io.didomi.sdk.X5;
import io.didomi.sdk.s7_2;
import io.didomi.sdk.view.ctv.DidomiTVSwitch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.prebid.mobile.rendering.models.AbstractCreative;
import org.prebid.mobile.rendering.models.HTMLCreative;
import org.prebid.mobile.rendering.models.TrackingEvent;
import org.prebid.mobile.rendering.sdk.InitializationNotifier;
import org.prebid.mobile.rendering.sdk.SdkInitializer;
import org.prebid.mobile.rendering.sdk.StatusRequester;
import org.prebid.mobile.rendering.sdk.UserAgentFetcherTask;

import app.dispatch3.TaskRunner;
import app.dispatch3.TaskRunner2;

public final class SelneNiaTask implements Runnable {
    public final int type;
    public final Object target;

    public SelneNiaTask(Object object, int type) {
        this.type = type;
        this.target = object;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.type) {
            case 0:
            {
                SelneNiaChapterFragment fragment = (SelneNiaChapterFragment) target;
                // Stretch the bottom space so it fills the room below the first item.
                try {
                    ViewGroup.LayoutParams layoutParams = ((View) fragment.binding.bottomSpace).getLayoutParams();
                    layoutParams.height = fragment.binding.getRoot().getHeight()
                            - ((RecyclerView) fragment.binding.recyclerView).getLayoutManager().findViewByPosition(0).getBottom();
                    ((View) fragment.binding.bottomSpace).setLayoutParams(layoutParams);
                    ((View) fragment.binding.bottomSpace).setVisibility(View.VISIBLE);
                } catch (Exception ignored) {}
                break;
            }
            case 1:
            { X5.b((DidomiTVSwitch) target); break;}
            case 2:
            { s7_2.i((View) target); break;}
            case 3:
            {
                AbstractCreative creative = (HTMLCreative) target;
                creative.c.a(TrackingEvent.Events.CLICK);
                break;
            }
            default: {
                InitializationNotifier notifier = (InitializationNotifier) target;
                // Two threads serve three tasks, so the third waits in the queue until one of the
                // first two finishes.
                ExecutorService service = Executors.newFixedThreadPool(2);
                try {
                    Future future = service.submit(new StatusRequester());
                    service.execute(new SdkInitializer.UserConsentFetcherTask());
                    service.execute(new UserAgentFetcherTask());
                    service.shutdown();
                    // After shutdown, awaitTermination blocks the thread running this for up to 10
                    // seconds. The timeout path reports failure through TaskRunner2 with code 19.
                    if (!service.awaitTermination(10L, TimeUnit.SECONDS)) {
                        InitializationNotifier.a(new TaskRunner2(19, notifier, "Terminated by timeout."));
                    } else {
                        // The status string comes from StatusRequester's future and is reported
                        // through TaskRunner with code 18.
                        String status = (String) future.get();
                        InitializationNotifier.a(new TaskRunner(18, notifier, status));
                    }
                } catch (Exception e) {
                    // An interrupt, or a failure inside StatusRequester that surfaces from
                    // future.get, is reported as failure with the full stack trace text.
                    String message = "Exception during initialization: " + Log.getStackTraceString(e);
                    InitializationNotifier.a(new TaskRunner2(19, notifier, message));
                }
            }
        }
    }
}
