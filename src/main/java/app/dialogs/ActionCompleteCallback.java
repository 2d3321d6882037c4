/*
 * Interface with one no-argument, no-result method, onActionComplete, for implementers.
 */
package app.dialogs;

public interface ActionCompleteCallback {

	void onActionComplete();

}
