package app.callbacks2;

import com.soltator.activities.SelneNiaLibraryActivity;

/**
 * Callback receiving a SelneNiaLibraryActivity; it has one abstract method, so a lambda fits.
 */
public interface SelneNiaLibraryConsumer {
    void accept(SelneNiaLibraryActivity selneNiaLibraryActivity);
}
