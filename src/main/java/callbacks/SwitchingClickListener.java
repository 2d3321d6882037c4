/*
 * Dispatches a click on a list row by its numeric kind, using the value the listener carries. Only
 * kind 3 is handled; any other kind throws when clicked. The row's view holder supplies the
 * context used to start the viewing activity.
 */
package callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A click that carries a value. Kind 3: a profile's website opens in the browser; an address
 * without a scheme is opened as http.
 */
public final class SwitchingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final RecyclerView.ViewHolder holder;
    public final Object value;

    public SwitchingClickListener(int kind, Object target, RecyclerView.ViewHolder holder, Object value) {
        this.kind = kind;
        this.target = target;
        this.holder = holder;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        // The kind is checked at click time, not in the constructor, so a listener with an
        // unhandled kind is built without error and fails only when tapped.
        switch (kind) {
            case 3: {
                // The value must be a String; any other type throws ClassCastException here, and a
                // null value throws NullPointerException on trim.
                String website = ((String) value).trim();
                // A value such as a bare host name gets the http prefix, while one that already
                // holds a scheme separator is left as it is.
                if (!website.contains("://")) {
                    website = "http://" + website;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
                // If no app can view the URI, startActivity throws ActivityNotFoundException;
                // catching it logs a warning, so the click has no visible effect instead of
                // crashing the screen.
                try {
                    holder.itemView.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w("SwitchingClickListener", "No browser for " + website, e);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown click kind " + kind);
        }
    }
}
