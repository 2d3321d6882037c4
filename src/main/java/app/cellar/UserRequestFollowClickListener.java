/*
 * Click listener for a user profile's request-to-follow toggle. It passes its stored toggle, id,
 * relationship, visibility, other toggle and context to a new UserRequestFollowAction and runs it
 * through SignInGate.runIfSignedIn.
 */
package app.cellar;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.helpers.SignInGate;

public final class UserRequestFollowClickListener implements android.view.View.OnClickListener {
    public final android.widget.ToggleButton toggle;
    public final java.lang.Long userId;
    public final UserRelationship relationship;
    public final UserVisibility visibility;
    public final android.widget.ToggleButton otherToggle;
    public final android.content.Context context;

    public UserRequestFollowClickListener(android.widget.ToggleButton toggle, java.lang.Long userId, UserRelationship relationship, UserVisibility visibility, android.widget.ToggleButton otherToggle, android.content.Context context) {
        this.toggle = toggle;
        this.userId = userId;
        this.relationship = relationship;
        this.visibility = visibility;
        this.otherToggle = otherToggle;
        this.context = context;
    }

    @Override
    public void onClick(android.view.View view) {
        // Each click builds a fresh action but shares the same relationship object, so the flag
        // flipped by one tap is the one the next tap inverts.
        SignInGate.runIfSignedIn(view.getContext(), new UserRequestFollowAction(toggle, userId, relationship, visibility, otherToggle, context));
    }
}
