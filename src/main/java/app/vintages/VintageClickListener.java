package app.vintages;

import vintagedialog.VintageDialog;

/** A screen that lets the user pick a wine from search results, or add a missing one. */
public interface VintageClickListener {

    /** The user picked the result at the given list position. */
    void onWineChosen(VintageDialog dialog, int position);

    /** The wine is not among the results: the user wants to add it. */
    void onAddWineRequested();
}
