/*
 * Shows a static register-now row. Its one listener is attached when the holder is created, and
 * binding only casts the holder.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activityfeed.R;

import handlers.ClickHandler;

public final class RegisterFeedAdapter extends ActivityActions {
    public static final int VIEW_TYPE_REGISTER = 0;

    protected RegisterFeedAdapter() {
        super(null, null);
    }

    @Override
    public final ActivityFeedViewHolder onCreateViewHolder(ViewGroup parent, View footer) {
        return null;
    }

    @Override
    public final void onBindViewHolder(ActivityFeedViewHolder holder, int position) {
        RegisterViewHolder viewHolder = (RegisterViewHolder) holder;
    }

    @Override
    public final RegisterViewHolder createItemViewHolder(ViewGroup parent) {
        View registerContainer = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_register_now, parent, false);
        final RegisterViewHolder registerViewHolder = new RegisterViewHolder(registerContainer);

        // Given this adapter and a fixed integer, and set at creation because it does not depend
        // on position.
        final ClickHandler registerNowClick = new ClickHandler(this, 27);
        registerViewHolder.registerNowText.setOnClickListener(registerNowClick);
        return registerViewHolder;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createItemViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RegisterViewHolder viewHolder = (RegisterViewHolder) holder;
    }

    /**
     * Holds the register-now text, which is the row's only tappable view.
     */
    public static final class RegisterViewHolder extends ActivityFeedViewHolder {
        public final TextView registerNowText;

        public RegisterViewHolder(View registerContainer) {
            super(registerContainer);
            registerNowText = registerContainer.findViewById(R.id.register_now);
        }
    }
}
