/*
 * Inflates a layout whose root is a SpannableTextView and binds that single view as both root and
 * summary.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.camera.R;
import com.soltator.views.SpannableTextView;

import androidx.viewbinding.ViewBinding;

public final class MyWinesOverviewBinding
implements ViewBinding {
    public final SpannableTextView root;
    public final SpannableTextView summary;

    public MyWinesOverviewBinding(SpannableTextView spannableTextView, SpannableTextView spannableTextView2) {
        this.root = spannableTextView;
        this.summary = spannableTextView2;
    }

    public static MyWinesOverviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.overview_mywines, viewGroup, false);
        // Guards the inflate result, so a null root fails here with an exception naming rootView
        // rather than later in the cast.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        view = (SpannableTextView)view;
        // Both fields receive the same view, so text set through summary changes the root.
        return new MyWinesOverviewBinding((SpannableTextView)view, (SpannableTextView)view);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
