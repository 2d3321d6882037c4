/*
 * Builds a two-section checkout list: a cart header carrying both titles, then a section listing
 * the given options, added in that order against this adapter.
 */
package app.checkout.ui;

import androidx.appcompat.app.AppCompatActivity;

import app.checkout2.CartHeaderSection;
import app.checkout2.OptionAdapter;
import adapters.ListBindAdapter;

import java.util.ArrayList;

public final class CheckoutSections extends ListBindAdapter {

    public CheckoutSections(
            final AppCompatActivity activity,
            final long cartId,
            final String headerTitle,
            final String sectionTitle,
            final ArrayList options) {
        this.addSection(new CartHeaderSection(this, headerTitle, sectionTitle));
        this.addSection(new OptionAdapter(this, activity, options));
    }

}
