// Stand-in for an R8-renamed library class that could not be identified; only AppHelpers.createForMode names it.
package cx;

/** The configuration createForMode hands to the object it builds. */
public class g_2 {
}
