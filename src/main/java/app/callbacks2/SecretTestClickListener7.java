/*
 * Handles clicks on SecretTestActivity controls by mode: action 0 builds a sample mixed case from
 * a JSON literal and opens BoxedContentActivity with it, and any other value asks the activity to
 * send a comment notification. The mode is fixed at construction and only read in onClick, so a
 * button that needs a different mode needs its own instance. Each click repeats the whole branch,
 * including the parse in mode 0.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.SecretTestActivity;
import com.soltator.elbevik.activities.BoxedContentActivity;
import com.soltator.restmanager.jsonModels.MixedCase;

import com.soltator.retrofit.ApiClient;

/**
 * Implements View.OnClickListener directly rather than extending DebouncedClickListener, so
 * onClick runs for every tap and the parse or the send happens each time.
 */
public final class SecretTestClickListener7 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: exactly 0 opens the boxed content, and every other int,
     * negative ones included, goes to the notification branch.
     */
    public final int action;
    /**
     * The owning screen: it is the Intent context in mode 0 and receives sendCommentNotification
     * otherwise, and it is held for as long as the listener lives.
     */
    public final SecretTestActivity activity;

    /**
     * Parameters come in (activity, mode) order; both fields are final and only read in onClick,
     * so the order of the two assignments has no effect.
     */
    public SecretTestClickListener7(SecretTestActivity secretTestActivity, int i) {
        this.action = i;
        this.activity = secretTestActivity;
    }

    @Override
    public final void onClick(View view) {
        // Each branch ends in return, so no case falls through into the next; a new case added
        // here needs the same.
        switch (this.action) {
            case 0:
                // Opens the boxed-content screen with a sample mixed case
                int i = SecretTestActivity.DEFAULT_INDEX;
                SecretTestActivity secretTestActivity = this.activity;
                // An explicit Intent that names BoxedContentActivity directly, with the activity
                // as context.
                Intent intent = new Intent(secretTestActivity, BoxedContentActivity.class);
                // ApiClient.GSON maps this literal onto MixedCase on every click. The literal has
                // a merchant id, total_price, qualify_free_shipping, average_rating and a contents
                // array of three entries, each with quantity 2 and an item carrying vintage, wine
                // and price objects. The totals agree: the amounts 36.99 + 31.99 + 49.99 = 118.97,
                // and times quantity 2 that gives 237.94, the total_price. That total is stored,
                // not recomputed, so a changed amount or quantity needs total_price changed by the
                // same rule. A malformed literal makes Gson throw JsonSyntaxException out of
                // onClick.
                MixedCase mixedCase = ApiClient.GSON.fromJson("{\"merchant_id\":13937,\"total_price\":237.94,\"qualify_free_shipping\":true,\"average_rating\":4.1,\"contents\":[{\"quantity\":2,\"item\":{\"vintage\":{\"id\":3969585,\"seo_name\":\"cune-cvne-gran-reserva-2012\",\"year\":\"2012\",\"name\":\"Cune (CVNE) Gran Reserva 2012\",\"statistics\":{\"status\":\"Normal\",\"ratings_count\":1237,\"ratings_average\":4,\"labels_count\":11029},\"image\":{\"location\":\"//images.winecdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_480x640.png\",\"variations\":{\"bottle_large\":\"//images.winecdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pb_x960.png\",\"bottle_medium\":\"//images.winecdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pb_x600.png\",\"bottle_medium_square\":\"//images.winecdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pb_600x600.png\",\"bottle_small\":\"//images.winecdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pb_x300.png\",\"bottle_small_square\":\"//images.winecdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pb_300x300.png\",\"label\":\"//images.winecdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_480x640.png\",\"label_large\":\"//images.winecdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_375x500.png\",\"label_medium\":\"//images.winecdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_150x200.png\",\"label_medium_square\":\"//images.winecdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_150x150.png\",\"label_small_square\":\"//images.winecdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_80x80.png\",\"large\":\"//images.winecdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_375x500.png\",\"medium\":\"//images.winecdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_150x200.png\",\"medium_square\":\"//images.winecdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_150x150.png\",\"small_square\":\"//images.winecdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_80x80.png\"}},\"wine\":{\"id\":1200575,\"name\":\"Gran Reserva\",\"seo_name\":\"gran-reserva\",\"type_id\":1,\"vintage_type\":0,\"is_natural\":false,\"style_id\":190,\"region\":{\"id\":492,\"name\":\"Rioja\",\"name_en\":\"\",\"seo_name\":\"rioja\",\"country\":\"es\",\"class\":{\"id\":11,\"country_code\":\"es\",\"abbreviation\":\"DOCa\",\"description\":\"Denomenacion de Origen Calificada\"},\"background_image\":{\"location\":\"//images.winecdn.example/regions/backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA.jpg\",\"variations\":{\"large\":\"//thumbs.winecdn.example/region_backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA_1280x760.jpg\",\"medium\":\"//thumbs.winecdn.example/region_backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA_600x356.jpg\"}}},\"winery\":{\"id\":215090,\"name\":\"Cune (CVNE)\",\"seo_name\":\"cune-cvne\",\"status\":0},\"taste\":null,\"statistics\":null}},\"price\":{\"id\":21566116,\"amount\":36.99,\"discounted_from\":null,\"discount_percent\":null,\"type\":\"vc\",\"sku\":\"13002647\",\"url\":\"https://www.wineshop.example/products/13002647/cune-rioja-gran-reserva-2012\",\"visibility\":1,\"bottle_type_id\":1,\"currency\":\"USD\"}}},{\"quantity\":2,\"item\":{\"vintage\":{\"id\":107627471,\"seo_name\":\"muga-reserva-2016\",\"year\":\"2016\",\"name\":\"Muga Reserva 2016\",\"statistics\":{\"status\":\"Normal\",\"ratings_count\":83,\"ratings_average\":4.1,\"labels_count\":454},\"image\":{\"location\":\"//images.winecdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_480x640.png\",\"variations\":{\"bottle_large\":\"//images.winecdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pb_x960.png\",\"bottle_medium\":\"//images.winecdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pb_x600.png\",\"bottle_medium_square\":\"//images.winecdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pb_600x600.png\",\"bottle_small\":\"//images.winecdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pb_x300.png\",\"bottle_small_square\":\"//images.winecdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pb_300x300.png\",\"label\":\"//images.winecdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_480x640.png\",\"label_large\":\"//images.winecdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_375x500.png\",\"label_medium\":\"//images.winecdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_150x200.png\",\"label_medium_square\":\"//images.winecdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_150x150.png\",\"label_small_square\":\"//images.winecdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_80x80.png\",\"large\":\"//images.winecdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_375x500.png\",\"medium\":\"//images.winecdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_150x200.png\",\"medium_square\":\"//images.winecdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_150x150.png\",\"small_square\":\"//images.winecdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_80x80.png\"}},\"wine\":{\"id\":1849316,\"name\":\"Reserva\",\"seo_name\":\"reserva\",\"type_id\":1,\"vintage_type\":0,\"is_natural\":false,\"style_id\":190,\"region\":{\"id\":492,\"name\":\"Rioja\",\"name_en\":\"\",\"seo_name\":\"rioja\",\"country\":\"es\",\"class\":{\"id\":11,\"country_code\":\"es\",\"abbreviation\":\"DOCa\",\"description\":\"Denomenacion de Origen Calificada\"},\"background_image\":{\"location\":\"//images.winecdn.example/regions/backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA.jpg\",\"variations\":{\"large\":\"//thumbs.winecdn.example/region_backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA_1280x760.jpg\",\"medium\":\"//thumbs.winecdn.example/region_backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA_600x356.jpg\"}}},\"winery\":{\"id\":1467,\"name\":\"Muga\",\"seo_name\":\"muga\",\"status\":1},\"taste\":null,\"statistics\":null}},\"price\":{\"id\":21800239,\"amount\":31.99,\"discounted_from\":null,\"discount_percent\":null,\"type\":\"vc\",\"sku\":\"13002581\",\"url\":\"https://www.wineshop.example/products/13002581/bodegas-muga-rioja-reserva-2016\",\"visibility\":1,\"bottle_type_id\":1,\"currency\":\"USD\"}}},{\"quantity\":2,\"item\":{\"vintage\":{\"id\":4381091,\"seo_name\":\"r-lopez-de-heredia-vina-tondonia-vina-tondonia-reserva-2007\",\"year\":\"2007\",\"name\":\"R. López de Heredia Viña Tondonia Viña Tondonia Reserva 2007\",\"statistics\":{\"status\":\"Normal\",\"ratings_count\":901,\"ratings_average\":4.1,\"labels_count\":4800},\"image\":{\"location\":\"//images.winecdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_480x640.png\",\"variations\":{\"bottle_large\":\"//images.winecdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pb_x960.png\",\"bottle_medium\":\"//images.winecdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pb_x600.png\",\"bottle_medium_square\":\"//images.winecdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pb_600x600.png\",\"bottle_small\":\"//images.winecdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pb_x300.png\",\"bottle_small_square\":\"//images.winecdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pb_300x300.png\",\"label\":\"//images.winecdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_480x640.png\",\"label_large\":\"//images.winecdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_375x500.png\",\"label_medium\":\"//images.winecdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_150x200.png\",\"label_medium_square\":\"//images.winecdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_150x150.png\",\"label_small_square\":\"//images.winecdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_80x80.png\",\"large\":\"//images.winecdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_375x500.png\",\"medium\":\"//images.winecdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_150x200.png\",\"medium_square\":\"//images.winecdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_150x150.png\",\"small_square\":\"//images.winecdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_80x80.png\"}},\"wine\":{\"id\":9119,\"name\":\"Viña Tondonia Reserva\",\"seo_name\":\"vina-tondonia-reserva\",\"type_id\":1,\"vintage_type\":0,\"is_natural\":false,\"style_id\":190,\"region\":{\"id\":492,\"name\":\"Rioja\",\"name_en\":\"\",\"seo_name\":\"rioja\",\"country\":\"es\",\"class\":{\"id\":11,\"country_code\":\"es\",\"abbreviation\":\"DOCa\",\"description\":\"Denomenacion de Origen Calificada\"},\"background_image\":{\"location\":\"//images.winecdn.example/regions/backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA.jpg\",\"variations\":{\"large\":\"//thumbs.winecdn.example/region_backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA_1280x760.jpg\",\"medium\":\"//thumbs.winecdn.example/region_backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA_600x356.jpg\"}}},\"winery\":{\"id\":197705,\"name\":\"R. López de Heredia Viña Tondonia\",\"seo_name\":\"r-lopez-de-heredia-vina-tondonia\",\"status\":0},\"taste\":null,\"statistics\":null}},\"price\":{\"id\":20728065,\"amount\":49.99,\"discounted_from\":null,\"discount_percent\":null,\"type\":\"vc\",\"sku\":\"13002653\",\"url\":\"https://www.wineshop.example/products/13002653/lopez-de-heredia-vina-tondonia-reserva-2007\",\"visibility\":1,\"bottle_type_id\":1,\"currency\":\"USD\"}}}]}", MixedCase.class);
                // The L suffix stores a long extra, so it has to be read back with getLongExtra;
                // Bundle getters return their default when the stored type differs.
                intent.putExtra("wine_club_id", 1L);
                // This putExtra overload only compiles because MixedCase is a type an Intent can
                // carry, such as Parcelable or Serializable, so the parsed object goes along
                // inside the Intent.
                intent.putExtra("mixed_case", mixedCase);
                // The keys and the source value are plain literals, so any code that reads these
                // three extras has to use the same spelling, including the hyphen and capital in
                // the source value.
                intent.putExtra("mixed_case_source", "Mixed-case");
                // Starting from the activity rather than an application context keeps the new
                // screen in the current task without FLAG_ACTIVITY_NEW_TASK.
                secretTestActivity.startActivity(intent);
                return;
            default:
                int i2 = SecretTestActivity.DEFAULT_INDEX;
                // Passes a fixed numeric id and a fixed message, so every click in this mode makes
                // the identical call; changing what is sent means editing these literals.
                this.activity.sendCommentNotification(2590430L, "Sam commented on the Solaia you just rated");
                return;
        }
    }
}
