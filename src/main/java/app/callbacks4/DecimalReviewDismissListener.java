/*
 * When the dialog closes, looks for the last '@' in the captured text. If one is found, the
 * fragment truncates its notes at that position, the notes field's text is posted to the view
 * model's note LiveData, and the remaining count is refreshed.
 */
package app.callbacks4;

import android.content.DialogInterface;

import com.soltator.fragments.DecimalReviewFragment;

import app.viewmodels.VintageViewModel;

public final class DecimalReviewDismissListener implements DialogInterface.OnDismissListener
{
    public final DecimalReviewFragment fragment;

    public final String text;

    public DecimalReviewDismissListener(DecimalReviewFragment reviewFragment, String textToTruncate)
    {
        fragment = reviewFragment;
        text = textToTruncate;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        DecimalReviewFragment reviewFragment = fragment;
        String textToTruncate = text;
        int lastIndexOfAt = textToTruncate.lastIndexOf('@');
        // With no '@', nothing changes. Example: "hi @bob" gives index 3.
        if (lastIndexOfAt == -1)
        {
            return;
        }
        reviewFragment.truncateText(lastIndexOfAt);
        VintageViewModel vintageViewModel = reviewFragment.viewModel;
        String textString = reviewFragment.binding.notesSection.notesInput.getText().toString();
        // The text is read after truncateText, so any change it makes to the field is included.
        // postValue also works off the main thread.
        vintageViewModel.noteLiveData.postValue(textString);
        reviewFragment.updateRemainingCount();
    }
}
