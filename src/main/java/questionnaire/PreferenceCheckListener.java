package questionnaire;

import android.widget.CompoundButton;

import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;

/**
 * The "other types" box of the preferred-style question: ticking it answers the question with no
 * preferred style, the same way tapping a style answers it with that style.
 */
public final class PreferenceCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TasteProfileQuestionnairePreferredStyleFragment fragment;

    public PreferenceCheckListener(TasteProfileQuestionnairePreferredStyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.setupSelectionListener(buttonView, null);
        }
    }
}
