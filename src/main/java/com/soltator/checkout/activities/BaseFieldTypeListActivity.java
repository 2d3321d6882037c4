/*
 * Shared base for screens that list selectable entries for one form field. onCreate calls
 * initViews, then reads the field key, title, selected key and a JSON list of string maps from the
 * intent. It hands these to a ConditionalSectionsAdapter, or closes the screen when the key or the
 * entries are missing.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltator.activities.BaseActivity;

import app.checkout.ui.ConditionalSectionsAdapter;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public abstract class BaseFieldTypeListActivity extends BaseActivity {

    public String fieldKey;
    public String fieldTitle;
    public String selectedKey;
    public RecyclerView recyclerView;
    public ConditionalSectionsAdapter adapter;
    public List<Map<String, String>> entries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must assign recyclerView here, because it is used below as soon as the
        // entries are present.
        initViews();
        fieldKey = getIntent().getStringExtra("ARG_FIELD_KEY");
        fieldTitle = getIntent().getStringExtra("ARG_FIELD_TITLE");
        selectedKey = getIntent().getStringExtra("ARG_SELECTED_KEY");
        try {
            Type listType = new TypeToken<List<Map<String, String>>>(){}.getType();
            String value = getIntent().getStringExtra("ARG_LIST_ENTRIES");
            // A missing extra makes Gson return null, and malformed JSON throws; both leave
            // entries null, which closes the screen below.
            entries = new Gson().fromJson(value, listType);
        }catch (Exception e){
            //nothing todo
        }

        if (!TextUtils.isEmpty(fieldKey) && entries != null && !entries.isEmpty()) {
            // The bottom-sheet flag comes from the subclass type rather than from the intent.
            adapter = new ConditionalSectionsAdapter(this, this instanceof FieldTypeListActivityWithBottomSheetBehaviour,
                    fieldTitle, fieldKey, entries, selectedKey);
            recyclerView.setAdapter(adapter);
        } else {
            supportFinishAfterTransition();
        }
    }

    public abstract void initViews();

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
