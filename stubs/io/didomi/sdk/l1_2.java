// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named value that its
// consent UI hands to a screen model (Z7.O). The stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

public class l1_2 {
}
