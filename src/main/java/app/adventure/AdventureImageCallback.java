/*
 * Picasso callback for an adventure screen that asks AdventureActivity to show the background
 * images for the adventure's image, whether the load succeeded or failed.
 */
package app.adventure;

import com.soltator.databasemanager.othermodels.Image;
import com.soltator.databasemanager.vivinomodels.Adventure;

import com.squareup.picasso.Callback;

public final class AdventureImageCallback implements Callback {
    public final AdventureActivity activity;
    public final Adventure adventure;

    public AdventureImageCallback(AdventureActivity adventureActivity, Adventure adventure) {
        this.activity = adventureActivity;
        this.adventure = adventure;
    }

    @Override
    public final void onError(Exception exc) {
        // The image is read from the adventure when the callback fires, not when it is built, so a
        // later change to adventure.image is picked up.
        Image image = this.adventure.image;
        this.activity.showBackgroundImages(image);
    }

    @Override
    public final void onSuccess() {
        Image image = this.adventure.image;
        this.activity.showBackgroundImages(image);
    }
}
