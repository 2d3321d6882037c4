package app.faq;

import androidx.annotation.StringRes;

import com.soltator.checkout.R;

/**
 * The wine club questions the sign-up screens list: the question shown in the list, its answer
 * and the name its tap is tracked under.
 */
public enum WineClubFaq {
    HOW_DOES_IT_WORK(R.string.wine_club_faq_how_does_it_work, R.string.wine_club_faq_how_does_it_work_answer, "How does it work"),
    WHAT_IS_MY_TASTE_PROFILE(R.string.wine_club_faq_what_is_my_taste_profile, R.string.wine_club_faq_what_is_my_taste_profile_answer, "What is my taste profile"),
    HOW_DO_I_PREVIEW_THE_REST_OF_MY_BOXES(R.string.wine_club_faq_how_do_i_preview_the_rest_of_my_boxes, R.string.wine_club_faq_how_do_i_preview_the_rest_of_my_boxes_answer, "How do I preview the rest of my boxes"),
    CAN_I_CHOSE_MY_WINES(R.string.wine_club_faq_can_i_chose_my_wines, R.string.wine_club_faq_can_i_chose_my_wines_answer, "Can I chose my wines"),
    WHAT_IF_I_DONT_LIKE_THE_WINES_I_RECEIVE(R.string.wine_club_faq_what_if_i_dont_like_the_wines_i_receive, R.string.wine_club_faq_what_if_i_dont_like_the_wines_i_receive_answer, "What if I don't like the wines I receive");

    @StringRes
    public final int title;
    /** The answer shown on the question's detail page. */
    @StringRes
    public final int subtitle;
    public final String actionName;

    WineClubFaq(@StringRes int title, @StringRes int subtitle, String actionName) {
        this.title = title;
        this.subtitle = subtitle;
        this.actionName = actionName;
    }
}
