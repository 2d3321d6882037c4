/*
 * Clickable text span that paints its text in a fixed link color and fills the background with the
 * highlight color while its selected flag is set; setSelected flips that flag for the next draw.
 */
package app.media;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class SelectableLinkSpan extends ClickableSpan implements Selectable {
	public final boolean useCustomColor;
	public final boolean underlined;
	public final int linkColor;
	public final int highlightColor;

	public boolean selected;

	/**
	 * @param highlightColor the color to highlight the link
	 * @param linkColor      the custom link color to use
	 */
	public SelectableLinkSpan(int highlightColor, int linkColor) {
		this.highlightColor = highlightColor;
		this.linkColor = linkColor;
		// Both flags are fixed here, so updateDrawState always uses linkColor and never turns the
		// underline on.
		this.useCustomColor = true;
		this.underlined = false;
	}

	@Override
	public final boolean isSelected() {
		return selected;
	}

	@Override
	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		int colorToApply;

		if (useCustomColor) {
			colorToApply = linkColor;
		} else {
			colorToApply = ds.linkColor;
		}
		ds.setColor(colorToApply);

		if (selected) {
			ds.bgColor = highlightColor;
		} else {
			// Zero is a fully transparent color, which clears any highlight left from an earlier
			// selected draw.
			ds.bgColor = 0;
		}
		if (underlined) {
			ds.setUnderlineText(true);
		}
	}
}
