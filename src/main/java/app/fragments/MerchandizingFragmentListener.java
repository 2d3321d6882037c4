/*
 * Single-method callback interface handing its implementer a MerchandizingFragment instance.
 */
package app.fragments;

import com.soltator.elbevik.MerchandizingFragment;

public interface MerchandizingFragmentListener {
    void onMerchandizingFragment(MerchandizingFragment fragment);
}
