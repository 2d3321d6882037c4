/*
 * Picasso callback that ties one image load to its holder. On success or error alike it hides that
 * holder's loading view and progress bar through ImageBinder.hideLoadingViews.
 */
package adventure.binders;

public final class ImageLoadCallback implements com.squareup.picasso.Callback {

    @Override
    public void onSuccess() {
        this.binder.hideLoadingViews(holder);
    }

    @Override
    public void onError(Exception e) {
        this.binder.hideLoadingViews(holder);
    }

    public ImageLoadCallback(ImageBinder binder, ImageBinder.ImageViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    public final ImageBinder binder;
    public final ImageBinder.ImageViewHolder holder;
}
