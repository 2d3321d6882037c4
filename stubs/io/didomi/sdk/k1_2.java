// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a screen
// listener). The stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

public class k1_2 {
}
