package com.soltator.views;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.feed.ActivityActions;

/** A mention of a user in a text; clicking it opens the user's profile. */
public class UserNameClickableSpan extends ClickableSpan {

    public final long userId;

    public UserNameClickableSpan(long userId) {
        this.userId = userId;
    }

    @Override
    public void onClick(@NonNull View widget) {
        ActivityActions.openUserProfile(widget.getContext(), userId);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setFakeBoldText(true);
        ds.setUnderlineText(false);
    }
}
