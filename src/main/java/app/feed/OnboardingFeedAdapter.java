/*
 * Shows a static onboarding card with invite, connect and follow buttons. All wiring happens in
 * createItemViewHolder and binding only casts the holder, so nothing varies by position.
 */
package app.feed;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activityfeed.R;

import app.listeners4.MultiActionClickListener;

public final class OnboardingFeedAdapter extends ActivityActions {
    public static final int VIEW_TYPE_ONBOARDING = 0;

    protected OnboardingFeedAdapter() {
        super(null, null);
    }

    @Override
    public final ActivityFeedViewHolder onCreateViewHolder(ViewGroup parent, View footer) {
        return null;
    }

    @Override
    public final void onBindViewHolder(ActivityFeedViewHolder holder, int position) {
        // There is no per-position data to bind; the cast throws ClassCastException if a holder of
        // another type arrives.
        OnboardingFeedAdapter.OnboardingViewHolder viewHolder = (OnboardingFeedAdapter.OnboardingViewHolder) holder;
    }

    @Override
    public final OnboardingFeedAdapter.OnboardingViewHolder createItemViewHolder(ViewGroup parent) {
        View onboardingContainer = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_onboarding, parent, false);
        final OnboardingViewHolder onboardingViewHolder = new OnboardingViewHolder(onboardingContainer);
        final Button buttonInvite = onboardingContainer.findViewById(R.id.btn_invite);
        // ORing keeps the button's existing paint flags and adds the underline.
        buttonInvite.setPaintFlags(buttonInvite.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        onboardingContainer.findViewById(R.id.btn_invite).setOnClickListener(new MultiActionClickListener(this, 2));
        // Like the invite listener, the connect and follow listeners are given this adapter and a
        // fixed integer.
        onboardingContainer.findViewById(R.id.btn_connect).setOnClickListener(new com.google.android.material.textfield.j_2(this, 21));
        onboardingContainer.findViewById(R.id.btn_follow).setOnClickListener(new com.facebook.login.widget.d_2(this, 20));
        return onboardingViewHolder;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createItemViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OnboardingFeedAdapter.OnboardingViewHolder viewHolder = (OnboardingFeedAdapter.OnboardingViewHolder) holder;
    }

    /**
     * Keeps no view references, because the card needs no rebinding.
     */
    public static final class OnboardingViewHolder extends ActivityFeedViewHolder {
        public OnboardingViewHolder(View onboardingContainer) {
            super(onboardingContainer);
        }

        protected OnboardingViewHolder() {
            super(null);
        }
    }
}
