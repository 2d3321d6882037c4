/*
 * Turns the first match of a string inside a TextView into a tappable span: clickify wraps that
 * range in a ClickSpan, whose onClick forwards taps to the given listener and whose
 * updateDrawState sets the colour and drops the underline.
 */
package com.soltator.views;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** A clickable stretch of text that reports clicks to a listener. */
public class ClickSpan extends ClickableSpan {

    public interface OnClickListener extends View.OnClickListener {
    }

    private final View.OnClickListener listener;
    private final Integer linkColor;

    public ClickSpan(View.OnClickListener listener, Integer linkColor) {
        this.listener = listener;
        this.linkColor = linkColor;
    }

    /**
     * Makes the first occurrence of clickableText in the view's text clickable; linkColor, when
     * given, colours it (otherwise it keeps the text colour).
     */
    public static void clickify(TextView view, String clickableText, View.OnClickListener listener, Integer linkColor) {
        CharSequence text = view.getText();
        if (text == null || clickableText == null) {
            return;
        }
        // Only the first occurrence is used: for text "Read the terms" and clickableText "terms"
        // the span covers 9 to 14. An empty clickableText matches at 0 and gives an empty span.
        int start = text.toString().indexOf(clickableText);
        if (start < 0) {
            return;
        }
        // Reusing an existing SpannableString keeps the spans already on it; any other text is
        // copied into a new one.
        SpannableString spannable = text instanceof SpannableString ? (SpannableString) text : new SpannableString(text);
        spannable.setSpan(new ClickSpan(listener, linkColor), start, start + clickableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
        // Without LinkMovementMethod the TextView does not pass taps on to the span's onClick.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        if (linkColor != null) {
            ds.setColor(linkColor);
        }
        // Links never get an underline, whether or not a colour is given.
        ds.setUnderlineText(false);
    }
}
