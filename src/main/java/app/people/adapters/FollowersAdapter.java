/*
 * Renders one follower as a list row. When no tagged view can be reused, inflateView inflates
 * followers_item, checks that every required child view exists, wraps them in a
 * ConsumerDetailFragmentBinding and keeps that binding in a ViewHolder set as the view's tag.
 * Every bind, whether the row is new or reused, then resets the row and fills it from the single
 * UsersFbFriends passed to the constructor: name, photo, featured or premium badge, the
 * ratings-and-followers line, a "new" badge and the follow controls. Which controls appear depends
 * first on an incoming request flag, then on whether the user is already followed, the outgoing
 * request status and the visibility. Clicks on the name area, the four action controls and the
 * options icon each go to a listener built with this adapter and its own integer code.
 */
package app.people.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.helpers.Common;
import com.soltator.helpers.ImageUrlHelper;
import com.soltator.views.BadgeView;
import com.soltator.views.FancyPriceView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.ui.dishsearch.DishListRow;

import app.ui3.ClickDispatcher;
import app.feed2.ClickListener;
import app.listeners4.MultiActionClickListener;
import app.clicks2.IndexedClickListener;
import app.callbacks5.FollowersListener;
import app.callbacks5.FriendsCallbacks;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import viewbindings.ConsumerDetailFragmentBinding;

import java.text.SimpleDateFormat;

import soltator.web.app.R;

/**
 * Each instance stands for exactly one list row and one user, so all bind data comes from the
 * final fields set in the constructor rather than from a position argument.
 */
public final class FollowersAdapter implements DishListRow {
    public final Context context;
    public final UsersFbFriends user;
    public final FriendsCallbacks callback;
    public final LayoutInflater inflater;
    /**
     * Ten density-independent units converted with ViewUtils.dipToPixelNew and truncated to an int
     * once at construction, so the conversion is not repeated on every bind.
     */
    public final int spacing;
    public final FollowersListener listener;
    /**
     * Gates the premium badge: it appears only when this flag is true and the user's own premium
     * flag is non-null and true.
     */
    public final boolean showPremium;

    public FollowersAdapter(Context context , UsersFbFriends user , FriendsCallbacks callback , FollowersListener listener , boolean showPremium) {
        this.context = context;
        this.user = user;
        this.callback = callback;
        // Taken from the context's system service; inflateView inflates with this inflater and
        // ignores the one it is handed.
        this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        SimpleDateFormat dateFormat = Common.dateFormat;
        this.spacing = ((int)ViewUtils.dipToPixelNew(context, 10.0F));
        this.listener = listener;
        this.showPremium = showPremium;
    }

    /**
     * Reports 0; the row does not describe its layout here, because inflateView picks
     * followers_item itself.
     */
    @Override
    public int getLayoutResId () {
        return 0;
    }

    @Override
    public View inflateView (LayoutInflater inflater, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView;
        // A convertView without a tag was not built by this method, so casting its tag to
        // ViewHolder would fail; such a view is discarded and a new row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            rowView = this.inflater.inflate(R.layout.followers_item, parent, false);
            // Every view of the row is required; the first missing one is reported by its resource name.
            ConsumerDetailFragmentBinding binding = null;
            int missingId;
            // Before each lookup, missingId is set to that lookup's id. A null result breaks out
            // of the labelled block with binding still null, so missingId names exactly the view
            // that failed, and later views are not searched.
            lookup: {
                missingId = R.id.barrier;
                // The barrier, buttons_layout and image_layout are required to exist but are not
                // passed to the binding, so their presence is checked and nothing more.
                if ((Barrier) ViewBindings.findChildViewById(rowView, R.id.barrier) == null) {
                    break lookup;
                }
                missingId = R.id.buttons_layout;
                if ((LinearLayout) ViewBindings.findChildViewById(rowView, R.id.buttons_layout) == null) {
                    break lookup;
                }
                missingId = R.id.divider1;
                View divider1 = ViewBindings.findChildViewById(rowView, R.id.divider1);
                if (divider1 == null) {
                    break lookup;
                }
                missingId = R.id.divider2;
                View divider2 = ViewBindings.findChildViewById(rowView, R.id.divider2);
                if (divider2 == null) {
                    break lookup;
                }
                missingId = R.id.follow;
                ToggleButton followToggle = (ToggleButton) ViewBindings.findChildViewById(rowView, R.id.follow);
                if (followToggle == null) {
                    break lookup;
                }
                missingId = R.id.follow_request;
                ToggleButton followRequestToggle = (ToggleButton) ViewBindings.findChildViewById(rowView, R.id.follow_request);
                if (followRequestToggle == null) {
                    break lookup;
                }
                missingId = R.id.image_layout;
                if ((RelativeLayout) ViewBindings.findChildViewById(rowView, R.id.image_layout) == null) {
                    break lookup;
                }
                missingId = R.id.imgUserPhoto;
                ImageView photoImage = (ImageView) ViewBindings.findChildViewById(rowView, R.id.imgUserPhoto);
                if (photoImage == null) {
                    break lookup;
                }
                missingId = R.id.leftlayout;
                RelativeLayout leftLayout = (RelativeLayout) ViewBindings.findChildViewById(rowView, R.id.leftlayout);
                if (leftLayout == null) {
                    break lookup;
                }
                missingId = R.id.options;
                ImageView options = (ImageView) ViewBindings.findChildViewById(rowView, R.id.options);
                if (options == null) {
                    break lookup;
                }
                // The root of followers_item must itself be a ConstraintLayout; any other root
                // type throws ClassCastException here, before the remaining lookups.
                ConstraintLayout rootLayout = (ConstraintLayout) rowView;
                missingId = R.id.premium_badge;
                ImageView premiumBadge = (ImageView) ViewBindings.findChildViewById(rowView, R.id.premium_badge);
                if (premiumBadge == null) {
                    break lookup;
                }
                missingId = R.id.txtAllow;
                FancyPriceView allowText = (FancyPriceView) ViewBindings.findChildViewById(rowView, R.id.txtAllow);
                if (allowText == null) {
                    break lookup;
                }
                missingId = R.id.txtIgnore;
                FancyPriceView ignoreText = (FancyPriceView) ViewBindings.findChildViewById(rowView, R.id.txtIgnore);
                if (ignoreText == null) {
                    break lookup;
                }
                missingId = R.id.txtScans;
                TextView scansText = (TextView) ViewBindings.findChildViewById(rowView, R.id.txtScans);
                if (scansText == null) {
                    break lookup;
                }
                missingId = R.id.txtUserName;
                TextView nameText = (TextView) ViewBindings.findChildViewById(rowView, R.id.txtUserName);
                if (nameText == null) {
                    break lookup;
                }
                missingId = R.id.userType_ImageView;
                ImageView userTypeImage = (ImageView) ViewBindings.findChildViewById(rowView, R.id.userType_ImageView);
                if (userTypeImage == null) {
                    break lookup;
                }
                // The arguments are positional and must follow the binding constructor's order;
                // swapping two views of the same type, such as the two ToggleButtons, would
                // compile but bind the wrong controls.
                binding = new ConsumerDetailFragmentBinding(rootLayout, divider1, divider2, followToggle, followRequestToggle,
                        photoImage, leftLayout, options, premiumBadge, allowText, ignoreText, scansText, nameText,
                        userTypeImage);
            }
            if (binding == null) {
                // getResourceName turns the numeric id into its readable "package:id/name" form,
                // so the crash message shows, for example, id/txtScans instead of a raw integer.
                throw new NullPointerException("Missing required view with ID: ".concat(rowView.getResources().getResourceName(missingId)));
            }
            holder = new ViewHolder(binding);
            // Storing the holder on the view is what lets the branch below skip inflation and all
            // the lookups when the list recycles this row.
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }

        // The badge is anchored to the name text, drawn in red with white text and position code
        // 2, and carries the localized "new" string. It starts hidden further down and is shown
        // only for new friends.
        BadgeView newBadge = new BadgeView(this.context, holder.binding.nameText);
        newBadge.setBadgeBackgroundColor(Color.parseColor("#FF001F"));
        newBadge.setTextColor(Color.WHITE);
        newBadge.setBadgePosition(2);
        newBadge.setText(this.context.getString(R.string.newTxt));
        // The whole left area, photo and name, opens the user through a listener built with this
        // adapter and code 3.
        holder.binding.leftLayout.setOnClickListener(new MultiActionClickListener(this, 3));
        // Both texts are cleared first because a recycled row still shows the previous user's
        // text. If neither count matches any of the four cases below, for example ratings of -1,
        // the counts line stays empty instead of stale.
        holder.binding.nameText.setText("");
        holder.binding.scansText.setText("");
        holder.binding.nameText.setText(user.getAlias());
        Drawable placeholderDrawable = PicassoHelper.getUserPlaceholderImage();
        // The placeholder goes in before any load, so a reused row never briefly shows the
        // previous user's photo. When the icon URL is empty or null, no request is made and the
        // placeholder stays.
        holder.binding.photoImage.setImageDrawable(placeholderDrawable);
        if (!TextUtils.isEmpty(user.getIcon_url())) {
            // Picasso's fit waits until the ImageView is measured and resizes the image to its
            // bounds. centerCrop fills those bounds by cropping the edges, and the profile
            // transformation is applied last. The null callback means nothing is told when the
            // load succeeds or fails.
            RequestCreator request = Picasso.get().load(ImageUrlHelper.resolve(user.getIcon_url()));
            request.fit();
            request.centerCrop();
            request.placeholder(PicassoHelper.getUserPlaceholderImage());
            request.transform(PicassoHelper.profileImageTransformation);
            request.into(holder.binding.photoImage, null);
        }
        // Reset on every bind so a reused row does not keep a featured badge from a previous user;
        // it becomes visible again only when getFeatured is true.
        holder.binding.userTypeImage.setVisibility(View.GONE);
        if (this.user.getFeatured())
        {
            holder.binding.userTypeImage.setVisibility(ImageView.VISIBLE);
            holder.binding.userTypeImage.setBackgroundResource(R.drawable.badge_small_featured);
        }
        // The premium flag is a nullable Boolean, so it is null-checked before unboxing. When the
        // user is both featured and premium and showPremium is set, the premium badge wins and the
        // featured badge is hidden again.
        if (this.user.getIs_premium() != null && this.user.getIs_premium() && this.showPremium)
        {
            holder.binding.premiumBadge.setVisibility(ImageView.VISIBLE);
            holder.binding.userTypeImage.setVisibility(ImageView.GONE);
        }
        int ratings = 0;
        int followers = 0;
        // Each count sits in its own try so that a failing getter, or a null value that fails to
        // unbox, leaves only that count at 0 and does not abort the bind or the other count.
        try {
            ratings = user.getWine_rating();
        } catch (Exception e) {
        }
        try {
            followers = user.getNo_of_followers();
        } catch (Exception e) {
        }
        // The four conditions split each count into "exactly 1" versus "0 or more than 1", which
        // picks the singular or plural word in each half of the string; 0 takes the plural. For
        // example, ratings 1 and followers 5 select wine_rating_followers, and 0 and 1 select
        // wine_ratings_follower. The cases do not overlap, so at most one sets the text.
        if (((ratings > 1) || (ratings == 0)) && ((followers > 1) || (followers == 0)))
        {
            TextView scansView = holder.binding.scansText;
            Context ctx = this.context;
            Object[] args = new Object[2];
            args[0] = ratings;
            args[1] = followers;
            // String.format receives the Object array as its varargs, so ratings fills the first
            // placeholder and followers the second.
            scansView.setText(String.format(ctx.getString(R.string.wine_ratings_followers), args));
        }
        if ((ratings == 1) && ((followers > 1) || (followers == 0))) {
            TextView scansView = holder.binding.scansText;
            Context ctx = this.context;
            Object[] args = new Object[2];
            args[0] = ratings;
            args[1] = followers;
            scansView.setText(String.format(ctx.getString(R.string.wine_rating_followers), args));
        } if (((ratings > 1) || (ratings == 0)) && (followers == 1)) {
            TextView scansView = holder.binding.scansText;
            Context ctx = this.context;
            Object[] args = new Object[2];
            args[0] = ratings;
            args[1] = followers;
            scansView.setText(String.format(ctx.getString(R.string.wine_ratings_follower), args));
        } if ((ratings == 1) && (followers == 1)) {
            TextView scansView = holder.binding.scansText;
            Context ctx = this.context;
            Object[] args = new Object[2];
            args[0] = ratings;
            args[1] = followers;
            scansView.setText(String.format(ctx.getString(R.string.wine_rating_follower), args));
        }
        // Hidden by default. getNew_friend is a nullable Boolean, so the badge is shown only when
        // it is non-null and true.
        newBadge.hide();
        if ((this.user.getNew_friend() != null) && (this.user.getNew_friend())) {
            newBadge.show();
        }

        // All four action controls are hidden first; the branch below then makes either the
        // Allow/Ignore pair or exactly one toggle visible, so no control is left over from a
        // recycled row.
        holder.binding.ignoreText.setVisibility(View.GONE);
        holder.binding.allowText.setVisibility(View.GONE);
        holder.binding.followToggle.setVisibility(View.GONE);
        holder.binding.followRequestToggle.setVisibility(View.GONE);

        // Each action control gets a listener built with this adapter and its own code (22, 21,
        // 28, 23), and the code is what tells them apart.
        holder.binding.ignoreText.setOnClickListener(new com.google.android.material.textfield.j_2(this, 22));
        holder.binding.allowText.setOnClickListener(new com.facebook.login.widget.d_2(this, 21));
        holder.binding.followToggle.setOnClickListener(new ClickDispatcher(this, 28));
        holder.binding.followRequestToggle.setOnClickListener(new IndexedClickListener(this, 23));

        // An incoming follow request takes priority: it shows Allow and Ignore and no toggle.
        // Otherwise one toggle is chosen in this order: already following gives a checked follow
        // toggle; an outgoing request that is pending or ignored gives a checked request toggle;
        // authorized visibility gives an unchecked request toggle; anything else gives an
        // unchecked follow toggle.
        if ((this.user.getFollower_request_status() != null) && (this.user.getFollower_request_status())) {
            holder.binding.ignoreText.setVisibility(View.VISIBLE);
            holder.binding.allowText.setVisibility(View.VISIBLE);
        } else {
            holder.binding.ignoreText.setVisibility(View.GONE);
            if ((this.user.getIs_following() != null) && (this.user.getIs_following())) {
                holder.binding.followToggle.setChecked(true);
                holder.binding.followToggle.setVisibility(View.VISIBLE);
            } else if ((RequestStatusType.pending.equals(this.user.getRequest_status())) || (RequestStatusType.ignored.equals(this.user.getRequest_status()))) {
                holder.binding.followRequestToggle.setChecked(true);
                holder.binding.followRequestToggle.setVisibility(ToggleButton.VISIBLE);
            } else if (UserVisibility.authorized.equals(user.getVisibility())) {
                holder.binding.followRequestToggle.setChecked(false);
                holder.binding.followRequestToggle.setVisibility(ToggleButton.VISIBLE);
            } else {
                holder.binding.followToggle.setChecked(false);
                holder.binding.followToggle.setVisibility(ToggleButton.VISIBLE);
            }
        }

        // The options icon gets a listener built with code 9, this adapter and the user, so the
        // action acts on this row's user.
        ClickListener clickListener = new ClickListener(9, this, user);

        holder.binding.options.setOnClickListener(clickListener);
        return rowView;
    }

    /**
     * Every row is always enabled, whatever the user's state.
     */
    @Override
    public boolean isEnabled () {
        return true;
    }

    /**
     * Holds the binding so the child lookups and checks run once per inflated view, not on every
     * bind.
     */
    public static final class ViewHolder {
        public final ConsumerDetailFragmentBinding binding;

        public ViewHolder(ConsumerDetailFragmentBinding binding)
        {
            this.binding = binding;
        }
    }
}
