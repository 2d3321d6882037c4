package com.soltator.helpers;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.style.StyleSpan;
import android.widget.EditText;

/** Marks the @mentions in a comment being edited in bold, as the posted comment shows them. */
public final class EditTextFormatter {
    private static final EditTextFormatter INSTANCE = new EditTextFormatter();

    private EditTextFormatter() {
    }

    public static EditTextFormatter getInstance() {
        return INSTANCE;
    }

    /** Re-applies the mention style over the whole text: earlier marks are dropped first. */
    public void format(EditText editText) {
        Editable text = editText.getText();
        for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class)) {
            text.removeSpan(span);
        }
        int start = -1;
        for (int i = 0; i <= text.length(); i++) {
            boolean boundary = i == text.length() || Character.isWhitespace(text.charAt(i));
            if (start >= 0 && boundary) {
                if (i - start > 1) {
                    text.setSpan(new StyleSpan(Typeface.BOLD), start, i, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = -1;
            } else if (start < 0 && i < text.length() && text.charAt(i) == '@' && (i == 0 || Character.isWhitespace(text.charAt(i - 1)))) {
                start = i;
            }
        }
    }
}
