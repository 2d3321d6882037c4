// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): a tweet card.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class Card {
    @SerializedName("binding_values")
    public final BindingValues bindingValues;
    public final String name;

    public Card(BindingValues bindingValues, String name) {
        this.bindingValues = bindingValues;
        this.name = name;
    }
}
