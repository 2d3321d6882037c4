/*
 * A market band that fetches the user's wine preference profile and shows its interested
 * preferences grouped by object type. onLoadError turns the profile into PreferenceSections.Data.
 * onBindViewHolder gives the band row a nested PreferenceGroupAdapter over that data.
 */
package market;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.util.List;

import adapters.EnumMapBindAdapter;
import adapters.PreferenceGroupAdapter;
import app.defaults.UserHelper;
import app.market.ElbeVikBinder;
import app.market.bands.BaseBand;
import app.useranalysis.SectionType2;
import callbacks.ResultCallback;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.retrofit.ApiClient;
import retrofit2.Response;

/** Band listing the user's wine preferences, one nested row per object type. */
public final class PreferenceListBand extends BaseBand<PreferenceSections.Data> {
    public final FragmentActivity activity;

    public PreferenceListBand(EnumMapBindAdapter adapterContext, FragmentActivity activity) {
        super(adapterContext, true);
        this.activity = activity;
    }

    @Override
    public String getBandType() {
        return "Preference list";
    }

    @Override
    public SectionType2 getBandSource() {
        return SectionType2.PREFERENCE_LIST;
    }

    /** Runs the request synchronously, so it must be called off the main thread. */
    @Override
    public void onLoadError(ResultCallback resultCallback) throws IOException {
        // Users without market features get onError and no request is sent.
        if (!UserHelper.hasMarketFeatures()) {
            resultCallback.onError();
            return;
        }
        Response<WinePreferenceProfileBackend> response = ApiClient.getService().getWinePreferenceProfile(CoreApplication.getCurrentUserId()).execute();
        List<UserWinePreferenceBackend> interested = response.isSuccessful() && response.body() != null ? response.body().interested : null;
        // A failed response, a null body or no interested preferences all end in onError; a list
        // whose items all lack a type or id still succeeds, with empty groups.
        if (interested == null || interested.isEmpty()) {
            resultCallback.onError();
            return;
        }
        resultCallback.onSuccess(PreferenceSections.group(interested));
    }

    @Override
    public void onBindViewHolder(ElbeVikBinder.BandViewHolder holder, int position) {
        // A new nested adapter is built on each bind, followed by a band-shown event keyed by the
        // header count.
        holder.recyclerView.setAdapter(new PreferenceGroupAdapter(activity, getItem(position)));
        trackBandShown(getHeaderCount());
    }
}
