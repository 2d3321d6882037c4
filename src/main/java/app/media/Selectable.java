/*
 * Contract for items that keep a selected flag and handle their own clicks.
 */
package app.media;

import android.view.View;

public interface Selectable {
	boolean isSelected();

	void setSelected(boolean selected);

	void onClick(View widget);
}
