// Stand-in for the lapism SearchView library (com.lapism:searchview, not served): a search bar
// (back arrow, query field, clear button) over a suggestion list. Version 1000 is the always-shown
// toolbar bar; version 1001 is the menu-item bar that is hidden until opened.
package com.lapism.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class SearchView extends LinearLayout {
    public static final int VERSION_TOOLBAR = 1000;
    public static final int VERSION_MENU_ITEM = 1001;

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    /** Told when the back arrow of the bar is clicked. */
    public interface c_2 {
        void c();
    }

    private final SearchEditText editText;
    private final ImageView backArrow;
    private final ImageView clearButton;
    private final RecyclerView suggestions;
    private final ProgressBar progress;
    private OnQueryTextListener queryTextListener;
    private c_2 menuClickListener;
    private int version = VERSION_TOOLBAR;
    /** Whether the search is open. */
    public boolean z;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int size = (int) (48 * getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        backArrow = new ImageView(context);
        backArrow.setId(R.id.imageView_arrow_back);
        backArrow.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        backArrow.setOnClickListener(v -> {
            if (menuClickListener != null) {
                menuClickListener.c();
            } else {
                b(true);
            }
        });
        bar.addView(backArrow, new LayoutParams(size, size));
        editText = new SearchEditText(context);
        editText.setId(R.id.editText_input);
        editText.setSingleLine(true);
        // Like the library's bar, the empty field reads "Search" until a caller sets its own hint.
        editText.setHint(R.string.search);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setBackground(null);
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        clearButton = new ImageView(context);
        clearButton.setId(R.id.imageView_clear);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setVisibility(GONE);
        clearButton.setOnClickListener(v -> setText(""));
        bar.addView(clearButton, new LayoutParams(size, size));
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        bar.addView(progress, new LayoutParams(size, size));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        suggestions = new RecyclerView(context);
        suggestions.setLayoutManager(new LinearLayoutManager(context));
        suggestions.setVisibility(GONE);
        addView(suggestions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            submit();
            return true;
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            suggestions.setVisibility(hasFocus && suggestions.getAdapter() != null ? VISIBLE : GONE);
            if (hasFocus) {
                z = true;
            }
        });
    }

    private void submit() {
        CharSequence query = editText.getText();
        if (query != null && queryTextListener != null) {
            queryTextListener.onQueryTextSubmit(query.toString());
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnMenuClickListener(c_2 listener) {
        menuClickListener = listener;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        suggestions.setAdapter(adapter);
    }

    /** Voice search needs a speech recognizer this bar does not have; the bar has no mic either way. */
    public void setVoice(boolean voice) {
    }

    public void setShadow(boolean shadow) {
        setElevation(shadow ? 4 * getResources().getDisplayMetrics().density : 0f);
    }

    public void setVersion(int version) {
        this.version = version;
        setVisibility(version == VERSION_MENU_ITEM && !z ? GONE : VISIBLE);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    /** Sets the query; a non-empty query is submitted. */
    public void setQuery(CharSequence query) {
        editText.setText(query);
        editText.setSelection(editText.length());
        if (!TextUtils.isEmpty(query)) {
            submit();
        }
    }

    /** Focuses the field and shows the keyboard. */
    public void a() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    /** Closes the search: the field loses focus and the menu-item bar hides. */
    public void b(boolean animate) {
        z = false;
        f();
        if (version == VERSION_MENU_ITEM) {
            setVisibility(GONE);
        }
    }

    /** Opens the search and focuses the field. */
    public void e(boolean animate) {
        z = true;
        setVisibility(VISIBLE);
        a();
    }

    /** Hides the keyboard and the suggestions and clears the field's focus. */
    public void f() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.clearFocus();
        suggestions.setVisibility(GONE);
    }

    /** The bar's progress spinner, hidden until shown. */
    public View getProgressView() {
        return progress;
    }
}
