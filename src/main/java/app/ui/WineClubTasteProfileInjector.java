/*
 * Single-method interface taking a WineClubFAQTasteProfileFragment; implementers define
 * injectInto.
 */
package app.ui;

import com.soltator.elbevik.fragments.WineClubFAQTasteProfileFragment;

public interface WineClubTasteProfileInjector {
    void injectInto(WineClubFAQTasteProfileFragment fragment);
}
