/*
 * Callback for a winery choice, receiving the ChangeWineryActivity where it was made.
 */
package app.ralvatix.changewinery;

import com.soltator.ralvatix.activities.ChangeWineryActivity;

public interface WineryChangeListener {
    void onWineryChosen(ChangeWineryActivity activity);
}
