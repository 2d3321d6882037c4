/*
 * Component injection for LikesListActivity, run once by Hilt_LikesListActivity when its context
 * first becomes available.
 */
package app.callbacks2;

public interface LikesListActivity_GeneratedInjector {
    void injectLikesListActivity(LikesListActivity activity);
}
