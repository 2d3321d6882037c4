package engagement;

import android.app.Activity;
import android.content.Intent;

import app.adventure.AdventureActivity;
import soltator.web.app.R;

/** The engagement cards the app can show, by the id the server and the links use. */
public enum EngagementCard {
    SIXTEEN(16, R.string.engagement_card_sixteen_title, R.string.engagement_card_sixteen_text, R.string.engagement_card_sixteen_button),
    NINETEEN(19, R.string.engagement_card_nineteen_title, R.string.engagement_card_nineteen_text, R.string.engagement_card_nineteen_button),
    TWENTY(20, R.string.engagement_card_twenty_title, R.string.engagement_card_twenty_text, R.string.engagement_card_twenty_button),
    TWENTY_TWO(22, R.string.engagement_card_twenty_two_title, R.string.engagement_card_twenty_two_text, R.string.engagement_card_twenty_two_button),
    TWENTY_FOUR(24, R.string.engagement_card_twenty_four_title, R.string.engagement_card_twenty_four_text, R.string.engagement_card_twenty_four_button),
    TWENTY_FIVE(25, R.string.engagement_card_twenty_five_title, R.string.engagement_card_twenty_five_text, R.string.engagement_card_twenty_five_button);

    /** What the card screen shows: resource ids of the art, title, text and button label. */
    public static final class Data {
        public final int id;
        public final int imageRes;
        public final int titleRes;
        public final int subtitleRes;
        public final int buttonRes;

        Data(int id, int imageRes, int titleRes, int subtitleRes, int buttonRes) {
            this.id = id;
            this.imageRes = imageRes;
            this.titleRes = titleRes;
            this.subtitleRes = subtitleRes;
            this.buttonRes = buttonRes;
        }
    }

    /** The title and text of the shareable version of the card. */
    public static final class Content {
        public final int title;
        public final int text;

        Content(int title, int text) {
            this.title = title;
            this.text = text;
        }
    }

    public final Data data;
    public final Content content;

    EngagementCard(int id, int titleRes, int subtitleRes, int buttonRes) {
        this.data = new Data(id, R.drawable.placeholder, titleRes, subtitleRes, buttonRes);
        this.content = new Content(titleRes, subtitleRes);
    }

    /** The card with this id, or null when there is none. */
    public static EngagementCard fromId(int id) {
        for (EngagementCard card : values()) {
            if (card.data.id == id) {
                return card;
            }
        }
        return null;
    }

    public static EngagementCard forId(int id) {
        return fromId(id);
    }

    /**
     * The card's action: a card about an adventure opens that adventure, any other card goes back
     * to the app's start screen.
     */
    public void open(Activity activity, long wineStyleId, long userId, Long adventureId) {
        Intent intent;
        if (adventureId != null && adventureId > 0) {
            intent = new Intent(activity, AdventureActivity.class);
            intent.putExtra("ARG_ADVENTURE_ID", adventureId.longValue());
        } else {
            intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (intent == null) {
                return;
            }
        }
        activity.startActivity(intent);
    }
}
