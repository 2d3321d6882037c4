/*
 * Updates the characters-left label after each edit of the post text. It uses the plural resource
 * with the remaining count as both the quantity and the format argument.
 */
package app.callbacks2;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.ShareToTwitterActivity;

import soltator.web.app.R;

public final class TweetLengthWatcher implements TextWatcher {
    public final ShareToTwitterActivity activity;

    public TweetLengthWatcher(ShareToTwitterActivity sharetotwitteractivity) {
        this.activity = sharetotwitteractivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ShareToTwitterActivity shareToTwitterActivity = this.activity;
        // The length is read from the edit text itself rather than from the editable argument.
        int length = shareToTwitterActivity.tweetEditText.getText().length();
        int charactersLeft;
        // With text, the remaining count is max minus length, e.g. 140 − 25 = 115. The count goes
        // negative for longer text, e.g. 150 characters gives −10. Empty text gives the max, the
        // same result as the formula with 0.
        if (length > 0) {
            charactersLeft = shareToTwitterActivity.maxCharacters - length;
        } else {
            charactersLeft = shareToTwitterActivity.maxCharacters;
        }
        shareToTwitterActivity.charactersLeftView.setText(shareToTwitterActivity.getResources()
                .getQuantityString(R.plurals.characters_left, charactersLeft, Integer.valueOf(charactersLeft)));
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int i2, int i3) {}

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int i2, int i3) {}
}
