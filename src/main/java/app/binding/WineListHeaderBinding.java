/*
 * Inflates a list item whose root is a CardView and binds its title and subtitle, failing with the
 * first missing ID's resource name. The card is stored as both rootView and cardView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.soltator.camera.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WineListHeaderBinding
implements ViewBinding {
    public final CardView rootView;
    public final CardView cardView;
    public final TextView subTitleView;
    public final TextView titleView;

    public WineListHeaderBinding(CardView cardView, CardView cardView2, TextView textView, TextView textView2) {
        this.rootView = cardView;
        this.cardView = cardView2;
        this.subTitleView = textView;
        this.titleView = textView2;
    }

    public static WineListHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.wine_list_result_header_list_item, viewGroup, false);
        // The root is cast before any lookup, so a root that is not a CardView throws
        // ClassCastException ahead of the missing-view check.
        CardView cardView = (CardView)view;
        // The subtitle is checked first, then the title. With the subtitle present and the title
        // missing, id ends as R.id.title and the message ends with that resource's full name, of
        // the form package:id/title.
        int id = R.id.subTitle;
        TextView subTitle = (TextView)ViewBindings.findChildViewById(view, id);
        if (subTitle != null) {
            id = R.id.title;
            TextView title = (TextView)ViewBindings.findChildViewById(view, id);
            if (title != null) {
                return new WineListHeaderBinding(cardView, cardView, subTitle, title);
            }
        }
        // id holds the ID of the view that was not found
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
