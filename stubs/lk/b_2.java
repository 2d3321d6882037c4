// Stand-in for the Open Measurement SDK (IAB OM, ad measurement): not served, measures nothing.
package lk;

/** Activation state: a is set once the SDK has been activated. */
public final class b_2 {
    public boolean a;
}
