// Stand-in for the Open Measurement SDK (IAB OM, ad measurement): not served, measures nothing.
package ok;

/** Registry of ad sessions; holds the volume observer set up at activation. */
public final class j_2 {
    private static final j_2 INSTANCE = new j_2();

    public nk.b_2 d;

    public static j_2 b() {
        return INSTANCE;
    }
}
