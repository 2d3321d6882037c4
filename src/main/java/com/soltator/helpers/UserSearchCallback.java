package com.soltator.helpers;

import androidx.fragment.app.Fragment;

import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchResponse;

import java.util.List;

import fragments.UserSearchFragment$SearchListener;
import app.runnables.IndexedRunnable;
import com.tinder.scarlet.Stream;

public final class UserSearchCallback implements Stream.Observer<Object> {
    public final BackgroundLoader owner;
    /** The mention lookup whose socket answers this callback delivers, when it serves one. */
    public MentionAutoComplete helper;

    public UserSearchCallback(BackgroundLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onNext(Object o) {
        WebSocketSearchResponse response = (WebSocketSearchResponse) o;
        // A response without a user list is reported as failure, like onError; an empty list is an
        // answer (no user has the name).
        if (response == null || response.payload == null || response.payload.users == null) {
            ((UserSearchFragment$SearchListener) owner.listener).onSearchFailed();
        } else {
            List<BasicUser> users = response.payload.users;
            UserSearchFragment$SearchListener searchListener = (UserSearchFragment$SearchListener) owner.listener;
            Fragment fragment = searchListener.this$0;
            // Results are dropped when the fragment has no activity or its activity is finishing.
            // Otherwise they are delivered on the UI thread.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.getActivity().runOnUiThread(new IndexedRunnable(14, searchListener, users));
            }
        }
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(Throwable err) {
        ((UserSearchFragment$SearchListener) owner.listener).onSearchFailed();
    }
}
