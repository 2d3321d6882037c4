/*
 * Declares the app's server endpoints as a Retrofit service interface. Retrofit builds an
 * implementation whose methods each return an unexecuted Call; the caller must execute or enqueue
 * it, and a Call runs only once unless it is cloned. Each argument's annotation places it in the
 * path, the query, a form field, a header, a multipart part or the body. Null boxed query, field
 * and header values are left out, while primitives are always sent. Several resources are reached
 * by more than one method with the same verb and path but different body or parameter types, so
 * the server sees only what the chosen method carries. Some GETs add Cache-Control max-stale or
 * If-None-Match headers so that an installed HTTP cache or the server can avoid resending data.
 */
package com.soltator.retrofit;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.othermodels.DetectionRules;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.othermodels.ShippingCarrierService;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.MarketSettings;
import com.soltator.databasemanager.vivinomodels.SponsoredWinery;
import com.soltator.databasemanager.vivinomodels.TrackingEvent;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.jsonModels.AcquisitionSource;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.AdrInfo;
import com.soltator.jsonModels.Announcement;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BasicLabelScan;
import com.soltator.jsonModels.CancellationReason;
import com.soltator.jsonModels.CellarInfoBackend;
import com.soltator.jsonModels.CellarsBackend;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.DealResponse;
import com.soltator.jsonModels.DecisionRequestBody;
import com.soltator.jsonModels.DecisionResponseBody;
import com.soltator.jsonModels.DiscoverSection;
import com.soltator.jsonModels.DishBackend;
import com.soltator.jsonModels.DishScore;
import com.soltator.jsonModels.DishScoreModel;
import com.soltator.jsonModels.ExclusiveCheckoutPricesAndAvailability;
import com.soltator.jsonModels.ExpressShipping;
import com.soltator.jsonModels.GrapeFilter;
import com.soltator.jsonModels.HomeMenuItemBackend;
import com.soltator.jsonModels.Instruct;
import com.soltator.jsonModels.LightVintage;
import com.soltator.jsonModels.LightWine;
import com.soltator.jsonModels.MatchPercentageBackend;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.NetPromoterPrompt;
import com.soltator.jsonModels.NetPromoterScore;
import com.soltator.jsonModels.Notification;
import com.soltator.jsonModels.OnboardingQuestion;
import com.soltator.jsonModels.OnboardingQuestionAnswered;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.jsonModels.PlusCancellationBody;
import com.soltator.jsonModels.PlusPurchaseOrder;
import com.soltator.jsonModels.PlusSubscription;
import com.soltator.jsonModels.PlusSubscriptionPlan;
import com.soltator.jsonModels.PremiumStoryViewData;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderCancelBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Rankings;
import com.soltator.jsonModels.Ranks;
import com.soltator.jsonModels.Rates;
import com.soltator.jsonModels.Referral;
import com.soltator.jsonModels.Shipments;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.jsonModels.SubscriptionConfig;
import com.soltator.jsonModels.Subtotal;
import com.soltator.jsonModels.SuperCardResponse;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.UGCReportType;
import com.soltator.jsonModels.UserRole;
import com.soltator.jsonModels.UserSelectedAnswer;
import com.soltator.jsonModels.UserWineStyleVintages;
import com.soltator.jsonModels.VerifyAddressResponse;
import com.soltator.jsonModels.Vip;
import com.soltator.jsonModels.SoltatorPlusPurchaseOrderBody;
import com.soltator.jsonModels.SelneNia.AdventureBackend;
import com.soltator.jsonModels.SelneNia.UserAdventureBackend;
import com.soltator.jsonModels.SelneNia.UserAdventures;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubBody;
import com.soltator.jsonModels.WineClubPayment;
import com.soltator.jsonModels.WineClubReason;
import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WinePreferenceForm;
import com.soltator.jsonModels.WineStyleFriendsRankings;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.jsonModels.address.ValidateField;
import com.soltator.models.PremiumPlan;
import com.soltator.models.PremiumSubscription;
import com.soltator.models.PremiumSubscriptionLinkBody;
import com.soltator.models.WineListEntry;
import com.soltator.requestbodies.AddPlaceBody;
import com.soltator.requestbodies.AddPriceUserVintageBody;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.AddressPrecision;
import com.soltator.requestbodies.CartContext;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.requestbodies.CreateNewUserBody;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.requestbodies.DeleteUserBackgroundBody;
import com.soltator.requestbodies.DeleteUserPhotoBody;
import com.soltator.requestbodies.EditDrinkingWindowBody;
import com.soltator.requestbodies.LightWineBody;
import com.soltator.requestbodies.LocationUserVintageBody;
import com.soltator.requestbodies.PersonalNoteUserVintageBody;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.requestbodies.PutCartItem;
import com.soltator.requestbodies.SkipForm;
import com.soltator.requestbodies.UserExistsRequestBody;
import com.soltator.requestbodies.WishlistUserVintageBody;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.jsonModels.DistributionStructure;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;
import com.soltator.restmanager.jsonModels.EntityStoryResponse;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.restmanager.jsonModels.MenuScanBasic;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.jsonModels.NetPromoterType;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.jsonModels.OneTimeToken;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.jsonModels.PushNotifications;
import com.soltator.restmanager.jsonModels.RegionSponsorshipBackend;
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture;
import com.soltator.restmanager.jsonModels.TopListFilter;
import com.soltator.restmanager.jsonModels.UserChangeLog;
import com.soltator.restmanager.jsonModels.UserOpinion;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.jsonModels.WishlistShareLink;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CellarHistoryBackend;
import com.soltator.restmanager.vivinomodels.CompetitionBackend;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.restmanager.vivinomodels.CountryFromIpModel;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.FoodBackend;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocations;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.SegmentBackend;
import com.soltator.restmanager.vivinomodels.ShopAlternativeBackend;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserNotificationBackend;
import com.soltator.restmanager.vivinomodels.UserRatedGrapeBackend;
import com.soltator.restmanager.vivinomodels.UserRatedRegionBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WineCriticBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.restmanager.vivinomodels.WineStyleBackend;
import com.soltator.restmanager.vivinomodels.WineStyleLevelBackend;
import com.soltator.restmanager.vivinomodels.WineTypeBackend;
import com.soltator.restmanager.vivinomodels.WineryBackend;

import app.dish.DishDetailBackend;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit.create turns this interface into a proxy. Each method's annotations are parsed the
 * first time that method is invoked unless the builder enables eager validation, so an invalid
 * annotation combination fails at that call rather than at startup. Overloads sharing a name are
 * parsed separately because parsing is keyed per Method.
 */
public interface SoltatorGoRestInterface {

    @POST("v/9.0.0/users/{userID}/accept_follow_request")
    Call<Void> acceptFollowRequest(@Path("userID") long userID);

    /**
     * Creates a cart from the PostCartBody and appends country, state, zip and source as query
     * parameters. Any of them passed as null is omitted. For example, country "US", source "x" and
     * null state and zip produce carts?country=US&source=x. The reply is the resulting
     * CartBackend, the same type getCart, updateCart and the item calls return.
     */
    @POST("v/9.0.0/carts")
    Call<CartBackend> addItemToCart(@Body PostCartBody body, @Query("country")String country, @Query("state")String state, @Query("zip") String zip, @Query("source") String source);

    /**
     * The place is created under the user's path, but getPlace and deletePlace later address it by
     * its own id under places/. The path id and the body are independent, and nothing here ties
     * them together.
     */
    @POST("v/9.0.0/users/{user_id}/places")
    Call<PlaceBackend> addPlace(@Path("user_id") long id, @Body AddPlaceBody body);

    /**
     * Six methods PUT to this same user_vintages path: addPriceUserVintage,
     * changeVintageUserVintage, drinkingWindowUserVintage, locationUserVintage,
     * personalNoteUserVintage and wishlistUserVintage. They differ only in their body class, so
     * each request carries just that class's serialized fields, and each reply is the updated
     * UserVintageBackend.
     */
    @PUT("v/9.1.1/user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> addPriceUserVintage(@Path("user_vintage_id") long id, @Body AddPriceUserVintageBody body);

    /**
     * Form-encoded request. Null score, comment or shared values are left out of the form. The
     * NetPromoterType goes through Retrofit's string converter, which by default calls toString().
     * getPromoterScore and getNetPromoterPrompt read from the same net_promoter path family.
     */
    @FormUrlEncoded
    @POST("v/9.0.0/net_promoter")
    Call<Void> addPromoterScore(@Field("score") Integer score, @Field("comment") String comment, @Field("shared") Boolean shared, @Field("type") NetPromoterType type);

    /**
     * Both ids are primitives, so they are always substituted into the path. The user vintage
     * comes back from the v/9.1.1 path, the same version the user_vintages PUT methods use.
     */
    @POST("v/9.1.1/users/{user_id}/vintages/{vintage_id}")
    Call<UserVintageBackend> addWine(@Path("user_id") long userId, @Path("vintage_id") long vintageId, @Body AddWineBody postBody);

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root of the base URL
     * instead of appending it under the base URL's path; getBlockedUsers and unblockUser use the
     * same form. Blocking is the POST and unblocking the DELETE of this one path.
     */
    @POST("/users/{userID}/blocks/{blockedUserID}")
    Call<Void> blockUser(@Path("userID") long userID, @Path("blockedUserID") long blockedUserID);

    @HTTP(method = "DELETE", path = "v/9.0.0/plus/subscription/{subscriptionId}", hasBody = true)
    Call<PlusSubscription> cancelPlusSubscription(@Path("subscriptionId") Long id, @Body PlusCancellationBody postBody);

    @GET("v/9.0.0/plus/cancellation_reasons")
    Call<List<CancellationReason>> cancellationReasons();

    @PUT("v/9.1.1/user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> changeVintageUserVintage(@Path("user_vintage_id") long id, @Body ChangeVintageUserVintageBody body);

    /**
     * The CartContext is written through its string conversion into the context query parameter
     * and is dropped when null. PurchaseOrderFull is also the reply type of confirmPayPalPayment,
     * which addresses orders under purchase_orders by a String id rather than the numeric cart id
     * used here.
     */
    @POST("v/9.0.0/carts/{id}/_checkout")
    Call<PurchaseOrderFull> checkoutCart(@Path("id") long id, @Body PurchaseOrderBody body, @Query("context") CartContext context);

    /**
     * The body is typed Object, so the installed converter receives whatever object the caller
     * passes. The order id is a String and is URL-encoded into the path.
     */
    @PUT("v/9.0.0/purchase_orders/{purchase_order_id}/confirm_payment")
    Call<PurchaseOrderFull> confirmPayPalPayment(@Path("purchase_order_id") String id, @Body Object paypalConfirmationObject);

    /**
     * Sends the network, external id and access token as form fields. disconnectFromSocialNetwork
     * undoes this with a DELETE on the same users/_external path and passes only the network, as a
     * query parameter.
     */
    @FormUrlEncoded
    @POST("v/9.0.0/users/_external")
    Call<Void> connectToSocialNetwork(@Field("network") SocialNetwork network, @Field("external_id") String id, @Field("access_token") String token);

    /**
     * Creates a cellar history entry for a vintage. count and quick_action are primitives and
     * always sent, while type, date and comment are omitted when null. updateCellarRecord and
     * deleteCellarRecord then address the entry by the cellar id rather than the vintage id.
     */
    @FormUrlEncoded
    @POST("v/9.0.0/vintages/{vintage_id}/cellars")
    Call<UserCellar> createCellarRecord(@Path("vintage_id") long vintageId, @Field("type") CellarHistoryType type, @Field("date") String date, @Field("count") int count, @Field("comment") String comment, @Field("quick_action") boolean quickAction);

    @POST("v/9.0.0/wines")
    Call<LightWine> createNewLightWine(@Body LightWineBody body);

    /**
     * POSTs to wines/{wine_id}/years/{year} with no body, so an empty body is sent.
     * createNewVintage hits the same path with a CreateNewVintageBody and parses the reply as a
     * full VintageBackend instead of a LightVintage. The year is a String and is URL-encoded into
     * the path.
     */
    @POST("v/9.0.0/wines/{wine_id}/years/{year}")
    Call<LightVintage> createNewLightWineVintage(@Path("wine_id") long id, @Path("year") String year);

    /**
     * createNewUser and createUnregisteredUser POST to the same users path. The second one takes
     * an untyped Object body, so its JSON shape is decided entirely by the object the caller
     * supplies.
     */
    @POST("v/9.0.0/users")
    Call<UserBackend> createNewUser(@Body CreateNewUserBody body);

    @POST("v/9.0.0/wines/{wine_id}/years/{year}")
    Call<VintageBackend> createNewVintage(@Path("wine_id") long id, @Path("year") String year, @Body CreateNewVintageBody body);

    @POST("v/9.0.0/referrals")
    Call<Referral> createReferral(@Query("email") String email);

    /**
     * The rating is a primitive float and always sent, so 4.5f goes into the form as rating=4.5; a
     * null note is omitted. The review is created under the user vintage's server id on the
     * v/9.0.1 path, while updateReview and deleteReview address it by its own review id.
     */
    @FormUrlEncoded
    @POST("v/9.0.1/user_vintages/{server_id}/reviews")
    Call<ReviewBackend> createReview(@Path("server_id") long id, @Field("rating") float rating, @Field("note") String review);

    @POST("v/9.0.0/createStory")
    Call<Void> createStory(@Field("user_vintage_id") long user_vintage_id, @Body TasteCharacteristics.Structure structure);

    @Multipart
    @POST("v/9.0.0/stories")
    Call<StoryBackend> createStory(@Query("text") String text, @Part MultipartBody.Part photo);

    @POST("v/9.0.0/users")
    Call<UserBackend> createUnregisteredUser(@Body Object userBody);

    /**
     * Structure data for one user vintage lives at user_vintages/{id}/structures. This POST
     * creates it, getUserVintageStructure reads it back as the same TasteCharacteristics.Structure
     * type, and deleteUserVintageStructure removes it.
     */
    @POST("v/9.0.0/user_vintages/{user_vintage_id}/structures")
    Call<Void> createUserVintageStructure(@Path("user_vintage_id") long user_vintage_id, @Body TasteCharacteristics.Structure structure);

    /**
     * Creates the preference under the user, and getWinePreferenceProfile reads the same
     * user-scoped path. deleteWinePreference removes it by the preference's own id under
     * wine_preferences instead.
     */
    @POST("v/9.0.0/users/{user_id}/wine_preferences")
    Call<WinePreferenceProfileBackend> createWinePreference(@Path("user_id") long userId, @Body WinePreferenceForm winePreferenceForm);

    @PUT("v/9.0.0/email_subscription")
    Call<Void> dealsEmailSubscription(@Query("email") String email);

    @DELETE("v/9.0.0/activities/{activity_id}/comments/{comment_id}")
    Call<Void> deleteActivityComment(@Path("activity_id") long activity_id, @Path("comment_id") long comment_id);

    /**
     * Removes the whole cart and returns no body. deleteCartItem and updateCartItem instead return
     * the updated CartBackend, so after an item change the caller can take the cart state from the
     * reply.
     */
    @DELETE("v/9.0.0/carts/{id}")
    Call<Void> deleteCart(@Path("id") long id);

    @DELETE("v/9.0.0/carts/{id}/items/{item_id}")
    Call<CartBackend> deleteCartItem(@Path("id") long id, @Path("item_id") long item_id);

    @DELETE("v/9.0.0/cellars/{cellar_id}")
    Call<Void> deleteCellarRecord(@Path("cellar_id") long cellarId);

    /**
     * Label ids are Strings here and are URL-encoded into the path. editLabel also takes a String
     * id, and getLabel has both long and String overloads. A null String id makes Retrofit throw
     * IllegalArgumentException when it builds the request.
     */
    @DELETE("v/9.0.0/scans/label/{id}")
    Call<Void> deleteLabel(@Path("id") String id);

    /**
     * The delete, edit and get calls for menu scans take an int id, but updateWineMenuScanMatch
     * takes a long, so a caller holding a long must narrow it for these three.
     */
    @DELETE("v/9.0.0/scans/menu/{menuScanId}")
    Call<MenuScanFull> deleteMenuScan(@Path("menuScanId") int menuScanId);

    @DELETE("v/9.0.0/places/{place_id}")
    Call<Void> deletePlace(@Path("place_id") long id);

    /**
     * The token is URL-encoded into a single path segment, so characters such as '/' or '?' inside
     * it are percent-encoded rather than splitting the path. sendPushToken registers a token as a
     * form field instead.
     */
    @DELETE("v/9.0.0/push_tokens/{push_token}")
    Call<Void> deletePushToken(@Path("push_token") String pushToken);

    @DELETE("v/9.0.0/reviews/{id}")
    Call<Void> deleteReview(@Path("id") long review_id);

    @DELETE("v/9.0.0/stories/{story_id}")
    Call<Void> deleteStory(@Path("story_id") long story_id);

    @DELETE("v/9.0.0/users/{userID}")
    Call<Void> deleteUser(@Path("userID") long userID);

    /**
     * deleteUserBackgroundImage, deleteUserPhoto and updateUserSettings all PUT to users/{userId}.
     * The body class alone decides which fields the server sees, and updateUserSettings sends a
     * free-form JsonObject, so any set of keys can go there.
     */
    @PUT("v/9.0.0/users/{userId}")
    Call<UserBackend> deleteUserBackgroundImage(@Path("userId") long userId, @Body DeleteUserBackgroundBody body);

    @PUT("v/9.0.0/users/{userId}")
    Call<UserBackend> deleteUserPhoto(@Path("userId") long userId, @Body DeleteUserPhotoBody body);

    @DELETE("v/9.0.0/user_vintages/{user_vintage_id}")
    Call<Void> deleteUserVintage(@Path("user_vintage_id") long id);

    @DELETE("v/9.0.0/user_vintages/{user_vintage_id}/structures")
    Call<Void> deleteUserVintageStructure(@Path("user_vintage_id") long user_vintage_id);

    @DELETE("v/9.0.0/wine_preferences/{wine_preference_id}")
    Call<Void> deleteWinePreference(@Path("wine_preference_id") long id);

    @DELETE("v/9.0.0/users/_external")
    Call<Void> disconnectFromSocialNetwork(@Query("network") SocialNetwork network);

    @PUT("v/9.1.1/user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> drinkingWindowUserVintage(@Path("user_vintage_id") long id, @Body EditDrinkingWindowBody body);

    /**
     * Sends only the new text as a form field and returns the edited CommentBasic.
     * postActivityComment creates a comment on a path ending in a trailing slash, which Retrofit
     * keeps as written, and deleteActivityComment removes one by its comment id.
     */
    @FormUrlEncoded
    @PUT("v/9.0.0/activities/{id}/comments/{comment_id}")
    Call<CommentBasic> editActivityComment(@Path("id") long activity_id, @Path("comment_id") long comment_id, @Field("text") String text);

    /**
     * All three query arguments are boxed, so null leaves each one out. For example, a null
     * location id and queue option with addUserVintage true sends only add_user_vintage=true.
     * queueOption maps to queue_tier_matching, the same key both label upload calls use.
     */
    @PUT("v/9.0.0/scans/label/{id}")
    Call<LabelScanBackend> editLabel(@Path("id") String id, @Query("location_id") Long location_id, @Query("add_user_vintage") Boolean addUserVintage, @Query("queue_tier_matching") Boolean queueOption);

    /**
     * The body is a raw Map without type arguments, so its entries go to the converter as they
     * are. location_id is dropped when null.
     */
    @PUT("v/9.0.0/scans/menu/{menuScanId}")
    Call<MenuScanFull> editMenuScan(@Path("menuScanId") int menuScanId, @Body Map params, @Query("location_id") Long location_id);

    /**
     * Both tokens go as form fields, and a null one is left out, so a call with only an access
     * token posts a form carrying just access_token.
     */
    @FormUrlEncoded
    @POST("v/9.0.0/oauth/expire")
    Call<Void> expireToken(@Field("access_token") String access_token, @Field("refresh_token") String refresh_token);

    /**
     * Main vintage search. Every boxed or List argument is optional: a null is omitted, and a List
     * expands into repeated bracketed keys, so wineTypeIds [1, 2] becomes
     * wine_type_ids[]=1&wine_type_ids[]=2. start_from, limit and facets are primitives and always
     * sent. Currency.toString yields its ISO 4217 code, such as EUR, and the enum-like filters use
     * their string conversion. The header lets an installed cache serve a result up to 7200
     * seconds, two hours, past expiry.
     */
    @GET("v/9.1.0/vintages/_explore")
    @Headers("Cache-Control: public, max-stale=7200")
    Call<ExploreResult> explore(@Query("start_from") int startFrom, @Query("limit") int limit, @Query("wine_style_ids[]") List<Long> wineStyleIds, @Query("wine_type_ids[]") List<Integer> wineTypeIds, @Query("wine_origin_countries[]") List<String> countryCodes, @Query("grape_ids[]") List<Long> grapeIds, @Query("food_ids[]") List<Long> foodIds, @Query("region_ids[]") List<Long> regionIds, @Query("merchant_ids[]") List<Long> merchantIDs,  @Query("facet_merchant_ids[]") List<Long> facetMerchantIDs, @Query("min_rating") Float minRating, @Query("max_rating") Float maxRating, @Query("wine_years[]") List<Integer> wineYears, @Query("price_range_min") Float priceRangeMin, @Query("price_range_max") Float priceRangeMax, @Query("currency_code") Currency currencyCode, @Query("state") String state, @Query("acidity_min") Float acidity_min, @Query("acidity_max") Float acidity_max, @Query("fizziness_min") Float fizziness_min, @Query("fizziness_max") Float fizziness_max, @Query("intensity_min") Float intensity_min, @Query("intensity_max") Float intensity_max, @Query("sweetness_min") Float sweetness_min, @Query("sweetness_max") Float sweetness_max, @Query("tannin_min") Float tannin_min, @Query("tannin_max") Float tannin_max, @Query("min_ratings_count") Integer min_ratings_count, @Query("order_by") String orderBy, @Query("order") String order, @Query("grape_filter") GrapeFilter grapeFilter, @Query("discount_prices") Boolean discount_prices, @Query("q") String q, @Query("vintage_ids[]") List<Long> vintageIds, @Query("winery_ids[]") List<Long> winery_ids, @Query("facets") boolean facets, @Query("top_list_filter") TopListFilter topListFilter, @Query("wsa_year") Integer wsaYear, @Query("natural_only") Boolean naturalOnly, @Query("price_types[]") List<PriceAvailabilityType> priceAvailabilityTypes, @Query("bottle_size_ids[]") List<Long> bottle_size_ids, @Query("rating_per_wine") Boolean ratingPerWine);

    /**
     * Follows a URL supplied by the caller. An absolute URL replaces the base URL entirely, a
     * relative one resolves against it, and any query string already inside the URL is kept as
     * written.
     */
    @Headers("Cache-Control: public, max-stale=7200")
    @GET
    Call<ExploreResult> explore(@Url() String url);

    /**
     * Appends limit to the given URL without removing an existing one. A URL that already contains
     * limit=10, called with 20, therefore ends with both limit=10 and limit=20.
     */
    @Headers("Cache-Control: public, max-stale=7200")
    @GET
    Call<ExploreResult> explore(@Url() String url,@Query("limit")  int limit);

    /**
     * min, max and limit are primitives, so all three are always appended. The overload below
     * takes Integer bounds so that either one can be left out.
     */
    @Headers("Cache-Control: public, max-stale=7200")
    @GET
    Call<ExploreResult> explore(@Url() String url, @Query("price_range_min") int min, @Query("price_range_max") int max,@Query("limit")  int limit);

    /**
     * The Integer bounds and the Currency are omitted when null. Passing only min = 10 appends
     * price_range_min=10 and nothing else, and this overload never adds a limit.
     */
    @Headers("Cache-Control: public, max-stale=7200")
    @GET
    Call<ExploreResult> explore(@Url() String url, @Query("price_range_min") Integer min, @Query("price_range_max") Integer max, @Query("currency_code") Currency currencyCode);

    /**
     * Variant of explore on the _uwpp_explore path. Origin countries go as country_codes[] instead
     * of wine_origin_countries[], and the price type is a single price_type value rather than the
     * price_types[] list. There is no start_from, limit, winery, facet-merchant, bottle-size or
     * rating-per-wine parameter. uwpp_exclude, uwpp_sort and facets are primitives, so those flags
     * are always sent.
     */
    @GET("v/9.0.0/vintages/_uwpp_explore")
    @Headers("Cache-Control: public, max-stale=7200")
    Call<ExploreResult> exploreUWPP(@Query("wine_style_ids[]") List<Long> wineStyleIds, @Query("wine_type_ids[]") List<Integer> wineTypeIds, @Query("country_codes[]") List<String> countryCodes, @Query("grape_ids[]") List<Long> grapeIds, @Query("food_ids[]") List<Long> foodIds, @Query("region_ids[]") List<Long> regionIds, @Query("merchant_ids[]") List<Long> merchantIDs, @Query("min_rating") Float minRating, @Query("max_rating") Float maxRating, @Query("wine_years[]") List<Integer> wineYears, @Query("price_range_min") Float priceRangeMin, @Query("price_range_max") Float priceRangeMax, @Query("currency_code") Currency currencyCode, @Query("state") String state, @Query("acidity_min") Float acidity_min, @Query("acidity_max") Float acidity_max, @Query("fizziness_min") Float fizziness_min, @Query("fizziness_max") Float fizziness_max, @Query("intensity_min") Float intensity_min, @Query("intensity_max") Float intensity_max, @Query("sweetness_min") Float sweetness_min, @Query("sweetness_max") Float sweetness_max, @Query("tannin_min") Float tannin_min, @Query("tannin_max") Float tannin_max, @Query("min_ratings_count") Integer min_ratings_count, @Query("order_by") String orderBy, @Query("order") String order, @Query("grape_filter") GrapeFilter grapeFilter, @Query("discount_prices") Boolean discount_prices, @Query("q") String q, @Query("vintage_ids[]") List<Long> vintageIds, @Query("facets") boolean facets, @Query("top_list_filter") TopListFilter topListFilter, @Query("wsa_year") Integer wsaYear, @Query("natural_only") Boolean naturalOnly, @Query("uwpp_exclude") boolean uwppExcludeFlag, @Query("uwpp_sort") boolean uwppSortFlag, @Query("price_type") PriceAvailabilityType uwppPriceType);

    /**
     * The three include flags are primitives and always sent as true or false. Name, bio, country
     * and state are each dropped when null, so a name-only search sends name, the paging values
     * and the three flags.
     */
    @GET("v/9.0.0/users/_find")
    Call<List<UserBackend>> findUsers(@Query("start_from") int startFrom, @Query("limit") int limit, @Query("name") String nameQuery, @Query("bio") String bioQuery, @Query("country") String countryQuery, @Query("state") String stateQuery, @Query("include_extended") boolean includeExtended, @Query("include_relationship") boolean includeRelationship, @Query("include_statistics") boolean includeStatistics);

    @GET("v/9.0.0/vintages/_find")
    Call<List<VintageBackend>> findVintages(@Query("q") String query);

    /**
     * Issues a GET to any URL and discards the response body. The returned Call still does nothing
     * until it is executed or enqueued.
     */
    @GET
    Call<Void> fireAndForgetUrl(@Url String url);

    @POST("v/9.0.0/users/{userID}/follow")
    Call<Void> followUser(@Path("userID") long userID);

    @GET("v/9.0.0/users/{user_id}/rankings/friends")
    Call<Ranks> friendsRankings(@Path("user_id") long null_user_id, @Query("start_from") int startFrom, @Query("limit") int limit);

    /**
     * The review ids go as one string the caller has already built, not as a repeated list. The
     * reply is a map from string keys to ActivityItem objects.
     */
    @GET("v/9.0.0/activities/_reviews")
    Call<Map<String,ActivityItem>> geActivitiesReviews(@Query("review_ids") String reviewIds);

    @POST("v/9.0.0/oauth/onetimetoken")
    Call<OneTimeToken> generateOneTimeToken();

    /**
     * page, content_types, state and the boxed preview value are each omitted when null, so a call
     * with every argument null sends no query at all.
     */
    @GET("v/9.0.0/content_widgets/_active")
    Call<List<ContentWidget>> getActiveWidgetsContent(@Query("page") String page, @Query("preview") Integer preview, @Query("content_types") String contentTypes, @Query("state") String state);

    @GET("v/9.0.0/activities")
    Call<List<ActivityItem>> getActivities(@Query("start_from") long startFrom,@Query("limit") long limit);

    /**
     * Comments come back as a plain array, and getActivityLikes below does the same. Both page
     * with primitive start_from and limit values that are always sent.
     */
    @GET("v/9.0.0/activities/{id}/comments")
    Call<CommentBasic[]> getActivityComments(@Path("id") long activity_id, @Query("start_from") int startfrom, @Query("limit") int limit);

    @GET("v/9.0.0/activities/{id}")
    Call<ActivityItem> getActivityDetail(@Path("id") long activityId);

    /**
     * The fixed include_user_relationship=true stays in the path and Retrofit appends the paging
     * after it, for example likes?include_user_relationship=true&start_from=0&limit=20.
     */
    @GET("v/9.0.0/activities/{id}/likes?include_user_relationship=true")
    Call<LikeBasic[]> getActivityLikes(@Path("id") long id, @Query("start_from") int startfrom, @Query("limit") int limit);

    /**
     * Multipart request built from the map: each key becomes a part name and its RequestBody the
     * part content. The app version and user id ride in the query string. Retrofit throws while
     * building the request if the map is null or holds a null key or value.
     */
    @Multipart
    @POST("v/9.0.0/users/_address_book")
    Call<List<UserBackend>> getAddressBookFriends(@Query("app_version") String applicationVersion, @Query("user_id") String userId, @PartMap HashMap<String, RequestBody> addressBookMap);

    /**
     * Address handling is spread across address_formats endpoints. This one reads the format for a
     * country code, getFieldsForPrefill and getAddressFormatAutocompletePrefill return field maps,
     * validateField and validateAddress check input, and getUserPrefill returns a Prefill for the
     * country.
     */
    @GET("v/9.0.0/address_formats/{country_code}")
    Call<AddressFormat> getAddressFormat(@Path("country_code") String countryCode);

    /**
     * Both the country code and the autocomplete id are URL-encoded into the path, so an id
     * containing '/' stays one segment. The reply is a flat map of field names to values.
     */
    @GET("v/9.0.0/address_formats/{country_code}/autocomplete/{id}")
    Call<Map<String, String>> getAddressFormatAutocompletePrefill(@Path("country_code") String countryCode, @Path("id") String idNumber);

    @GET
    Call<AdrInfo> getAdrInfo(@Url Uri uri);

    @GET
    Call<AdventureBackend> getAdventure(@Url Uri uri);

    /**
     * Conditional GET. A non-null hash is sent as If-None-Match, and a null one omits the header,
     * which forces a full download. Retrofit counts only 2xx replies as successful, so a 304
     * answer has a null body() and the caller must check the code before using the result.
     * getRegionsFull and getWineCritics follow the same pattern.
     */
    @GET("v/9.0.0/grapes")
    Call<Grape[]> getAllGrapes(@Header("If-None-Match") String hash);

    @GET("v/9.0.0/announcements")
    Call<Announcement> getAnnouncements();

    @GET("v/9.0.0/banners")
    Call<Banner> getBanner();

    /**
     * The vintage ids go as one pre-joined string, and the reply maps Long keys to lists of
     * reviews. The header lets a cache serve it up to 86400 seconds, one day, past expiry.
     */
    @GET("v/9.0.0/reviews/_best")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<Map<Long, List<ReviewBackend>>> getBestReviewsForVintages(@Query("vintage_ids")String vintagesIds, @Query("limit") int limit);

    /**
     * Resolved from the host root like blockUser because of the leading slash. Pages with
     * primitive start_from and limit values that are always sent.
     */
    @GET("/users/{userID}/blocks")
    Call<List<UserBackend>> getBlockedUsers(@Path("userID") long userID, @Query("start_from") int startFrom, @Query("limit") int limit);

    /**
     * The wine id is a boxed Long and the year and state are Strings, so any of them can be left
     * out by passing null.
     */
    @GET("v/9.0.0/buyable_wines")
    Call<ShopAlternativeBackend> getBuyableWines(@Query("wine")Long wine_id,@Query("state")String state, @Query("year") String year);

    /**
     * Reads one cart for the given context. getCarts lists all carts, and its ArrayList return
     * type is the concrete list the converter is asked to build.
     */
    @GET("v/9.0.0/carts/{id}")
    Call<CartBackend> getCart(@Path("id") long id, @Query("context")CartContext context);

    @GET("v/9.0.0/carts")
    Call<ArrayList<CartBackend>> getCarts();

    @GET("v/9.0.0/vintages/{vintage_id}/cellars/_history")
    Call<CellarHistoryBackend> getCellarAction(@Path("vintage_id") long vintageId);

    @GET("v/9.0.0/lists")
    Call<List<CellarInfoBackend>> getCellarInfoList();

    /**
     * The fixed include_user_vintages=1 and include_vintages=full stay in the path. Each dish id
     * is appended as its own dish_ids[] entry, and an empty or null list adds none. limit is
     * always sent.
     */
    @GET("v/9.1.1/cellars/{cellarID}?include_user_vintages=1&include_vintages=full")
    Call<CellarsBackend> getCellarsList(@Path("cellarID") long subTaskInfoID, @Query("dish_ids[]") List<Long> dishIds, @Query("limit") int limit);

    /**
     * The timestamp is a long placed into the path as its decimal digits; for example, 12345 gives
     * .../_updated/12345?include_full=true. exclude_ids_array is a single string that is dropped
     * when null.
     */
    @GET("v/9.1.1/users/{user_id}/vintages/_updated/{timestamp}?include_full=true")
    Call<UserChangeLog> getChangedUserVintages(@Path("user_id") long userId, @Path("timestamp") long timestamp, @Query("exclude_ids_array") String excluded_ids);

    /**
     * Returns the raw ResponseBody, so nothing is parsed here and the caller must read and close
     * it. updated_since is omitted when null, user_id is always sent, and each id becomes a
     * repeated ids[] entry after the fixed full=1.
     */
    @GET("v/9.1.1/_vintages?full=1")
    Call<ResponseBody> getChangedVintages(@Query("updated_since") Long modifiedAt, @Query("user_id") long userId, @Query("ids[]") List<Long> wineIds);

    @GET("v/9.0.0/competitions")
    Call<List<CompetitionBackend>> getCompetitions();

    /**
     * Both flags are primitives, so include_currencies and include_statistics are always sent,
     * even when false.
     */
    @GET("v/9.0.0/countries")
    Call<CountryBackend[]> getCountries(@Query("include_currencies") boolean include_currencies, @Query("include_statistics") boolean withStatistics);

    @GET("v/9.0.0/countries/{country_code}")
    Call<CountryBackend> getCountry(@Path("country_code") String countryCode);

    @GET("v/9.0.0/geoip")
    Call<CountryFromIpModel> getCountryFromIp(@Query("client_id") String clientId, @Query("client_secret") String clientSecret);

    @GET("v/9.0.0/countries/{country_code}/managers")
    Call<CountryManager> getCountryManager(@Path("country_code") String countryCode, @Query("country") String country, @Query("state") String state);

    /**
     * limit=25 is fixed in the path, so only start_from changes between pages. The list, named
     * labelIds in the code, is sent as repeated price_ids[] entries. The header allows a cached
     * copy up to 600 seconds, ten minutes, past expiry.
     */
    @GET("v/9.0.0/countries/{country_code}/deals?limit=25")
    @Headers("Cache-Control: public, max-stale=600")
    Call<List<DealResponse>> getDeals(@Path("country_code") String countryCode, @Query("state") String state, @Query("start_from") int startFrom, @Query("price_ids[]") List<Long> labelIds);

    @GET("v/9.0.0/tastes/languages/{countryCode}/detection_rules")
    Call<DetectionRules> getDetectionRules(@Path("countryCode") String countryCode);

    @GET
    Call<Map<String, DiscoverSection>> getDiscoverSection(@Url Uri uri);

    @GET("v/9.0.0/dishes/{dish_id}")
    Call<DishDetailBackend> getDishDetails(@Path("dish_id") long dishID);

    @GET("v/9.0.0/dishes/{dishID}/vintages/{vintageID}/score")
    Call<DishScore> getDishScoreForVintage(@Path("dishID") long dishId, @Path("vintageID") long vintageId);

    @GET("v/9.0.0/dishes")
    Call<List<DishBackend>> getDishes();

    /**
     * aspects[]=structure is fixed in the path. The other filters mirror explore's, but
     * grape_filter is a plain String here rather than a GrapeFilter, and there is no paging. The
     * one-day max-stale lets a cached distribution be reused.
     */
    @GET("v/9.1.0/vintages/_explore/distribution?aspects[]=structure")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<DistributionStructure> getDistributionStructure(@Query("merchant_ids[]") List<Long> merchantIDs, @Query("wine_style_ids[]") List<Long> wineStyleIds, @Query("wine_type_ids[]") List<Integer> wineTypeIds, @Query("wine_origin_countries[]") List<String> countryCodes, @Query("grape_ids[]") List<Long> grapeIds, @Query("food_ids[]") List<Long> foodIds, @Query("region_ids[]") List<Long> regionIds, @Query("min_rating") Float minRating, @Query("max_rating") Float maxRating, @Query("wine_years[]") List<Integer> wineYears, @Query("price_range_min") Float priceRangeMin, @Query("price_range_max") Float priceRangeMax, @Query("price_types[]") List<PriceAvailabilityType> priceAvailabilityTypes, @Query("currency_code") Currency currencyCode, @Query("grape_filter") String grapeFilter, @Query("bottle_size_ids[]") List<Long> bottle_size_ids);

    @GET("v/9.0.0/email_subscription/{country_code}/config")
    Call<SubscriptionConfig> getEmailSubscriptionForCountry(@Path("country_code") String countryCode);

    /**
     * image_format=webp is fixed in the path. The entity id goes into the path, and type is
     * appended only when it is non-null.
     */
    @GET("v/9.0.0/entity_stories/{entity_id}?image_format=webp")
    Call<EntityStoryResponse> getEntityStories(@Path("entity_id") long entityId, @Query("type") String type);

    @GET("v/9.0.0/merchants/{merchant_id}/sku/{sku_id}/checkout_prices")
    Call<ExclusiveCheckoutPricesAndAvailability> getExclusiveCheckoutPrices(@Path("merchant_id") long merchantId, @Path("sku_id") String skuId);

    @GET("v/9.0.0/countries/{country_code}/express_shipping")
    Call<ExpressShipping> getExpressShipping(@Path("country_code") String countryCode, @Query("state") String state, @Query("merchant_id") long merchant_id);

    @GET("v/9.0.0/users/_featured")
    Call<List<UserBackend>> getFeaturedUsers(@Query("start_from") int startFrom, @Query("limit") int limit);

    /**
     * Each map entry becomes a query parameter. Retrofit throws while building the request if the
     * map is null or holds a null key or value, so the caller must leave out unset fields rather
     * than passing nulls.
     */
    @GET("v/9.0.0/address_formats/{country_code}/prefill")
    Call<Map<String, String>> getFieldsForPrefill(@Path("country_code") String countryCode, @QueryMap Map<String, String> fieldsToUpdate);

    @GET("v/9.0.0/users/{user_id}/follower_requests")
    Call<List<UserBackend>> getFollowerRequests(@Path("user_id") long user_id, @Query("start_from") int startFrom, @Query("limit") int limit);

    @GET("v/9.0.0/users/{user_id}/followers")
    Call<List<UserBackend>> getFollowers(@Path("user_id") long user_id, @Query("start_from") int startFrom, @Query("limit") int limit);

    @GET("v/9.0.0/users/{user_id}/following")
    Call<List<UserBackend>> getFollowing(@Path("user_id") long user_id, @Query("start_from") int startFrom, @Query("limit") int limit);

    /**
     * Same endpoint as the overload above, plus sort_by_last_activity, which is always sent
     * because it is a primitive boolean.
     */
    @GET("v/9.0.0/users/{user_id}/following")
    Call<List<UserBackend>> getFollowing(@Path("user_id") long user_id, @Query("start_from") int startFrom, @Query("limit") int limit, @Query("sort_by_last_activity") boolean sortByLastActivity);

    @GET("v/9.0.0/foods")
    Call<List<FoodBackend>> getFoods();

    /**
     * fallback_language=en is fixed in the path. The id or slug is URL-encoded into the path, and
     * country_code, language, state and preview are each dropped when null.
     */
    @GET("v/9.0.0/content/{idOrSlug}?fallback_language=en")
    Call<ContentWidget> getFullContent(@Path("idOrSlug") String idOrSlug, @Query("country_code") String countryCode, @Query("language") String language, @Query("state") String state, @Query("preview") Integer preview);

    @GET("v/9.0.0/grapes/{grape_id}")
    Call<GrapeDeepdive> getGrape(@Path("grape_id") long grapeId);

    @GET("v/9.0.0/users/{userId}/grapes/{grapeId}/statistics")
    Call<UserOpinion> getGrapeDeepdiveYourOpinionCall(@Path("userId") long userId, @Path("grapeId") long grapeId);

    /**
     * vintage_year is boxed, so passing null omits it while limit is always sent.
     * getLatestCommunityWineReviews adds start_from on the _latest path in the same way.
     */
    @GET("v/9.0.0/wines/{wine_id}/reviews/_ranked")
    Call<List<ReviewBackend>> getHelpfulCommunityWineReviews(@Path("wine_id") long null_wine_id, @Query("vintage_year") Integer vintage_year, @Query("limit") int limit);

    /**
     * Two overloads on one path. The long form writes the number's digits into the path, and the
     * String form URL-encodes whatever text it receives.
     */
    @GET("v/9.0.0/scans/label/{id}")
    Call<LabelScanBackend> getLabel(@Path("id") long id);

    @GET("v/9.0.0/scans/label/{id}")
    Call<LabelScanBackend> getLabel(@Path("id") String id);

    @GET("v/9.0.0/wines/{wine_id}/reviews/_latest")
    Call<List<ReviewBackend>> getLatestCommunityWineReviews(@Path("wine_id") long null_wine_id, @Query("vintage_year") Integer vintage_year, @Query("start_from") int startFrom, @Query("limit") int limit);

    @GET("v/9.0.0/countries/{country_code}/market_settings")
    Call<MarketSettings> getMarketSettings(@Path("country_code") String countryCode);

    @GET("v/9.0.0/users/{userId}/vintages/{vintageId}/match_percentage")
    Call<MatchPercentageBackend> getMatchPercentage(@Path("userId") long userId, @Path("vintageId") long vintageId);

    @GET("v/9.0.0/super_app/menu_items?version=0")
    Call<HomeMenuItemBackend> getMenuItems();

    @GET("v/9.0.0/scans/menu/{menuScanId}")
    Call<MenuScanFull> getMenuScan(@Path("menuScanId") int menuScanId);

    /**
     * Merchant ids are Strings here, but long in the pickup-location, carrier-service,
     * express-shipping and shipping-location calls. The one-day max-stale lets a cache answer
     * repeated lookups.
     */
    @GET("v/9.0.0/merchants/{merchant_id}")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<MerchantBackend> getMerchant(@Path("merchant_id") String merchantID);

    /**
     * The vintage id is a primitive in the path, and country and state are omitted when null. The
     * header accepts a cached answer up to 7200 seconds past expiry.
     */
    @GET("v/9.0.0/vintages/{vintageId}/checkout_prices")
    @Headers("Cache-Control: public, max-stale=7200")
    Call<MerchantCheckoutPricesAndAvailability> getMerchantCheckoutPricesAndAvailability(@Path("vintageId") long vintageId, @Query("country") String country, @Query("state") String state);

    /**
     * vc_only=true is fixed in the path, and name, country and state drop when null. The overload
     * below fetches merchants by a repeated ids[] list instead; its argument is named vintagesIds
     * but fills ids[].
     */
    @GET("v/9.0.0/merchants/_find?vc_only=true")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<List<MerchantBackend>> getMerchants(@Query("name") String name, @Query("start_from") int startFrom, @Query("limit") int limit, @Query("country") String country, @Query("state") String state);

    @GET("v/9.0.0/merchants")
    Call<List<MerchantBackend>> getMerchants(@Query("ids[]") List<Long> vintagesIds);

    @GET("v/9.0.0/users/{user_id}/mutual_followers")
    Call<List<UserBackend>> getMutualFollowers(@Path("user_id") long userId, @Query("start_from") int startFrom, @Query("limit") int limit);

    /**
     * location and term are appended as free strings and dropped when null. A cache may serve the
     * list up to one day past expiry.
     */
    @GET("v/9.0.0/places")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<List<PlaceBackend>> getNearByPlaces(@Query("location") String location, @Query("term") String term);

    @GET("v/9.0.0/net_promoter/_prompt")
    Call<NetPromoterPrompt> getNetPromoterPrompt();

    @GET("v/9.0.0/onboarding/questionnaire")
    Call<List<OnboardingQuestion>> getOnboardingQuestionnaire(@Query("sisu") boolean isSisu);

    @GET("v/9.0.0/onboarding/questionnaire/_last_answered")
    Call<OnboardingQuestionAnswered> getOnboardingQuestionnaireAnswered();

    /**
     * limit and maxRadius are primitives and always sent, while system_id, relay_option and
     * location are left out when null.
     */
    @GET("v/9.0.0/merchants/{merchant_id}/pickup_locations")
    Call<PickupLocations> getPickupLocations(@Path("merchant_id") long merchantID, @Query("system_id") String systemID, @Query("relay_option") String relayOption, @Query("limit") int limit, @Query("location") String location, @Query("max_radius") int maxRadius);

    @GET("v/9.0.0/places/{place_id}")
    Call<PlaceBackend> getPlace(@Path("place_id") long id);

    @GET("v/9.0.0/plus/plans")
    Call<List<PlusSubscriptionPlan>> getPlusSubscriptionPlans(@Query("state_code") String stateCode);

    @GET("v/9.0.0/plus/subscriptions")
    Call<List<PlusSubscription>> getPlusSubscriptions();

    @GET("v/9.0.0/premium/plans?version=2")
    Call<List<PremiumPlan>> getPremiumPlans();

    @GET("v/9.0.0/premium/stories")
    Call<List<PremiumStoryViewData>> getPremiumStories(@Query("entrypoint") String entrypoint);

    /**
     * The vintage ids go as one pre-joined string. With the two-hour max-stale header, repeated
     * price lookups for the same ids and region may be answered from cache.
     */
    @GET("v/9.0.0/vintages/_prices")
    @Headers("Cache-Control: public, max-stale=7200")
    Call<PriceAvailabilityResponse> getPriceAvailability(@Query("vintage_ids") String vintageIds, @Query("country") String countryCode, @Query("state") String state);

    @GET("v/9.0.0/vintages/explore/_price_range")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<PriceRange> getPriceRange();

    @GET("v/9.0.0/net_promoter")
    Call<NetPromoterScore> getPromoterScore();

    /**
     * Purchase orders are addressed by String ids here and in the shipments, confirm-payment,
     * update and shipping-address calls. getPurchaseOrders instead lists them under a numeric user
     * id.
     */
    @GET("v/9.0.0/purchase_orders/{id}")
    Call<PurchaseOrder> getPurchaseOrder(@Path("id") String id);

    @GET("v/9.0.0/purchase_orders/{order_id}/shipments")
    Call<Shipments> getPurchaseOrderShipments(@Path("order_id") String orderId);

    @GET("v/9.0.0/users/{id}/purchase_orders")
    Call<ArrayList<PurchaseOrder>> getPurchaseOrders(@Path("id") long id, @Query("start_from") int startFrom, @Query("limit") int limit);

    @GET("v/9.0.0/users/{user_id}/rankings/country")
    Call<Rankings> getRankings(@Path("user_id") long null_user_id);

    /**
     * The user id is a String here, and the paging values and rating filter are all boxed, so each
     * of those three can be passed as null and is then omitted.
     */
    @GET("v/9.0.0/users/{user_id}/activities/_ratings")
    Call<List<ActivityItem>> getRatingActivities(@Path("user_id") String user_id, @Query("start_from") Integer start_from, @Query("limit") Integer limit, @Query("rating") Integer rating);

    @GET("v/9.0.0/vintages/{vintageID}/dishes")
    Call<List<DishScoreModel>> getRecommendedDishesForVintage(@Path("vintageID") long vintageId);

    @GET("v/9.0.0/regions/{region_id}")
    Call<RegionBackend> getRegion(@Path("region_id") long id);

    @GET("v/9.0.0/regions/{region_id}/sponsorship")
    Call<RegionSponsorshipBackend> getRegionSponsorship(@Path("region_id") long null_region_id);

    @GET("v/9.0.0/regions")
    Call<List<RegionBackend>> getRegions();

    /**
     * getRegions returns the plain list, while this call adds the fixed full=1 and an
     * If-None-Match ETag. A 304 reply means the stored regions are current and arrives as a
     * non-successful Response with no body.
     */
    @GET("v/9.0.0/regions?full=1")
    Call<List<RegionBackend>> getRegionsFull(@Header("If-None-Match") String etag);

    @GET("v/9.0.0/reviews/{id}")
    Call<ReviewBackend> getReview(@Path("id") long id);

    @GET("v/9.0.0/user_vintages/{server_id}/reviews")
    Call<ReviewBackend> getReviewForServerId(@Path("server_id") long id);

    /**
     * limit and rating are boxed Integers, so either can be left out with null.
     * getReviewForServerId instead returns a single review under a user vintage.
     */
    @GET("v/9.0.0/vintages/{vintage_id}/reviews")
    Call<List<ReviewBackend>> getReviewsForVintage(@Path("vintage_id") long vintageId, @Query("limit") Integer limit, @Query("rating") Integer rating);

    @GET("v/9.0.0/merchants/carrier_services")
    Call<List<ShippingCarrierService>> getShippingCarrierServices(@Query("merchant_id") long merchantId);

    @GET("v/9.0.0/wine_styles/{wine_style_id}/top_lists")
    Call<List<TopListBackend>> getShowWineStyleToplists(@Path("wine_style_id") long null_wine_style_id);

    /**
     * The one-hour max-stale lets the signal type list come from cache. sendSignal posts a
     * SignalInput body to the sibling signals path.
     */
    @GET("v/9.0.0/signal_types")
    @Headers("Cache-Control: public, max-stale=3600")
    Call<List<SignalType>> getSignalTypes();

    @GET("v/9.0.0/wine_clubs/skip_reasons")
    Call<List<WineClubReason>> getSkipReasons();

    @GET("v/9.0.0/users/_friends")
    Call<List<UserBackend>> getSocialFriends(@Query("network") SocialNetwork network, @Query("external_id") String id, @Query("access_token") String token);

    /**
     * The two filters[] values are fixed in the path, so the call takes no arguments.
     */
    @GET("v/9.0.0/tracking_events?filters[]=braze&filters[]=split")
    Call<List<TrackingEvent>> getSplitBrazeTrackingEvents();

    @GET("v/9.0.0/wineries/_sponsored")
    Call<List<SponsoredWinery>> getSponsoredWineries();

    @GET("v/9.0.0/users/{user_id}/stories")
    Call<List<StoryBackend>> getStories(@Path("user_id") long user_id, @Query("start_from") int startFrom, @Query("limit") int limit);

    @GET("v/9.0.0/stories/{id}")
    Call<StoryBackend> getStory(@Path("id") long id);

    @GET("v/9.0.0/wine_clubs/{wine_club_id}/subscriptions/{subscription_id}")
    Call<WineClubSubscriptionInfo> getSubscriptionInfo(@Path("wine_club_id") long wineClubId, @Path("subscription_id") long subscriptionId);

    @GET("v/9.0.0/supercards")
    Call<SuperCardResponse> getSuperCards();

    /**
     * Taste data for a wine is cacheable for up to 86400 seconds past expiry. The nested Structure
     * type is also what the user vintage structure calls read and write.
     */
    @GET("v/9.0.0/wines/{wine_id}/tastes")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<TasteCharacteristics> getTasteCharacteristics(@Path("wine_id") long wine_id);

    @GET("v/9.0.0/merchants/{merchant_id}/temperature_control_departure")
    Call<TemperatureControlDeparture> getTemperatureControlDeparture(@Path("merchant_id") long merchantId, @Query("country") String countryCode, @Query("state") String state);

    @GET("v/9.0.0/top_lists/{toplist_id}")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<TopListBackend> getTopList(@Path("toplist_id") String topListId);

    @GET("v/9.0.0/users/{user_id}/wine_styles/{wine_style_id}/top_lists")
    Call<List<TopListBackend>> getTopListForWineStyle(@Path("user_id") long userID, @Path("wine_style_id") long wineStyleID, @Query("include_items") boolean includeItems);

    /**
     * filter, country and state are dropped when null, and include_items is always sent. The
     * header accepts a cached copy up to 3600 seconds, one hour, past expiry.
     */
    @GET("v/9.0.0/users/{user_id}/top_lists")
    @Headers("Cache-Control: public, max-stale=3600")
    Call<List<TopListBackend>> getTopLists(@Path("user_id") long null_user_id, @Query("filter") String filter, @Query("country") String country, @Query("state") String state, @Query("include_items") boolean includeItems);

    @GET("v/9.0.0/ugc_report_types")
    Call<List<UGCReportType>> getUGCReportTypes();

    /** Reports a review, comment or other user content with the chosen reason. */
    @FormUrlEncoded
    @POST("v/9.0.0/ugc_reports")
    Call<Void> reportUGC(@Field("object_type") com.soltator.databasemanager.othermodels.UGCReportObjectType objectType, @Field("object_id") Long objectId, @Field("description") String description);

    @GET("v/9.0.0/wine_clubs/unsubscribe_reasons")
    Call<List<WineClubReason>> getUnsubscribeReasons();

    /**
     * Reads users/me with include_ranking=true fixed in the path. user_id is an extra query
     * parameter that is omitted when null.
     */
    @GET("v/9.0.1/users/me?include_ranking=true")
    Call<UserBackend> getUser(@Query("user_id") String userId);

    @GET("v/9.0.0/users/{user_id}/adventures")
    Call<UserAdventures> getUserAdventures(@Path("user_id") long user_id);

    /**
     * Two overloads differ only in the id type. The String form URL-encodes its id, and both
     * always send the two include flags.
     */
    @GET("v/9.0.0/users/{userId}")
    Call<UserBackend> getUserInfo(@Path("userId") long userId, @Query("include_relationship") boolean include_relationship, @Query("include_ranking") boolean include_ranking);

    @GET("v/9.0.0/users/{userId}")
    Call<UserBackend> getUserInfo(@Path("userId") String userId, @Query("include_relationship") boolean include_relationship, @Query("include_ranking") boolean include_ranking);

    @GET("v/9.0.0/users/{userId}/activities")
    Call<List<ActivityItem>> getUserLatestActivities(@Path("userId") String userId, @Query("start_from") long startFromId,@Query("limit") int limit);

    /**
     * perfect_labels_only=true and max_cases=1 are fixed in the path. Every other filter is boxed
     * or a List, so nulls are dropped and lists become repeated bracketed keys; for example,
     * grapeIds [5] adds grape_ids[]=5. The reply may be cached for an hour past expiry.
     */
    @GET("v/9.0.0/users/{user_id}/mixed_cases?perfect_labels_only=true&max_cases=1")
    @Headers("Cache-Control: public, max-stale=3600")
    Call<MixedCases> getUserMixedCases(@Path("user_id") long userId, @Query("wine_style_id") Long wineStyleId, @Query("vintage_id") Long vintageId, @Query("price_id") Long preferredPriceId, @Query("max_case_price") Float maxCasePrice, @Query("min_bottle_price") Float minBottlePrice, @Query("wine_id") Long wineId, @Query("offers_only") Boolean offersOnly, @Query("min_rating") Float minRating, @Query("merchant_id") Long merchantId, @Query("wine_type_ids[]") List<Long> wineTypeIds, @Query("country_codes[]") List<String> countryCodes, @Query("grape_ids[]") List<Long> grapeIds, @Query("grape_filter") String grapeFilter, @Query("region_ids[]") List<Long> regionsIds, @Query("country") String countryCode, @Query("state") String stateCode);

    @GET("v/9.0.0/users/{user_id}/notifications")
    Call<List<UserNotificationBackend>> getUserNotifications(@Path("user_id") long userID, @Query("start_from") long startFrom, @Query("limit") int limit);

    /**
     * Reads with extended=true. updateUserNotificationsSettings PUTs a list to the same path
     * without that flag and receives the saved list back.
     */
    @GET("v/9.0.0/users/{userId}/notification_settings?extended=true")
    Call<List<Notification>> getUserNotificationsSettings(@Path("userId") long userId);

    /**
     * The offline places call has no cache header, while getUserOnlinePlaces below may be served
     * from cache up to a day past expiry.
     */
    @GET("v/9.0.0/users/{user_id}/places/_offline")
    Call<List<PlaceBackend>> getUserOfflinePlaces(@Path("user_id") long id);

    @GET("v/9.0.0/users/{user_id}/places/_online")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<List<PlaceBackend>> getUserOnlinePlaces(@Path("user_id") long id);

    @GET("v/9.0.0/address_formats/{country_code}/_user_prefill")
    Call<Prefill> getUserPrefill(@Path("country_code") String countryCode);

    /**
     * rating_count is a primitive long and is always sent. The region and style variants use the
     * same parameter.
     */
    @GET("v/9.0.0/users/{user_id}/grapes")
    Call<List<UserRatedGrapeBackend>> getUserRatedGrapes(@Path("user_id") long null_user_id, @Query("rating_count") long ratingCount);

    @GET("v/9.0.0/users/{user_id}/regions")
    Call<List<UserRatedRegionBackend>> getUserRatedRegions(@Path("user_id") long null_user_id, @Query("rating_count") long ratingCount);

    @GET("v/9.0.0/users/{user_id}/rating_stats")
    Call<Rates> getUserRatingsStat(@Path("user_id") long null_user_id);

    @GET("v/9.0.0/users/{user_id}/roles")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<List<UserRole>> getUserRoles(@Path("user_id") long null_user_id);

    @GET("v/9.0.0/users/{userID}/segments")
    Call<SegmentBackend> getUserSegments(@Path("userID") long userId);

    @GET("v/9.0.0/users/{user_id}/wine-styles")
    Call<List<UserWineStyleBackend>> getUserStyles(@Path("user_id") long null_user_id, @Query("rating_count") long ratingCount);

    /**
     * The first overload fixes include_full_wines=true in the path. The second sends include_full
     * only when its Boolean is non-null.
     */
    @GET("v/9.1.1/user_vintages/{user_vintage_id}?include_full_wines=true")
    Call<UserVintageBackend> getUserVintage(@Path("user_vintage_id") long id);

    @GET("v/9.1.1/user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> getUserVintage(@Path("user_vintage_id") long id, @Query("include_full") Boolean include_full);

    /**
     * Both price bounds are boxed and dropped when null, while limit is always sent.
     */
    @GET("v/9.0.0/users/{userID}/vintages/_recommendations")
    Call<List<VintageBackend>> getUserVintageRecommendations(@Path("userID") long userId, @Query("price_range_min") Float price_range_min, @Query("price_range_max") Float price_range_max, @Query("limit") int limit);

    @GET("v/9.0.0/user_vintages/{user_vintage_id}/structures")
    Call<TasteCharacteristics.Structure> getUserVintageStructure(@Path("user_vintage_id") long user_vintage_id);

    /**
     * Both paging values are boxed, so passing null for both leaves only include_full_wines=true
     * in the query.
     */
    @GET("v/9.1.1/user_vintages?include_full_wines=true")
    Call<List<UserVintageBackend>> getUserVintages(@Query("start_from") Integer startFrom, @Query("limit") Integer limit);

    /**
     * Country ranking for one style, cacheable up to one day past expiry. start_from and limit are
     * always sent.
     */
    @GET("v/9.0.0/users/{userID}/wine-styles/{wineStyleID}/rankings/_country")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<Ranks> getUserWineStyleCountryRank(@Path("userID") long null_userId, @Path("wineStyleID") long null_wineStyleID, @Query("start_from") int startFrom, @Query("limit") int limit);

    @GET("v/9.0.0/users/{userId}/wine_styles/{styleId}/vintages/reviews")
    Call<UserWineStyleVintages[]> getUserWineStyleVintages(@Path("userId") long null_userId, @Path("styleId") long null_styleId);

    @GET("v/9.0.0/users/{user_id}/wine-styles/{wine_style_id}")
    Call<UserWineStyleBackend> getUserWineStyles(@Path("user_id") long null_user_id, @Path("wine_style_id") long null_wine_style_id);

    /**
     * The reply is a bare list of integers, and a cache may answer for up to one day past expiry.
     */
    @GET("v/9.0.0/users/{userID}/wine-styles/_recommend")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<List<Integer>> getUsersWineStylesRecommendation(@Path("userID") long userId);

    @GET("v/9.0.0/merchants/{merchant_id}/valid_shipping_locations")
    Call<ValidShippingLocations> getValidShippingLocations(@Path("merchant_id") long merchantId, @Query("country") String countryCode);

    @GET("v/9.0.0/wine-styles/{wine_style_id}/value")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<StyleMedianPriceBackend> getValueForMoneyEffort(@Path("wine_style_id") long wineStyleId, @Query("rating") Float rating, @Query("country") String countryCode);

    @GET("v/9.1.1/wines/{wine_id}/years/{year}")
    Call<VintageBackend> getVintage(@Path("wine_id") long id, @Path("year") String year);

    /**
     * include_full_winery and include_light_winery are primitives and always sent. topListInclude
     * goes through its string conversion, and it is omitted together with labelId, priceId and
     * state when null. The overload below adds a wine_ranks flag that is always sent.
     */
    @GET("v/9.1.1/vintages/{vintage_id}")
    Call<VintageBackend> getVintageDetails(@Path("vintage_id") String vintage_id, @Query("include_full_winery") boolean includeFullWinery, @Query("include_top_lists") TopListInclude topListInclude, @Query("include_light_winery") boolean isNeedLightWinery, @Query("label_id") Long labelId, @Query("price_id") Integer priceId, @Query("state") String state);

    @GET("v/9.1.1/vintages/{vintage_id}")
    Call<VintageBackend> getVintageDetails(@Path("vintage_id") String vintage_id, @Query("include_full_winery") boolean includeFullWinery, @Query("include_top_lists") TopListInclude topListInclude, @Query("include_light_winery") boolean isNeedLightWinery, @Query("label_id") Long labelId, @Query("price_id") Integer priceId, @Query("state") String state, @Query("wine_ranks") boolean includeWineRanks);

    @GET("v/9.0.0/_vintages?full=true")
    Call<Map<String, VintageBackend>> getVintages(@Query("ids[]") List<Long> vintagesIds);

    @GET("v/9.0.0/users/{user_id}/vip")
    Call<Vip> getVip(@Path("user_id") long userId);

    @GET("v/9.0.0/volumes")
    Call<List<Volume>> getVolumes();

    /**
     * option_id is always sent, and deadline_seconds is omitted when null.
     */
    @GET("v/9.0.0/wine_clubs/{wineClubId}/_preview")
    Call<MixedCaseWithCosts> getWineClubPreview(@Path("wineClubId") long wineClubId, @Query("option_id") int optionId, @Query("deadline_seconds") Integer deadlineSeconds);

    @GET("v/9.0.0/wine_clubs/subscriptions")
    Call<List<WineClubSubscription>> getWineClubUserSubscriptions();

    /**
     * Two overloads of the same wine_clubs endpoint; the second also sends country. Every argument
     * is dropped when null, and the AcquisitionSource uses its string conversion.
     */
    @GET("v/9.0.0/wine_clubs")
    Call<List<WineClub>> getWineClubs(@Query("state") String state, @Query("acquisition_source") AcquisitionSource acquisitionSource);

    @GET("v/9.0.0/wine_clubs")
    Call<List<WineClub>> getWineClubs(@Query("country") String country, @Query("state") String stateCode, @Query("acquisition_source") AcquisitionSource acquisitionSource);

    @GET("v/9.0.0/wine_clubs/payments")
    Call<List<WineClubPayment>> getWineClubsPayments();

    /**
     * Conditional GET as in getAllGrapes. A null hash skips If-None-Match, and a 304 arrives as a
     * non-successful Response.
     */
    @GET("v/9.0.0/wine_critics")
    Call<List<WineCriticBackend>> getWineCritics(@Header("If-None-Match") String hash);

    @GET("v/9.0.0/wine-experience-levels")
    Call<List<WineStyleLevelBackend>> getWineExperienceLevels();

    @GET("v/9.0.0/wines/{wine_id}/highlights")
    Call<List<WineHighlightBackend>> getWineHighlights(@Path("wine_id") long wineId, @Query("start_from") int startFrom, @Query("limit") int limit, @Query("country") String country, @Query("state") String state);

    @GET("v/9.0.0/wines/{wine_id}/checkout_prices")
    @Headers("Cache-Control: public, max-stale=7200")
    Call<WineIndexCheckoutPricesAndAvailability> getWineIndexCheckoutPricesAndAvailability(@Path("wine_id") long wineId, @Query("country") String country, @Query("state") String state);

    @GET("v/9.0.0/users/{user_id}/wine_preferences")
    Call<WinePreferenceProfileBackend> getWinePreferenceProfile(@Path("user_id") long null_user_id);

    @GET("v/9.0.0/wines/{wine_id}/reviews")
    Call<List<ReviewBackend>> getWineReviews(@Path("wine_id") long null_wine_id, @Query("limit") int limit);

    @GET("v/9.0.0/users/{user_id}/wines/{wine_id}/reviews")
    Call<List<ReviewBackend>> getWineReviewsForUser(@Path("user_id") long null_user_id, @Path("wine_id") long null_wine_id);

    @GET("v/9.0.0/wines/{wine_id}/reviews/_following")
    Call<List<ReviewBackend>> getWineReviewsForUserFollowing(@Path("wine_id") long wineId, @Query("vintage_year") Integer vintage_year);

    /**
     * The flavor ids go as one string, and start_from and limit are longs here rather than the
     * ints used by most other paging.
     */
    @GET("v/9.0.0/wines/{wine_id}/reviews/_flavorkeywords")
    Call<List<ReviewBackend>> getWineReviewsWithFlavors(@Path("wine_id") long null_wine_id, @Query("flavor_ids") String flavorIds, @Query("start_from") long startFrom, @Query("limit") long limit);

    @GET("v/9.0.0/users/{userID}/wine-styles/{wineStyleID}/rankings/_friends")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<WineStyleFriendsRankings> getWineStyleFriendsRankings(@Path("userID") long userId, @Path("wineStyleID") long wineStyleID, @Query("start_from") int startFrom, @Query("limit") int limit);

    @Streaming
    @GET("v/9.0.0/wine-styles?include_details=true")
    Call<ResponseBody> getWineStyles(@Header("If-None-Match") String existingETag);

    @GET("v/9.0.0/wine-styles?include_details=true")
    Call<List<WineStyleBackend>> getWineStylesNoStream();

    @GET("v/9.0.0/wine-types")
    Call<List<WineTypeBackend>> getWineTypes();

    @GET("v/9.0.0/wineries/{winery_id}/vintages/_best_rated")
    @Headers("Cache-Control: public, max-stale=3600")
    Call<List<VintageBackend>> getWineryBestRated(@Path("winery_id") long id);

    @GET("v/9.0.0/wineries/{winery_id}")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<WineryBackend> getWineryDetails(@Path("winery_id") long wineryId);

    /**
     * Same path as getWineryDetails, but the segment is a String slug that is URL-encoded, so the
     * server receives either a number or a slug there.
     */
    @GET("v/9.0.0/wineries/{winery_id}")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<WineryBackend> getWineryDetailsFromSeo(@Path("winery_id") String seoAsSlug);

    /**
     * excludeWineId and excludeVintageId are boxed and omitted when null, while the paging values
     * are always sent.
     */
    @GET("v/9.0.0/wineries/{winery_id}/wines/reviews")
    Call<List<ReviewBackend>> getWineryReviews(@Path("winery_id") long null_winery_id, @Query("start_from") int startFrom, @Query("limit") int limit, @Query("exclude_wine_id") Long excludeWineId, @Query("exclude_vintage_id") Long excludeVintageId);

    @GET("v/9.0.0/wineries/{winery_id}/sponsorship")
    Call<WinerySponsorshipBackend> getWinerySponsorship(@Path("winery_id") long null_winery_id);

    /**
     * include_all_vintages is always sent, and limit is dropped when null. The reply may be cached
     * for up to one day past expiry.
     */
    @GET("v/9.0.0/wineries/{winery_id}/wines")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<List<WineBackend>> getWineryWines(@Path("winery_id") long winery_id, @Query("include_all_vintages") boolean include_all_vintages, @Query("limit") Integer limit);

    /**
     * The user id is a String in the path, and the boxed paging values are omitted when null.
     */
    @GET("v/9.0.0/users/{user_id}/wishlist")
    Call<List<UserVintageUnifiedBackend>> getWishlistForUser(@Path("user_id") String user_id, @Query("start_from") Integer startFrom, @Query("limit") Integer limit);

    @GET("v/9.0.0/users/{user_id}/wishlist/share_link")
    Call<WishlistShareLink> getWishlistShareLink(@Path("user_id") long user_id);

    @POST("v/9.0.0/users/{userID}/ignore_follow_request")
    Call<Void> ignoreFollowRequest(@Path("userID") long userID);

    @FormUrlEncoded
    @POST("v/9.0.0/users/_gmail_contacts")
    Call<List<UserBackend>> importGmailContacts(@Field("access_token") String token);

    @GET("v/9.0.0/instruct/android")
    Call<Instruct> instruct();

    /**
     * Returns no body: Call<Void> discards any content, so the caller learns the answer from the
     * HTTP status code alone.
     */
    @POST("v/9.0.0/users/_exists")
    Call<Void> isExistingUser(@Body UserExistsRequestBody body);

    /**
     * The like is created from a String body that the installed converter serializes.
     * unlikeActivity later removes it by the like id returned here.
     */
    @POST("v/9.0.0/activities/{activity_id}/likes")
    Call<LikeBasic> likeActivity(@Path("activity_id") long activity_id, @Body String body);

    @PUT("v/9.1.1/user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> locationUserVintage(@Path("user_vintage_id") long id, @Body LocationUserVintageBody body);

    @POST("v/9.0.0/oauth/logout")
    Call<Void> logout();

    /**
     * The int userId is sent as the form field named discard, next to access_token. Being a
     * primitive, discard is always present.
     */
    @FormUrlEncoded
    @POST("v/9.0.0/users/_merge")
    Call<Void> mergeUser(@Field("access_token") String access_token, @Field("discard") int userId);

    /**
     * Each string in the list becomes its own q[] entry, so ["a", "b"] sends q[]=a&q[]=b. The
     * reply is a map keyed by Integer.
     */
    @GET("v/9.0.0/vintages/_multi_find")
    Call<Map<Integer,VintageBackend>> multiFindVintages(@Query("q[]") List<String> regionNames);

    @PUT("v/9.1.1/user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> personalNoteUserVintage(@Path("user_vintage_id") long id, @Body PersonalNoteUserVintageBody body);

    @FormUrlEncoded
    @POST("v/9.0.0/activities/{id}/comments/")
    Call<CommentBasic> postActivityComment(@Path("id") long id, @Field("text") String commentText);

    @POST("v/9.0.0/banners")
    Call<Banner> postBanner(@Body Banner withId);

    @POST("v/9.0.0/onboarding/questionnaire")
    Call<Void> postOnboardingQuestionnaire(@Body List<UserSelectedAnswer> questionnaireAnswers);

    @GET("v/9.0.0/premium/subscriptions")
    Call<List<PremiumSubscription>> premiumSubscription();

    @POST("v/9.0.0/premium/subscription/link")
    Call<PremiumSubscription> premiumSubscriptionLink(@Body PremiumSubscriptionLinkBody body);

    @POST("v/9.0.0/premium/coupons/{giftCode}/redeem")
    Call<PremiumSubscription> redeemGiftCode(@Path("giftCode") String giftCode);

    /**
     * Four methods POST form fields to this same oauth/token path. The grant_type value and the
     * other fields sent decide which token request it is. In this one, userId is a boxed Long and
     * is left out when null.
     */
    @FormUrlEncoded
    @POST("v/9.0.0/oauth/token")
    Call<OAuth> refreshToken(@Field("grant_type") String grant_type, @Field("refresh_token") String refresh_token, @Field("client_id") String client_id, @Field("client_secret") String client_secret, @Field("userId") Long userId);

    /**
     * The queue option is an untyped Object body that the installed converter serializes.
     */
    @PUT("v/9.0.0/scans/label/{label_id}/_rematch")
    Call<Void> rematchLabel(@Path("label_id") long labelId, @Body Object queueOption);

    /**
     * Posts to a URL given at call time: an absolute URL bypasses the base URL, and state is
     * appended as a query parameter unless null.
     */
    @POST
    Call<DecisionResponseBody> requestAds(@Url String url, @Body DecisionRequestBody body, @Query("state") String state);

    /**
     * flow=reminder is fixed in the path, and the email is appended after it. No body is declared,
     * so an empty one is sent.
     */
    @POST("v/9.0.0/users/_login_link?flow=reminder")
    Call<Void> requestLoginLink(@Query("email") String email);

    /**
     * login_type takes a SocialNetwork through its string conversion, the same type
     * connectToSocialNetwork sends as network.
     */
    @FormUrlEncoded
    @POST("v/9.0.0/oauth/token")
    Call<OAuth> requestOAuthTokenExternal(@Field("grant_type") String grant_type, @Field("login_type") SocialNetwork login_type, @Field("access_token") String access_token, @Field("external_user_id") String external_user_id, @Field("client_id") String client_id, @Field("client_secret") String client_secret);

    @FormUrlEncoded
    @POST("v/9.0.0/oauth/token")
    Call<OAuth> requestOAuthTokenLogin(@Field("grant_type") String grant_type, @Field("username") String username, @Field("password") String password, @Field("client_id") String client_id, @Field("client_secret") String client_secret);

    @FormUrlEncoded
    @POST("v/9.0.0/oauth/token")
    Call<OAuth> requestOAuthTokenMagicLink(@Field("grant_type") String grant_type, @Field("access_token") String access_token, @Field("client_id") String client_id, @Field("client_secret") String client_secret);

    /**
     * Requests a token for the target user given in the path. Only the client credentials go in
     * the form.
     */
    @FormUrlEncoded
    @POST("v/9.0.0/users/{target_id}/oauth/token")
    Call<OAuth> requestUserToken(@Path("target_id") String target_id, @Field("client_id") String client_id, @Field("client_secret") String client_secret);

    @POST("v/9.0.0/users/{userID}/revoke_follow_request")
    Call<Void> revokeFollowRequest(@Path("userID") long userID);

    /**
     * limit=50 is fixed in the path, so a search returns at most that page, and winery_name is
     * omitted when null.
     */
    @GET("v/9.0.0/wineries/_find?limit=50")
    Call<List<WineryBackend>> searchWineries(@Query("winery_name") String name);

    /**
     * The click details go as a raw Map body, and the price id is always placed in the path.
     */
    @POST("v/9.0.0/prices/{price_id}/_click")
    Call<Void> sendPriceClickEvent(@Path("price_id") long priceId, @Body Map params);

    @POST("v/9.0.0/notifications")
    Call<Void> sendPushNotification(@Body PushNotifications body);

    /**
     * The token is sent as a form field. deletePushToken removes it through a path segment
     * instead.
     */
    @FormUrlEncoded
    @POST("v/9.0.0/push_tokens")
    Call<Void> sendPushToken(@Field("push_token") String pushToken);

    @POST("v/9.0.0/signals")
    Call<Void> sendSignal(@Body SignalInput body);

    @POST("v/9.0.0/referrals/{shortLinkCode}/share")
    Call<Void> shareReferral(@Path("shortLinkCode") String shortLinkCode);

    /**
     * Skipping and un-skipping a box are the POST and DELETE of one _skip path. Only the POST
     * carries a SkipForm.
     */
    @POST("v/9.0.0/wine_clubs/subscription_boxes/{box_id}/_skip")
    Call<Void> skipBox(@Path("box_id") long box_id, @Body SkipForm skipForm);

    @POST("v/9.0.0/plus/plan/{id}/subscribe")
    Call<PlusPurchaseOrder> subscribePlusPlan(@Path("id") long id, @Body SoltatorPlusPurchaseOrderBody body);

    /**
     * Replies with a raw ResponseBody that the caller must parse and close.
     * updateWineClubSubscription PUTs the same WineClubBody to the subscription's own path and
     * also returns raw bytes.
     */
    @POST("v/9.0.0/wine_clubs/{id}/subscriptions")
    Call<ResponseBody> subscribeToWineClub(@Path("id") long id, @Body WineClubBody body);

    /**
     * Both bottle counts are boxed and omitted when null. For example, bottleCount 6 with a null
     * preferred count and country US sends bottle_count=6&country=US, plus state if it is
     * non-null.
     */
    @GET("v/9.0.0/prices/{price_id}/subtotal")
    Call<Subtotal> subtotal(@Path("price_id") long priceId, @Query("bottle_count") Integer bottleCount, @Query("preferred_bottle_count") Integer preferredCount, @Query("country") String country, @Query("state") String state);

    @GET("v/9.0.0/rankings/country/{country_code}")
    Call<Ranks> topUsers(@Path("country_code") String countryCode, @Query("start_from") int startFrom, @Query("limit") int limit);

    @DELETE("v/9.0.0/wine_clubs/subscription_boxes/{box_id}/_skip")
    Call<Void> unSkipBox(@Path("box_id") long box_id);

    @DELETE("/users/{userID}/blocks/{blockedUserID}")
    Call<Void> unblockUser(@Path("userID") long userID, @Path("blockedUserID") long blockedUserID);

    @POST("v/9.0.0/users/{userID}/unfollow")
    Call<Void> unfollowUser(@Path("userID") long userID);

    @DELETE("v/9.0.0/activities/{activity_id}/likes/{like_id}")
    Call<Void> unlikeActivity(@Path("activity_id") long activity_id, @Path("like_id") long like_id);

    /**
     * reason, sub_reason and feedback ride in the query because this plain DELETE has no body, and
     * each is dropped when null.
     */
    @DELETE("v/9.0.0/wine_clubs/{wine_club_id}/subscriptions/{subscription_id}")
    Call<Void> unsubscribeWineClub(@Path("wine_club_id") long null_wine_club_id, @Path("subscription_id") long subscription_id, @Query("reason") Integer reason, @Query("sub_reason") Integer subReason, @Query("feedback") String feedback);

    /**
     * context, address_precision and plus_plan_id are each dropped when null, so an update without
     * a Plus plan sends no plus_plan_id at all.
     */
    @PUT("v/9.0.0/carts/{id}")
    Call<CartBackend> updateCart(@Path("id") long id, @Body PutCartBody body, @Query("context")CartContext context, @Query("address_precision") AddressPrecision addressPrecision, @Query("plus_plan_id") Long plusPlanId);

    @PUT("v/9.0.0/carts/{id}/items/{item_id}")
    Call<CartBackend> updateCartItem(@Path("id") long id, @Path("item_id") long item_id, @Body PutCartItem body);

    /**
     * With the leading slash, Retrofit resolves /v/9.0.0/cellars from the host root, not under the
     * base URL's path. count is always sent, while date and comment are omitted when null.
     */
    @FormUrlEncoded
    @PUT("/v/9.0.0/cellars/{cellar_id}")
    Call<UserCellar> updateCellarRecord(@Path("cellar_id") long cellarId, @Field("date") String date, @Field("count") int count, @Field("comment") String comment);

    /**
     * The payment provider id goes in the query as token and is omitted when null. The cancel body
     * carries the client confirmation.
     */
    @PUT("v/9.0.0/purchase_orders/{id}")
    Call<PurchaseOrder> updatePurchaseOrder(@Path("id") String id, @Query("token") String paymentProviderId, @Body PurchaseOrderCancelBody clientConfirmation);

    @FormUrlEncoded
    @PUT("v/9.0.0/reviews/{id}")
    Call<ReviewBackend> updateReview(@Path("id") long id, @Field("rating") float rating, @Field("note") String reviewText);

    /**
     * PATCH with the address as a String map body. Call<Void> means success is read from the
     * status code alone.
     */
    @PATCH("v/9.0.0/purchase_orders/{purchase_order_id}/shipping_address")
    Call<Void> updateShippingAddress(@Path("purchase_order_id") String purchaseOrderId, @Body Map<String, String> shippingAddress);

    @FormUrlEncoded
    @PUT("v/9.0.0/stories/{story_id}")
    Call<StoryBackend> updateStory(@Path("story_id") long story_id, @Field("text") String text);

    @PUT("v/9.0.0/adventures/{adventure_id}/progress")
    Call<UserAdventureBackend> updateUserAdventure(@Path("adventure_id") long adventureId, @Body Progress progress);

    @PUT("v/9.0.0/users/{userId}/notification_settings")
    Call<List<Notification>> updateUserNotificationsSettings(@Path("userId") long userId, @Body List<Notification> notificationList);

    @PUT("v/9.0.0/users/{userId}")
    Call<UserBackend> updateUserSettings(@Path("userId") long userId, @Body JsonObject settings);

    @PUT("v/9.0.0/wine_clubs/{id}/subscriptions/{subscription_id}")
    Call<ResponseBody> updateWineClubSubscription(@Path("id") long id, @Path("subscription_id") long subscriptionId, @Body WineClubBody body);

    /**
     * The argument named wineId is sent as vintage_id and is always present because it is a long.
     * text is dropped when null, and the untyped body is serialized by the installed converter.
     */
    @PUT("v/9.0.0/scans/menu/{menu_id}/matches/{match_id}")
    Call<MenuScanMatch<VintageBackend>> updateWineMenuScanMatch(@Path("menu_id") long menuId, @Path("match_id") long matchId, @Query("vintage_id") long wineId, @Query("text") String wineText, @Body Object qualityType);

    /**
     * image_type=jpg is fixed in the path. The location values and flags are boxed and dropped
     * when null, and the image goes as a MultipartBody.Part that the caller builds with its own
     * name.
     */
    @Multipart
    @POST("v/9.0.0/scans/label?image_type=jpg")
    Call<BasicLabelScan> uploadImageFile(@Query("location_latitude") Double location_latitude, @Query("location_longitude") Double location_longitude, @Query("location_accuracy") Float location_accuracy, @Query("add_user_vintage") Boolean addUserVintage, @Query("queue_tier_matching") Boolean queueOption, @Query("debug_should_fail") Boolean debugShouldFailUpload, @Query("label_ocr") String labelOcr, @Query("label_ocr_source") String labelOcrSource, @Query("scanning_mode") String scanningMode, @Part MultipartBody.Part image);

    /**
     * Same label upload on the v/10.0.0 path, with four extra crop values. Each is a boxed Float,
     * so a call without crop data omits all four.
     */
    @Multipart
    @POST("v/10.0.0/scans/label?image_type=jpg")
    Call<BasicLabelScan> uploadImageFileWithFailFallback(@Query("location_latitude") Double location_latitude, @Query("location_longitude") Double location_longitude, @Query("location_accuracy") Float location_accuracy, @Query("add_user_vintage") Boolean addUserVintage, @Query("queue_tier_matching") Boolean queueOption, @Query("debug_should_fail") Boolean debugShouldFailUpload, @Query("label_ocr") String labelOcr, @Query("label_ocr_source") String labelOcrSource, @Query("crop_x") Float cropX, @Query("crop_y") Float cropY, @Query("crop_width") Float cropWidth, @Query("crop_height") Float cropHeight, @Query("scanning_mode") String scanningMode, @Part MultipartBody.Part image);

    /**
     * Unlike the label uploads, image_type comes from the caller here instead of being fixed in
     * the path.
     */
    @Multipart
    @POST("v/9.0.0/scans/menu")
    Call<MenuScanBasic> uploadMenuImageFile(@Query("location_latitude") Double location_latitude, @Query("location_longitude") Double location_longitude, @Query("location_accuracy") Float location_accuracy, @Query("image_type") String imageExtension, @Part MultipartBody.Part image);

    /**
     * Sends the menu as a JSON list in the body rather than as an image. The static Content-Type
     * header declares that body as application/json.
     */
    @Headers("Content-Type: application/json")
    @POST("v/10.0.0/scans/menu")
    Call<MenuScanBasic> uploadMenuImageFileV2(@Body List<WineListEntry> menuElement);

    /**
     * The address map is the body, and type is dropped when null. Call<Void> means the result is
     * judged by the status code alone.
     */
    @PUT("v/9.0.0/address_formats/{country_code}/validate")
    Call<Void> validateAddress(@Path("country_code") String countryCode, @Query("type") String type, @Body Map<String, String> address);

    @GET("v/9.0.0/email/_validate")
    Call<EmailValidityCheckModel> validateEmail(@Query("email") String email);

    @GET("v/9.0.0/address_formats/{country_code}/validate/{field}")
    Call<ValidateField> validateField(@Path("country_code") String countryCode, @Path("field") String field, @Query("value") String value);

    /**
     * full=true is fixed in the path, and the address goes as a String map body. The reply is
     * parsed as a VerifyAddressResponse.
     */
    @POST("v/9.0.0/address?full=true")
    Call<VerifyAddressResponse> verifyAddress(@Body Map<String, String> address);

    @PUT("v/9.1.1/user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> wishlistUserVintage(@Path("user_vintage_id") long id, @Body WishlistUserVintageBody body);
}
