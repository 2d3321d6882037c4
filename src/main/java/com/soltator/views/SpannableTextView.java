/*
 * Turns the markup into spans before the text reaches the TextView, and routes taps to listeners.
 * setText checks for a known tag with containsTag, builds a SpannableStringBuilder with parse, and
 * records whether any LinkSpan came out. hasLinks then decides whether performClick calls the
 * single listener or whether the link spans alone handle taps. Each LinkSpan carries its index
 * among the links and an optional attribute value, and onLinkClicked picks the listener by that
 * index.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.callbacks5.ViewClickListener;

/**
 * A TextView that understands a small markup in the text it is given: &lt;semibold&gt; and
 * &lt;medium&gt; (Graphik Medium), &lt;b&gt;/&lt;bold&gt;, &lt;i&gt;/&lt;em&gt;, &lt;u&gt; and
 * &lt;link&gt;, in an optional &lt;xml&gt; root. Link n calls the n-th listener added with
 * addMultiOnTextClickedListener, else the one given to setOnTextClickedListener. Text without
 * links calls that listener on a click.
 */
public class SpannableTextView extends AppCompatTextView {

    /**
     * Names are matched in lower case against the first word inside the brackets. "big-name" acts
     * as a link, and "book-light-13" gives no style.
     */
    private static final Set<String> TAGS = new HashSet<>(Arrays.asList(
            "semibold", "medium", "bold", "b", "i", "em", "u", "link", "xml", "big-name", "book-light-13"));

    private ViewClickListener onTextClickedListener;
    private List<ViewClickListener> multiListeners;
    /**
     * Set on every setText; it is true only when the parsed text holds at least one LinkSpan.
     */
    private boolean hasLinks;

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static boolean isTag(String name) {
        // Only the first space-separated word counts, so "link user_id='3'" and " LINK" both count
        // as tags.
        return name != null && TAGS.contains(name.trim().split(" ")[0].toLowerCase(Locale.US));
    }

    public void setOnTextClickedListener(ViewClickListener listener) {
        onTextClickedListener = listener;
    }

    public void addMultiOnTextClickedListener(ViewClickListener listener) {
        if (multiListeners == null) {
            multiListeners = new ArrayList<>();
        }
        multiListeners.add(listener);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence styled = text;
        boolean links = false;
        if (text != null && containsTag(text)) {
            SpannableStringBuilder builder = parse(text.toString());
            links = builder.getSpans(0, builder.length(), LinkSpan.class).length > 0;
            styled = builder;
            type = BufferType.SPANNABLE;
        }
        hasLinks = links;
        // LinkMovementMethod delivers taps to ClickableSpans. It is set at most once here and is
        // not taken away when later text has no links.
        if (links && !(getMovementMethod() instanceof LinkMovementMethod)) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        super.setText(styled, type);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // Without links, a tap anywhere on the view calls the single listener and counts as
        // handled, whatever super returned.
        if (!hasLinks && onTextClickedListener != null) {
            onTextClickedListener.onClick(this);
            return true;
        }
        return handled;
    }

    private void onLinkClicked(int index) {
        if (multiListeners != null && !multiListeners.isEmpty()) {
            // An index past the end falls to the last listener: with three links and two
            // listeners, link 2 calls listener 1.
            multiListeners.get(Math.min(index, multiListeners.size() - 1)).onClick(this);
        } else if (onTextClickedListener != null) {
            onTextClickedListener.onClick(this);
        }
    }

    private static boolean containsTag(CharSequence text) {
        String s = text.toString();
        int open = s.indexOf('<');
        while (open != -1) {
            int close = s.indexOf('>', open);
            // With no '>' after this '<', no later '<' can close either, so no tag can follow.
            if (close == -1) {
                return false;
            }
            String name = s.substring(open + 1, close);
            if (name.startsWith("/")) {
                name = name.substring(1);
            }
            if (isTag(name)) {
                return true;
            }
            // Moves on from this '<' rather than from the '>', so a '<' inside a bracket that is
            // not a tag is still checked.
            open = s.indexOf('<', open + 1);
        }
        return false;
    }

    private SpannableStringBuilder parse(String source) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        // Each entry holds the tag name, the output offset where its text starts, and the quoted
        // attribute value or null; push puts the newest entry on top.
        Deque<Object[]> open = new ArrayDeque<>();
        int links = 0;
        int i = 0;
        while (i < source.length()) {
            char c = source.charAt(i);
            // A '<' with no '>' after it is copied as a plain character.
            int close = c == '<' ? source.indexOf('>', i) : -1;
            if (close != -1) {
                String name = source.substring(i + 1, close);
                boolean closing = name.startsWith("/");
                String tag = (closing ? name.substring(1) : name).trim().split(" ")[0].toLowerCase(Locale.US);
                if (isTag(tag)) {
                    if (!closing) {
                        // An attribute's value (e.g. <big-name user_id='3'>) goes with the link.
                        int quote = name.indexOf('\'');
                        open.push(new Object[]{tag, out.length(), quote == -1 ? null : name.substring(quote + 1, name.lastIndexOf('\''))});
                    } else {
                        // The deque iterates from the newest entry, so a closing tag ends the
                        // innermost open tag of that name. A closing tag with no open match is
                        // dropped without a span.
                        for (Object[] entry : open) {
                            if (entry[0].equals(tag)) {
                                open.remove(entry);
                                // Link numbers follow the order of the closing tags, starting at
                                // 0; other tags pass 0, which spanFor ignores. For "<link>a</link>
                                // and <link>b</link>" the spans get 0 and 1.
                                Object span = spanFor(tag, tag.equals("link") || tag.equals("big-name") ? links++ : 0, (String) entry[2]);
                                out.setSpan(span, (Integer) entry[1], out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                break;
                            }
                        }
                    }
                    // Known tags never reach the output, matched or not. Unknown ones such as
                    // "<p>" fall through and are copied character by character.
                    i = close + 1;
                    continue;
                }
            }
            out.append(c);
            i++;
        }
        // Tags still open at the end get no span.
        return out;
    }

    private Object spanFor(String tag, int linkIndex, String value) {
        switch (tag) {
            case "semibold":
            case "medium":
                return new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium));
            case "b":
            case "bold":
                return new StyleSpan(Typeface.BOLD);
            case "i":
            case "em":
                return new StyleSpan(Typeface.ITALIC);
            case "u":
                return new UnderlineSpan();
            case "xml":
            case "book-light-13":
                // The root element that wraps marked-up text (e.g. search highlights): no style.
                return new StyleSpan(Typeface.NORMAL);
            default:
                // Reached for "link" and "big-name", the two tags that receive a counted index.
                return new LinkSpan(linkIndex, value);
        }
    }

    /** A link in the text; it reports its position among the links to the view. */
    private static final class LinkSpan extends ClickableSpan {
        private final int index;
        private final String value;

        LinkSpan(int index, String value) {
            this.index = index;
            this.value = value;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Hosts other than a SpannableTextView get no callback.
            if (widget instanceof SpannableTextView) {
                // The listener reads the link's value (a user id, "others") from the view's tag.
                widget.setTag(value);
                ((SpannableTextView) widget).onLinkClicked(index);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Links keep the paint's link colour but drop the underline that ClickableSpan draws
            // by default.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    /** Draws its range in the given typeface and, when size is above zero, at that size in px. */
    public static class CustomTypefaceSpan extends MetricAffectingSpan {
        private final Typeface typeface;
        private final float size;

        public CustomTypefaceSpan(Typeface typeface) {
            this(typeface, 0f);
        }

        public CustomTypefaceSpan(Typeface typeface, float size) {
            this.typeface = typeface;
            this.size = size;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateMeasureState(@NonNull TextPaint paint) {
            // Applying the same typeface when measuring and when drawing keeps the laid-out widths
            // in step with the glyphs drawn.
            apply(paint);
        }

        private void apply(Paint paint) {
            if (typeface != null) {
                paint.setTypeface(typeface);
            }
            // A size of 0, as the one-argument constructor gives, leaves the paint's current size.
            if (size > 0f) {
                paint.setTextSize(size);
            }
        }
    }
}
