/*
 * Opens the detail page of a wine style tapped in the all-styles list. It reads the tapped adapter
 * item, takes its style id from either of two model types, and starts the detail activity with
 * that id and a source marker.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.elbevik.activities.StylePageDetailActivity;

public final class StyleItemClickListener implements AdapterView.OnItemClickListener {
    public final AllWinesStylesActivity activity;

    public StyleItemClickListener(AllWinesStylesActivity allWinesStylesActivity) {
        this.activity = allWinesStylesActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        int i2 = AllWinesStylesActivity.DEFAULT_INT;
        AllWinesStylesActivity allWinesStylesActivity = this.activity;

        // Taps are ignored until the style data has loaded.
        if (allWinesStylesActivity.styleData == null) {
            return;
        }
        // A negative position has no adapter item, so it is ignored.
        if (i < 0) {
            return;
        }

        long id = 0L;

        Object mStyle = allWinesStylesActivity.listView.getAdapter().getItem(i);
        // A user style carries the id in style_id, and a plain style in id. Any other item leaves
        // id at 0, and the detail page still opens with that value.
        if (mStyle != null && (mStyle instanceof UserWineStyle)) {
            id = ((UserWineStyle) mStyle).getStyle_id();
        } else if (mStyle != null && (mStyle instanceof WineStyle)) {
            id = ((WineStyle) mStyle).getId();
        }

        Intent intent = new Intent(allWinesStylesActivity, StylePageDetailActivity.class);
        // The extra is a long under "object_id". "from" names the screen that opened the detail
        // page.
        intent.putExtra("object_id", id);
        intent.putExtra("from", "AllWinesStylesActivity");
        allWinesStylesActivity.startActivity(intent);
    }
}
