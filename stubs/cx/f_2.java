// Stand-in for an R8-renamed library enum that could not be identified; only AppHelpers.createForMode names it.
package cx;

/** The four modes createForMode accepts (it treats them alike). */
public enum f_2 {
    MODE_0, MODE_1, MODE_2, MODE_3
}
