package com.soltator.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Review and comment notes. A mention is stored as markup "@[1|userId|alias]"; on screen it reads
 * "@alias" in bold. Notes are saved trimmed, with at most one blank line in a row.
 */
public final class NoteSanitizer {
    /** Mention markup: type, user id and alias. */
    public static final Pattern MENTION_PATTERN = Pattern.compile("@\\[(\\d+)\\|(\\d+)\\|([^\\]]*)\\]");
    private static final Pattern BLANK_LINES = Pattern.compile("\\n{3,}");

    private static NoteSanitizer instance;

    private NoteSanitizer() {
    }

    public static synchronized NoteSanitizer getInstance() {
        if (instance == null) {
            instance = new NoteSanitizer();
        }
        return instance;
    }

    /** One mention found in a note: the range of its markup and the text shown for it. */
    public static final class Replacement {
        public final int start;
        public final int end;
        public final String replacement;
        public final long userId;

        public Replacement(int start, int end, String replacement, long userId) {
            this.start = start;
            this.end = end;
            this.replacement = replacement;
            this.userId = userId;
        }
    }

    /** Screens that take a note with mentions (story editor). */
    public interface MentionView {
        void setTextWatcherEnabled(boolean enabled);

        void applyReviewLengthFilter();

        void onSheetHidden();

        default void setMentionWatcherEnabled(boolean enabled) {
            setTextWatcherEnabled(enabled);
        }

        /** A mention went in: the length limit is checked against the longer text. */
        default void onMentionInserted() {
            applyReviewLengthFilter();
        }

        /** A line break ends the mention search: the suggestions close. */
        default void onLineBreak() {
            onSheetHidden();
        }
    }

    /** Screens that edit a review note with mentions; they serve as the mention view too. */
    public interface NoteEditor extends MentionView {
        void setTextWatcherEnabled(boolean enabled);

        void updateRemainingCount();

        void onMentionsDismissed();

        @Override
        default void applyReviewLengthFilter() {
            updateRemainingCount();
        }

        @Override
        default void onSheetHidden() {
            onMentionsDismissed();
        }
    }

    /** The mentions in note, in order. */
    public ArrayList<Replacement> findReplacements(String note) {
        ArrayList<Replacement> replacements = new ArrayList<>();
        if (note == null) {
            return replacements;
        }
        Matcher matcher = MENTION_PATTERN.matcher(note);
        while (matcher.find()) {
            replacements.add(new Replacement(matcher.start(), matcher.end(), "@" + matcher.group(3), Long.parseLong(matcher.group(2))));
        }
        return replacements;
    }

    /** The note as it is saved: trimmed, at most one blank line in a row, mentions kept as markup. */
    public String sanitize(String note) {
        if (note == null) {
            return null;
        }
        return BLANK_LINES.matcher(note.replace("\r\n", "\n")).replaceAll("\n\n").trim();
    }

    public String getRawReviewNote(String note) {
        return sanitize(note);
    }

    /** Shows the view's note with each mention as a bold "@alias"; links become tappable when asked. */
    public void sanitize(TextView view, boolean linksEnabled) {
        CharSequence text = view.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ArrayList<Replacement> replacements = findReplacements(text.toString());
        for (int i = replacements.size() - 1; i >= 0; i--) {
            Replacement replacement = replacements.get(i);
            builder.replace(replacement.start, replacement.end, replacement.replacement);
            builder.setSpan(new StyleSpan(Typeface.BOLD), replacement.start,
                    replacement.start + replacement.replacement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(builder);
        if (linksEnabled) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Appends text (a picked flavour) to the note in the field, after a space when separate is set
     * and the note does not already end in one. Nothing is added past maxLength characters.
     */
    public void appendToNote(EditText editText, int maxLength, String text, boolean separate) {
        Editable note = editText.getText();
        if (note == null || TextUtils.isEmpty(text)) {
            return;
        }
        String addition = separate && note.length() > 0 && note.charAt(note.length() - 1) != ' ' ? " " + text : text;
        if (note.length() + addition.length() > maxLength) {
            return;
        }
        note.append(addition);
        editText.setSelection(note.length());
    }

    public void applyTo(TextView view, boolean linksEnabled) {
        sanitize(view, linksEnabled);
    }

    public void format(TextView view, boolean linksEnabled) {
        sanitize(view, linksEnabled);
    }

    public void highlight(TextView view, Object mentionContext) {
        sanitize(view, false);
    }

    /** Marks the mention markup in text being edited in bold. */
    public static void sanitize(Editable editable) {
        for (StyleSpan span : editable.getSpans(0, editable.length(), StyleSpan.class)) {
            editable.removeSpan(span);
        }
        Matcher matcher = MENTION_PATTERN.matcher(editable);
        while (matcher.find()) {
            editable.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void check(Context context, Editable editable) {
        sanitize(editable);
    }

    public void applyMentionSpans(Context context, Editable editable) {
        sanitize(editable);
    }

    public void applyFormatting(EditText editText) {
        sanitize(editText.getText());
    }

    /** Keeps the mention markup of editText marked while the user types. */
    public void attach(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                sanitize(s);
            }
        });
        applyFormatting(editText);
    }

    /**
     * Puts text at the cursor of editText (replacing the selection when replaceSelection), as
     * long as the result stays within maxLength characters.
     */
    public static void insertText(EditText editText, Integer maxLength, String text, boolean replaceSelection) {
        Editable editable = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = replaceSelection ? Math.max(editText.getSelectionStart(), editText.getSelectionEnd()) : start;
        int newLength = editable.length() - (end - start) + text.length();
        if (maxLength != null && newLength > maxLength) {
            return;
        }
        editable.replace(start, end, text);
        editText.setSelection(start + text.length());
    }
}
