/*
 * Opens the wine-style ranking screen in its country mode for one style. The listener passes the
 * style id, display name and rating count it was built with as intent extras.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.WineStyleRankActivity;

public final class StyleRankCountryClickListener implements View.OnClickListener {
    public final WineStyleAdapter owner;
    /**
     * Boxed, so the extra is written through the Serializable overload of putExtra.
     */
    public final Long styleId;
    public final String styleName;
    public final int ratingCount;

    public StyleRankCountryClickListener(WineStyleAdapter owner, Long styleId, String styleName, int ratingCount) {
        this.owner = owner;
        this.styleId = styleId;
        this.styleName = styleName;
        this.ratingCount = ratingCount;
    }

    @Override public final void onClick(View view) {
        Intent i = new Intent(owner.activity, WineStyleRankActivity.class);
        i.putExtra("style_id", styleId);
        // The "from" value is the only difference from the friends listener, which puts the other
        // extras under the same keys.
        i.putExtra("from", "country");
        i.putExtra("name", styleName);
        i.putExtra("rating_count", ratingCount);
        owner.activity.startActivity(i);
    }
}
