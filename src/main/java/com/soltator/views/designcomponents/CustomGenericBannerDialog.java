package com.soltator.views.designcomponents;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltator.views.R;

/**
 * A short message shown as a banner at the top of the screen, coloured by its level. It closes
 * itself after a few seconds, or when it is tapped.
 */
public class CustomGenericBannerDialog extends Dialog {

    public enum BannerLevel {
        ERROR(R.color.red500, R.drawable.announcement_error),
        SUCCESS(R.color.green500, R.drawable.ic_circlecheck_24),
        PREMIUM(R.color.plus_bg, R.drawable.ic_premium_24dp),
        INFO(R.color.gray700, R.drawable.small_info);

        public final int colorRes;
        public final int iconRes;

        BannerLevel(int colorRes, int iconRes) {
            this.colorRes = colorRes;
            this.iconRes = iconRes;
        }
    }

    private static final long SHOW_DURATION_MILLIS = 3000L;

    private final View bannerView;

    public CustomGenericBannerDialog(Context context, String message, BannerLevel level) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(16 * density);
        LinearLayout banner = new LinearLayout(context);
        banner.setOrientation(LinearLayout.HORIZONTAL);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setPadding(padding, padding, padding, padding);
        banner.setBackgroundColor(ContextCompat.getColor(context, level.colorRes));

        ImageView icon = new ImageView(context);
        icon.setImageResource(level.iconRes);
        icon.setColorFilter(Color.WHITE);
        int iconSize = Math.round(24 * density);
        banner.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        textParams.setMarginStart(Math.round(12 * density));
        banner.addView(text, textParams);

        banner.setOnClickListener(view -> onViewClicked(this, view));
        bannerView = banner;
        setContentView(banner);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.TOP);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }

    @Override
    public void show() {
        super.show();
        bannerView.removeCallbacks(autoDismiss);
        bannerView.postDelayed(autoDismiss, SHOW_DURATION_MILLIS);
    }

    private final Runnable autoDismiss = () -> dismissBanner(this);

    /** Closes the banner if it is still shown (its window may be gone with its activity). */
    public static void dismissBanner(CustomGenericBannerDialog dialog) {
        dialog.bannerView.removeCallbacks(dialog.autoDismiss);
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException detached) {
                // The activity's window went away first; nothing is left to close.
            }
        }
    }

    public static void onViewClicked(CustomGenericBannerDialog dialog, View view) {
        dismissBanner(dialog);
    }
}
