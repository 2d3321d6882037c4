package com.soltator.views.designcomponents;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

/**
 * A bottom sheet with a title, optional subtitle and description, a main button and an optional
 * underlined second button. The buttons report to the listener and close the sheet.
 */
public class CustomGenericBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = "CustomGenericBottomSheetDialogFragment";

    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_SUBTITLE = "subtitle";
    private static final String ARG_CTA = "cta";
    private static final String ARG_UNDERLINED_CTA = "underlined_cta";

    /** What the sheet's owner does on its buttons. */
    public interface IHelper {
        void onCtaClick();

        default void onUnderlinedCtaClick() {
        }

        default void onDismissed() {
        }
    }

    private IHelper listener;
    private View ctaView;
    private View underlinedCtaView;

    public static CustomGenericBottomSheetDialogFragment newInstance(String title, String description, String subtitle, String ctaText) {
        return newInstance(title, description, subtitle, ctaText, null);
    }

    public static CustomGenericBottomSheetDialogFragment newInstance(String title, String description, String subtitle, String ctaText, String underlinedCtaText) {
        CustomGenericBottomSheetDialogFragment fragment = new CustomGenericBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESCRIPTION, description);
        args.putString(ARG_SUBTITLE, subtitle);
        args.putString(ARG_CTA, ctaText);
        args.putString(ARG_UNDERLINED_CTA, underlinedCtaText);
        fragment.setArguments(args);
        return fragment;
    }

    public IHelper getListener() {
        return listener;
    }

    public void setListener(IHelper listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        float density = getResources().getDisplayMetrics().density;
        int padding = Math.round(24 * density);

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        addText(root, args.getString(ARG_TITLE), 20f);
        addText(root, args.getString(ARG_SUBTITLE), 16f);
        addText(root, args.getString(ARG_DESCRIPTION), 14f);

        MaterialButton cta = new MaterialButton(requireContext());
        cta.setText(args.getString(ARG_CTA));
        cta.setOnClickListener(view -> handleViewClick(this, view));
        LinearLayout.LayoutParams ctaParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ctaParams.topMargin = padding;
        root.addView(cta, ctaParams);
        ctaView = cta;

        String underlined = args.getString(ARG_UNDERLINED_CTA);
        if (!TextUtils.isEmpty(underlined)) {
            TextView underlinedCta = new TextView(requireContext());
            underlinedCta.setText(underlined);
            underlinedCta.setGravity(Gravity.CENTER);
            underlinedCta.setPaintFlags(underlinedCta.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            underlinedCta.setPadding(0, padding / 2, 0, padding / 2);
            underlinedCta.setOnClickListener(view -> handleViewClick(this, view));
            root.addView(underlinedCta, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            underlinedCtaView = underlinedCta;
        }
        return root;
    }

    private void addText(LinearLayout root, String text, float sizeSp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setTextSize(sizeSp);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = Math.round(8 * getResources().getDisplayMetrics().density);
        root.addView(view, params);
    }

    /** The main button calls onCtaClick, the underlined one onUnderlinedCtaClick; both close the sheet. */
    public static void handleViewClick(CustomGenericBottomSheetDialogFragment fragment, View view) {
        IHelper listener = fragment.listener;
        if (listener != null) {
            if (view == fragment.ctaView) {
                listener.onCtaClick();
            } else if (view == fragment.underlinedCtaView) {
                listener.onUnderlinedCtaClick();
            }
        }
        fragment.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
