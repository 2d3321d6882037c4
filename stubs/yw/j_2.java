// Stand-in for an R8-renamed library class that could not be identified; only AppHelpers.createForMode names it.
package yw;

/** The value createForMode takes out of its holder. */
public class j_2 {
}
