/*
 * Asks how often the user drinks an alternative wine style. onAttach takes the host as the
 * listener when it implements AlternativeStyleListener. onCreateView builds the view binding and
 * throws if a required view is missing. onViewCreated reads the style and a position from the
 * arguments, writes the header, and gives each of the four choices its own click listener.
 * bindChoiceListeners clears the listeners on every choice and then pulses the picked view with a
 * callback that carries the chosen preference level.
 */
package com.soltator.elbevik.fragments;

import app.callbacks.MultiActionCallback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.d_2;
import com.google.android.material.textfield.j_2;
import com.soltator.elbevik.R;
import com.soltator.views.SpannableTextView;

import app.clicks.ClickDispatcher;
import app.market.ButtonPulseHelper;
import app.listeners4.MultiActionClickListener;
import app.ui.binding.AlternativeStyleBinding;

import java.util.ArrayList;

import questionnaire.PreferenceLevel;
import wine.WineColor;

public class TasteProfileQuestionnaireAlternativeStyleFragment extends Fragment {

    public static final int DEFAULT_STYLE = 0;

    public AlternativeStyleBinding binding;

    /**
     * Null unless the host context implements the interface.
     */
    public AlternativeStyleListener listener;

    /**
     * Filled in onViewCreated in the order often, sometimes, rarely, never; it stays empty if the
     * style argument is missing.
     */
    public final ArrayList<View> choiceViews = new ArrayList<>();

    public WineColor alternativeStyle;

    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);

        if (context instanceof AlternativeStyleListener) {
            listener = (AlternativeStyleListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View parent = inflater.inflate(R.layout.fragment_taste_profile_questionnaire_alternative_style, container, false);

        // id of the view being looked up, reported if it is missing
        int viewId = R.id.group_choices;
        // viewId is updated before each lookup, so the exception below names the first view that
        // is missing. The choices group is only checked for presence; it is not kept in the
        // binding.
        if ((Group) ViewBindings.findChildViewById(parent, viewId) != null) {
            viewId = R.id.message;
            SpannableTextView message = (SpannableTextView) ViewBindings.findChildViewById(parent, viewId);
            if (message != null) {
                viewId = R.id.never;
                TextView never = (TextView) ViewBindings.findChildViewById(parent, viewId);
                if (never != null) {
                    viewId = R.id.often;
                    TextView often = (TextView) ViewBindings.findChildViewById(parent, viewId);
                    if (often != null) {
                        viewId = R.id.rarely;
                        TextView rarely = (TextView) ViewBindings.findChildViewById(parent, viewId);
                        if (rarely != null) {
                            viewId = R.id.sometimes;
                            TextView sometimes = (TextView) ViewBindings.findChildViewById(parent, viewId);
                            if (sometimes != null) {
                                binding = new AlternativeStyleBinding((ConstraintLayout) parent, message, never, often, rarely, sometimes);
                                return parent;
                            }
                        }
                    }
                }
            }
        }

        // getResourceName gives the full name of the missing id, in the form package:id/name.
        throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(viewId)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        if (getArguments() == null) return;

        // Position 1 selects the first header string and any other value selects the second; the
        // style's name, lowercased, fills the header's placeholder.
        alternativeStyle = (WineColor) getArguments().getSerializable("alternative style");
        int colorPosition = getArguments().getInt("position");

        // A missing style returns before the choice list is filled and before any click listeners
        // are set.
        if (alternativeStyle == null) return;

        choiceViews.add(binding.often);
        choiceViews.add(binding.sometimes);
        choiceViews.add(binding.rarely);
        choiceViews.add(binding.never);

        binding.message.setText(getString(
            colorPosition == 1 ? R.string.taste_profile_alternative_header_1 : R.string.taste_profile_alternative_header_2,
            getString(alternativeStyle.nameResId).toLowerCase()
        ));

        // Each choice view gets a separate listener object.
        binding.often.setOnClickListener(new MultiActionClickListener(this, 9));
        binding.sometimes.setOnClickListener(new j_2(this, 28));
        binding.rarely.setOnClickListener(new d_2(this, 29));
        binding.never.setOnClickListener(new ClickDispatcher(this, 4));
    }

    public final void bindChoiceListeners(View view, PreferenceLevel preferenceLevel) {

        // Clearing every choice's listener means no choice reacts to further taps once one has
        // been picked.
        for (View choiceView : choiceViews) {
            choiceView.setOnClickListener(null);
        }

        ButtonPulseHelper.pulseButton(view, new MultiActionCallback(6, this, preferenceLevel));
    }

    /**
     * Implemented by the host activity to receive the style together with the chosen preference
     * level.
     */
    public interface AlternativeStyleListener {
        void onAlternativeStyleChosen(WineColor wineColor, PreferenceLevel preferenceLevel);
    }
}
