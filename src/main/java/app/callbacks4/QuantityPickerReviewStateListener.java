/*
 * Callbacks for cancel, dismiss, retry, refresh, selection by id and save.
 */
package app.callbacks4;

public interface QuantityPickerReviewStateListener
{
    void onCancel();

    void onDismiss();

    void onRetry();

    void refresh();

    void onSelected(Long id);

    void onSave();
}
