// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named item of its consent UI that
// p7_2.Q binds. The stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

public class i1_2 {
}
