/*
 * Supplies a new, empty ArrayList on every get call and never a shared one.
 */
package app.callbacks2;

import java.util.ArrayList;
import java.util.function.Supplier;

public final class ArrayListSupplier implements Supplier {
    @Override
    public final Object get() {
        return new ArrayList();
    }
}
