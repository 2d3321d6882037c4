/*
 * Declares one callback that receives a HomeFeedFragment to act on.
 */
package app.callbacks4;

import com.soltator.fragments.HomeFeedFragment;

public interface FeedFragmentVisitor
{
    void accept(final HomeFeedFragment fragment);
}
