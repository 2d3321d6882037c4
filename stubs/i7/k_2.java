// Stand-in for an R8-renamed library class that could not be identified; only AppHelpers.createForMode names it.
package i7;

/** Holds the value that createForMode passes on. */
public class k_2 {
    public Object a;
}
