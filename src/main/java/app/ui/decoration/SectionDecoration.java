package app.ui.decoration;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.soltator.models.ColorSet;

/**
 * Section headers from a plain title with an optional icon before it, drawn as by
 * SectionHeaderDecoration.
 */
public class SectionDecoration extends SectionHeaderDecoration {

    public interface SectionCallbacks {
        boolean isSectionStart(int position);

        String getSectionTitle(int position);

        /** A drawable resource shown before the title, or 0 for none. */
        int getSectionIcon(int position);
    }

    private final SectionCallbacks callbacks;

    public SectionDecoration(int headerHeight, SectionCallbacks callbacks) {
        this(headerHeight, callbacks, 0);
    }

    public SectionDecoration(int headerHeight, SectionCallbacks callbacks, int headerLayout) {
        super(headerHeight, null, headerLayout);
        this.callbacks = callbacks;
    }

    @Override
    protected boolean isSectionStart(int position) {
        return callbacks.isSectionStart(position);
    }

    @Override
    protected CharSequence getSectionTitle(Context context, int position) {
        String title = callbacks.getSectionTitle(position);
        if (title == null) {
            title = "";
        }
        int icon = callbacks.getSectionIcon(position);
        Drawable drawable = icon != 0 ? ContextCompat.getDrawable(context, icon) : null;
        if (drawable == null) {
            return title;
        }
        // The first of the two leading spaces is replaced by the icon, the second keeps it apart
        // from the title.
        SpannableString text = new SpannableString("  " + title);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    @Override
    protected ColorSet getSectionColor(int position) {
        return null;
    }
}
