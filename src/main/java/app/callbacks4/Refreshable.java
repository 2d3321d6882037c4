/*
 * Contract for anything that can be told to refresh itself.
 */
package app.callbacks4;

public interface Refreshable
{
    void refresh();
}
