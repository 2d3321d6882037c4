/*
 * Returns the tapped category to the activity that started SelectCategoryActivity. The item's
 * string goes into the "categoryName" extra with RESULT_OK, then the activity finishes.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.SelectCategoryActivity;

public final class CategorySelectClickListener implements AdapterView.OnItemClickListener {
    public final SelectCategoryActivity activity;

    public CategorySelectClickListener(SelectCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The adapter's items must be Strings. Any other type makes this cast throw
        // ClassCastException.
        intent.putExtra("categoryName", (String)parent.getItemAtPosition(position));
        SelectCategoryActivity activity = this.activity;
        activity.setResult(Activity.RESULT_OK, intent);
        // The result must be set before finishing, because the caller only receives the result
        // that is set when the activity closes.
        activity.supportFinishAfterTransition();
    }
}
