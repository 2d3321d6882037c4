/*
 * Hosts the onboarding pager and acts as the listener that its pages call. onCreateView reads the
 * USP campaign step, chooses the short or extended variant with BitmaskHelper.matches(1, step),
 * and builds the adapter. next moves forward a page; on the last page it logs a CTA event and
 * opens the taste questionnaire. skip logs a skip event, stores a hide flag and a time 15 days
 * ahead, then notifies SignalTypeManager listeners. Every page selection also logs a show event.
 */
package com.soltator.elbevik.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.OnboardingPagerAdapter;
import app.analytics.AnalyticsTracker;
import app.events.OnboardingCartEvent;
import app.listeners.DelayedAction;
import app.dispatch3.BitmaskHelper;
import app.helpers2.CodecHelper;
import app.market.ButtonPulseHelper;

import org.greenrobot.eventbus.EventBus;
import com.soltator.CoreApplication;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.SignalTypeManager;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;
import java.util.Calendar;

public class OnboardingMessagesFragment extends Fragment implements OnboardingMessageFragment.OnboardingMessageListener {

    @Override
    public void next() {
        // pager is assigned in onCreateView, so next must not be called before the view exists.
        ViewPager2 pager = this.pager;

        if (pager.getAdapter() == null) return;

        // The last page is when current equals count minus one; for example, with 3 pages, item 2
        // is last.
        if (pager.getAdapter().getItemCount() - 1 == pager.getCurrentItem()) {
            if (BitmaskHelper.matches(1, uspVersion)) {
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Short USP", "Action", "CTA");
            } else {
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Extended USP", "Version", CodecHelper.formatName(uspVersion), "Action", "CTA");
            }
            
            startActivity(new Intent(getActivity(), TasteProfileQuestionnaireActivity.class));

            // The delayed action is posted on the pager to run 1000 ms after the questionnaire
            // activity has been started.
            pager.postDelayed(new DelayedAction(1), 1000L);
        } else {
            // scrolls to next item
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    @Override
    public void skip() {
        if (BitmaskHelper.matches(1, uspVersion)) {
            AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Short USP", "Action", "Skip");
        } else {
            AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Extended USP", "Version", CodecHelper.formatName(uspVersion), "Action", "Skip");
        }

        // The flag and the expiry are written through two separate editors, each applied on its
        // own.
        CoreApplication.instance.getWineListPreferences().edit().putBoolean("hide onboarding campaign", true).apply();

        SharedPreferences.Editor editor = CoreApplication.instance.getWineListPreferences().edit();

        Calendar calendar = Calendar.getInstance();

        // The time is 15 days from now; Calendar.add rolls the value over into the next month or
        // year as needed.
        calendar.add(Calendar.DAY_OF_MONTH, 15);

        editor.putLong("hide onboarding campaign until", calendar.getTimeInMillis()).apply();

        // Runs only after both preference writes have been applied.
        SignalTypeManager.getInstance().notifyListeners();
    }

    public ViewPager2 pager;

    public static final int INITIAL_PAGE = 0;

    /**
     * Holds the campaign step that every tracking call formats and tests against bit 1.
     */
    public int uspVersion;

    public OnboardingPagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View parent = inflater.inflate(R.layout.fragment_onboarding_messages, container, false);

        pager = parent.findViewById(R.id.pager);
        uspVersion = ButtonPulseHelper.getUspCampaignStep();

        if (BitmaskHelper.matches(1, uspVersion)) {
            adapter = new OnboardingPagerAdapter(this, uspVersion);
        } else {
            SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();

            // Runs only while the preference key is absent, so the cart state is recorded just
            // once.
            if (!preferences.contains("onboarding shopping cart")) {
                ArrayList<CartBackend> carts = CartCounter.carts;
                int cartItemCount;

                // The size of the shared cart list is read while holding the list's lock.
                synchronized (carts) {
                    cartItemCount = carts.size();
                }

                // A non-empty cart stores true and posts an OnboardingCartEvent; an empty cart
                // stores false and posts nothing.
                if (cartItemCount > 0) {
                    CoreApplication.instance.getWineListPreferences().edit().putBoolean("onboarding shopping cart", true).apply();

                    EventBus.getDefault().post(new OnboardingCartEvent());
                } else {
                    CoreApplication.instance.getWineListPreferences().edit().putBoolean("onboarding shopping cart", false).apply();
                }
            }

            // The step is read again after the cart preference may have been written, and this
            // fresh value goes to the adapter and to later tracking.
            uspVersion = ButtonPulseHelper.getUspCampaignStep();

            adapter = new OnboardingPagerAdapter(this, uspVersion);
        }

        // Selection events log only the variant and version, not the selected position.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                
                if (BitmaskHelper.matches(1, uspVersion)) {
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_SHOW, "Type", "Short USP");
                } else {
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_SHOW, "Type", "Extended USP", "Version", CodecHelper.formatName(uspVersion));
                }
            }
        });

        pager.setAdapter(adapter);

        return parent;
    }
}
