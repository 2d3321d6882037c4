package com.soltator.views.designcomponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.soltator.models.InputFieldErrorModel;

import java.util.regex.Matcher;

/**
 * A text field with an error line under it. The error line shows an icon and a message coloured
 * by its type; part of the message can be clickable (a suggested email address fills the field).
 * Subclasses that use another edit text override initializeViewHolder and set holder.
 */
public class CustomTextInputFieldWithError extends LinearLayout {

    /** The views of the field. */
    public static class ViewHolder {
        public final View content;
        public final TextInputLayout textInputLayout;
        public final EditText editText;
        public final ImageView errorIcon;
        public final TextView errorText;

        public ViewHolder(View content, TextInputLayout textInputLayout, EditText editText, ImageView errorIcon, TextView errorText) {
            this.content = content;
            this.textInputLayout = textInputLayout;
            this.editText = editText;
            this.errorIcon = errorIcon;
            this.errorText = errorText;
        }
    }

    protected ViewHolder holder;
    private int defaultBackgroundRes;
    private Integer defaultBoxStrokeColor;

    public CustomTextInputFieldWithError(Context context) {
        this(context, null, 0);
    }

    public CustomTextInputFieldWithError(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextInputFieldWithError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initializeViewHolder();
        applyAttributes(attrs);
        hideError();
    }

    /** Builds the field: a text input layout and, under it, the error icon and message. */
    protected void initializeViewHolder() {
        Context context = getContext();
        TextInputLayout textInputLayout = new TextInputLayout(context);
        TextInputEditText editText = new TextInputEditText(textInputLayout.getContext());
        textInputLayout.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(textInputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout errorRow = new LinearLayout(context);
        errorRow.setOrientation(HORIZONTAL);
        errorRow.setGravity(Gravity.CENTER_VERTICAL);
        ImageView errorIcon = new ImageView(context);
        int iconSize = Math.round(16 * getResources().getDisplayMetrics().density);
        errorRow.addView(errorIcon, new LayoutParams(iconSize, iconSize));
        TextView errorText = new TextView(context);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.setMarginStart(Math.round(4 * getResources().getDisplayMetrics().density));
        errorRow.addView(errorText, textParams);
        addView(errorRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        holder = new ViewHolder(textInputLayout, textInputLayout, editText, errorIcon, errorText);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs == null || holder == null) {
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        try {
            CharSequence hint = a.getText(0);
            if (hint != null) {
                holder.textInputLayout.setHint(hint);
            }
            int inputType = a.getInt(1, InputType.TYPE_NULL);
            if (inputType != InputType.TYPE_NULL) {
                holder.editText.setInputType(inputType);
            }
        } finally {
            a.recycle();
        }
    }

    public String getText() {
        CharSequence text = holder.editText.getText();
        return text != null ? text.toString() : "";
    }

    public void setText(CharSequence text) {
        holder.editText.setText(text);
    }

    public void setText(int resId) {
        holder.editText.setText(resId);
    }

    public void setSelection(int index) {
        holder.editText.setSelection(Math.min(index, holder.editText.length()));
    }

    public void setTextColor(int color) {
        holder.editText.setTextColor(color);
    }

    public void setEditTextColor(int colorRes) {
        holder.editText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void addTextChangedListener(TextWatcher watcher) {
        holder.editText.addTextChangedListener(watcher);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        holder.editText.setOnEditorActionListener(listener);
    }

    public KeyListener getKeyListener() {
        return holder.editText.getKeyListener();
    }

    /** A null key listener makes the field read-only; it still takes clicks. */
    public void setKeyListener(KeyListener keyListener) {
        holder.editText.setKeyListener(keyListener);
    }

    public void setTextInputLayoutOnClickListener(OnClickListener listener) {
        holder.textInputLayout.setOnClickListener(listener);
        holder.editText.setOnClickListener(listener);
    }

    public void setTextInputLayoutEnabled(boolean enabled) {
        holder.textInputLayout.setEnabled(enabled);
        holder.editText.setEnabled(enabled);
    }

    public void setTextInputLayoutBackgroundResource(int backgroundRes) {
        defaultBackgroundRes = backgroundRes;
        holder.textInputLayout.setBackgroundResource(backgroundRes);
    }

    public void setCompoundDrawableLeft(Drawable drawable) {
        holder.editText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    /** Stops the field from animating the error line in and out. */
    public void disableAnimateLayoutChanges() {
        setLayoutTransition(null);
        if (holder.content instanceof ViewGroup) {
            ((ViewGroup) holder.content).setLayoutTransition(null);
        }
    }

    public void enableErrorMessage(InputFieldErrorModel error) {
        enableErrorMessage(error, false);
    }

    /**
     * Shows the error under the field in the colour of its type; with requestFocus the field
     * also takes the focus so that the user can correct it.
     */
    public void enableErrorMessage(InputFieldErrorModel error, boolean requestFocus) {
        ErrorMessageType type = error.getErrorMessageType();
        int color = ContextCompat.getColor(getContext(), type.getColorRes());
        holder.errorIcon.setImageResource(type.getIconRes());
        ImageViewCompat.setImageTintList(holder.errorIcon, android.content.res.ColorStateList.valueOf(color));
        holder.errorText.setTextColor(color);
        holder.errorText.setText(errorText(error));
        holder.errorText.setMovementMethod(error.getErrorClickable() ? LinkMovementMethod.getInstance() : null);
        holder.errorIcon.setVisibility(VISIBLE);
        holder.errorText.setVisibility(VISIBLE);
        if (defaultBoxStrokeColor == null) {
            defaultBoxStrokeColor = holder.textInputLayout.getBoxStrokeColor();
        }
        holder.textInputLayout.setBoxStrokeColor(color);
        if (requestFocus) {
            holder.editText.requestFocus();
        }
    }

    private CharSequence errorText(InputFieldErrorModel error) {
        String message = error.getErrorString();
        ClickablePatternType patternType = error.getClickablePatternType();
        if (!error.getErrorClickable() || patternType == null || message == null) {
            return message;
        }
        SpannableString spannable = new SpannableString(message);
        Matcher matcher = patternType.getPattern().matcher(message);
        if (matcher.find()) {
            final String match = matcher.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    setText(match);
                    setSelection(match.length());
                    removeErrorMessages();
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public void removeErrorMessages() {
        hideError();
        if (defaultBoxStrokeColor != null) {
            holder.textInputLayout.setBoxStrokeColor(defaultBoxStrokeColor);
        }
        if (defaultBackgroundRes != 0) {
            holder.textInputLayout.setBackgroundResource(defaultBackgroundRes);
        }
    }

    /** Hides the error and gives the field the background it has without an error. */
    public void removeErrorMessages(int backgroundRes) {
        defaultBackgroundRes = backgroundRes;
        removeErrorMessages();
    }

    /** Gives the field the focus and opens the soft keyboard for it. */
    public void showKeyboard() {
        holder.editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(holder.editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Takes the focus from the field and closes the soft keyboard it opened. */
    public void hideKeyboard() {
        holder.editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(holder.editText.getWindowToken(), 0);
        }
    }

    private void hideError() {
        if (holder == null) {
            return;
        }
        holder.errorIcon.setVisibility(GONE);
        holder.errorText.setVisibility(GONE);
        holder.errorText.setText(null);
    }
}
