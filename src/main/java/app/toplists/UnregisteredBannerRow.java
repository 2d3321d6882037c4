/*
 * Non-clickable banner row with a register prompt and an action text that passes clicks to the
 * listener it is given. Like the other rows, it inflates its layout once, caches both text views
 * in a BannerViewHolder tag, and reuses them when given a convertView.
 */
package app.toplists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.CoreApplication;

import soltator.web.app.R;

public final class UnregisteredBannerRow implements RowItem {
    public final View.OnClickListener onClickListener;
    public final CoreApplication coreApplication;

    public UnregisteredBannerRow(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        // CoreApplication.instance is read once here and must be non-null at that point, since
        // getView uses it for every string.
        coreApplication = CoreApplication.instance;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final int getViewType() {
        // Differs from the header's 1 and the list row's 4, matching the separate layout this
        // banner inflates.
        return 2;
    }

    @Override
    public final View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        BannerViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.top_lists_top_charts_for_unregistered_user_item, parent, false);
            viewHolder = new BannerViewHolder();
            viewHolder.registerText = (TextView) convertView.findViewById(R.id.txtRegisterNowAndGetTheLatestTopCharts);
            viewHolder.letsDoItText = (TextView) convertView.findViewById(R.id.txtLetsDoIt);
            // Only the action text gets the listener, and only on inflation; a reused view keeps
            // the listener set then.
            viewHolder.letsDoItText.setOnClickListener(onClickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ((BannerViewHolder) convertView.getTag());
        }

        TextView registerText = viewHolder.registerText;
        // Both strings are fetched from resources and set again on every bind, even when the view
        // is reused.
        registerText.setText(coreApplication.getString(R.string.register_now_and_get_the_latest_top_charts));
        viewHolder.letsDoItText.setText(coreApplication.getString(R.string.letsDoIt));

        return convertView;
    }

    public static final class BannerViewHolder {
        public TextView registerText;
        public TextView letsDoItText;
    }
}
