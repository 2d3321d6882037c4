/*
 * Lists the remote config keys the app reads. Each enum constant is one key, and it carries the
 * service that serves it.
 */
package com.soltator.helpers

/**
 * Remote tweaks the app reads. The constant name is the remote key (toString() gives it), and
 * provider says which service serves it.
 */
enum class ConfigKey(val provider: ConfigProvider) {
    /**
     * The constant's name is the key. Renaming a constant therefore changes which remote value is
     * read.
     */
    android_pay_confirm_url_in_webview(ConfigProvider.FIREBASE),
    applaunch_knowledge_questions(ConfigProvider.SPLIT),
    client_ocr_source(ConfigProvider.FIREBASE),
    discover_food_pairings(ConfigProvider.SPLIT),
    early_beta(ConfigProvider.FIREBASE),
    facebook_advertiser_id(ConfigProvider.SPLIT),
    interstitial_ad_pdp(ConfigProvider.SPLIT),
    lists_header_redesign(ConfigProvider.SPLIT),
    mixed_cases_shop_position(ConfigProvider.FIREBASE),
    /**
     * These three oauth_fix keys share a prefix but are separate constants, so each is read on its
     * own.
     */
    oauth_fix_check_time_from(ConfigProvider.FIREBASE),
    oauth_fix_check_time_to(ConfigProvider.FIREBASE),
    oauth_fix_first_update_delay(ConfigProvider.FIREBASE),
    prebid_interstitial_direct_integration(ConfigProvider.SPLIT),
    prebid_interstitial_size_experiment(ConfigProvider.SPLIT),
    premium_gifting_entry_point(ConfigProvider.FIREBASE),
    premium_onboarding_prompts(ConfigProvider.SPLIT),
    premium_trial_offer(ConfigProvider.SPLIT),
    premium_trial_offer_app_launch(ConfigProvider.SPLIT),
    premium_trial_sisu(ConfigProvider.SPLIT),
    price_change_gpay_dialog_checkout(ConfigProvider.FIREBASE),
    price_change_gpay_dialog_quantity_picker(ConfigProvider.FIREBASE),
    price_change_regular_dialog_checkout(ConfigProvider.FIREBASE),
    referral_percent_advocate(ConfigProvider.FIREBASE),
    referral_percent_friend(ConfigProvider.FIREBASE),
    referral_program(ConfigProvider.FIREBASE),
    soltator_cms_preview_show(ConfigProvider.SPLIT),
    soltator_premium(ConfigProvider.SPLIT),
    superapp_home_v1(ConfigProvider.SPLIT),
    user_feedback_url(ConfigProvider.FIREBASE),
    /**
     * Every constant takes exactly one provider. The shown constants use only FIREBASE or SPLIT.
     */
    wine_club_entry_points(ConfigProvider.FIREBASE)
}
