/*
 * Each constant binds three colour resource ids, one per shade, read through public final fields.
 * The ids resolve to colours only through the app's resources.
 */
package com.soltator.models;

import soltator.web.app.R;

/** A colour family of the palette: its bold, bright and light shades (colour resources). */
public enum ColorSet {
    GRAPEVINE(R.color.grapevine_bold, R.color.grapevine_bright, R.color.grapevine_light),
    GOLDEN(R.color.golden_bold_247, R.color.golden_bright_247, R.color.golden_light),
    CASH(R.color.cash_bold, R.color.cash_backdrop, R.color.cash_light),
    CORK(R.color.cork_bold, R.color.cork_bright, R.color.cork_light),
    /**
     * CASETTA uses casetta_light for both its bright and light shades. CASH takes cash_backdrop as
     * its bright shade.
     */
    CASETTA(R.color.casetta_bold_247, R.color.casetta_light, R.color.casetta_light),
    BARREL(R.color.barrel_bold_247, R.color.barrel_bright, R.color.barrel_light),
    RUBY(R.color.ruby_bold, R.color.ruby_bright, R.color.ruby_light),
    /**
     * TRANSPARENT uses the transparent colour for all three shades.
     */
    TRANSPARENT(R.color.transparent, R.color.transparent, R.color.transparent);

    public final int bold;
    public final int bright;
    /**
     * Named light_70 while the other two fields have no suffix; the constructor fills it from
     * light70.
     */
    public final int light_70;

    ColorSet(int bold, int bright, int light70) {
        this.bold = bold;
        this.bright = bright;
        this.light_70 = light70;
    }
}
