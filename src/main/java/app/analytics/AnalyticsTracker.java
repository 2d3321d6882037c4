/*
 * Defines the catalogue of analytics event names and a tracker that records them. Events are
 * handed to a tracker looked up through ServiceLocator, while session and profile properties are
 * written straight into a Mixpanel client. Each AnalyticsEvent carries a display name that serves
 * as its string form and from which a lowercase key is derived; SignInMethod plays the same role
 * for the sign-in property. The static sets hold event filters and a blocklist that are replaced
 * wholesale through setEventFilters and setBlockedEvents, each under the lock of the set being
 * replaced. Methods that write Mixpanel properties read the client field and return without effect
 * while it is null, and a per-event occurrence count lives in SharedPreferences, independent of
 * Mixpanel.
 */
package app.analytics;

import android.content.SharedPreferences;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.helpers.AnalysisLogger;

import app.api.ServiceLocator;
import app.api.TrackerProvider;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.io.Serializable;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import reporting.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Non-final, with the implicit public constructor, so a subclass can override the three non-final
 * instance methods: trackEvent, removeTag and setUserProperty. Every other instance method is
 * final and reaches those overrides only through the calls shown here.
 */
public class AnalyticsTracker {
    /**
     * Raw, untyped static map shared across the process; because it is raw, the compiler checks
     * neither the keys nor the values put into it, so their types are fixed only by the code that
     * fills it.
     */
    public static final HashMap counters = new HashMap<>();
    /**
     * Event names put in force by setEventFilters. The element type is String only in the
     * initialiser; the field itself is a raw HashSet, so any object can be added. Code that reads
     * it while it may be swapped should synchronize on this same set, because that is the monitor
     * setEventFilters holds while clearing and refilling it.
     */
    public static final HashSet enabledEvents = new HashSet<String>();
    /**
     * Counterpart of enabledEvents, filled from the second argument of setEventFilters under its
     * own lock; the two sets are swapped one after the other, never as one step, so a reader
     * locking only one of them can see it updated while the other is still old.
     */
    public static final HashSet disabledEvents = new HashSet<String>();
    /**
     * Filled by the static block with the single string "App - Launch", which matches APP_LAUNCH's
     * display name rather than the constant itself; it ends up a plain mutable HashSet, so other
     * code can still add to or remove from it.
     */
    public static final HashSet defaultEvents;
    /**
     * Starts empty and is replaced in full by setBlockedEvents, which holds this set's monitor
     * while clearing and refilling it.
     */
    public static final HashSet blockedEvents;
    /**
     * Singleton slot filled lazily by getInstance; being public and non-final, any code can also
     * assign it, and getInstance then returns whatever was stored.
     */
    public static AnalyticsTracker instance;
    /** utm_ parameters of the install referrer or opening link, by name. */
    public static final HashMap<String, String> utmParameters = new HashMap<>();

    /**
     * Logger handed in through setHelper; it stays null until that call.
     */
    public AnalysisLogger helper;
    /**
     * Mixpanel session used by trackScreen, setPropertyObject, removeTag and setTag. While it is
     * null each of those returns without effect, so properties set before a client is assigned are
     * dropped rather than queued for later.
     */
    public MixpanelAPI client = null;

    static {
        // Builds defaultEvents from a one-element array. requireNonNull makes a null element abort
        // class initialisation with NullPointerException, and the add check throws
        // IllegalArgumentException when an element repeats. Any entry later added to initialEvents
        // must therefore be non-null and distinct from the others, or the whole class fails to
        // load.
        AnalyticsEvent launchEvent = AnalyticsEvent.APP_LAUNCH;
        Object[] initialEvents = {"App - Launch"};
        HashSet initialSet = new HashSet<>(1);
        Object event = initialEvents[0];
        Objects.requireNonNull(event);
        if (!initialSet.add(event)) {
            String message = "duplicate element: " + event;
            throw new IllegalArgumentException(message);
        }
        // The unmodifiable view is copied into a fresh HashSet, so defaultEvents is mutable and
        // shares no storage with initialSet.
        Set unmodifiableSet = Collections.unmodifiableSet(initialSet);
        defaultEvents = new HashSet<>(unmodifiableSet);
        blockedEvents = new HashSet<>();
    }

    /**
     * Each constant pairs a Java name with the exact text used as the event name, and the two need
     * not agree: CAMERA_FLOW__BUTTON_SCAN_RESULT is sent as "Camera Flow - Response - Scan". Most
     * texts follow an "Area - Element - Action" pattern with " - " between segments, which is the
     * separator getKey turns into a bare hyphen.
     */
    public enum AnalyticsEvent {
        /**
         * Its text is the same string the static block puts into defaultEvents; getKey lowercases
         * it and joins the segments, giving "app-launch".
         */
        APP_LAUNCH("App - Launch"),
        APP_LAUNCH_SHORTCUT("App - Launch Shortcut"),
        AUTHORIZATION_LAUNCH("Authorisation - Launch"),
        SIGN_IN_SUCCESS("Sign in - Success"),
        SIGN_UP_SUCCESS("Sign up - Success"),
        TAB_BAR_BUTTON_HOME("Tab Bar - Button - Home"),
        TAB_BAR_BUTTON_MY_WINES("Tab Bar - Button - My Wines"),
        TAB_BAR_BUTTON_RECOMMENDATIONS("Tab Bar - Button - Recommendations"),
        CAMERA_FLOW_SCREEN_SHOW("Camera Flow - Screen - Show"),
        CAMERA_FLOW__BUTTON_HELP("Camera Flow - Button - Help"),
        CAMERA_FLOW__BUTTON_CANCEL("Camera Flow - Button - Cancel"),
        CAMERA_FLOW__BUTTON_PHOTO_ALBUM("Camera Flow - Button - Photo album"),
        CAMERA_FLOW__BUTTON_SHOOT("Camera Flow - Button - Shoot"),
        CAMERA_FLOW__BUTTON_RETAKE("Camera Flow - Button - Retake"),
        CAMERA_FLOW__BUTTON_DISCARD("Camera Flow - Button - Discard"),
        /**
         * The text reads "Response - Scan", not "Button", so getKey gives
         * "camera_flow-response-scan" and toString gives "Camera Flow - Response - Scan"; only the
         * Java name mentions a button.
         */
        CAMERA_FLOW__BUTTON_SCAN_RESULT("Camera Flow - Response - Scan"),
        CAMERA_FLOW__BUTTON_CONTINUE("Camera Flow - Button - Continue"),
        MY_WINES_BUTTON_SEARCH("My wines - Button - Search"),
        MY_WINES_SWITCH_SORT_ORDER("My Wines - Switch - Sort Order"),
        HOME_BUTTON_LIKES_AND_COMMENTS("Home - Button - Likes and Comments"),
        HOME_ACTIVATIONS_LIKE("Home - Activations - Like"),
        HOME_ACTIVATIONS_COMMENTS("Home - Activations - Comment"),
        HOME_ACTIVATIONS_WISHLISTED("Home - Activations - Wishlist"),
        PROFILE_BUTTON_SETTINGS("Profile - Button - Settings"),
        SETTINGS_SHARE_APP("Settings - Button - Share app"),
        OVERFLOW_MENU_SHARE_APP("Overflow menu - Button - Share app"),
        WINE_BUTTON_SHARE("Wine - Button - Share"),
        WINE_SWITCH_RATE("Wine - Switch - Rate"),
        WINE_ACTIVATION_ADDED_PLACE("Wine - Activation - Added Place"),
        WINE_BUTTON_ADD_TO_WISHLIST("Wine - Button - Add to Wishlist"),
        WINE_BUTTON_ADD_TO_COLLECTION("Wine - Button - Add to Collection"),
        WINE_BUTTON_ADD_FRIENDS("Wine - Button - Add Friends"),
        WINE_BUTTON_WINERY("Wine - Button - Winery"),
        WINE_BUTTON_GRAPES("Wine - Button - Grapes"),
        WINE_BUTTON_ADD_DRINKING_WINDOW("Wine - Button - Drinking Window"),
        WINE_BUTTON_ADD_PERSONAL_NOTE("Wine - Button - Add Personal Note"),
        WINE_BUTTON_ADD_PRICE("Wine - Button - Add Price"),
        WINE_BUTTON_ADD_PLACE("Wine - Button - Add Place"),
        WINE_BUTTON_EDIT("Wine - Button - Edit"),
        WINE_SCREEN_SHOW("Wine - Screen - Show"),
        WINE_SCREEN_ACTION("Wine - Screen - Action"),
        WINE_SCREEN_SCROLL("Wine - Screen - Scroll Depth"),
        REGISTER_SCREEN_SHOW("Register - Screen - Show"),
        WINE_BUTTON_REVIEW("Wine - Button - Review"),
        /**
         * Spaces inside a segment become underscores while the separators become hyphens: getKey
         * gives "camera_flow-response-first_successful_scan".
         */
        CAMERA_FLOW_RESPONSE_FIRST_SUCCESSFUL_SCAN("Camera Flow - Response - First successful scan"),
        ADD_FRIENDS_SCREEN_SHOW("Add Friends - Screen - Show"),
        API_RESPONSES_ERROR("API - Responses - Errors"),
        /**
         * Sent as "Drinking Window - Button - Done"; getKey gives "drinking_window-button-done",
         * so searching keys for "action" will not find it.
         */
        DRINKING_WINDOW_ACTION("Drinking Window - Button - Done"),
        WINE_STYLE_SWITCH_INTERESTING_FACTS("Winestyle - Switch - Interesting facts"),
        WINESTYLE_ACTIVATIONS_LEVELUP("Winestyle - Activations - Levelup"),
        WINE_STYLE_SCREEN_SHOW("Wine Style - Screen - Show"),
        TOP_LIST_SCREEN_SHOW("TopList - Screen - Show"),
        WLS_CAMERA_FLOW_BUTTON_HELP("WLS Camera Flow - Button - Help"),
        WLS_CAMERA_FLOW_BUTTON_NEED_MORE_HELP("WLS Camera Flow - Button - Need more help"),
        WLS_CAMERA_FLOW_BUTTON_CANCEL("WLS Camera Flow - Button - Cancel"),
        WLS_CAMERA_FLOW_BUTTON_PHOTO_ALBUM("WLS Camera Flow - Button - Photo album"),
        WLS_CAMERA_FLOW_BUTTON_SHOOT("WLS Camera Flow - Button - Shoot"),
        WLS_CAMERA_FLOW_BUTTON_RETAKE("WLS Camera Flow - Button - Retake"),
        WLS_CAMERA_FLOW_BUTTON_DISCARD("WLS Camera Flow - Button - Discard"),
        WLS_CAMERA_FLOW_BUTTON_USE("WLS Camera Flow - Button - Use"),
        WLS_CAMERA_FLOW_RESPONSE_SCAN_RESULT("WLS Camera Flow - Response - Scan result"),
        WINE_BUTTON_BUY("Wine - Button - Buy"),
        WINE_ONLINE_MERCHANTS_ANCHOR("Wine - Anchor - Online merchants"),
        WINE_BUTTON_ALL_MERCHANTS("Wine - Button - All merchants"),
        HOME_BUTTON_EXPAND_ALL("Home - Button - Expand all"),
        HOME_BUTTON_WEB_CONTENT("Home - Button - Web content"),
        FOLLOW_FRIENDS_INVITE_BUTTON("Follow Friends - Invite - Button"),
        FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW("Follow Friends - Activations - Follow"),
        FOLLOW_FRIENDS_ACTIVATIONS_UNFOLLOW("Follow Friends - Activations - Unfollow"),
        NOTIFICATION_CENTER_BUTTON_NOTIFICATION("Notification Center - Button - Notification"),
        NOTIFICATION_CENTER_BUTTON_MARK_ALL_AS_READ("Notification Center - Button - Mark all as read"),
        NOTIFICATION_CENTER_SCREEN_SHOW("Notification Center - Screen - Show"),
        SETTINGS_BUTTON_SIGN_OUT("Settings - Button - Sign out"),
        SETTINGS_BUTTON_DELETE("Settings - Button - Delete account"),
        SETTINGS_NPS_SCORE("Settings - Button - NPS"),
        SETTINGS_SAVE_SCAN("Settings - Button - Save scans in photo album"),
        REMINDERS_GUIDE_SHOW("Reminders - Guide - Show"),
        REMINDERS_GUIDE_ACTIVATED("Reminders - Guide - Activated"),
        COMPARE_CAMERA_FLOW_BUTTON_COMPARE("Compare Camera Flow - Button - Compare"),
        COMPARE_CAMERA_FLOW_BUTTON_SHOOT("Compare Camera Flow - Button - Shoot"),
        COMPARE_CAMERA_FLOW_BUTTON_CANCEL("Compare Camera Flow - Button - Cancel"),
        COMPARE_CAMERA_FLOW_BUTTON_HELP("Compare Camera Flow - Button - Help"),
        COMPARE_CAMERA_FLOW_RESPONSE_SCAN("Compare Camera Flow - Response - Scan Result"),
        COMPARE_CAMERA_FLOW_COMPARE_EDIT("Compare Camera Flow - Compare - Edit"),
        COMPARE_CAMERA_FLOW_COMPARE_REMOVE("Compare Camera Flow - Compare - Remove"),
        COMPARE_CAMERA_FLOW_COMPARE_RETRY("Compare Camera Flow - Compare - Retry"),
        COMPARE_CAMERA_FLOW_COMPARE_ADD("Compare Camera Flow - Compare - Add to My Wines"),
        COMPARE_CAMERA_FLOW_COMPARE_ALL("Compare Camera Flow - Compare Screen - All results"),
        WINE_RETAILERS_RESPONSE("Wine - Retailers - Response"),
        /**
         * The checkout constants from here put the flow name last, as in "Review order screen -
         * Show - Cellarly Checkout". getKey turns that into
         * "review_order_screen-show-cellarly_checkout", while constants further down put "Cellarly
         * Checkout" first.
         */
        CHECKOUT_FLOW_SHOW_REVIEW_ORDER_SCREEN("Review order screen - Show - Cellarly Checkout"),
        CHECKOUT_FLOW_BUTTON_NEXT("Button - Next - Cellarly Checkout"),
        CHECKOUT_FLOW_BUTTON_BACK("Button - Back - Cellarly Checkout"),
        CHECKOUT_FLOW_BUTTON_PLACE_ORDER("Button - Place order - Cellarly Checkout"),
        CHECKOUT_FLOW_SHOW_SHIPPING_DETAILS_SCREEN("Shipping details screen - Show - Cellarly Checkout"),
        CHECKOUT_FLOW_SHOW_BILLING_DETAILS_SCREEN("Billing details screen - Show - Cellarly Checkout"),
        CHECKOUT_FLOW_SWITCH_SAME_AS_SHIPPING_ADDRESS("Switch - Same as shipping address - Cellarly Checkout"),
        CHECKOUT_FLOW_BUTTON_SCAN_YOUR_CARD("Button - Scan your card - Cellarly Checkout"),
        CHECKOUT_PICKUP_LOCATIONS_SHOW("Cellarly Checkout - Pickup locations - Show"),
        CHECKOUT_PICKUP_LOCATIONS_ACTION("Cellarly Checkout - Pickup locations - Action"),
        CHECKOUT_ADDRESS_CONFIRMATION_SHOW("Cellarly checkout - address confirmation - show"),
        CHECKOUT_ADDRESS_CONFIRMATION_BACK("Cellarly checkout - address confirmation - back"),
        CHECKOUT_ADDRESS_CONFIRMATION_EDIT_ADDRESS("Cellarly checkout - address confirmation - edit address"),
        /**
         * The text has "-address" with no space after the dash, so only the last " - " counts as a
         * separator. getKey gives "cellarly_checkout_-address_confirmation-continue": the space
         * before the lone dash becomes an underscore and the dash stays.
         */
        CHECKOUT_ADDRESS_CONFIRMATION_CONTINUE("Cellarly checkout -address confirmation - continue"),
        /**
         * The dot in "Card.io" is kept as is, so getKey gives
         * "button-card.io_back-cellarly_checkout".
         */
        CARD_IO_FLOW_BUTTON_BACK("Button - Card.io back - Cellarly Checkout"),
        CARD_IO_FLOW_SCAN_COMPLETE("Complete - Card.io scan - Cellarly Checkout"),
        CHECKOUT_FLOW_SHOW_ORDER_CONFIRMATION_SCREEN("Order confirmation screen - Show - Cellarly Checkout"),
        CHECKOUT_FLOW_BOTTLE_PERK_INFO_SHOW("Bottle perk - Info - Show - Cellarly Checkout"),
        APP_UPDATED_REMINDER_SETUP("App Updated - Reminder - Setup"),
        APP_UPDATED_REMINDER_NOTIFICATION_DISABLED("App Updated - Reminder - Notification Disabled"),
        /**
         * The text holds two spaces before the second dash. Lowercased, it is "settings - rating
         * reminder  - show". Replacing " - " consumes only one of those spaces, leaving
         * "settings-rating reminder -show", and the remaining spaces become underscores, so getKey
         * gives "settings-rating_reminder_-show".
         */
        SETTINGS_RATING_REMINDER_SHOW("Settings - Rating Reminder  - Show"),
        SETTINGS_RATING_REMINDER_CHANGED("Settings - Rating Reminder - Changed"),
        WINE_EDIT_CANCEL("Wine - Edit - Cancel"),
        WINE_EDIT_ADD_WINE("Wine - Edit - Add Wine"),
        WINE_EDIT_SEARCH("Wine - Edit - Search"),
        WINE_EDIT_CHOSEN_WINE("Wine - Edit - Chosen wine"),
        WINE_EDIT_YEAR_EDITED("Wine - Edit - Year Edited"),
        CAMERA_FLOW_ANALYZING_FEEDBACK_RETAKE("Camera Flow - Analyzing Feedback - Retake"),
        CAMERA_FLOW_ANALYZING_FEEDBACK_SEARCH("Camera Flow - Analyzing Feedback - Search"),
        CAMERA_FLOW_SEARCH_SUCCESS("Camera Flow - Search - Success"),
        CAMERA_FLOW_ANALYZING_FEEDBACK_MANUAL_MATCHING("Camera Flow - Analyzing Feedback - Manual Matching"),
        CAMERA_FLOW_ANALYZING_FEEDBACK_CANCEL("Camera Flow - Analyzing Feedback - Cancel"),
        CAMERA_FLOW_ANALYZING_FEEDBACK_HELP("Camera Flow - Analyzing Feedback - Help"),
        ENGAGEMENT_CARD_SCREEN_SHOW("Engagement Card - Screen - Show"),
        ENGAGEMENT_CARD_BUTTON_DISMISS("Engagement Card - Button - Dismiss"),
        ENGAGEMENT_CARD_BUTTON_ACTION("Engagement Card - Button - Action"),
        TAB_BAR_BUTTON_EXPLORE("Tab Bar - Button - Explore"),
        WINE_BUTTON_TRANSLATE("Wine - Button - Translate"),
        REVIEW_BUTTON_TRANSLATE("Reviews - Button - Translate"),
        EXPLORE_BUTTON_MORE_FILTERS("Explore - Button - More filters"),
        EXPLORE_BUTTON_FIND_WINES("Explore - Button - Find Wines"),
        FULL_FILTERS_LIST_SCREEN_SHOW("Full Filters List - Screen - Show"),
        FULL_FILTERS_LIST_BUTTON_CANCEL("Full Filters List - Button - Cancel"),
        FULL_FILTERS_LIST_BUTTON_RESET("Full Filters List - Button - Reset"),
        FULL_FILTERS_LIST_BUTTON_FIND_WINES("Full Filters List - Button - Find Wines"),
        EXPLORER_SEARCH_RESULTS_SCREEN_SHOW("Explore search results - Screen - Show"),
        EXPLORER_SEARCH_RESULTS_WINE_SHOW("Explore search results - Wine - Show"),
        EXPLORER_SEARCH_RESULTS_BUTTON_FILTER("Explore search results - Button - Filter"),
        EXPLORER_FILTERS_SCREEN_SHOW("Explorer Filters - Screen - Show"),
        EXPLORER_FILTERS_ADJUST_TASTE_SHOW_LINK("Explorer Filters - Adjust Taste - Show Link"),
        EXPLORER_FILTERS_ADJUST_TASTE_CLICK("Explorer Filters - Adjust Taste - Click"),
        EXPLORER_FILTERS_FILTER_SHOW("Explorer Filters - Filter - Show"),
        EXPLORER_FILTERS_SHOW_ALL_CLICK("Explorer Filters - Show all - Click"),
        EXPLORER_FILTERS_BUTTON_CLEAR("Explorer Filters - Button - Clear"),
        EXPLORER_FILTERS_BUTTON_APPLY("Explorer Filters - Button - Apply"),
        EXPLORER_FILTERS_EMPTY_STATE_SHOW("Explorer Filters - Empty state - Show"),
        EXPLORER_FILTERS_EMPTY_STATE_CLICK("Explorer Filters - Empty state - Click"),
        WINE_SIMILAR_WINES_SHOW("Wine - Similar wines - Show"),
        WINE_SIMILAR_WINES_WINE("Wine - Similar wines - Wine"),
        WINE_SIMILAR_WINES_SHOW_ALL("Wine - Similar wines - Show all"),
        CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_LOCATION_REQUEST("Cellarly checkout - Shipping details screen - Location Request"),
        CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_LOCATION_FOUND("Cellarly checkout - Shipping details screen - Location Found"),
        /**
         * Two-word middle segments keep their inner space as an underscore: getKey gives
         * "settings-start_in-change".
         */
        SETTINGS_START_IN_CHANGE("Settings - Start in - Change"),
        CHECKOUT_FLOW_BUTTON_ANDROID_PAY("Cellarly Checkout - Button - Android Pay"),
        CHECKOUT_FLOW_ANDROID_PAY_SUCCESS("Cellarly Checkout - Android Pay - Success"),
        QUANTITY_PICKER_BUTTON_ANDROID_PAY("Quantity picker - Button - Android Pay"),
        QUANTITY_PICKER_ANDROID_PAY_SUCCESS("Quantity picker - Android Pay - Success"),
        CHECKOUT_REVIEW_ORDER_SCREEN("Cellarly Checkout - Review order screen - Shipping option"),
        CHECKOUT_ALL_SHIPPING_OPTIONS_SHOW("Cellarly Checkout - All shipping options - Show"),
        CHECKOUT_ALL_SHIPPING_OPTIONS("Cellarly Checkout - All shipping options - Shipping option"),
        WINE_EDIT_SEND_TO_EXPERTS("Wine - Edit - Send to Experts"),
        WINE_EDIT_CHANGE_WINERY("Wine - Edit - Change Winery"),
        WINE_EDIT_CONFIRMATION_SHOW("Wine Edit - Confirmation - Show"),
        WINE_EDIT_CONFIRMATION_CONFIRM("Wine Edit - Confirmation - Confirm"),
        WINE_EDIT_CONFIRMATION_CANCEL("Wine Edit - Confirmation - Cancel"),
        WINE_EDIT_WINERY_SHOW("Wine - Edit - Winery Show"),
        HOME_PROMO_CARD_ACTION("Home - Promo card - Action"),
        /**
         * These constants use mixed case in their Java names, but only displayName reaches
         * toString and getKey, so the casing changes nothing that is sent; getKey gives
         * "vc_promo-screen-show".
         */
        VC_Promo_Screen_Show("VC Promo - Screen - Show"),
        VC_Promo_Button_Buy("VC Promo - Button - Buy"),
        VC_Promo_Button_Share("VC Promo - Button - Share"),
        PROFILE_MENU_BUTTON_NOTIFICATION("Profile menu - Button - Notification"),
        NOTIFICATION_CENTER_BUTTON_SETTINGS("Notification Center - Button - Settings"),
        VC_Landing_Page_Screen_Show("VC Landing Page - Screen - Show"),
        VC_Landing_Page_Button_Popular_Search("VC Landing Page - Button - Popular Search"),
        App_Banner_Show("App - Banner - Show"),
        App_Banner_Action("App - Banner - Action"),
        SEARCH_BUTTON_SEARCH("Search - Button - Search"),
        SEARCH_BUTTON_EXPLORE("Search - Button - Explore"),
        SEARCH_BUTTON_LEARN("Search - Button - Learn"),
        SEARCH_WINE_OPEN("Search - Wine - Open"),
        SEARCH_CARD_SHOW("Search - Card - Show"),
        ACTIVITY_BUTTON_DELETE_COMMENT("Activity - Button - Delete Comment"),
        MARKET_SHOW_BAND("Market - Show - Band"),
        MARKET_ACTION_BAND("Market - Action - Band"),
        WINE_TAB_CHANGE("Wine - Tab - Change"),
        WINE_HIGHLIGHTS_SHOW("Wine - Highlights - Show"),
        BUYING_OPTIONS_SCREEN_SHOW("Buying Options - Screen - Show"),
        BUYING_OPTIONS_BUTTON_SHOW_ONLINE_SHOPS("Buying Options - Button - Show online shops"),
        BUYING_OPTIONS_BUTTON_ONLINE_MERCHANT("Buying Options - Button - Online merchant"),
        CHECKOUT_FLOW_BUTTON_ADD_COUPON("Cellarly Checkout - Button - Add coupon code"),
        CHECKOUT_FLOW_BUTTON_APPLY_COUPON("Cellarly Checkout - Button - Apply coupon"),
        /**
         * Digits pass through unchanged and letters are lowercased: getKey gives
         * "checkout-3d_secure-explain_more".
         */
        CHECKOUT_FLOW_THREE_D_SECURE_EXPLAIN_MORE("Checkout - 3D Secure - Explain more"),
        ALL_MERCHANTS_SCREEN_SHOW("All Merchants - Screen - Show"),
        ALL_MERCHANTS_BUTTON_OPEN_MERCHANT("All Merchants - Button - Open Merchant"),
        MERCHANT_STOREFRONT_SHOW_BAND("Merchant Storefront - Show - Band"),
        BUYING_OPTIONS_BUTTON_SORT("Buying Options - Button - Sort"),
        QUANTITY_PICKER_BUTTON_CANCEL("Quantity picker - Button - Cancel"),
        QUANTITY_PICKER_BUTTON_ADD_TO_CART("Quantity picker - Button - Add to cart"),
        CART_SCREEN_SHOW("Cart - Screen - Show"),
        CART_BUTTON_CHECKOUT("Cart - Button - Checkout"),
        CART_UPSELL_BAND("Cart - Upsell band - Action"),
        CART_BUTTON_REMOVE_WINE("Cart - Button - Remove wine"),
        CART_BUTTON_CHANGE_NUMBER_OF_BOTTLES("Cart - Button - Change number of bottles"),
        APP_NAVBAR_SHOPPING_CART("App - Navbar - Shopping cart"),
        CARTS_OVERVIEW_SCREEN_SHOW("Carts Overview - Screen - Show"),
        CARTS_OVERVIEW_SCREEN_GO_TO_CART("Carts Overview - Screen - Go to cart"),
        CARTS_OVERVIEW_BUTTON_BROWSE_MARKET("Carts Overview - Button - Browse Market"),
        CARTS_OVERVIEW_BUTTON_SHOP("Carts Overview - Button - Shop"),
        CART_BUTTON_BROWSER_MERCHANT("Cart - Button - Browse merchant"),
        CART_BUTTON_DELETE_CART("Cart - Button - Delete cart"),
        CART_BUTTON_CONTINUE_SHOPPING_SINGLE_CART("Cart - Button - Continue shopping"),
        CART_BUTTON_CONTINUE_SHOPPING_UPSELL("Cart Upselling - Button - Continue shopping"),
        CART_BUTTON_DELIVERY_INSTRUCTIONS("Cart - Button - Delivery instructions"),
        WINE_SIMILAR_WINES_CHECK_MARKET("Wine - Similar wines - Check Market"),
        SEARCH_BUTTON_CHANGE_VIEW("Search - Button - Change view"),
        ORDER_HISTORY_CARTS_OVERVIEW("Carts Overview - Button - My orders"),
        ORDER_HISTORY_ORDERS_SHOW("Orders - Screen - Show"),
        ORDER_HISTORY_ORDERS_ACTION("Orders - Screen - Action"),
        ORDER_HISTORY_ORDER_DETAILS("Orders - Button - Order details"),
        ORDER_HISTORY_ACTION_BUTTON("Orders - Button - Action button"),
        ORDER_HISTORY_CANCEL_DONE("Orders - Cancel - Done"),
        ORDER_HISTORY_BUY_AGAIN("Order history - Button - Buy again"),
        ORDER_HISTORY_REORDER_DONE("Order history - Reorder - Done"),
        WINE_FEW_RATINGS_ACTIVATED("Wine - Few Ratings - Activated"),
        START_SCREEN_LOGIN_AUTOLOGIN("Start screen - Login - Autologin"),
        APP_LOGIN_FIX("App - Login - Fix"),
        PROFILE_BUTTON_SOCIAL("Profile - Button - Social"),
        PROFILE_BUTTON_LIST_ITEM("Profile - Button - List item"),
        PROFILE_BAND_ACTION("Profile - Band - Action"),
        PROFILE_BUTTON_REGISTER_NOW("Profile - Button - Register now"),
        ANOTHER_PROFILE_SCREEN_SHOW("Another Profile - Screen - Show"),
        WINE_LIST_SCREEN_SHOW("Wine list - Screen - Show"),
        WINE_LIST_SCREEN_ACTION("Wine List - Screen - Action"),
        WINE_LIST_BUTTON_PRESS("Wine list - Button - Press"),
        WINE_LIST_BUTTON_SORT_AND_FILTER("Wine list - Button - Sort and Filter"),
        PROFILE_BAND_SHOW("Profile - Band - Show"),
        PUSH_NOTIFICATION_OPEN("Push - Notification - Open"),
        PUSH_NOTIFICATION_SHOW("Push - Notification - Show"),
        PUSH_NOTIFICATION_BUTTON("Push - Notification - Button"),
        TASTE_SUMMARY_CARD_SHOW("Taste summary - Card - Show"),
        TASTE_SUMMARY_STRUCTURE_FEEDBACK_REQUEST("Taste summary - Structure Feedback - Request"),
        TASTE_SUMMARY_STRUCTURE_FEEDBACK_SUBMIT("Taste summary - Structure Feedback - Submit"),
        TASTE_SUMMARY_CARD_EDIT("Taste summary - Card - Edit"),
        TASTE_SUMMARY_EDIT_SUBMIT("Taste summary - Edit - Submit"),
        /**
         * The SOLTATOR_ constants are sent under "Cellarly Checkout"; the Java prefix appears
         * nowhere in the text, and getKey gives "cellarly_checkout-shipping_validation-show".
         */
        SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_SHOW("Cellarly Checkout - Shipping validation - Show"),
        SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_EDIT("Cellarly Checkout - Shipping validation - Edit"),
        SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_CONFIRM("Cellarly Checkout - Shipping validation - Confirm"),
        SOLTATOR_CHECKOUT_ADDRESS_AUTOFILL_SHOW("Cellarly Checkout - Address Autofill - Show"),
        SOLTATOR_CHECKOUT_ADDRESS_AUTOFILL_CHOOSE("Cellarly Checkout - Address Autofill - Choose"),
        SOLTATOR_CHECKOUT_ADDRESS_AUTOFILL_DISMISS("Cellarly Checkout - Address Autofill - Dismiss"),
        SOLTATOR_CHECKOUT_SCAN_CREDIT_CARD_OPENED("Cellarly Checkout - Scan Credit Card - Opened"),
        SOLTATOR_CHECKOUT_SCAN_CREDIT_CARD_COMPLETED("Cellarly Checkout - Scan Credit Card - Complete"),
        TAKEOVER_BANNER_SHOW("Takeover - Banner - Show"),
        TAKEOVER_BANNER_ACTION("Takeover - Banner - Action"),
        WINE_LOW_INVENTORY_SHOW("Wine - Low inventory - Show"),
        FEED_TOP_STORIES_CALCULATED("Feed - Top Stories - Calculated"),
        FEED_TOP_STORIES_OPEN("Feed - Top Stories - Open"),
        FRIENDS_STORIES_NEW("Friends - Stories - New"),
        FRIENDS_FEED_SCROLLED("Friends - Feed - Scrolled"),
        SURVEY_SHOW("App - Survey - Show"),
        SURVEY_ACTION("App - Survey - Action"),
        APP_FLURP_SHOW("App - Flurp - Show"),
        APP_FLURP_ACTION("App - Flurp - Action"),
        WINE_MERCHANDIZING_FLURP_SHOW("Wine - Merchandizing Flurp - Show"),
        WINE_MERCHANDIZING_FLURP_CLOSE("Wine - Merchandizing Flurp - Close"),
        WINE_MERCHANDIZING_FLURP_ACTION("Wine - Merchandizing Flurp - Action"),
        ADVENTURE_SCREEN_SHOW("Adventure - Screen - Show"),
        ADVENTURE_CHAPTER_SHOW("Adventure - Chapter - Show"),
        ADVENTURE_CHAPTER_OPEN("Adventure - Chapter - Open"),
        ADVENTURE_CHAPTER_ACTION("Adventure - Chapter - Action"),
        APP_AUDIT_REPORT("App - Audit - Report"),
        WINE_MEET_REGION_SHOW("Wine - Meet region - Show"),
        WINE_MEET_REGION_OPEN("Wine - Meet region - Open"),
        /**
         * Only two segments here, so there is a single separator: getKey gives
         * "entity_stories-open".
         */
        ENTITY_STORIES_OPEN("Entity stories - Open"),
        ENTITY_STORIES_SHOW("Entity stories - Show"),
        ENTITY_STORIES_CLOSE("Entity stories - Close"),
        ENTITY_STORIES_CAROUSEL_SHOW("Entity stories - Carousel - Show"),
        ENTITY_STORIES_STORY_DISPLAY("Entity stories - Story - Display"),
        ENTITY_STORIES_STORY_ACTION("Entity stories - Story - Action"),
        NEW_REGION_PAGE_SHOW("New region page - Show"),
        NEW_REGION_PAGE_MAP_CLICK("New region page - Map - Click"),
        NEW_REGION_PAGE_GRAPE_ITEM_CLICK("New region page - Grape item - Click"),
        NEW_REGION_PAGE_REGION_ITEM_CLICK("New region page - Region item - Click"),
        NEW_REGION_PAGE_WINES_FROM_REGION_BAND_SHOW("New region page - Wines from region band - Show"),
        NEW_REGION_PAGE_WINES_FROM_REGION_BAND_ACTION("New region page - Wines from region band - Action"),
        WINE_MEET_WINERY_SHOW("Wine - Meet winery - Show"),
        WINE_MEET_WINERY_OPEN("Wine - Meet winery - Open"),
        ZIP_CODE_REQUEST_SHOW("Zipcode - Request - Show"),
        ZIP_CODE_REQUEST_ACTION("Zipcode - Request - Action"),
        STATE_CODE_REQUEST_SHOW("State - Request - Show"),
        STATE_CODE_REQUEST_ACTION("State - Request - Action"),
        STORE_LISTINGS_SCREEN_SHOW("Store Listings - Screen - Show"),
        STORE_HOME_PAGE_EASTER_EGG("Store Home page - Activation - Easter egg"),
        FULL_FILTERS_LIST_BUTTON_FILTER_VALUE("Full Filters List - Button - Filter Value"),
        FULL_FILTERS_LIST_BUTTON_ZERO_MODAL("Full Filters List - Button - Zero Modal"),
        FULL_FILTERS_LIST_BUTTON_SORT("Full Filters List - Button - Sort"),
        EXPLORE_SEARCH_RESULTS_BUTTON_SORT("Explore search results - Button - Sort"),
        SOLTATOR_CHECKOUT_ADDRESS_FINDER_SHOW("Cellarly Checkout - Address Finder - Show"),
        SOLTATOR_CHECKOUT_ADDRESS_FINDER_ENTER_MANUALLY("Cellarly Checkout - Address Finder - Enter manually"),
        SOLTATOR_CHECKOUT_ADDRESS_FINDER_USE_MY_LOCATION("Cellarly Checkout - Address Finder - Use my location"),
        SOLTATOR_CHECKOUT_ADDRESS_FINDER_SELECT("Cellarly Checkout - Address Finder - Select"),
        MARKET_ONBOARDING_SHOW("Market - Onboarding - Show"),
        MARKET_ONBOARDING_ACTION("Market - Onboarding - Action"),
        PROFILE_TASTE_SHOW("Profile - Taste - Show"),
        PROFILE_TASTE_ACTION("Profile - Taste - Action"),
        WINE_CLUB_SIGNUP_SHOW("Wine Club - Signup - Show"),
        WINE_CLUB_SIGNUP_ACTION("Wine Club - Signup - Action"),
        WINE_CLUB_SIGNUP_DISCOUNT("Wine Club - Signup - Discount"),
        WINE_CLUB_MANAGEMENT_SHOW("Wine Club - Management - Show"),
        WINE_CLUB_MANAGEMENT_ACTION("Wine Club - Management - Action"),
        WINE_CLUB_TASTE_SHOW("Wine Club - Taste - Show"),
        WINE_CLUB_TASTE_ACTION("Wine Club - Taste - Action"),
        APP_CONTENT_REPORT("App - Content - Report"),
        PROFILE_ONBOARDING_SHOW("Profile - Onboarding - Show"),
        PROFILE_ONBOARDING_ACTION("Profile - Onboarding - Action"),
        WINE_ACTIONS_SHOW("Wine - Actions - Show"),
        MARKET_SHOW_MERCHANDISING("Market - Show - Merchandising"),
        FIREBASE_USER_PROPERTIES("Firebase - User - Properties"),
        APP_LINK_HANDLE("App - Link - Handle"),
        WINE_RATING_SHOW("Wine - Rating - Show"),
        WINE_RATING_ACTION("Wine - Rating - Action"),
        WINE_RATING_ADD_PLACE("Rating - Add Place Prompt - Action"),
        CAMPAIGN_SHOW("Campaign - Show"),
        CAMPAIGN_ACTION("Campaign - Action"),
        SEARCH_QUERY_ACTION("Search - Search Query - Action"),
        SEARCH_SUGGESTION_ACTION("Search - Search Suggestion - Action"),
        SEARCH_EXPLORE_OPEN("Search - Explore - Open"),
        SEARCH_WINE_BAND_ACTION("Search - wine band - action"),
        SEARCH_WINE_BAND_SHOW("Search - wine band - show"),
        SEARCH_SUGGESTION_SHOW("Search - Search suggestion - Show"),
        SEARCH_SUGGESTION_ALL_ACTION("Search - Search Suggestion All - Action"),
        APP_BACKGROUND("App - Background"),
        CAMPAIGN_VOUCHER_CODE_SHOW("Campaign - Voucher code - Show"),
        CAMPAIGN_VOUCHER_CODE_ACTION("Campaign - Voucher code - Action"),
        /**
         * "Voucher code -  Reminder" has two spaces after the dash. Lowercased, replacing " - "
         * leaves "voucher code- reminder", and that extra space becomes an underscore, so getKey
         * gives "campaign-voucher_code-_reminder-show".
         */
        CAMPAIGN_VOUCHER_CODE_REMINDER_SHOW("Campaign - Voucher code -  Reminder - Show"),
        CAMPAIGN_VOUCHER_CODE_REMINDER_CLOSE("Campaign - Voucher code -  Reminder - Close"),
        CAMPAIGN_VOUCHER_CODE_CHECKOUT_REMINDER_SHOW("Campaign - Voucher code -  Checkout reminder - Show"),
        CAMPAIGN_VOUCHER_CODE_CHECKOUT_REMINDER_CLOSE("Campaign - Voucher code -  Checkout reminder - Close"),
        CAMPAIGN_VOUCHER_CODE_CHECKOUT_REMINDER_ACTION("Campaign - Voucher code -  Checkout reminder - Action"),
        /**
         * Beside the double space, "auto-applied" keeps its own hyphen, so getKey gives
         * "campaign-voucher_code-_coupon_auto-applied-action", and that hyphen cannot be told
         * apart from a separator.
         */
        CAMPAIGN_VOUCHER_CODE_COUPON_AUTO_APPLIED_ACTION("Campaign - Voucher code -  coupon auto-applied - Action"),
        WINE_COUPON_SHOW("Wine - Coupon - Show"),
        WINE_COUPON_ACTION("Wine - Coupon - Action"),
        CAMPAIGN_COUPON_BAZOOKA_SHOW("Campaign coupon bazooka - Show"),
        CAMPAIGN_COUPON_BAZOOKA_ACTIVATE("Campaign coupon bazooka - Activate"),
        /**
         * The SISU constants share the "SISU" area; getKey lowercases it, so "SISU - Start screen
         * - Show" becomes "sisu-start_screen-show".
         */
        SISU_START_SCREEN_SHOW("SISU - Start screen - Show"),
        SISU_START_SCREEN_CLICK_EMAIL("SISU - Start screen - Email"),
        SISU_START_SCREEN_CLICK_GOOGLE("SISU - Start screen - Google"),
        SISU_START_SCREEN_CLICK_FB("SISU - Start screen - Facebook"),
        SISU_START_SCREEN_CLICK_GUEST("SISU - Start screen - Guest"),
        SISU_SOCIAL_AUTH_ERROR("SISU - Social auth - Error"),
        SISU_GUEST_WARNING_SCREEN_SHOW("SISU - Guest warning screen - Show"),
        SISU_GUEST_WARNING_SCREEN_CONTINUE("SISU - Guest warning screen - Continue as guest"),
        SISU_GUEST_WARNING_SCREEN_SIGNUP("SISU - Guest warning screen - Create account"),
        SISU_SOCIAL_EXISTING_EMAIL_POPUP("SISU - Social auth with existing email - Show"),
        SISU_SELECT_COUNTRY_FETCH("SISU - Select Country - Fetch"),
        SISU_SOCIAL_EXISTING_EMAIL_POPUP_LOGIN("SISU - Social auth with existing email - Log in"),
        SISU_EMAIL_SCREEN_SHOW("SISU - Email screen - Show"),
        SISU_EMAIL_SCREEN_CONTINUE_CLICK("SISU - Email screen - Continue"),
        SISU_EMAIL_SCREEN_VALIDATION_SENT("SISU - Email validation - Request Sent"),
        /**
         * Inner capitals are lowered as well, so getKey gives "sisu-oauth-attempt".
         */
        SISU_OAUTH_ATTEMPT("SISU - OAuth - Attempt"),
        SISU_OAUTH_SUCCESS("SISU - OAuth - Success"),
        SISU_OAUTH_CANCELLED("SISU - OAuth - Cancelled"),
        SISU_OAUTH_ERROR("SISU - OAuth - Error"),
        SISU_EMAIL_SCREEN_VALIDATION_RESPONSE("SISU - Email validation - Response Received"),
        SISU_EMAIL_SCREEN_VALIDATION_TIMEOUT("SISU - Email validation - Timeout Reached"),
        SISU_FALLBACK_POPUP("SISU - Email fork - Show"),
        SISU_FALLBACK_POPUP_CREATE_ACCOUNT("SISU - Email fork - Create account"),
        SISU_FALLBACK_POPUP_LOGIN("SISU - Email fork - Log in"),
        SISU_PASSWORD_SCREEN_SHOW("SISU - Password screen - Show"),
        SISU_PASSWORD_SCREEN_CONTINUE_CLICK("SISU - Password screen - Continue"),
        SISU_PASSWORD_SCREEN_CHANGE_EMAIL("SISU - Password screen - Change email"),
        SISU_SIGNUP_DETAILS_SCREEN_SHOW("SISU - Sign up screen - Show"),
        SISU_SIGNUP_DETAILS_CREATE_CLICK("SISU - Sign up screen - Create account"),
        SISU_SIGNUP_DETAILS_TNC_ACCEPT("SISU - Sign up screen - Accept terms"),
        SISU_SIGNUP_ERROR("SISU - Sign up screen - Error"),
        SISU_LOGIN_SCREEN_SHOW("SISU - Log in screen - Show"),
        SISU_LOGIN_SCREEN_LOGIN_CLICK("SISU - Log in screen - Log in"),
        SISU_LOGIN_SCREEN_MAGIC_LINK_CLICK("SISU - Log in screen - Magic link"),
        SISU_LOGIN_SCREEN_FB_CLICK("SISU - Log in screen - Facebook"),
        SISU_LOGIN_SCREEN_GOOGLE_CLICK("SISU - Log in screen - Google"),
        SISU_LOGIN_WRONG_PASSWORD("SISU - Log in screen - Wrong password error"),
        SISU_NON_EXISTENT_EMAIL("SISU - Log in with non-existent email - Show"),
        SISU_NON_EXISTENT_EMAIL_CLICK_CREATE("SISU - Log in with non-existent email - Create account"),
        SISU_NEED_HELP_POPUP("SISU - Log in help - Show"),
        SISU_NEED_HELP_POPUP_CONTACT_SUPPORT("SISU - Log in help - Contact support"),
        SISU_MAGIC_LINK_SCREEN_SHOW("SISU - Check email screen - Show"),
        SISU_MAGIC_LINK_SCREEN_OPEN_EMAIL_CLICK("SISU - Check email screen - Open email app"),
        SISU_MAGIC_LINK_SCREEN_DIDNT_GET_CLICK("SISU - Check email screen - No email"),
        SISU_MAGIC_LINK_SCREEN_GET_SUPPORT_CLICK("SISU - Check email screen - Contact support"),
        SISU_MAGIC_LINK_SCREEN_RESEND_CLICK("SISU - Check email screen - Send again"),
        SISU_MAGIC_POST_LOGIN_POPUP("SISU - Magic link - Logged in"),
        SISU_MAGIC_POST_LOGIN_POPUP_CREATE_PWD("SISU - Magic link - Create new password"),
        SISU_MAGIC_LINK_SAVE_PWD("SISU - Magic link - Save new password"),
        SISU_MAGIC_LINK_EXPIRED("SISU - Magic link - Expired"),
        SISU_MAGIC_LINK_GET_NEW_LINK("SISU - Magic link - New link"),
        SISU_CHANGE_ACCOUNT_POPUP("SISU - Magic link - Already authorised"),
        SISU_CHANGE_ACCOUNT_CONFIRM_CLICK("SISU - Magic link - Change account"),
        /**
         * The guest sign-up constants mirror the SISU ones under the area "Guest sign up", so each
         * has a distinct text such as "guest_sign_up-start_screen-show" from getKey.
         */
        GUEST_START_SCREEN_SHOW("Guest sign up - Start screen - Show"),
        GUEST_START_SCREEN_CLICK_EMAIL("Guest sign up - Start screen - Email"),
        GUEST_START_SCREEN_CLICK_GOOGLE("Guest sign up - Start screen - Google"),
        GUEST_START_SCREEN_CLICK_FB("Guest sign up - Start screen - Facebook"),
        GUEST_SOCIAL_AUTH_ERROR("Guest sign up - Social auth - Error"),
        GUEST_SOCIAL_EXISTING_EMAIL_POPUP("Guest sign up - Social auth with existing email - Show"),
        GUEST_SOCIAL_EXISTING_EMAIL_POPUP_LOGIN("Guest sign up - Social auth with existing email - Log in"),
        GUEST_EMAIL_SCREEN_SHOW("Guest sign up - Email screen - Show"),
        GUEST_EMAIL_SCREEN_CONTINUE_CLICK("Guest sign up - Email screen - Continue"),
        GUEST_EMAIL_SCREEN_VALIDATION_SENT("Guest sign up - Email validation - Request Sent"),
        GUEST_EMAIL_SCREEN_VALIDATION_RESPONSE("Guest sign up - Email validation - Response Received"),
        GUEST_EMAIL_SCREEN_VALIDATION_TIMEOUT("Guest sign up - Email validation - Timeout Reached"),
        GUEST_FALLBACK_POPUP("Guest sign up - Email fork - Show"),
        GUEST_FALLBACK_POPUP_CREATE_ACCOUNT("Guest sign up - Email fork - Create account"),
        GUEST_FALLBACK_POPUP_LOGIN("Guest sign up - Email fork - Log in"),
        GUEST_PASSWORD_SCREEN_SHOW("Guest sign up - Password screen - Show"),
        GUEST_PASSWORD_SCREEN_CONTINUE_CLICK("Guest sign up - Password screen - Continue"),
        GUEST_PASSWORD_SCREEN_CHANGE_EMAIL("Guest sign up - Password screen - Change email"),
        GUEST_SIGNUP_DETAILS_SCREEN_SHOW("Guest sign up - Sign up screen - Show"),
        GUEST_SIGNUP_DETAILS_CREATE_CLICK("Guest sign up - Sign up screen - Create account"),
        GUEST_SIGNUP_DETAILS_TNC_ACCEPT("Guest sign up - Sign up screen - Accept terms"),
        GUEST_SIGNUP_ERROR("Guest sign up - Sign up screen - Error"),
        GUEST_LOGIN_SCREEN_SHOW("Guest sign up - Log in screen - Show"),
        GUEST_LOGIN_SCREEN_LOGIN_CLICK("Guest sign up - Log in screen - Log in"),
        GUEST_LOGIN_SCREEN_MAGIC_LINK_CLICK("Guest sign up - Log in screen - Magic link"),
        GUEST_LOGIN_SCREEN_FB_CLICK("Guest sign up - Log in screen - Facebook"),
        GUEST_LOGIN_SCREEN_GOOGLE_CLICK("Guest sign up - Log in screen - Google"),
        GUEST_LOGIN_WRONG_PASSWORD("Guest sign up - Log in screen - Wrong password error"),
        GUEST_NON_EXISTENT_EMAIL("Guest sign up - Log in with non-existent email - Show"),
        GUEST_NON_EXISTENT_EMAIL_CLICK_CREATE("Guest sign up - Log in with non-existent email - Create account"),
        GUEST_NEED_HELP_POPUP("Guest sign up - Log in help - Show"),
        GUEST_NEED_HELP_POPUP_CONTACT_SUPPORT("Guest sign up - Log in help - Contact support"),
        GUEST_BENEFITS_SHOW("Guest sign up - Benefits - Show"),
        GUEST_BENEFITS_CREATE("Guest sign up - Benefits - Create"),
        GUEST_BENEFITS_DISMISS("Guest sign up - Benefits - Dismiss"),
        GUEST_MERGE_PROMPT_SHOW("Guest sign up - Merge prompt - Show"),
        GUEST_MERGE_PROMPT_YES("Guest sign up - Merge prompt - Yes"),
        GUEST_MERGE_PROMPT_NO("Guest sign up - Merge prompt - No"),
        WINE_FOOTER_SHOW("Wine - Footer - Show"),
        WINE_FOOTER_ACTION("Wine - Footer - Action"),
        ALTERNATIVE_WINE_DIALOG_SHOW("Alternative Wine - Dialog - Show"),
        ALTERNATIVE_WINE_SHOW_WINE("Alternative Wine - Show - Wine"),
        ALTERNATIVE_WINE_DIALOG_ACTION("Alternative Wine - Dialog - Action"),
        ALTERNATIVE_WINE_API_CALL("Alternative Wine - API Call"),
        DISCOVER_ENTRY_SHOW("Discover - Entry - Show"),
        DISCOVER_ENTRY_ACTION("Discover - Entry - Action"),
        BLOCKED_USER("Follow Friends - Activations - Block"),
        UNBLOCKED_USER("Follow Friends - Activations - Unblock"),
        SEARCH_ENTRY_SHOW("Search - Entry - Show"),
        SEARCH_ENTRY_ACTION("Search - Entry - Action"),
        /**
         * The text is all lowercase, which toString returns as written; getKey gives
         * "orders-button-edit_address-show".
         */
        ORDER_HISTORY_LINK_SHOW("orders - button - edit address - show"),
        ORDER_HISTORY_LINK_ACTION("orders - button - edit address - action"),
        /**
         * "history-" has no space before the dash, so the first segment is not split by a
         * separator. Lowercased, the only " - " is before "show", giving "order history- change
         * address form-show", and getKey yields "order_history-_change_address_form-show".
         */
        ORDER_HISTORY_CHANGE_ADDRESS_FORM_SHOW("Order history- Change address form - show"),
        ORDER_HISTORY_CHANGE_ADDRESS_FORM_CONTINUE("Order history - Change address form - continue"),
        ORDER_HISTORY_CHANGE_ADDRESS_FORM_SUCCESS("Order history - Change address form - success"),
        ORDER_HISTORY_CHANGE_ADDRESS_FORM_ERROR("Order history - Change address form - error"),
        ORDER_CONFIRMATION_LINK_SHOW("cellarly checkout - confirmation - edit address - show"),
        ORDER_CONFIRMATION_LINK_ACTION("cellarly checkout - confirmation - edit address - action"),
        FRIENDS_SCREEN_SHOW("Friends - Screen - Show"),
        FRIENDS_SCREEN_ACTION("Friends - Screen - Action"),
        CONFIRMATION_PAGE_CHANGE_ADDRESS_FORM_SHOW("Confirmation page - Change address form - show"),
        CONFIRMATION_PAGE_CHANGE_ADDRESS_FORM_CONTINUE("Confirmation page - Change address form - continue"),
        CONFIRMATION_PAGE_CHANGE_ADDRESS_FORM_SUCCESS("Confirmation page - Change address form - success"),
        CONFIRMATION_PAGE_CHANGE_ADDRESS_FORM_ERROR("Confirmation page - Change address form - error"),
        PLUS_SUBSCRIPTION_BAND_SHOW("Cellarly Checkout - Plus Subscription Band - Show"),
        PLUS_SUBSCRIPTION_BAND_TOGGLE("Cellarly Checkout - Plus Subscription Band - Toggle"),
        PLUS_CHECKOUT_GOOGLE_PAY_SUBSCRIPTION("Cellarly Checkout - Google Pay - Subscription Button"),
        PLUS_SUBSCRIPTION_GOOGLE_PAY_SUBSCRIPTION_SUCCESS("Cellarly Checkout - Google Pay - Subscription Payment Success"),
        PLUS_SUBSCRIPTION_CREDIT_CARD_SUBSCRIPTION_SUCCESS("Cellarly Checkout - Credit Card - Subscription Payment Success"),
        PLUS_LEARN_MORE_SHOW("Cellarly Plus - Learn more - Show"),
        PLUS_SUBSCRIPTION_MANAGEMENT_SHOW("Cellarly Plus - Subscription Management - Show"),
        PLUS_SUBSCRIPTION_MANAGEMENT_HELP_ACTIVE("Cellarly Plus - Subscription Management - Help Article"),
        /**
         * Unlike its neighbours, the text has no "Cellarly Plus" area, so getKey gives
         * "subscription_management-cancel".
         */
        PLUS_SUBSCRIPTION_MANAGEMENT_CANCEL_ACTIVE("Subscription Management - Cancel"),
        PLUS_SUBSCRIPTION_MANAGEMENT_CANCELLATION_FLOW_STARTED("Cellarly Plus - Subscription Management - Cancellation Flow Started"),
        /**
         * The text spells "Cancelation" with one l while the Java name has two; getKey keeps the
         * text's spelling, giving "cellarly_plus-cancelation_flow-reason_selected".
         */
        PLUS_SUBSCRIPTION_MANAGEMENT_CANCELLATION_FLOW_REASON_SELECTED("Cellarly Plus - Cancelation Flow - Reason Selected"),
        PLUS_SUBSCRIPTION_MANAGEMENT_CANCELLATION_FLOW_FEEDBACK("Cellarly Plus - Cancelation Flow - Feedback"),
        PLUS_SUBSCRIPTION_MANAGEMENT_CANCELLATION_FLOW_SUBSCRIPTION_CANCELLED("Cellarly Plus - Subscription - Cancelled"),
        /**
         * Written "Camera flow" with a lowercase f, which toString keeps; getKey gives
         * "camera_flow-button-flash".
         */
        CAMERA_FLOW_BUTTON_FLASH("Camera flow - Button - Flash"),
        CAMERA_FLOW_BUTTON_SHOOT("Camera flow - Button - Shoot"),
        CAMERA_FLOW_GUIDING_SHOW("Camera flow - Guiding - Show"),
        CAMERA_FLOW_DIALOG_SHOW("Camera flow - Dialog - Show"),
        CAMERA_FLOW_DIALOG_ACTION("Camera flow - Dialog - Action"),
        CAMERA_FLOW_PERMISSION_ACTION("Camera flow - Permission - Action"),
        CAMERA_FLOW_GUIDING_HIDE("Camera flow - Guiding - Hide"),
        CAMERA_FLOW_AUTO_SHOOT("Camera flow - Auto - Shoot"),
        CAMERA_FLOW_BUTTON_MY_WINES("Camera Flow - Button - My wines"),
        CAMERA_FLOW_BUTTON_WINE_LIST("Camera Flow - Button - Wine List"),
        CAMERA_FLOW_BUTTON_MANUAL("Camera Flow - Button - Manual"),
        CAMERA_FLOW_PREVIEW_SHOW("Camera Flow - Preview - Show"),
        CAMERA_FLOW_PREVIEW_ACTION("Camera Flow - Preview - Action"),
        CAMERA_FLOW_SCAN_LIST_ACTION("Camera Flow - Scan List - Action"),
        CAMERA_FLOW_SCAN_LIST_SHOW("Camera Flow - Scan List - Show"),
        CAMPAIGN_ARTICLE_SHOW("Campaign - Article - Show"),
        CELLAR_ENTRY_SHOW("Cellar Entry - Screen - Show"),
        CELLAR_ENTRY_ACTION("Cellar Entry - Screen - Action"),
        PREMIUM_REACTIONS_ENTRY("Cellarly Premium - Reactions - Open"),
        PREMIUM_REACTIONS_ACTION("Cellarly Premium - Reactions - Action"),
        PREMIUM_INSIGHTS_SHOW("Cellarly Premium - Insights - Show"),
        /**
         * Letters and digits mix freely in a segment; getKey gives "cellarly_premium-m4y-show".
         */
        PREMIUM_M4Y_SHOW("Cellarly Premium - M4Y - Show"),
        PREMIUM_INSIGHTS_OPEN("Cellarly Premium - Insights - Open"),
        PREMIUM_M4Y_OPEN("Cellarly Premium - M4Y - Open"),
        PREMIUM_INSIGHTS_ACTION("Cellarly Premium - Insights - Action"),
        PREMIUM_M4Y_ACTION("Cellarly Premium - M4Y - Action"),
        PREMIUM_SUBSCRIPTION_ACTION("Cellarly Premium - Subscription Page - Action"),
        PREMIUM_PLAN_SELECTION_SHOW("Cellarly Premium - Plan Selection - Show"),
        PREMIUM_SUBSCRIPTION_PAGE_SHOW("Cellarly Premium - Subscription Page - Show"),
        PREMIUM_SUBSCRIPTION_PAYMENT_SUCCESS("Cellarly Premium - Subscription Payment - Success"),
        PREMIUM_SUBSCRIPTION_PAGE_COUNTRY_ERROR("Cellarly Premium - Subscription Page - Country error"),
        PREMIUM_SUBSCRIPTION_STORY_PAGE_SHOW("Cellarly Premium - Subscription Stories - Show"),
        PREMIUM_SUBSCRIPTION_STORY_PAGE_ACTION("Cellarly Premium - Subscription Stories - Action"),
        PREMIUM_CONTEXTUAL_ONBOARDING_PAGE_SHOW("Cellarly Premium - Onboarding Prompts - Show"),
        PREMIUM_CONTEXTUAL_ONBOARDING_PAGE_ACTION("Cellarly Premium - Onboarding Prompts - Action"),
        CAMERA_FLOW__BUTTON_ALBUM("Camera Flow - Button - Album"),
        /**
         * "Auto-capture" keeps its inner hyphen through getKey, giving
         * "camera_flow-button-auto-capture".
         */
        CAMERA_FLOW__BUTTON_AUTO_CAPTURE("Camera Flow - Button - Auto-capture"),
        AD_SCREEN_SHOW("Ad - Screen - Show"),
        INTERSTITIAL_AD_FAIL_TO_SHOW("Interstitial Ad - Fail to Show"),
        AD_SCREEN_ACTION("Ad - Screen - Action"),
        AD_PREMIUM_BANNER_SHOW("Ad - Premium banner - Show"),
        AD_PREMIUM_BANNER_ACTION("Ad - Premium banner - Action"),
        AD_PREMIUM_BANNER_DISMISS("Ad - Premium banner - Dismiss"),
        PREMIUM_PAYMENT_MODEL_SHOW("Cellarly Premium - Payment Modal - Show"),
        WINE_PAGE_PROMOTION_BANNER_REMOVE("Wine page - promotion banner - remove"),
        FOR_YOU_TAB_SHOW("For You - Tab - Show"),
        WINE_PAGE_FOOD_PAIRING_CARD_SHOW("Pairing - Section - Show"),
        WINE_PAGE_FOOD_PAIRING_DISH_SHOW("Pairing - Dish - Show"),
        FOOD_PAIRING_DISH_SEARCH_SHOW("Pairing - Search - Show"),
        FOOD_PAIRING_DISH_SEARCH_DISMISS("Pairing - Search - Dismiss"),
        FOOD_PAIRING_DISH_SEARCH_RESULT("Pairing - Search - Show Result"),
        FOOD_PAIRING_DISH_SEARCH_DONE("Pairing - Search - Done"),
        WINE_SCREEN_SPONSORED_BANNER_SHOW("Wine screen - sponsored banner - show"),
        WINE_SCREEN_SPONSORED_BANNER_CLICK("Wine screen - sponsored banner - click"),
        WINE_SCREEN_IMAGE_BANNER_SHOW("Wine screen - image banner - show"),
        WINE_SCREEN_IMAGE_BANNER_CLICK("Wine screen - image banner - click"),
        /**
         * The short "PDP" area is lowercased like the rest, so getKey gives "pdp-banner-show".
         */
        PDP_BANNER_SHOW("PDP - banner - show"),
        PDP_BANNER_CLICK("PDP - banner - click"),
        PDP_BANNER_REMOVE("PDP - banner - remove"),
        PDP_NATIVE_SHOW("PDP - native - show"),
        PDP_NATIVE_CLICK("PDP - native - click"),
        PDP_NATIVE_REMOVE("PDP - native - remove"),
        FOR_YOU_SPONSORED_BANNER_SHOW("For you - sponsored banner - show"),
        FOR_YOU_SPONSORED_BANNER_CLICK("For you - sponsored banner - click"),
        FOR_YOU_SPONSORED_IMAGE_BANNER_SHOW("For you - image banner - show"),
        FOR_YOU_IMAGE_BANNER_CLICK("For you - image banner - click"),
        FOR_YOU_PROMOTION_BANNER_REMOVE("For you - promotion banner - remove"),
        FOR_YOU_BANNER_SHOW("For you - banner - show"),
        FOR_YOU_BANNER_CLICK("For you - banner - click"),
        FOR_YOU_BANNER_REMOVE("For you - banner - remove"),
        FOR_YOU_NATIVE_SHOW("For you - native - show"),
        FOR_YOU_NATIVE_CLICK("For you - native - click"),
        FOR_YOU_NATIVE_REMOVE("For you - native - remove"),
        PROFILE_SPONSORED_BANNER_SHOW("Profile - sponsored banner - show"),
        PROFILE_SPONSORED_BANNER_CLICK("Profile - sponsored banner - click"),
        PROFILE_IMAGE_BANNER_SHOW("Profile - image banner - show"),
        PROFILE_IMAGE_BANNER_CLICK("Profile - image banner - click"),
        PROFILE_PROMOTION_BANNER_REMOVE("Profile - promotion banner - remove"),
        PROFILE_BANNER_SHOW("Profile - banner - show"),
        PROFILE_BANNER_CLICK("Profile - banner - click"),
        PROFILE_BANNER_REMOVE("Profile - banner - remove"),
        PROFILE_NATIVE_SHOW("Profile - native - show"),
        PROFILE_NATIVE_CLICK("Profile - native - click"),
        PROFILE_NATIVE_REMOVE("Profile - native - remove"),
        SEARCH_SPONSORED_BANNER_SHOW("Search - sponsored banner - show"),
        SEARCH_SPONSORED_BANNER_CLICK("Search - sponsored banner - click"),
        SEARCH_IMAGE_BANNER_SHOW("Search - image banner - show"),
        SEARCH_IMAGE_BANNER_CLICK("Search - image banner - click"),
        SEARCH_BANNER_SHOW("Search - banner - show"),
        SEARCH_BANNER_CLICK("Search - banner - click"),
        SEARCH_BANNER_REMOVE("Search - banner - remove"),
        SEARCH_NATIVE_SHOW("Search - native - show"),
        SEARCH_NATIVE_CLICK("Search - native - click"),
        SEARCH_NATIVE_REMOVE("Search - native - remove"),
        WLS_RESULT_EDIT_ACTION("WLS Result - Edit - Action"),
        WLS_RESULT_PREVIEW_EDIT("WLS Result - Preview - Edit"),
        WLS_RESULT_PREVIEW_ACTION("WLS Result - Preview - Action"),
        WLS_RESULT_BUTTON_DISMISS("WLS Result - Button - Dismiss"),
        WLS_RESULT_DIALOG_SHOW("WLS Result - Dialog - Show"),
        WLS_CAMERA_FLOW_RESPONSE_SCAN("WLS Camera Flow - Response - Scan"),
        WLS_PREVIEW_OPEN_WINE_PAGE("WLS Result - Preview - Open Wine Page"),
        WLS_RESULT_PREVIEW_SHOW("WLS Result - Preview - Show"),
        PREMIUM_REDEMPTION_SHEET_ACTION("Cellarly Premium - Redemption Sheet - Action"),
        PREMIUM_GIFT_REDEMPTION_SHOW("Cellarly Premium - Gift Redemption - Show"),
        PREMIUM_GIFT_REDEMPTION_ERROR("Cellarly Premium - Gift Redemption - Error"),
        PREMIUM_REDEMPTION_SHEET_SHOW("Cellarly Premium - Redemption Sheet - Show"),
        PREMIUM_GIFT_BANNER_SHOW("Cellarly Premium - Gift Banner - Show"),
        PREMIUM_GIFT_BANNER_ACTION("Cellarly Premium - Gift Banner - Action"),
        SIGN_UP_ONBOARDING_QUESTIONS_SHOW("Sign up - Onboarding questions - Show"),
        DISCOVER_PAIRING_OPEN("Discover - Pairing - Open"),
        PAIRING_SEARCH_FLOW("Pairing - Search - Show"),
        PAIRING_DISH_PAGE_SHOW("Pairing - Dish Page - Show"),
        /**
         * The text has no " - " at all, so getKey only lowercases and replaces spaces, giving
         * "food_pairing_search".
         */
        FOOD_PAIRING_SEARCH("Food pairing search"),
        SIGN_UP_ONBOARDING_QUESTIONS_SELECTED("Sign up - Onboarding questions - Selected"),
        FACEBOOK_ADVERTISING_ID("Facebook - Advertising - Id"),
        /**
         * Two segments with a space in the second: getKey gives "didomi-show_notice".
         */
        DIDOMI_SHOW_NOTICE("Didomi - Show Notice"),
        DIDOMI_SHOW_PREFERENCES("Didomi - Show Preferences"),
        DIDOMI_CONSENT_CHANGED("Didomi - Consent Changed"),
        DIDOMI_NOTICE_CLICK_AGREE("Didomi - Notice Click Agree"),
        DIDOMI_NOTICE_CLICK_DISAGREE("Didomi - Notice Click Disagree"),
        DIDOMI_PREFERENCES_CLICK_AGREE_TO_ALL("Didomi - Preferences Click Agree To All"),
        DIDOMI_PREFERENCES_CLICK_DISAGREE_TO_ALL("Didomi - Preferences Click Disagree To All"),
        HOME_SCREEN_SHOW("Home - Screen - Show"),
        HOME_SCREEN_ACTION("Home - Screen - Action"),
        CAMPAIGN_BANNER_VIEW("Campaign - Banner - View"),
        CAMPAIGN_BANNER_CLICK("Campaign - Banner - Click"),
        HOME_PROMPT_SHOW("Home - Prompt - Show"),
        TAB_BAR_BUTTON_PROFILE("Tab Bar - Button - Profile"),
        TAB_BAR_BUTTON_SEARCH("Tab Bar - Button - Search"),
        TAB_BAR_BUTTON_SCAN("Tab Bar - Button - Scan"),
        FRIENDS_FEED_SHOW("Friends - Feed - Show"),
        EXPLORE_WINES_SHOW("Explore - Wines - Show"),
        ADVENTURE_OVERVIEW_SHOW("Adventure - Overview - Show"),
        /**
         * The semicolon ends the constant list; a constant added after this one also has to be
         * written into getAllEvents, which lists constants by hand.
         */
        TOP_RATED_OVERVIEW_SHOW("Top Rated - Overview - Show");

        /**
         * Exact text passed to the constructor; it is final, so it cannot change after the enum is
         * loaded, and both toString and getKey are derived from it.
         */
        public final String displayName;

        /**
         * Stores the text unchanged, with no trimming or case change, so the double spaces and odd
         * capitals in the literals above reach toString exactly as written.
         */
        AnalyticsEvent(String str) {
            this.displayName = str;
        }

        /**
         * Returning displayName means string concatenation and String.valueOf on a constant yield
         * the event text rather than the Java name; eventCount builds its preference key this way.
         */
        @Override
        public final String toString() {
            return this.displayName;
        }

        /**
         * Lowercases first, then turns each " - " into "-", then each remaining space into "_".
         * The order matters: replacing spaces first would turn "Wine - Screen - Show" into
         * "wine_-_screen_-_show", whereas this order gives "wine-screen-show". Hyphens inside a
         * segment survive untouched. The lowercasing follows the device's default locale.
         */
        public final String getKey() {
            return this.displayName.toLowerCase()
                    .replace(" - ", "-")
                    .replace(" ", "_");
        }

        /**
         * Builds a new array on every call, so a caller may change its copy freely. The list is
         * written out by hand rather than taken from values(), so a constant is included only if
         * it is named here as well.
         */
        public static AnalyticsEvent[] getAllEvents() {
            return new AnalyticsEvent[]{
                    APP_LAUNCH, APP_LAUNCH_SHORTCUT, AUTHORIZATION_LAUNCH, SIGN_IN_SUCCESS, SIGN_UP_SUCCESS,
                    TAB_BAR_BUTTON_HOME, TAB_BAR_BUTTON_MY_WINES, TAB_BAR_BUTTON_RECOMMENDATIONS,
                    CAMERA_FLOW_SCREEN_SHOW, CAMERA_FLOW__BUTTON_HELP, CAMERA_FLOW__BUTTON_CANCEL,
                    CAMERA_FLOW__BUTTON_PHOTO_ALBUM, CAMERA_FLOW__BUTTON_SHOOT,
                    CAMERA_FLOW__BUTTON_RETAKE, CAMERA_FLOW__BUTTON_DISCARD, CAMERA_FLOW__BUTTON_SCAN_RESULT, CAMERA_FLOW__BUTTON_CONTINUE,
                    MY_WINES_BUTTON_SEARCH, MY_WINES_SWITCH_SORT_ORDER,
                    HOME_BUTTON_LIKES_AND_COMMENTS, HOME_ACTIVATIONS_LIKE, HOME_ACTIVATIONS_COMMENTS, HOME_ACTIVATIONS_WISHLISTED,
                    PROFILE_BUTTON_SETTINGS, SETTINGS_SHARE_APP, OVERFLOW_MENU_SHARE_APP, WINE_BUTTON_SHARE, WINE_SWITCH_RATE,
                    WINE_ACTIVATION_ADDED_PLACE, WINE_BUTTON_ADD_TO_WISHLIST, WINE_BUTTON_ADD_TO_COLLECTION,
                    WINE_BUTTON_ADD_FRIENDS, WINE_BUTTON_WINERY, WINE_BUTTON_GRAPES, WINE_BUTTON_ADD_DRINKING_WINDOW,
                    WINE_BUTTON_ADD_PERSONAL_NOTE, WINE_BUTTON_ADD_PRICE, WINE_BUTTON_ADD_PLACE, WINE_BUTTON_EDIT,
                    WINE_SCREEN_SHOW, WINE_SCREEN_ACTION, WINE_SCREEN_SCROLL, REGISTER_SCREEN_SHOW, WINE_BUTTON_REVIEW, CAMERA_FLOW_RESPONSE_FIRST_SUCCESSFUL_SCAN,
                    ADD_FRIENDS_SCREEN_SHOW, API_RESPONSES_ERROR, DRINKING_WINDOW_ACTION, WINE_STYLE_SWITCH_INTERESTING_FACTS, WINESTYLE_ACTIVATIONS_LEVELUP, WINE_STYLE_SCREEN_SHOW,
                    TOP_LIST_SCREEN_SHOW, WLS_CAMERA_FLOW_BUTTON_HELP, WLS_CAMERA_FLOW_BUTTON_NEED_MORE_HELP, WLS_CAMERA_FLOW_BUTTON_CANCEL, WLS_CAMERA_FLOW_BUTTON_PHOTO_ALBUM, WLS_CAMERA_FLOW_BUTTON_SHOOT,
                    WLS_CAMERA_FLOW_BUTTON_RETAKE, WLS_CAMERA_FLOW_BUTTON_DISCARD, WLS_CAMERA_FLOW_BUTTON_USE, WLS_CAMERA_FLOW_RESPONSE_SCAN_RESULT,
                    WINE_BUTTON_BUY, WINE_ONLINE_MERCHANTS_ANCHOR, WINE_BUTTON_ALL_MERCHANTS,
                    HOME_BUTTON_EXPAND_ALL, HOME_BUTTON_WEB_CONTENT,
                    FOLLOW_FRIENDS_INVITE_BUTTON, FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, FOLLOW_FRIENDS_ACTIVATIONS_UNFOLLOW,
                    NOTIFICATION_CENTER_BUTTON_NOTIFICATION, NOTIFICATION_CENTER_BUTTON_MARK_ALL_AS_READ, NOTIFICATION_CENTER_SCREEN_SHOW,
                    SETTINGS_BUTTON_SIGN_OUT, SETTINGS_BUTTON_DELETE, SETTINGS_NPS_SCORE, SETTINGS_SAVE_SCAN,
                    REMINDERS_GUIDE_SHOW, REMINDERS_GUIDE_ACTIVATED, COMPARE_CAMERA_FLOW_BUTTON_COMPARE, COMPARE_CAMERA_FLOW_BUTTON_SHOOT,
                    COMPARE_CAMERA_FLOW_BUTTON_CANCEL, COMPARE_CAMERA_FLOW_BUTTON_HELP, COMPARE_CAMERA_FLOW_RESPONSE_SCAN,
                    COMPARE_CAMERA_FLOW_COMPARE_EDIT, COMPARE_CAMERA_FLOW_COMPARE_REMOVE, COMPARE_CAMERA_FLOW_COMPARE_RETRY,
                    COMPARE_CAMERA_FLOW_COMPARE_ADD, COMPARE_CAMERA_FLOW_COMPARE_ALL, WINE_RETAILERS_RESPONSE, CHECKOUT_FLOW_SHOW_REVIEW_ORDER_SCREEN,
                    CHECKOUT_FLOW_BUTTON_NEXT, CHECKOUT_FLOW_BUTTON_BACK, CHECKOUT_FLOW_BUTTON_PLACE_ORDER,
                    CHECKOUT_FLOW_SHOW_SHIPPING_DETAILS_SCREEN, CHECKOUT_FLOW_SHOW_BILLING_DETAILS_SCREEN, CHECKOUT_FLOW_SWITCH_SAME_AS_SHIPPING_ADDRESS,
                    CHECKOUT_FLOW_BUTTON_SCAN_YOUR_CARD, CHECKOUT_PICKUP_LOCATIONS_SHOW, CHECKOUT_PICKUP_LOCATIONS_ACTION,
                    CHECKOUT_ADDRESS_CONFIRMATION_SHOW, CHECKOUT_ADDRESS_CONFIRMATION_BACK, CHECKOUT_ADDRESS_CONFIRMATION_EDIT_ADDRESS, CHECKOUT_ADDRESS_CONFIRMATION_CONTINUE,
                    CARD_IO_FLOW_BUTTON_BACK, CARD_IO_FLOW_SCAN_COMPLETE, CHECKOUT_FLOW_SHOW_ORDER_CONFIRMATION_SCREEN, CHECKOUT_FLOW_BOTTLE_PERK_INFO_SHOW,
                    APP_UPDATED_REMINDER_SETUP, APP_UPDATED_REMINDER_NOTIFICATION_DISABLED, SETTINGS_RATING_REMINDER_SHOW, SETTINGS_RATING_REMINDER_CHANGED,
                    WINE_EDIT_CANCEL, WINE_EDIT_ADD_WINE, WINE_EDIT_SEARCH, WINE_EDIT_CHOSEN_WINE, WINE_EDIT_YEAR_EDITED,
                    CAMERA_FLOW_ANALYZING_FEEDBACK_RETAKE, CAMERA_FLOW_ANALYZING_FEEDBACK_SEARCH, CAMERA_FLOW_SEARCH_SUCCESS, CAMERA_FLOW_ANALYZING_FEEDBACK_MANUAL_MATCHING,
                    CAMERA_FLOW_ANALYZING_FEEDBACK_CANCEL, CAMERA_FLOW_ANALYZING_FEEDBACK_HELP, ENGAGEMENT_CARD_SCREEN_SHOW, ENGAGEMENT_CARD_BUTTON_DISMISS, ENGAGEMENT_CARD_BUTTON_ACTION,
                    TAB_BAR_BUTTON_EXPLORE, WINE_BUTTON_TRANSLATE, REVIEW_BUTTON_TRANSLATE, EXPLORE_BUTTON_MORE_FILTERS, EXPLORE_BUTTON_FIND_WINES,
                    FULL_FILTERS_LIST_SCREEN_SHOW, FULL_FILTERS_LIST_BUTTON_CANCEL, FULL_FILTERS_LIST_BUTTON_RESET,
                    FULL_FILTERS_LIST_BUTTON_FIND_WINES, EXPLORER_SEARCH_RESULTS_SCREEN_SHOW,
                    EXPLORER_SEARCH_RESULTS_WINE_SHOW, EXPLORER_SEARCH_RESULTS_BUTTON_FILTER, EXPLORER_FILTERS_SCREEN_SHOW,
                    EXPLORER_FILTERS_ADJUST_TASTE_SHOW_LINK, EXPLORER_FILTERS_ADJUST_TASTE_CLICK, EXPLORER_FILTERS_FILTER_SHOW,
                    EXPLORER_FILTERS_SHOW_ALL_CLICK, EXPLORER_FILTERS_BUTTON_CLEAR, EXPLORER_FILTERS_BUTTON_APPLY,
                    EXPLORER_FILTERS_EMPTY_STATE_SHOW, EXPLORER_FILTERS_EMPTY_STATE_CLICK, WINE_SIMILAR_WINES_SHOW, WINE_SIMILAR_WINES_WINE, WINE_SIMILAR_WINES_SHOW_ALL,
                    CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_LOCATION_REQUEST, CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_LOCATION_FOUND, SETTINGS_START_IN_CHANGE,
                    CHECKOUT_FLOW_BUTTON_ANDROID_PAY, CHECKOUT_FLOW_ANDROID_PAY_SUCCESS, QUANTITY_PICKER_BUTTON_ANDROID_PAY,
                    QUANTITY_PICKER_ANDROID_PAY_SUCCESS, CHECKOUT_REVIEW_ORDER_SCREEN, CHECKOUT_ALL_SHIPPING_OPTIONS_SHOW, CHECKOUT_ALL_SHIPPING_OPTIONS, WINE_EDIT_SEND_TO_EXPERTS, WINE_EDIT_CHANGE_WINERY,
                    WINE_EDIT_CONFIRMATION_SHOW, WINE_EDIT_CONFIRMATION_CONFIRM, WINE_EDIT_CONFIRMATION_CANCEL, WINE_EDIT_WINERY_SHOW, HOME_PROMO_CARD_ACTION,
                    VC_Promo_Screen_Show, VC_Promo_Button_Buy, VC_Promo_Button_Share, PROFILE_MENU_BUTTON_NOTIFICATION,
                    NOTIFICATION_CENTER_BUTTON_SETTINGS, VC_Landing_Page_Screen_Show, VC_Landing_Page_Button_Popular_Search, App_Banner_Show,
                    App_Banner_Action, SEARCH_BUTTON_SEARCH, SEARCH_BUTTON_EXPLORE, SEARCH_BUTTON_LEARN,
                    SEARCH_WINE_OPEN, SEARCH_CARD_SHOW, ACTIVITY_BUTTON_DELETE_COMMENT, MARKET_SHOW_BAND,
                    MARKET_ACTION_BAND, WINE_TAB_CHANGE, WINE_HIGHLIGHTS_SHOW, BUYING_OPTIONS_SCREEN_SHOW,
                    BUYING_OPTIONS_BUTTON_SHOW_ONLINE_SHOPS, BUYING_OPTIONS_BUTTON_ONLINE_MERCHANT, CHECKOUT_FLOW_BUTTON_ADD_COUPON, CHECKOUT_FLOW_BUTTON_APPLY_COUPON, CHECKOUT_FLOW_THREE_D_SECURE_EXPLAIN_MORE,
                    ALL_MERCHANTS_SCREEN_SHOW, ALL_MERCHANTS_BUTTON_OPEN_MERCHANT, MERCHANT_STOREFRONT_SHOW_BAND, BUYING_OPTIONS_BUTTON_SORT,
                    QUANTITY_PICKER_BUTTON_CANCEL, QUANTITY_PICKER_BUTTON_ADD_TO_CART, CART_SCREEN_SHOW, CART_BUTTON_CHECKOUT, CART_UPSELL_BAND,
                    CART_BUTTON_REMOVE_WINE, CART_BUTTON_CHANGE_NUMBER_OF_BOTTLES, APP_NAVBAR_SHOPPING_CART, CARTS_OVERVIEW_SCREEN_SHOW, CARTS_OVERVIEW_SCREEN_GO_TO_CART,
                    CARTS_OVERVIEW_BUTTON_BROWSE_MARKET, CARTS_OVERVIEW_BUTTON_SHOP, CART_BUTTON_BROWSER_MERCHANT, CART_BUTTON_DELETE_CART, CART_BUTTON_CONTINUE_SHOPPING_SINGLE_CART, CART_BUTTON_CONTINUE_SHOPPING_UPSELL, CART_BUTTON_DELIVERY_INSTRUCTIONS,
                    WINE_SIMILAR_WINES_CHECK_MARKET, SEARCH_BUTTON_CHANGE_VIEW, ORDER_HISTORY_CARTS_OVERVIEW, ORDER_HISTORY_ORDERS_SHOW,
                    ORDER_HISTORY_ORDERS_ACTION, ORDER_HISTORY_ORDER_DETAILS, ORDER_HISTORY_ACTION_BUTTON, ORDER_HISTORY_CANCEL_DONE, ORDER_HISTORY_BUY_AGAIN, ORDER_HISTORY_REORDER_DONE,
                    WINE_FEW_RATINGS_ACTIVATED, START_SCREEN_LOGIN_AUTOLOGIN, APP_LOGIN_FIX, PROFILE_BUTTON_SOCIAL, PROFILE_BUTTON_LIST_ITEM,
                    PROFILE_BAND_ACTION, PROFILE_BUTTON_REGISTER_NOW, ANOTHER_PROFILE_SCREEN_SHOW, WINE_LIST_SCREEN_SHOW, WINE_LIST_SCREEN_ACTION,
                    WINE_LIST_BUTTON_PRESS, WINE_LIST_BUTTON_SORT_AND_FILTER, PROFILE_BAND_SHOW, PUSH_NOTIFICATION_OPEN, PUSH_NOTIFICATION_SHOW, PUSH_NOTIFICATION_BUTTON,
                    TASTE_SUMMARY_CARD_SHOW, TASTE_SUMMARY_STRUCTURE_FEEDBACK_REQUEST, TASTE_SUMMARY_STRUCTURE_FEEDBACK_SUBMIT, TASTE_SUMMARY_CARD_EDIT,
                    TASTE_SUMMARY_EDIT_SUBMIT, SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_SHOW, SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_EDIT, SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_CONFIRM,
                    SOLTATOR_CHECKOUT_ADDRESS_AUTOFILL_SHOW, SOLTATOR_CHECKOUT_ADDRESS_AUTOFILL_CHOOSE, SOLTATOR_CHECKOUT_ADDRESS_AUTOFILL_DISMISS,
                    SOLTATOR_CHECKOUT_SCAN_CREDIT_CARD_OPENED, SOLTATOR_CHECKOUT_SCAN_CREDIT_CARD_COMPLETED, TAKEOVER_BANNER_SHOW, TAKEOVER_BANNER_ACTION,
                    WINE_LOW_INVENTORY_SHOW, FEED_TOP_STORIES_CALCULATED, FEED_TOP_STORIES_OPEN, FRIENDS_STORIES_NEW, FRIENDS_FEED_SCROLLED,
                    SURVEY_SHOW, SURVEY_ACTION, APP_FLURP_SHOW, APP_FLURP_ACTION,
                    WINE_MERCHANDIZING_FLURP_SHOW, WINE_MERCHANDIZING_FLURP_CLOSE, WINE_MERCHANDIZING_FLURP_ACTION, ADVENTURE_SCREEN_SHOW, ADVENTURE_CHAPTER_SHOW,
                    ADVENTURE_CHAPTER_OPEN, ADVENTURE_CHAPTER_ACTION, APP_AUDIT_REPORT, WINE_MEET_REGION_SHOW, WINE_MEET_REGION_OPEN,
                    ENTITY_STORIES_OPEN, ENTITY_STORIES_SHOW, ENTITY_STORIES_CLOSE, ENTITY_STORIES_CAROUSEL_SHOW, ENTITY_STORIES_STORY_DISPLAY, ENTITY_STORIES_STORY_ACTION,
                    NEW_REGION_PAGE_SHOW, NEW_REGION_PAGE_MAP_CLICK, NEW_REGION_PAGE_GRAPE_ITEM_CLICK, NEW_REGION_PAGE_REGION_ITEM_CLICK,
                    NEW_REGION_PAGE_WINES_FROM_REGION_BAND_SHOW, NEW_REGION_PAGE_WINES_FROM_REGION_BAND_ACTION, WINE_MEET_WINERY_SHOW, WINE_MEET_WINERY_OPEN, ZIP_CODE_REQUEST_SHOW, ZIP_CODE_REQUEST_ACTION, STATE_CODE_REQUEST_SHOW, STATE_CODE_REQUEST_ACTION,
                    STORE_LISTINGS_SCREEN_SHOW, STORE_HOME_PAGE_EASTER_EGG, FULL_FILTERS_LIST_BUTTON_FILTER_VALUE, FULL_FILTERS_LIST_BUTTON_ZERO_MODAL, FULL_FILTERS_LIST_BUTTON_SORT, EXPLORE_SEARCH_RESULTS_BUTTON_SORT,
                    SOLTATOR_CHECKOUT_ADDRESS_FINDER_SHOW, SOLTATOR_CHECKOUT_ADDRESS_FINDER_ENTER_MANUALLY, SOLTATOR_CHECKOUT_ADDRESS_FINDER_USE_MY_LOCATION, SOLTATOR_CHECKOUT_ADDRESS_FINDER_SELECT, MARKET_ONBOARDING_SHOW,
                    MARKET_ONBOARDING_ACTION, PROFILE_TASTE_SHOW, PROFILE_TASTE_ACTION, WINE_CLUB_SIGNUP_SHOW, WINE_CLUB_SIGNUP_ACTION,
                    WINE_CLUB_SIGNUP_DISCOUNT, WINE_CLUB_MANAGEMENT_SHOW, WINE_CLUB_MANAGEMENT_ACTION, WINE_CLUB_TASTE_SHOW,
                    WINE_CLUB_TASTE_ACTION, APP_CONTENT_REPORT, PROFILE_ONBOARDING_SHOW, PROFILE_ONBOARDING_ACTION, WINE_ACTIONS_SHOW,
                    MARKET_SHOW_MERCHANDISING, FIREBASE_USER_PROPERTIES, APP_LINK_HANDLE, WINE_RATING_SHOW, WINE_RATING_ACTION, WINE_RATING_ADD_PLACE,
                    CAMPAIGN_SHOW, CAMPAIGN_ACTION, SEARCH_QUERY_ACTION, SEARCH_SUGGESTION_ACTION, SEARCH_EXPLORE_OPEN,
                    SEARCH_WINE_BAND_ACTION, SEARCH_WINE_BAND_SHOW, SEARCH_SUGGESTION_SHOW, SEARCH_SUGGESTION_ALL_ACTION, APP_BACKGROUND,
                    CAMPAIGN_VOUCHER_CODE_SHOW, CAMPAIGN_VOUCHER_CODE_ACTION, CAMPAIGN_VOUCHER_CODE_REMINDER_SHOW, CAMPAIGN_VOUCHER_CODE_REMINDER_CLOSE,
                    CAMPAIGN_VOUCHER_CODE_CHECKOUT_REMINDER_SHOW, CAMPAIGN_VOUCHER_CODE_CHECKOUT_REMINDER_CLOSE,
                    CAMPAIGN_VOUCHER_CODE_CHECKOUT_REMINDER_ACTION, CAMPAIGN_VOUCHER_CODE_COUPON_AUTO_APPLIED_ACTION, WINE_COUPON_SHOW, WINE_COUPON_ACTION,
                    CAMPAIGN_COUPON_BAZOOKA_SHOW, CAMPAIGN_COUPON_BAZOOKA_ACTIVATE, SISU_START_SCREEN_SHOW, SISU_START_SCREEN_CLICK_EMAIL, SISU_START_SCREEN_CLICK_GOOGLE, SISU_START_SCREEN_CLICK_FB, SISU_START_SCREEN_CLICK_GUEST, SISU_SOCIAL_AUTH_ERROR,
                    SISU_GUEST_WARNING_SCREEN_SHOW, SISU_GUEST_WARNING_SCREEN_CONTINUE, SISU_GUEST_WARNING_SCREEN_SIGNUP, SISU_SOCIAL_EXISTING_EMAIL_POPUP, SISU_SELECT_COUNTRY_FETCH, SISU_SOCIAL_EXISTING_EMAIL_POPUP_LOGIN, SISU_EMAIL_SCREEN_SHOW, SISU_EMAIL_SCREEN_CONTINUE_CLICK,
                    SISU_EMAIL_SCREEN_VALIDATION_SENT, SISU_OAUTH_ATTEMPT, SISU_OAUTH_SUCCESS, SISU_OAUTH_CANCELLED, SISU_OAUTH_ERROR, SISU_EMAIL_SCREEN_VALIDATION_RESPONSE, SISU_EMAIL_SCREEN_VALIDATION_TIMEOUT, SISU_FALLBACK_POPUP, SISU_FALLBACK_POPUP_CREATE_ACCOUNT, SISU_FALLBACK_POPUP_LOGIN, SISU_PASSWORD_SCREEN_SHOW,
                    SISU_PASSWORD_SCREEN_CONTINUE_CLICK, SISU_PASSWORD_SCREEN_CHANGE_EMAIL, SISU_SIGNUP_DETAILS_SCREEN_SHOW, SISU_SIGNUP_DETAILS_CREATE_CLICK, SISU_SIGNUP_DETAILS_TNC_ACCEPT, SISU_SIGNUP_ERROR, SISU_LOGIN_SCREEN_SHOW,
                    SISU_LOGIN_SCREEN_LOGIN_CLICK, SISU_LOGIN_SCREEN_MAGIC_LINK_CLICK, SISU_LOGIN_SCREEN_FB_CLICK, SISU_LOGIN_SCREEN_GOOGLE_CLICK, SISU_LOGIN_WRONG_PASSWORD, SISU_NON_EXISTENT_EMAIL, SISU_NON_EXISTENT_EMAIL_CLICK_CREATE, SISU_NEED_HELP_POPUP, SISU_NEED_HELP_POPUP_CONTACT_SUPPORT, SISU_MAGIC_LINK_SCREEN_SHOW,
                    SISU_MAGIC_LINK_SCREEN_OPEN_EMAIL_CLICK, SISU_MAGIC_LINK_SCREEN_DIDNT_GET_CLICK, SISU_MAGIC_LINK_SCREEN_GET_SUPPORT_CLICK, SISU_MAGIC_LINK_SCREEN_RESEND_CLICK, SISU_MAGIC_POST_LOGIN_POPUP,
                    SISU_MAGIC_POST_LOGIN_POPUP_CREATE_PWD, SISU_MAGIC_LINK_SAVE_PWD, SISU_MAGIC_LINK_EXPIRED, SISU_MAGIC_LINK_GET_NEW_LINK, SISU_CHANGE_ACCOUNT_POPUP, SISU_CHANGE_ACCOUNT_CONFIRM_CLICK,
                    GUEST_START_SCREEN_SHOW, GUEST_START_SCREEN_CLICK_EMAIL, GUEST_START_SCREEN_CLICK_GOOGLE, GUEST_START_SCREEN_CLICK_FB, GUEST_SOCIAL_AUTH_ERROR, GUEST_SOCIAL_EXISTING_EMAIL_POPUP, GUEST_SOCIAL_EXISTING_EMAIL_POPUP_LOGIN,
                    GUEST_EMAIL_SCREEN_SHOW, GUEST_EMAIL_SCREEN_CONTINUE_CLICK, GUEST_EMAIL_SCREEN_VALIDATION_SENT, GUEST_EMAIL_SCREEN_VALIDATION_RESPONSE, GUEST_EMAIL_SCREEN_VALIDATION_TIMEOUT,
                    GUEST_FALLBACK_POPUP, GUEST_FALLBACK_POPUP_CREATE_ACCOUNT, GUEST_FALLBACK_POPUP_LOGIN, GUEST_PASSWORD_SCREEN_SHOW, GUEST_PASSWORD_SCREEN_CONTINUE_CLICK, GUEST_PASSWORD_SCREEN_CHANGE_EMAIL,
                    GUEST_SIGNUP_DETAILS_SCREEN_SHOW, GUEST_SIGNUP_DETAILS_CREATE_CLICK, GUEST_SIGNUP_DETAILS_TNC_ACCEPT, GUEST_SIGNUP_ERROR, GUEST_LOGIN_SCREEN_SHOW,
                    GUEST_LOGIN_SCREEN_LOGIN_CLICK, GUEST_LOGIN_SCREEN_MAGIC_LINK_CLICK, GUEST_LOGIN_SCREEN_FB_CLICK, GUEST_LOGIN_SCREEN_GOOGLE_CLICK, GUEST_LOGIN_WRONG_PASSWORD,
                    GUEST_NON_EXISTENT_EMAIL, GUEST_NON_EXISTENT_EMAIL_CLICK_CREATE, GUEST_NEED_HELP_POPUP, GUEST_NEED_HELP_POPUP_CONTACT_SUPPORT, GUEST_BENEFITS_SHOW, GUEST_BENEFITS_CREATE, GUEST_BENEFITS_DISMISS,
                    GUEST_MERGE_PROMPT_SHOW, GUEST_MERGE_PROMPT_YES, GUEST_MERGE_PROMPT_NO, WINE_FOOTER_SHOW, WINE_FOOTER_ACTION, ALTERNATIVE_WINE_DIALOG_SHOW, ALTERNATIVE_WINE_SHOW_WINE, ALTERNATIVE_WINE_DIALOG_ACTION,
                    ALTERNATIVE_WINE_API_CALL, DISCOVER_ENTRY_SHOW, DISCOVER_ENTRY_ACTION, BLOCKED_USER, UNBLOCKED_USER, SEARCH_ENTRY_SHOW, SEARCH_ENTRY_ACTION,
                    ORDER_HISTORY_LINK_SHOW, ORDER_HISTORY_LINK_ACTION,
                    ORDER_HISTORY_CHANGE_ADDRESS_FORM_SHOW, ORDER_HISTORY_CHANGE_ADDRESS_FORM_CONTINUE, ORDER_HISTORY_CHANGE_ADDRESS_FORM_SUCCESS, ORDER_HISTORY_CHANGE_ADDRESS_FORM_ERROR,
                    ORDER_CONFIRMATION_LINK_SHOW, ORDER_CONFIRMATION_LINK_ACTION, FRIENDS_SCREEN_SHOW, FRIENDS_SCREEN_ACTION,
                    CONFIRMATION_PAGE_CHANGE_ADDRESS_FORM_SHOW, CONFIRMATION_PAGE_CHANGE_ADDRESS_FORM_CONTINUE,
                    CONFIRMATION_PAGE_CHANGE_ADDRESS_FORM_SUCCESS, CONFIRMATION_PAGE_CHANGE_ADDRESS_FORM_ERROR,
                    PLUS_SUBSCRIPTION_BAND_SHOW, PLUS_SUBSCRIPTION_BAND_TOGGLE, PLUS_CHECKOUT_GOOGLE_PAY_SUBSCRIPTION, PLUS_SUBSCRIPTION_GOOGLE_PAY_SUBSCRIPTION_SUCCESS, PLUS_SUBSCRIPTION_CREDIT_CARD_SUBSCRIPTION_SUCCESS,
                    PLUS_LEARN_MORE_SHOW, PLUS_SUBSCRIPTION_MANAGEMENT_SHOW, PLUS_SUBSCRIPTION_MANAGEMENT_HELP_ACTIVE, PLUS_SUBSCRIPTION_MANAGEMENT_CANCEL_ACTIVE,
                    PLUS_SUBSCRIPTION_MANAGEMENT_CANCELLATION_FLOW_STARTED, PLUS_SUBSCRIPTION_MANAGEMENT_CANCELLATION_FLOW_REASON_SELECTED,
                    PLUS_SUBSCRIPTION_MANAGEMENT_CANCELLATION_FLOW_FEEDBACK, PLUS_SUBSCRIPTION_MANAGEMENT_CANCELLATION_FLOW_SUBSCRIPTION_CANCELLED,
                    CAMERA_FLOW_BUTTON_FLASH, CAMERA_FLOW_BUTTON_SHOOT, CAMERA_FLOW_GUIDING_SHOW, CAMERA_FLOW_DIALOG_SHOW, CAMERA_FLOW_DIALOG_ACTION,
                    CAMERA_FLOW_PERMISSION_ACTION, CAMERA_FLOW_GUIDING_HIDE, CAMERA_FLOW_AUTO_SHOOT, CAMERA_FLOW_BUTTON_MY_WINES,
                    CAMERA_FLOW_BUTTON_WINE_LIST, CAMERA_FLOW_BUTTON_MANUAL, CAMERA_FLOW_PREVIEW_SHOW, CAMERA_FLOW_PREVIEW_ACTION,
                    CAMERA_FLOW_SCAN_LIST_ACTION, CAMERA_FLOW_SCAN_LIST_SHOW,
                    CAMPAIGN_ARTICLE_SHOW, CELLAR_ENTRY_SHOW, CELLAR_ENTRY_ACTION,
                    PREMIUM_REACTIONS_ENTRY, PREMIUM_REACTIONS_ACTION, PREMIUM_INSIGHTS_SHOW,
                    PREMIUM_M4Y_SHOW, PREMIUM_INSIGHTS_OPEN, PREMIUM_M4Y_OPEN,
                    PREMIUM_INSIGHTS_ACTION, PREMIUM_M4Y_ACTION, PREMIUM_SUBSCRIPTION_ACTION,
                    PREMIUM_PLAN_SELECTION_SHOW, PREMIUM_SUBSCRIPTION_PAGE_SHOW, PREMIUM_SUBSCRIPTION_PAYMENT_SUCCESS, PREMIUM_SUBSCRIPTION_PAGE_COUNTRY_ERROR,
                    PREMIUM_SUBSCRIPTION_STORY_PAGE_SHOW, PREMIUM_SUBSCRIPTION_STORY_PAGE_ACTION,
                    PREMIUM_CONTEXTUAL_ONBOARDING_PAGE_SHOW, PREMIUM_CONTEXTUAL_ONBOARDING_PAGE_ACTION,
                    CAMERA_FLOW__BUTTON_ALBUM, CAMERA_FLOW__BUTTON_AUTO_CAPTURE,
                    AD_SCREEN_SHOW, INTERSTITIAL_AD_FAIL_TO_SHOW, AD_SCREEN_ACTION, AD_PREMIUM_BANNER_SHOW, AD_PREMIUM_BANNER_ACTION, AD_PREMIUM_BANNER_DISMISS,
                    PREMIUM_PAYMENT_MODEL_SHOW, WINE_PAGE_PROMOTION_BANNER_REMOVE,
                    FOR_YOU_TAB_SHOW, WINE_PAGE_FOOD_PAIRING_CARD_SHOW,
                    WINE_PAGE_FOOD_PAIRING_DISH_SHOW, FOOD_PAIRING_DISH_SEARCH_SHOW,
                    FOOD_PAIRING_DISH_SEARCH_DISMISS, FOOD_PAIRING_DISH_SEARCH_RESULT,
                    FOOD_PAIRING_DISH_SEARCH_DONE, WINE_SCREEN_SPONSORED_BANNER_SHOW,
                    WINE_SCREEN_SPONSORED_BANNER_CLICK, WINE_SCREEN_IMAGE_BANNER_SHOW,
                    WINE_SCREEN_IMAGE_BANNER_CLICK, PDP_BANNER_SHOW,
                    PDP_BANNER_CLICK, PDP_BANNER_REMOVE, PDP_NATIVE_SHOW, PDP_NATIVE_CLICK, PDP_NATIVE_REMOVE,
                    FOR_YOU_SPONSORED_BANNER_SHOW, FOR_YOU_SPONSORED_BANNER_CLICK, FOR_YOU_SPONSORED_IMAGE_BANNER_SHOW, FOR_YOU_IMAGE_BANNER_CLICK,
                    FOR_YOU_PROMOTION_BANNER_REMOVE, FOR_YOU_BANNER_SHOW, FOR_YOU_BANNER_CLICK, FOR_YOU_BANNER_REMOVE,
                    FOR_YOU_NATIVE_SHOW, FOR_YOU_NATIVE_CLICK, FOR_YOU_NATIVE_REMOVE, PROFILE_SPONSORED_BANNER_SHOW,
                    PROFILE_SPONSORED_BANNER_CLICK, PROFILE_IMAGE_BANNER_SHOW, PROFILE_IMAGE_BANNER_CLICK, PROFILE_PROMOTION_BANNER_REMOVE,
                    PROFILE_BANNER_SHOW, PROFILE_BANNER_CLICK, PROFILE_BANNER_REMOVE, PROFILE_NATIVE_SHOW, PROFILE_NATIVE_CLICK, PROFILE_NATIVE_REMOVE,
                    SEARCH_SPONSORED_BANNER_SHOW, SEARCH_SPONSORED_BANNER_CLICK, SEARCH_IMAGE_BANNER_SHOW, SEARCH_IMAGE_BANNER_CLICK, SEARCH_BANNER_SHOW, SEARCH_BANNER_CLICK,
                    SEARCH_BANNER_REMOVE, SEARCH_NATIVE_SHOW, SEARCH_NATIVE_CLICK, SEARCH_NATIVE_REMOVE,
                    WLS_RESULT_EDIT_ACTION, WLS_RESULT_PREVIEW_EDIT, WLS_RESULT_PREVIEW_ACTION, WLS_RESULT_BUTTON_DISMISS, WLS_RESULT_DIALOG_SHOW, WLS_CAMERA_FLOW_RESPONSE_SCAN,
                    WLS_PREVIEW_OPEN_WINE_PAGE, WLS_RESULT_PREVIEW_SHOW, PREMIUM_REDEMPTION_SHEET_ACTION,
                    PREMIUM_GIFT_REDEMPTION_SHOW, PREMIUM_GIFT_REDEMPTION_ERROR, PREMIUM_REDEMPTION_SHEET_SHOW,
                    PREMIUM_GIFT_BANNER_SHOW, PREMIUM_GIFT_BANNER_ACTION,
                    SIGN_UP_ONBOARDING_QUESTIONS_SHOW, DISCOVER_PAIRING_OPEN, PAIRING_SEARCH_FLOW,
                    PAIRING_DISH_PAGE_SHOW, FOOD_PAIRING_SEARCH, SIGN_UP_ONBOARDING_QUESTIONS_SELECTED,
                    FACEBOOK_ADVERTISING_ID,
                    DIDOMI_SHOW_NOTICE, DIDOMI_SHOW_PREFERENCES, DIDOMI_CONSENT_CHANGED,
                    DIDOMI_NOTICE_CLICK_AGREE, DIDOMI_NOTICE_CLICK_DISAGREE,
                    DIDOMI_PREFERENCES_CLICK_AGREE_TO_ALL, DIDOMI_PREFERENCES_CLICK_DISAGREE_TO_ALL,
                    HOME_SCREEN_SHOW, HOME_SCREEN_ACTION, CAMPAIGN_BANNER_VIEW, CAMPAIGN_BANNER_CLICK,
                    HOME_PROMPT_SHOW, TAB_BAR_BUTTON_PROFILE, TAB_BAR_BUTTON_SEARCH,
                    TAB_BAR_BUTTON_SCAN, FRIENDS_FEED_SHOW, EXPLORE_WINES_SHOW,
                    ADVENTURE_OVERVIEW_SHOW, TOP_RATED_OVERVIEW_SHOW
            };
        }
    }

    /**
     * Values for the "Sign in method" super property registered by trackScreen; each label is the
     * text that is sent, so MAGIC_LINK sends "Magic link" and NONE sends "None".
     */
    public enum SignInMethod {
        FACEBOOK("Facebook"),
        EMAIL("Email"),
        GOOGLE("Google"),
        UNREGISTERED("Unregistered"),
        MAGIC_LINK("Magic link"),
        NONE("None");
        /**
         * Final text set once by the constructor; toString returns it, which is what trackScreen
         * puts into the property.
         */
        public final String label;

        SignInMethod(String str) {
            label = str;
        }

        /**
         * Returning the label makes string use of a constant yield the sent text instead of the
         * Java name, so GOOGLE prints as "Google".
         */
        @Override
        public final String toString() {
            return label;
        }
    }

    /**
     * Returns whatever the public instance field holds, creating a plain AnalyticsTracker only
     * while that field is null, so repeated calls share one object until someone assigns the
     * field.
     */
    @Deprecated
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /**
     * Replaces the enabled set with the first argument's elements and the disabled set with the
     * second's. A null argument makes addAll throw after the clear has already run, leaving that
     * set empty, and if the first argument is null the disabled set is not touched at all.
     */
    public static void setEventFilters(HashSet set, HashSet set2) {
        // Locking on the set itself lets another block synchronized on enabledEvents see it either
        // fully old or fully new, never half refilled.
        synchronized (enabledEvents) {
            enabledEvents.clear();
            enabledEvents.addAll(set);
        }
        // A separate lock from the one above, so the disabled set is swapped only after the
        // enabled set's lock has been released.
        synchronized (disabledEvents) {
            disabledEvents.clear();
            disabledEvents.addAll(set2);
        }
    }

    /**
     * Copies in the given set's elements under blockedEvents' own lock; the LinkedHashSet's order
     * is not kept, because blockedEvents is a plain HashSet. A null argument throws after the
     * clear, leaving the set empty.
     */
    public static void setBlockedEvents(LinkedHashSet linkedHashSet) {
        synchronized (blockedEvents) {
            blockedEvents.clear();
            blockedEvents.addAll(linkedHashSet);
        }
    }

    /**
     * Does no filtering or Mixpanel work itself: each call looks up the TrackerProvider for
     * CoreApplication.instance through ServiceLocator and forwards the event and arguments
     * unchanged. TrackEventWithParams, trackEventWithParam, trackEventWithArray and
     * trackEventWithExtras all end here, so overriding this method changes all of them.
     */
    public void trackEvent(AnalyticsEvent analyticsEvent, Serializable... serializableArr) {
        ServiceLocator.get(CoreApplication.instance, TrackerProvider.class).tracker().trackEvent(analyticsEvent, serializableArr);
    }

    /** The same as trackEvent, under the name some screens call. */
    public final void TrackEventWithParams(AnalyticsEvent analyticsEvent, Serializable... serializableArr) {
        // The array is forwarded as the same varargs array, so a null array reaches trackEvent as
        // null.
        trackEvent(analyticsEvent, serializableArr);
    }

    /** Tracks the event with one named value. */
    public final void trackEventWithParam(AnalyticsEvent analyticsEvent, String name, Serializable value) {
        // The name and the value travel as two consecutive varargs, so the tracker receives
        // exactly what trackEvent(event, name, value) would pass.
        trackEvent(analyticsEvent, name, value);
    }

    /** The same as trackEventWithExtras, under the name of the tracker interface. */
    public final void trackEventWithArray(AnalyticsEvent analyticsEvent, Serializable[] serializableArr, Serializable... serializableArr2) {
        // Both arrays are passed on unchanged, so the order rules of trackEventWithExtras apply
        // here too.
        trackEventWithExtras(analyticsEvent, serializableArr, serializableArr2);
    }

    // Tracks the event with the given values followed by the extra values, if any.
    public final void trackEventWithExtras(AnalyticsEvent analyticsEvent, Serializable[] serializableArr, Serializable... serializableArr2) {
        // When the fixed array is null, the extras are forwarded as the same array object, without
        // copying.
        if (serializableArr != null) {
            // The extras are placed first and the fixed array after them. With serializableArr
            // {"a","b"} and extras {"x"}, the combined array is {"x","a","b"}, of length 3. Empty
            // extras leave a copy of serializableArr, and an empty serializableArr leaves a copy
            // of the extras.
            Serializable[] serializableArr3 = new Serializable[serializableArr2.length + serializableArr.length];
            System.arraycopy(serializableArr2, 0, serializableArr3, 0, serializableArr2.length);
            System.arraycopy(serializableArr, 0, serializableArr3, serializableArr2.length, serializableArr.length);
            trackEvent(analyticsEvent, serializableArr3);
            return;
        }
        trackEvent(analyticsEvent, serializableArr2);
    }

    /**
     * Registers "Sign in method" as a Mixpanel super property carrying the label of the given
     * method; GOOGLE gives "Google". Later events from this client then carry that value. No
     * screen name is involved.
     */
    public final void trackScreen(SignInMethod signInMethod) {
        // Reads client once into a local, so the null check and the calls below use the same
        // object even if the field is reassigned meanwhile; unlike setTag, this method is not
        // synchronized.
        MixpanelAPI analyticsSession = client;
        if (analyticsSession != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                // A null signInMethod throws NullPointerException here, and the JSONException
                // handler does not catch it, so it reaches the caller.
                jSONObject.put("Sign in method", signInMethod.toString());
            } catch (JSONException e) {
                Log.e("a", "JSONException: " + e);
            }
            try {
                // Nothing is registered once the user has opted out of tracking. Any exception
                // from the client, including from the opt-out check, is logged and reported rather
                // than rethrown.
                if (!analyticsSession.hasOptedOutTracking()) {
                    analyticsSession.registerSuperProperties(jSONObject);
                }
            } catch (Exception e2) {
                Log.e("a", "Exception", e2);
                ErrorReporter.getInstance().report(e2);
            }
        }
    }

    /**
     * Sets a profile property through Mixpanel's People API, taking the value first and the name
     * second, so setPropertyObject(3, "Scans") sets "Scans" to 3. It locks on the tracker, like
     * setTag and removeTag.
     */
    public final synchronized void setPropertyObject(Object obj, String str) {
        Objects.toString(obj);
        MixpanelAPI analyticsSession = this.client;
        if (analyticsSession != null) {
            try {
                analyticsSession.getPeople().set(str, obj);
            } catch (ConcurrentModificationException | OutOfMemoryError e) {
                Log.e("a", "Exception" + e);
                ErrorReporter.getInstance().report(e);
            }
        }
    }

    // Increments and returns the stored occurrence count of the event.
    public final int eventCount(AnalyticsEvent analyticsEvent) {
        // The count lives in the current app's wine list preferences, so it survives restarts and
        // is shared by every tracker instance.
        SharedPreferences preferences = CoreApplication.getCurrentApp().getWineListPreferences();
        // The key is "eventOccurences" joined to the event's display name, such as
        // "eventOccurencesApp - Launch". A missing key counts as 0, so the first call returns 1;
        // if 2 is stored, this call stores and returns 3. The sum is plain int arithmetic and
        // wraps to a negative number past Integer.MAX_VALUE.
        int i = preferences.getInt("eventOccurences" + analyticsEvent, 0) + 1;
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read straight after this call sees the new count.
        preferences.edit().putInt("eventOccurences" + analyticsEvent, i).apply();
        return i;
    }

    /** Records the screen now shown as the session's "Screen" property, carried by later events. */
    public final void logScreen(String screenName) {
        // Goes through setTag, so the screen is not recorded while client is null or after the
        // user has opted out.
        setTag("Screen", screenName);
    }

    /** Drops one persistent property from the current session; nothing happens while client is null. */
    public synchronized void removeTag(String name) {
        if (this.client != null) {
            // Runs under the tracker's lock, like setTag, so a removal and a registration made
            // through this class cannot interleave.
            this.client.unregisterSuperProperty(name);
        }
    }

    /** Stores a persistent property; subclasses also forward it to their own backends. */
    public void setUserProperty(String name, String value) {
        // Here it only calls setTag, so the value becomes a Mixpanel super property rather than a
        // People profile property; setPropertyObject writes the profile instead.
        setTag(name, value);
    }

    /**
     * Registers one super property named str with value str2, under the tracker's lock. With a
     * null str2, JSONObject.put drops the key, and with a null str it throws a JSONException that
     * is only logged; in both cases an empty object is registered. removeTag is the way to clear a
     * name.
     */
    public final synchronized void setTag(String str, String str2) {
        // Reads client once into a local, so the null check and the calls below use the same
        // object.
        MixpanelAPI analyticsSession = this.client;
        if (analyticsSession != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put(str, str2);
            } catch (JSONException e) {
                Log.e("a", "JSONException: " + e);
            }
            try {
                // Skipped once the user has opted out of tracking; any exception from the client
                // is logged and reported, not rethrown.
                if (!analyticsSession.hasOptedOutTracking()) {
                    analyticsSession.registerSuperProperties(jSONObject);
                }
            } catch (Exception e2) {
                Log.e("a", "Exception", e2);
                ErrorReporter.getInstance().report(e2);
            }
        }
    }

    /**
     * Stores the integer in decimal text as the "Google Pay enabled" super property; setLevel(1)
     * registers "1" and setLevel(-2) registers "-2". It goes through setTag, so the same
     * null-client and opt-out rules apply.
     */
    public final void setLevel(int i) {
        setTag("Google Pay enabled", String.valueOf(i));
    }

    /**
     * Replaces the public helper field; passing null clears it.
     */
    public final void setHelper(AnalysisLogger analysisLogger) {
        this.helper = analysisLogger;
    }
}
