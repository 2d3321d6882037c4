/*
 * Base activity that runs dependency setup for CommentFeedActivity once, as soon as a context is
 * available, through a listener added in the constructor.
 */
package app.callbacks2;

import com.soltator.activities.BaseShoppingCartIconFragmentActivity;
import com.soltator.activities.CommentFeedActivity;

public abstract class CommentFeedInjectActivity extends BaseShoppingCartIconFragmentActivity {

    public boolean injected = false;

    public CommentFeedInjectActivity() {

        this.addOnContextAvailableListener(new OnContextReadyListener(this));
    }

    @Override
    public final void injectDependencies() {
        // The flag makes repeated calls do nothing, so setup runs at most once per instance.
        if(!this.injected) {
            this.injected = true;
            ((CommentFeedListener) this.generatedComponent()).setupCommentFeed((CommentFeedActivity)this);
        }
    }
}
