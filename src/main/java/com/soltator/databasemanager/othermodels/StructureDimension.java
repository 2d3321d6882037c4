package com.soltator.databasemanager.othermodels;

import com.soltator.views.R;

/**
 * Taste-structure scales of a wine, each with its title and the words for its two ends.
 */
public enum StructureDimension {
    ACIDITY(R.string.soft_acidic, R.string.soft, R.string.acidic),
    FIZZINESS(R.string.gentle_fizzy, R.string.gentle, R.string.fizzy),
    INTENSITY(R.string.light_bold, R.string.light, R.string.bold),
    SWEETNESS(R.string.dry_sweet, R.string.dry, R.string.sweet),
    TANNIN(R.string.smooth_tannic, R.string.smooth, R.string.tannic);

    private final int titleStringResourceId;
    private final int stringResourceId1;
    private final int stringResourceId2;

    StructureDimension(int titleStringResourceId, int stringResourceId1, int stringResourceId2) {
        this.titleStringResourceId = titleStringResourceId;
        this.stringResourceId1 = stringResourceId1;
        this.stringResourceId2 = stringResourceId2;
    }

    public int getTitleStringResourceId() {
        return titleStringResourceId;
    }

    /** The low end of the scale. */
    public int getStringResourceId1() {
        return stringResourceId1;
    }

    /** The high end of the scale. */
    public int getStringResourceId2() {
        return stringResourceId2;
    }
}
