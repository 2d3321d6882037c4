/*
 * Declares one callback that receives a SocialNetwork2 value nested in SocialNetworkPillAdapter.
 */
package app.callbacks5

import app.feed2.SocialNetworkPillAdapter

interface ItemSelectionListener {
    fun onItemSelected(socialNetwork: SocialNetworkPillAdapter.SocialNetwork2)
}
