// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a
// purpose row). The stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

public class r1_2 {
}
