/*
 * Adds a cart action to the toolbar menu of each subclass and keeps its badge in step with a
 * count. A screen sets CartIconHelper.count and calls update(). That pushes the count into the
 * shared RangeStateHolder and invalidates the menu. onPrepareOptionsMenu then reads the shopping
 * cart count from the holder's BadgesCount and writes it into the badge. Tapping the icon starts
 * ShoppingCartActivity with the screen's source value.
 */
package com.soltator.activities;

import android.content.Intent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.helpers.BadgesCount;
import com.soltator.helpers.BuyingOptionsSource;
import com.soltator.helpers.RangeStateHolder;

import soltator.web.app.R;

/**
 * Base of the screens that show the shopping cart icon in their toolbar. The icon carries the
 * number of carts from the badge counts and opens the cart; each screen names itself as the
 * source of the visit.
 */
public abstract class BaseShoppingCartIconFragmentActivity extends BaseActivity {

    /**
     * Extra key under which openCart passes getCartPresenter().getValue().
     */
    public static final String EXTRA_SOURCE = "arg_source";

    /**
     * Created by CartIconHelper.update() on first use; while it is null, getCartCount reports 0
     * and the badge stays hidden.
     */
    public RangeStateHolder cartBadge;

    private CartIconHelper cartIconHelper;

    /** The toolbar's cart icon: set its count, then update() redraws the badge. */
    public final class CartIconHelper {
        public int count;

        public void update() {
            if (cartBadge == null) {
                cartBadge = new RangeStateHolder();
            }
            cartBadge.update(count);
            // Invalidating makes the framework call onPrepareOptionsMenu again, which is where the
            // badge text and visibility are redrawn.
            invalidateOptionsMenu();
        }
    }

    public CartIconHelper getCartIconHelper() {
        // One helper per activity, created on the first call.
        if (cartIconHelper == null) {
            cartIconHelper = new CartIconHelper();
        }
        return cartIconHelper;
    }

    /** The screen the cart is opened from, for the cart's analytics. */
    public BuyingOptionsSource getCartPresenter() {
        // Screens that do not override this send UNKNOWN's value to the cart.
        return BuyingOptionsSource.UNKNOWN;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added only when the menu has none with this id, so a subclass menu that
        // already declares it keeps its own item. That item may lack an action view, which
        // onPrepareOptionsMenu tolerates.
        if (menu.findItem(R.id.action_menu_shopping_cart) == null) {
            MenuItem item = menu.add(Menu.NONE, R.id.action_menu_shopping_cart, Menu.NONE, "Shopping cart");
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setActionView(createCartActionView());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_menu_shopping_cart);
        if (item != null && item.getActionView() != null) {
            TextView badge = item.getActionView().findViewWithTag("cart_badge");
            // For example, a count of 3 shows "3", and a count of 0 hides the badge entirely.
            long count = getCartCount();
            if (badge != null) {
                badge.setText(String.valueOf(count));
                badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private long getCartCount() {
        if (cartBadge == null) {
            return 0;
        }
        // The holder's value can still be null before anything was posted; that case counts as 0.
        BadgesCount counts = cartBadge.getPairStateView().getValue();
        return counts == null ? 0 : counts.getShoppingCardCount();
    }

    private View createCartActionView() {
        FrameLayout frame = new FrameLayout(this);
        // 48 dp in pixels; at density 2.0 this gives 96 px.
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        ImageView icon = new ImageView(this);
        icon.setId(R.id.shopping_cart_icon);
        icon.setImageResource(R.drawable.ic_icon_cart_super_app);
        icon.setScaleType(ImageView.ScaleType.CENTER);
        frame.addView(icon, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        TextView badge = new TextView(this);
        // The tag, not an id, is how onPrepareOptionsMenu finds this view again.
        badge.setTag("cart_badge");
        badge.setTextSize(10);
        badge.setVisibility(View.GONE);
        frame.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // A custom action view does not route taps to onOptionsItemSelected, so the whole frame
        // gets its own click listener.
        frame.setOnClickListener(v -> openCart());
        return frame;
    }

    /** Opens the shopping cart, telling it which screen it was opened from. */
    public void openCart() {
        Intent intent = new Intent(this, ShoppingCartActivity.class);
        intent.putExtra(EXTRA_SOURCE, getCartPresenter().getValue());
        startActivity(intent);
    }
}
