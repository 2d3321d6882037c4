/*
 * Keeps the untrimmed text and, after each layout that shows more lines than allowed, rebuilds the
 * text from the untouched first lines plus the ellipsized rest. The trimming flag marks that inner
 * setText call so the shortened text does not replace the saved full text.
 */
package com.soltator.views;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that ends its last allowed line with an ellipsis when the text is longer than its
 * maximum lines, also where TextView's own ellipsizing of several lines does not apply.
 */
public class EllipsizingTextView extends AppCompatTextView {

    private CharSequence fullText;
    private boolean trimming;

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!trimming) {
            // Only text set from outside is remembered; the trimmed text set in onLayout arrives
            // with trimming set.
            fullText = text;
        }
        super.setText(text, type);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int maxLines = getMaxLines();
        Layout layout = getLayout();
        // Nothing is trimmed with no layout yet, no line limit in lines, or text that already
        // fits.
        if (fullText == null || layout == null || maxLines <= 0 || maxLines == Integer.MAX_VALUE || layout.getLineCount() <= maxLines) {
            return;
        }
        int lastLineStart = layout.getLineStart(maxLines - 1);
        float available = layout.getWidth();
        // With maxLines 3 and the third line starting at character 80, head keeps characters 0 to
        // 79 and the rest goes to tail; the min calls keep both cuts within fullText.
        CharSequence head = fullText.subSequence(0, Math.min(lastLineStart, fullText.length()));
        CharSequence tail = fullText.subSequence(Math.min(lastLineStart, fullText.length()), fullText.length());
        // The tail is cut to one layout width with an ellipsis at its end.
        CharSequence lastLine = TextUtils.ellipsize(tail, getPaint(), available, TextUtils.TruncateAt.END);
        trimming = true;
        setText(TextUtils.concat(head, lastLine));
        trimming = false;
    }
}
