/*
 * Enum of flavor groups, each pairing a title string, an icon drawable and a colour resource, read
 * through three getters. Rows store the constant name (CampaignCallback uses name()), so constants
 * may be reordered, but renaming one makes stored values read back as null through
 * EnumNameConverter.
 */
package com.soltator.databasemanager.othermodels;

import com.soltator.views.R;

/**
 * The groups that flavor keywords of reviews fall into; the names are the values the backend
 * sends and DETECTION_RULE stores. Each group has its title, icon and colour.
 */
public enum FlavorGroup {
    /**
     * The lower-case names must match the backend values exactly; a new group needs its three
     * resources in the constructor order title, icon, colour.
     */
    ageing(R.string.taste_group_ageing, R.drawable.flavor_group_ageing, R.color.ageing),
    black_fruit(R.string.taste_group_black_fruit, R.drawable.flavor_group_black_fruit, R.color.blackfruit),
    citrus_fruit(R.string.taste_group_citrus_fruit, R.drawable.flavor_group_citrus_fruit, R.color.citrus),
    dried_fruit(R.string.taste_group_dried_fruit, R.drawable.flavor_group_dried_fruit, R.color.driedfruit),
    earthy(R.string.taste_group_earthy, R.drawable.flavor_group_earthy, R.color.earthy),
    floral(R.string.taste_group_floral, R.drawable.flavor_group_floral, R.color.floral),
    oaky(R.string.taste_group_oaky, R.drawable.flavor_group_oaky, R.color.oaky),
    red_fruit(R.string.taste_group_red_fruit, R.drawable.flavor_group_red_fruit, R.color.redfruit),
    spicy(R.string.taste_group_spicy, R.drawable.flavor_group_spicy, R.color.spicy),
    tree_fruit(R.string.taste_group_tree_fruit, R.drawable.flavor_group_tree_fruit, R.color.treefruit),
    tropical_fruit(R.string.taste_group_tropical_fruit, R.drawable.flavor_group_tropical_fruit, R.color.tropical),
    vegetal(R.string.taste_group_vegetal, R.drawable.flavor_group_vegetal, R.color.vegetal),
    yeasty(R.string.taste_group_yeasty, R.drawable.flavor_group_yeasty, R.color.yeasty);

    /**
     * The ids are the generated R ints; callers resolve them to text, drawables and colours
     * through Android Resources.
     */
    private final int stringResourceId;
    private final int drawableResourceId;
    private final int colorResourceId;

    FlavorGroup(int stringResourceId, int drawableResourceId, int colorResourceId) {
        this.stringResourceId = stringResourceId;
        this.drawableResourceId = drawableResourceId;
        this.colorResourceId = colorResourceId;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }

    public int getDrawableResourceId() {
        return drawableResourceId;
    }

    public int getColorResourceId() {
        return colorResourceId;
    }
}
