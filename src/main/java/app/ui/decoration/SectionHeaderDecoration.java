/*
 * RecyclerView decoration that reserves space above section-start rows in getItemOffsets and
 * paints a header into that space in onDraw. One header view is built lazily and rebound for each
 * position's title and colours. It is then measured to the list's inner width and headerHeight and
 * drawn translated over the gap, without ever joining the view hierarchy. Section tests, titles
 * and colours go through protected methods that default to the callback, so a subclass can replace
 * them and pass a null callback.
 */
package app.ui.decoration;

import android.graphics.Canvas;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.ColorSet;

/**
 * Leaves a band of {@code headerHeight} pixels above every row that starts a section and draws
 * the section's header into it: the layout given (or a plain text line) showing the callback's
 * title, on the section's bright colour with its bold colour as text colour when a colour set is
 * given.
 */
public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface SectionHeaderCallback {
        boolean isSectionStart(int position);

        SpannableString getSectionTitle(int position);

        /** Null keeps the header layout's own background and text colours. */
        ColorSet getSectionColor(int position);

        /** Called after a pass that drew at least one header. */
        void onDecorationsUpdated();
    }

    private final int headerHeight;
    private final SectionHeaderCallback callback;
    private final int headerLayout;
    /**
     * Created on first bind and reused for every header; titleView is the first TextView found in
     * it, or the view itself.
     */
    private View headerView;
    private TextView titleView;
    /**
     * Captured once from the fresh layout, so a section without colours can restore the layout's
     * look after a coloured section changed the shared view.
     */
    private Drawable.ConstantState defaultBackground;
    private ColorStateList defaultTextColors;

    public SectionHeaderDecoration(int headerHeight, SectionHeaderCallback callback) {
        this(headerHeight, callback, 0);
    }

    /** {@code callback} may be null only for a subclass that overrides the section methods. */
    public SectionHeaderDecoration(int headerHeight, SectionHeaderCallback callback, int headerLayout) {
        this.headerHeight = headerHeight;
        this.callback = callback;
        this.headerLayout = headerLayout;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // This test must match the one in onDraw, or headers would be painted over row content or
        // gaps left empty. Rows being removed have NO_POSITION and get no gap.
        outRect.top = position != RecyclerView.NO_POSITION && isSectionStart(position) ? headerHeight : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        boolean drawn = false;
        // Only attached children are visited, so rows scrolled off screen get no header drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !isSectionStart(position)) {
                continue;
            }
            View header = bindHeader(parent, position);
            canvas.save();
            // The header's bottom meets the row's top: e.g. a child at top 300 with headerHeight
            // 48 is drawn from y 252. The left padding lines it up with the rows.
            canvas.translate(parent.getPaddingLeft(), child.getTop() - headerHeight);
            header.draw(canvas);
            canvas.restore();
            drawn = true;
        }
        // The subclass path may have no callback to notify; the call happens once per pass that
        // drew any header.
        if (drawn && callback != null) {
            callback.onDecorationsUpdated();
        }
    }

    protected boolean isSectionStart(int position) {
        return callback.isSectionStart(position);
    }

    protected CharSequence getSectionTitle(android.content.Context context, int position) {
        return callback.getSectionTitle(position);
    }

    protected ColorSet getSectionColor(int position) {
        return callback.getSectionColor(position);
    }

    private View bindHeader(RecyclerView parent, int position) {
        if (headerView == null) {
            if (headerLayout != 0) {
                // attachToRoot is false, so the view takes the list's layout params but is never
                // added to it; it is drawn by hand.
                headerView = LayoutInflater.from(parent.getContext()).inflate(headerLayout, parent, false);
                titleView = findTextView(headerView);
            } else {
                titleView = new TextView(parent.getContext());
                titleView.setGravity(android.view.Gravity.CENTER_VERTICAL);
                headerView = titleView;
            }
            Drawable background = headerView.getBackground();
            // Keeping the constant state lets each reset build a fresh drawable, instead of
            // reusing the original one, which setBackgroundColor may have recoloured.
            defaultBackground = background != null ? background.getConstantState() : null;
            defaultTextColors = titleView != null ? titleView.getTextColors() : null;
        }
        if (titleView != null) {
            titleView.setText(getSectionTitle(parent.getContext(), position));
        }
        // Colours are applied on every bind, because the single header view would otherwise keep
        // the previous section's colours.
        ColorSet colors = getSectionColor(position);
        if (colors != null) {
            headerView.setBackgroundColor(ContextCompat.getColor(parent.getContext(), colors.bright));
            if (titleView != null) {
                titleView.setTextColor(ContextCompat.getColor(parent.getContext(), colors.bold));
            }
        } else {
            headerView.setBackground(defaultBackground != null
                    ? defaultBackground.newDrawable(parent.getContext().getResources()) : null);
            if (titleView != null && defaultTextColors != null) {
                titleView.setTextColor(defaultTextColors);
            }
        }
        // The list never lays this view out, so it is measured and laid out here on each bind:
        // e.g. width 1080 with 32 px padding on each side gives 1016, and the height is exactly
        // headerHeight.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        headerView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
        headerView.layout(0, 0, width, headerHeight);
        return headerView;
    }

    /**
     * Depth-first search that returns the view itself if it is a TextView, else the first TextView
     * in child order, else null; with null, no title is ever set.
     */
    static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
