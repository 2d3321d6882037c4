// Stand-in for the lapism SearchView library (com.lapism:searchview, not served): its query field.
package com.lapism.searchview;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

public class SearchEditText extends AppCompatEditText {
    public SearchEditText(Context context) {
        super(context);
    }
}
