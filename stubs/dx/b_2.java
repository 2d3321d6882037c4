// Stand-in for an R8-renamed library class that could not be identified; only AppHelpers.createForMode names it.
package dx;

import cx.g_2;
import yw.j_2;

/** What createForMode builds: the configuration together with the holder's value. */
public class b_2 {
    public final g_2 config;
    public final j_2 value;

    public b_2(g_2 config, j_2 value) {
        this.config = config;
        this.value = value;
    }
}
