/*
 * Interface with one method, refresh(), with no arguments and no result, so a lambda can implement
 * it.
 */
package app.callbacks2;

public interface Refreshable {
    void refresh();
}
