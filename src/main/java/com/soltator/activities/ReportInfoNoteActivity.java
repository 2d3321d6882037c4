/*
 * Edits one field of a wine info report as free text and returns the text to the caller. The field
 * kind and any current value arrive as the SubActivityType and SubActivityValue intent extras.
 * They choose the action bar title and the Add or Save label of the done item, and the value
 * prefills the text box. Done hands the text back under the "value" extra with RESULT_OK, while Up
 * only finishes and sets no result.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.callbacks2.ReportNoteTextWatcher;

import com.soltator.helpers.Common;
import com.soltator.views.ViewUtils;

import soltator.web.app.R;

public class ReportInfoNoteActivity extends BaseFragmentActivity {

    public TextView        charactersLeftView;
    public EditText        commentEditText;
    public String          subActivityType;
    public String          subActivityValue;
    public MenuItem        doneMenuItem;

    @Override
    public final void finish() {
        // The keyboard is hidden before the activity goes away because onCreate forces the soft
        // input visible.
        Common.hideKeyboard(getApplicationContext(), this.commentEditText);

        super.finish();
        // Called after super.finish() so the slide animation replaces the default exit transition.
        overridePendingTransition( R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.incorrect_info_sub);

        // Opens the keyboard as soon as the screen shows so the user can type straight away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        this.charactersLeftView = ((TextView) findViewById(R.id.txtCharectersLeft));
        this.commentEditText = ((EditText) findViewById(R.id.edtComments));
        this.subActivityType = getIntent().getStringExtra("SubActivityType");
        this.subActivityValue = getIntent().getStringExtra("SubActivityValue");

        this.commentEditText.addTextChangedListener(new ReportNoteTextWatcher(this));

        // The starting counter passes 250 both as the plural quantity and as the formatted number,
        // before any text is typed.
        this.charactersLeftView.setText(getResources().getQuantityString(R.plurals.characters_left, 250, 250));

        // Type names match ignoring case, and an unknown or missing type leaves the title
        // unchanged. Each branch picks an edit title when a value is present and an add title when
        // it is null or empty.
        if ("wine_name".equalsIgnoreCase(this.subActivityType)) {
            if (!TextUtils.isEmpty(this.subActivityValue)) {
                getSupportActionBar().setTitle(R.string.edit_wine_name);
            } else {
                getSupportActionBar().setTitle(R.string.add_wine_name);
            }
        } else if ("winery_name".equalsIgnoreCase(this.subActivityType)) {
            if (!TextUtils.isEmpty(this.subActivityValue)) {
                getSupportActionBar().setTitle(R.string.edit_winery_name);
            } else {
                getSupportActionBar().setTitle(R.string.add_winery_name);
            }
        } else if ("region".equalsIgnoreCase(this.subActivityType)) {
            if (!TextUtils.isEmpty(this.subActivityValue)) {
                getSupportActionBar().setTitle(R.string.edit_region);
            } else {
                getSupportActionBar().setTitle(R.string.add_region);
            }
        } else if ("description".equalsIgnoreCase(this.subActivityType)) {
            if (!TextUtils.isEmpty(this.subActivityValue)) {
                getSupportActionBar().setTitle(R.string.editComment);
            } else {
                getSupportActionBar().setTitle(R.string.add_comment);
            }
        }

        if (!TextUtils.isEmpty(this.subActivityValue)) {
            this.commentEditText.setText(this.subActivityValue);
            // Puts the cursor after the prefilled text, e.g. at position 5 for a five-letter
            // value, so typing appends.
            this.commentEditText.setSelection(this.subActivityValue.length());

            // The menu may not be built yet at this point; in that case onCreateOptionsMenu
            // applies the same Save or Add rule itself.
            if (doneMenuItem != null) {
                doneMenuItem.setTitle(R.string.save);
            }
        } else {
            if (doneMenuItem != null) {
                doneMenuItem.setTitle(R.string.add);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ViewUtils.setActionBarTypeface(this);
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.report_info_note, menu);

        // Kept in a field so onCreate can relabel the item if the menu already exists. The label
        // is Save when a value was passed and Add otherwise.
        doneMenuItem = menu.findItem(R.id.action_done);
        if (!TextUtils.isEmpty(this.subActivityValue)) {
            doneMenuItem.setTitle(R.string.save);
        } else {
            doneMenuItem.setTitle(R.string.add);
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                Intent returnData = new Intent();
                // Returns whatever is in the box, which may be empty; no length or content check
                // is made here.
                returnData.putExtra("value", this.commentEditText.getText().toString());
                setResult(RESULT_OK, returnData);
                finish();
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
