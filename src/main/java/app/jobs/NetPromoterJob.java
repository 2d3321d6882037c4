/*
 * Runs at priority 1 with network required, without a group or delay. A non-successful response
 * does nothing, while an exception from the request goes to the inherited retry rule, which
 * cancels, and onCancel then posts PromptErrorEvent.
 */
package app.jobs;

import android.content.SharedPreferences;

import app.api.PreferencesProvider;
import app.api.RestProvider;
import app.api.ServiceLocator;
import app.events.NetPromoterPromptEvent;

import com.soltator.jsonModels.NetPromoterPrompt;
import com.soltator.retrofit.SoltatorGoRestInterface;

import org.greenrobot.eventbus.EventBus;
import com.birbit.android.jobqueue.Params;
import retrofit2.Response;
import prompts.PromptErrorEvent;

/**
 * Fetches the net promoter prompt and keeps the latest one in a static field shared by all
 * instances. It also saves when to ask again and posts NetPromoterPromptEvent.
 */
public final class NetPromoterJob extends BaseApiJob {
    private static final long serialVersionUID = 6646915113415361061L;
    public static NetPromoterPrompt netPromoterPrompt;

    public NetPromoterJob() {
        super(newBuilder());
    }

    private static Params newBuilder() {
        Params builder = new Params(1);
        builder.requireNetwork();
        return builder;
    }

    @Override
    public final void onAdded() {
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {
        // Cancellation is the only way a failed request reaches listeners.
        EventBus.getDefault().post(new PromptErrorEvent());
    }

    @Override
    public final void onRun() throws Throwable {
        SoltatorGoRestInterface restInterface = ServiceLocator.get(getApplicationContext(), RestProvider.class).goRestInterface();
        SharedPreferences sharedPreferences = ServiceLocator.get(getApplicationContext(), PreferencesProvider.class).sharedPreferences();
        Response response = restInterface.getNetPromoterPrompt().execute();
        if (response.isSuccessful()) {
            // Overwritten by every successful body, null included, so readers of the static field
            // may then see null.
            netPromoterPrompt = (NetPromoterPrompt) response.body();
            if (netPromoterPrompt != null) {
                if (netPromoterPrompt.ask_again_at != null) {
                    // Stored as milliseconds under ask_again_at.
                    sharedPreferences.edit().putLong("ask_again_at", netPromoterPrompt.ask_again_at.getTime()).apply();
                }
                // No event is posted when can_rate is false, even though the prompt and the date
                // were already stored.
                if (netPromoterPrompt.can_rate) {
                    EventBus.getDefault().post(new NetPromoterPromptEvent());
                }
            }
        }
    }
}
