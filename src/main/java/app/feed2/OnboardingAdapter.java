/*
 * Shows a list of OnboardingItem entries as selectable text rows in a RecyclerView. Binding styles
 * each row from its selected flag: text colour, background, leading circle icon and icon tint all
 * switch between the cash and cork resources. Click handling is attached once per holder when it
 * is created, with the adapter and holder handed to the listener. The items list starts empty, and
 * the adapter shows whatever list the field holds.
 */
package app.feed2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import app.views.ViewInflater;

import com.soltator.helpers.OnboardingHelper;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public final class OnboardingAdapter extends RecyclerView.Adapter {
    /**
     * getItemCount and onBindViewHolder read this list directly; replacing or changing it here
     * sends no change notification.
     */
    public List<OnboardingItem> items = new ArrayList<>();
    public final FragmentActivity activity;
    public final OnboardingHelper.OnboardingType onboardingType;

    public static final class OnboardingItem {
        /**
         * Drives all four styling choices in onBindViewHolder.
         */
        public final boolean selected;
        public final int textRes;
        public final String key;

        public OnboardingItem(int textRes, String key, boolean selected) {
            this.selected = selected;
            this.textRes = textRes;
            this.key = key;
        }
    }

    public static final class OnboardingViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public OnboardingViewHolder(View view) {
            super(view);
            // Assumes item_profile_onboarding contains a TextView with id text_view.
            this.textView = (TextView) view.findViewById(R.id.text_view);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public OnboardingAdapter(FragmentActivity fragmentActivity, OnboardingHelper.OnboardingType onboardingType) {
        this.activity = fragmentActivity;
        this.onboardingType = onboardingType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OnboardingViewHolder onboardingViewHolder = (OnboardingViewHolder) viewHolder;
        OnboardingItem onboardingItem = this.items.get(i);
        // Every styled property is set in both states, so a recycled holder never keeps the
        // previous item's look.
        onboardingViewHolder.textView.setTextColor(ContextCompat.getColor(this.activity, onboardingItem.selected ? R.color.cash_bold : R.color.cork_bold));
        onboardingViewHolder.textView.setText(onboardingItem.textRes);
        onboardingViewHolder.textView.setBackgroundResource(onboardingItem.selected ? R.drawable.cash_bright_background : R.drawable.rounded_button_shape);
        onboardingViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(onboardingItem.selected ? R.drawable.ic_circlecheck_24 : R.drawable.ic_circle_24, 0, 0, 0);
        // TextViewCompat applies the drawable tint on API levels where TextView itself lacks it.
        TextViewCompat.setCompoundDrawableTintList(onboardingViewHolder.textView, ContextCompat.getColorStateList(this.activity, onboardingItem.selected ? R.color.cash : R.color.cork));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        OnboardingViewHolder onboardingViewHolder = new OnboardingViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_profile_onboarding, viewGroup, false));
        // The listener is created once per holder, not on each bind, and receives the adapter and
        // this holder.
        onboardingViewHolder.textView.setOnClickListener(new com.stripe.android.view.a_2(1, this, onboardingViewHolder));
        return onboardingViewHolder;
    }
}
