/*
 * Picasso callback that shows an AdventureActivity's background images for one image fixed at
 * construction, so a failed download still reaches the same display step as a successful one.
 */
package app.adventure;

import com.soltator.databasemanager.othermodels.Image;

import com.squareup.picasso.Callback;

public final class ImageCallback implements Callback {
    public final AdventureActivity activity;
    public final Image image;

    public ImageCallback(AdventureActivity adventureActivity, Image image) {
        this.activity = adventureActivity;
        this.image = image;
    }

    @Override
    public final void onError(Exception exc) {
        this.activity.showBackgroundImages(this.image);
    }

    @Override
    public final void onSuccess() {
        this.activity.showBackgroundImages(this.image);
    }
}
