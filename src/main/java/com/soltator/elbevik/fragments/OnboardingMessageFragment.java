/*
 * Shows one onboarding page. newInstance packs the message, a last-page flag and an index into the
 * arguments. onAttach searches the host's fragments for a listener. onViewCreated uses the index
 * to pick this page's image and text, labels the main button, and shows a remind button only on
 * the last page.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.d_2;
import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;

import java.util.List;

import app.models.OnboardingMessage;

import app.ui.OnboardingClickListener;

public class OnboardingMessageFragment extends Fragment {

    /**
     * The index later selects entries from both imageResIds and messageResIds, so it must be valid
     * for both lists.
     */
    public static OnboardingMessageFragment newInstance(OnboardingMessage onboardingMessage, boolean lastPage, int uspVersionPageIndex) {

        final OnboardingMessageFragment fragment = new OnboardingMessageFragment();
        Bundle args = new Bundle();

        args.putSerializable("onboarding message", onboardingMessage);
        args.putBoolean("last page", lastPage);
        args.putInt("drawable index", uspVersionPageIndex);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Remains null when the search in onAttach finds no matching fragment.
     */
    public OnboardingMessageListener listener;

    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);
        
        // The search runs only when the host is a BaseActivity.
        if (context instanceof BaseActivity) {
            List<Fragment> fragments = ((BaseActivity) context).getSupportFragmentManager().getFragments();

            for (Fragment fragment : fragments) {
                // Each top-level fragment's child manager is asked for the fragment in the
                // onboarding container; the first one that implements the listener wins, and the
                // loop stops.
                Fragment childFragment = fragment.getChildFragmentManager().findFragmentById(R.id.onboarding_messages_fragment_container_view);

                if (childFragment instanceof OnboardingMessageFragment.OnboardingMessageListener) {
                    listener = (OnboardingMessageListener) childFragment;
                    
                    return;
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_onboarding_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        
        // Missing arguments or a missing message return early and leave the inflated layout
        // untouched.
        if (getArguments() == null) return;
        
        OnboardingMessage message = (OnboardingMessage) getArguments().getSerializable("onboarding message");
        
        if (message == null) return;

        boolean lastPage = getArguments().getBoolean("last page");
        int index = getArguments().getInt("drawable index");

        ImageView image = view.findViewById(R.id.image);
        TextView messageTextView = view.findViewById(R.id.message);
        Button button = view.findViewById(R.id.button);
        Button remind = view.findViewById(R.id.remind);

        // For example, index 0 shows the first image and the first message of the same
        // OnboardingMessage.
        image.setImageResource(message.imageResIds.get(index));
        messageTextView.setText(message.messageResIds.get(index));

        button.setText(message.buttonText);
        button.setOnClickListener(new d_2(this, 22));

        // The remind button gets a click listener only when it is visible on the last page.
        remind.setVisibility(lastPage ? View.VISIBLE : View.GONE);

        if (lastPage) {
            remind.setOnClickListener(new OnboardingClickListener(this, 0));
        }
    }

    /**
     * Implemented by the fragment found in onAttach, so pages can advance or skip the flow.
     */
    public interface OnboardingMessageListener {

        void next();
        void skip();
    }
}
