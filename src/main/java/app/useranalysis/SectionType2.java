/*
 * Section kinds, each carrying a superCard flag set in its constructor. allValues returns every
 * constant in a hand-written array. isSuperCard and superCardTypes each name the seven SUPER_CARD_
 * constants directly and do not read the flag, so the flag and those two methods can give
 * different answers.
 */
package app.useranalysis;

import java.util.ArrayList;

public enum SectionType2 {

	LOADING(false),
	SHOP_TITLE(false),

	SUPER_CARD_BEST_FROM_YOUR_WISH_LIST(true),
	SUPER_CARD_WORTH_TASTING_AGAIN(true),
	SUPER_CARD_FAVORITE_REGIONAL_STYLE(true),
	SUPER_CARD_ML_RECOMMENDATION(true),
	SUPER_CARD_BEST_SOLTATOR_DEAL(true),
	SUPER_CARD_TOPLIST(true),
	SUPER_CARD_NUMBER_ONE_WINE(true),

	CELLAR(true),
	SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED(true),
	COMPUTATIONAL_TOP_LISTS(true),
	COMPUTATIONAL_TOP_LISTS_NON_VC(false),
	RECOMMENDED_FOR_YOU(true),
	WINES_FROM_YOUR_WISH_LIST(true),
	SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS(true),
	WORTH_TASTING_AGAIN(true),

	FRIENDS_FAVORITES(true),

	STYLE_TASTE_PREFERENCE(true),
	GRAPE_TASTE_PREFERENCE(true),
	REGION_TASTE_PREFERENCE(true),
	PREFERENCE_LIST(true),
	PREFERENCE_SUGGESTIONS(true),

	EXPLORE_SOMETHING_NEW(true),

	PRICE_AGENT_TOP_LIST(true),
	BESTSELLERS(true),
	EDITORIAL_TOP_LISTS(true),
	HANDPICKED_SOLTATOR_OFFERS(true),
	OFFERS_SUBSCRIBE(false),
	TAKE_OVER_EXPLORE(true),
	ADD_MORE_FROM_MERCHANT(false),

	MIXED_CASES(true),

	REFERRAL_BANNER(true),
	WINE_CLUB_BANNER(true),
	TOP_BAND(false),


	LAST_CARD(false),
	BAZOOKA(false),
	EXPLORE(false),
	VINTAGE_LIST(false),
	EDITORIAL_ARTICLE(false),

	MERCHANDIZING_MIXED_CASE(false),
	THANKS_FOR_YOUR_FEEDBACK(false),
	CAMPAIGN_COUPON_BAZOOKA(false),

	SOLTATOR_AD(false);

	/**
	 * True for many constants beyond the SUPER_CARD_ ones. For example, CELLAR and BESTSELLERS
	 * have superCard true, yet isSuperCard() returns false for them.
	 */
	public final boolean superCard;

	SectionType2(boolean superCard) {
		this.superCard = superCard;
	}

	/**
	 * Lists all 44 constants in declaration order, matching values(), but by hand, so a new
	 * constant must also be added here or callers of allValues will not see it. A fresh array is
	 * built on each call, so callers may modify it.
	 */
	public static SectionType2[] allValues(){
		return new SectionType2[]{
			LOADING,
			SHOP_TITLE,
			SUPER_CARD_BEST_FROM_YOUR_WISH_LIST,
			SUPER_CARD_WORTH_TASTING_AGAIN,
			SUPER_CARD_FAVORITE_REGIONAL_STYLE,
			SUPER_CARD_ML_RECOMMENDATION,
			SUPER_CARD_BEST_SOLTATOR_DEAL,
			SUPER_CARD_TOPLIST,
			SUPER_CARD_NUMBER_ONE_WINE,
			CELLAR,
			SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED,
			COMPUTATIONAL_TOP_LISTS,
			COMPUTATIONAL_TOP_LISTS_NON_VC,
			RECOMMENDED_FOR_YOU,
			WINES_FROM_YOUR_WISH_LIST,
			SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS,
			WORTH_TASTING_AGAIN,
			FRIENDS_FAVORITES,
			STYLE_TASTE_PREFERENCE,
			GRAPE_TASTE_PREFERENCE,
			REGION_TASTE_PREFERENCE,
			PREFERENCE_LIST,
			PREFERENCE_SUGGESTIONS,
			EXPLORE_SOMETHING_NEW,
			PRICE_AGENT_TOP_LIST,
			BESTSELLERS,
			EDITORIAL_TOP_LISTS,
			HANDPICKED_SOLTATOR_OFFERS,
			OFFERS_SUBSCRIBE,
			TAKE_OVER_EXPLORE,
			ADD_MORE_FROM_MERCHANT,
			MIXED_CASES,
			REFERRAL_BANNER,
			WINE_CLUB_BANNER,
			TOP_BAND,
			LAST_CARD,
			BAZOOKA,
			EXPLORE,
			VINTAGE_LIST,
			EDITORIAL_ARTICLE,
			MERCHANDIZING_MIXED_CASE,
			THANKS_FOR_YOUR_FEEDBACK,
			CAMPAIGN_COUPON_BAZOOKA,
			SOLTATOR_AD
		};
	}

	/**
	 * Checks only the seven SUPER_CARD_ constants and ignores the superCard field, so CELLAR (flag
	 * true) returns false here while SUPER_CARD_TOPLIST returns true.
	 */
	public final boolean isSuperCard(){
		return this.equals(SUPER_CARD_BEST_FROM_YOUR_WISH_LIST) ||
			this.equals(SUPER_CARD_WORTH_TASTING_AGAIN) ||
			this.equals(SUPER_CARD_FAVORITE_REGIONAL_STYLE) ||
			this.equals(SUPER_CARD_ML_RECOMMENDATION) ||
			this.equals(SUPER_CARD_BEST_SOLTATOR_DEAL) ||
			this.equals(SUPER_CARD_TOPLIST) ||
			this.equals(SUPER_CARD_NUMBER_ONE_WINE);
	}

	/**
	 * Builds a new mutable list on each call, holding the same seven constants that isSuperCard
	 * tests, in declaration order. The two methods have to be edited together to stay consistent.
	 */
	public static ArrayList<SectionType2> superCardTypes() {
		ArrayList<SectionType2> superCards = new ArrayList<>();
		superCards.add(SUPER_CARD_BEST_FROM_YOUR_WISH_LIST);
		superCards.add(SUPER_CARD_WORTH_TASTING_AGAIN);
		superCards.add(SUPER_CARD_FAVORITE_REGIONAL_STYLE);
		superCards.add(SUPER_CARD_ML_RECOMMENDATION);
		superCards.add(SUPER_CARD_BEST_SOLTATOR_DEAL);
		superCards.add(SUPER_CARD_TOPLIST);
		superCards.add(SUPER_CARD_NUMBER_ONE_WINE);
		return superCards;
	}
}
