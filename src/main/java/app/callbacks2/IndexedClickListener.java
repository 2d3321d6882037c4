/*
 * Click handler bound to one slot of an int array. A click opens the user profile for
 * values[index] through Navigator, using the held AboutActivity.
 */
package app.callbacks2;

import android.view.View;

import app.rating.Navigator;

public final class IndexedClickListener implements View.OnClickListener {
    public final AboutActivity target;
    public final int[] values;
    public final int index;

    public IndexedClickListener(AboutActivity aboutActivity, int[] iArr, int i) {
        this.target = aboutActivity;
        this.values = iArr;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        this.target.getClass();
        // The array is read at click time, so an index outside it throws
        // ArrayIndexOutOfBoundsException only then.
        Navigator.openUserProfile(this.target, this.values[this.index]);
    }
}
