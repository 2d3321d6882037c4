/*
 * Binds a header layout whose root is a LinearLayout holding one required TextView. inflate always
 * inflates without attaching and adds the view to the parent itself when asked. It then delegates
 * to bind, which looks up the header text view and throws, naming the resource, if that view is
 * missing.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PurposeDataProcessingHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView textHeader;

    private PurposeDataProcessingHeaderBinding(LinearLayout linearLayout, TextView textView) {
        this.rootView = linearLayout;
        this.textHeader = textView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PurposeDataProcessingHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated view itself rather than the
        // parent, and bind needs that view as its root.
        View inflate = layoutInflater.inflate(R.layout.didomi_holder_tv_purpose_data_processing_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static PurposeDataProcessingHeaderBinding bind(View view) {
        int i = R.id.text_ctv_purpose_data_processing_header;
        // A null result here means the given view has no child with the header id.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            // The cast requires the view passed to bind to be a LinearLayout.
            return new PurposeDataProcessingHeaderBinding((LinearLayout) view, textView);
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
