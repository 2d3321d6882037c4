/*
 * Fills an ArrayAdapter list of LikeBasic entries with one user per row: name, avatar, featured
 * badge, relative time and a follow button. getView builds a UserViewHolder once per inflated row
 * and stores it in the row tag. It then resets and rebinds every field, because rows are recycled.
 * The follow button's label, colours and click listener depend on the user's visibility and
 * relationship flags. Taps on the button go through FollowClickListener, which passes them to
 * SignInGate.
 */
package app.feed2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.helpers.Common;
import com.soltator.helpers.SignInGate;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.callbacks.UserActionCallback;
import app.locale.LocaleManager;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import soltator.web.app.R;

public final class UserRelationAdapter
  extends ArrayAdapter<LikeBasic>
{
  /**
   * Id compared against each row's user so that the signed-in user's own row shows "you" and the
   * stored logo.
   */
  public final long currentUserId;
  public final boolean featuredEnabled;
  /**
   * Stays null when the "pref_key_logo" preference is empty, in which case the current user's row
   * falls back to the placeholder avatar.
   */
  public Uri logoUri;
  /**
   * 15dp converted to pixels once, used as the horizontal padding of every follow-button state.
   */
  public final int buttonPadding;
  
  public UserRelationAdapter(Context paramContext, ArrayList<LikeBasic> paramArrayList, long paramLong)
  {
    // ArrayAdapter inflates find_by_emails_item and writes each item's toString into txtFUserName;
    // getView overwrites that text afterwards.
    super(paramContext, R.layout.find_by_emails_item, R.id.txtFUserName, paramArrayList);
    this.currentUserId = paramLong;
    SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
    if (!TextUtils.isEmpty(preferences.getString("pref_key_logo", ""))) {
      logoUri = Uri.parse(preferences.getString("pref_key_logo", ""));
    }
    this.featuredEnabled = CoreApplication.instance.getWineListPreferences().getBoolean("pref_key_featured", false);
    SimpleDateFormat dateFormat = Common.dateFormat;
    this.buttonPadding = ((int)ViewUtils.dipToPixelNew(paramContext, 15.0F));
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // super.getView either reuses the recycled view or inflates a new one, so the tag is null only
    // on a freshly inflated row.
    View localView = super.getView(paramInt, paramView, paramViewGroup);
    UserViewHolder holder;
    if ((UserViewHolder)localView.getTag() == null)
    {
      holder = new UserViewHolder();
      holder.nameText = ((TextView)localView.findViewById(R.id.txtFUserName));
      holder.descriptionText = ((TextView)localView.findViewById(R.id.txtDiscription));
      holder.followButton = ((Button)localView.findViewById(R.id.btnFollow));
      holder.photoView = ((ImageView)localView.findViewById(R.id.imgUserPhoto));
      holder.featuredView = ((ImageView)localView.findViewById(R.id.featured_ImageView));
      holder.progressBar = localView.findViewById(com.facebook.R.id.progress_bar);
      // The progress bar is hidden once here and never shown by this adapter.
      holder.progressBar.setVisibility(View.GONE);
      localView.setTag(holder);
    }
    else
    {
      holder = (UserViewHolder)localView.getTag();
    }
    // For a null item the row is returned before any of its views are reset.
    LikeBasic item = getItem(paramInt);
    if (item == null) {
      return localView;
    }
    User user = item.user;
    // The button is offered only for a present user whose visibility is not none and who is not
    // the signed-in user as reported by CoreApplication.
    if ((user != null) && (!UserVisibility.none.equals(user.getVisibility())) && (CoreApplication.getCurrentUserId() != item.user.getId().longValue()))
    {
      if (item.user.relationship != null)
      {
        // The row position is kept as the button's tag.
        holder.followButton.setTag(Integer.valueOf(paramInt));
        holder.followButton.setVisibility(View.VISIBLE);
        // Public profiles: following shows "following", a pending request shows "requested…",
        // otherwise "follow".
        if (UserVisibility.all.equals(item.user.getVisibility()))
        {
          if (item.user.relationship.getIs_followed_by_me())
          {
            holder.followButton.setText(R.string.following);
            holder.followButton.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.glass_bright));
            holder.followButton.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
            holder.followButton.setOnClickListener(new FollowClickListener(item));
            holder.followButton.setPadding(this.buttonPadding, 0, this.buttonPadding, 0);
          }
          else if (item.user.relationship.getFollow_requested())
          {
            // The listener is cleared so a recycled button from a followable row does nothing
            // while a request is pending.
            holder.followButton.setOnClickListener(null);
            holder.followButton.setText(R.string.requested_with_ellipsis);
            holder.followButton.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
            holder.followButton.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.glass_bright));
            holder.followButton.setPadding(this.buttonPadding, 0, this.buttonPadding, 0);
          }
          else
          {
            holder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);
            holder.followButton.setText(R.string.follow);
            holder.followButton.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.cash));
            holder.followButton.setOnClickListener(new FollowClickListener(item));
            holder.followButton.setPadding(this.buttonPadding, 0, this.buttonPadding, 0);
          }
        }
        else if (UserVisibility.authorized.equals(item.user.getVisibility()))
        {
          if (item.user.relationship.getIs_followed_by_me())
          {
            holder.followButton.setText(R.string.following);
            holder.followButton.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.glass_bright));
            holder.followButton.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
            holder.followButton.setOnClickListener(new FollowClickListener(item));
            holder.followButton.setPadding(this.buttonPadding, 0, this.buttonPadding, 0);
          }
          else if (item.user.relationship.getFollow_requested())
          {
            holder.followButton.setOnClickListener(null);
            holder.followButton.setText(R.string.requested_with_ellipsis);
            holder.followButton.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
            holder.followButton.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.glass_bright));
            holder.followButton.setPadding(this.buttonPadding, 0, this.buttonPadding, 0);
          }
          else
          {
            holder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);
            holder.followButton.setText(R.string.request);
            holder.followButton.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.cash));
            holder.followButton.setOnClickListener(new FollowClickListener(item));
            holder.followButton.setPadding(this.buttonPadding, 0, this.buttonPadding, 0);
          }
        }
        else
        {
          // Any other visibility value hides the button.
          holder.followButton.setVisibility(View.GONE);
        }
      }
      else
      {
        holder.followButton.setVisibility(View.GONE);
      }
    }
    else
    {
      holder.followButton.setVisibility(View.GONE);
    }
    // Every field is reset before binding so nothing from the row's previous item remains.
    holder.nameText.setText("");
    holder.descriptionText.setText("");
    holder.photoView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
    holder.featuredView.setVisibility(View.GONE);
    // Rows without a user get id 0, and the user null check on the next condition keeps them out
    // of the "you" branch.
    long userId = item.user != null ? item.user.getId() : 0L;
    String name;
    Uri imageUri;
    boolean isCurrentUser;
    // The signed-in user is shown with the logo stored in preferences
    if (item.user != null && this.currentUserId == userId)
    {
      name = getContext().getString(R.string.you);
      imageUri = this.logoUri;
      isCurrentUser = true;
    }
    else
    {
      User likeUser = item.user;
      if (likeUser != null)
      {
        name = likeUser.getAlias();
        WineImageBackend image = item.user.image;
        if (image != null)
        {
          // Only the small_square variation is used; a missing image or variations object leaves
          // imageUri null and the placeholder stays.
          ImageVariations variations = image.variations;
          if (variations != null) {
            imageUri = variations.small_square;
          } else {
            imageUri = null;
          }
        }
        else
        {
          imageUri = null;
        }
      }
      else
      {
        name = null;
        imageUri = null;
      }
      isCurrentUser = false;
    }
    if (!TextUtils.isEmpty(name)) {
      holder.nameText.setText(name);
    } else {
      holder.nameText.setText("");
    }
    if (imageUri != null)
    {
      // fit and centerCrop size the download to the view's bounds, the placeholder shows while
      // loading, and the profile transformation is applied before the result is set.
      com.squareup.picasso.RequestCreator requestCreator = Picasso.get().load(imageUri);
      requestCreator.fit();
      requestCreator.centerCrop();
      requestCreator.placeholder(PicassoHelper.getUserPlaceholderImage());
      com.squareup.picasso.Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
      requestCreator.transform(profileImageTransformation);
      requestCreator.into(holder.photoView, null);
    }
    else
    {
      holder.photoView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
    }
    // Example: the signed-in user who is not marked featured still gets the badge when
    // "pref_key_featured" is true; any other user needs getIs_featured.
    if ((item.user != null && item.user.getIs_featured()) || this.featuredEnabled & isCurrentUser)
    {
      holder.featuredView.setVisibility(View.VISIBLE);
      holder.featuredView.setBackgroundResource(R.drawable.badge_small_featured);
    }
    Date createdAt = item.created_at;
    // INVISIBLE rather than GONE keeps the description's space in the layout when there is no
    // creation date.
    if (createdAt != null)
    {
      holder.descriptionText.setText(com.soltator.views.TextUtils.getTime(createdAt, LocaleManager.getInstance().getLocale(), CoreApplication.instance));
      holder.descriptionText.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.descriptionText.setVisibility(View.INVISIBLE);
    }
    return localView;
  }
  
  /**
   * View lookups cached in the row's tag so findViewById runs only once per inflated row.
   */
  public static final class UserViewHolder
  {
    public TextView nameText;
    public TextView descriptionText;
    public Button followButton;
    public ImageView photoView;
    public ImageView featuredView;
    public View progressBar;
  }
  
  /**
   * Click listener bound to one row's LikeBasic; a new instance is created on each bind of a
   * clickable button state.
   */
  public final class FollowClickListener
    implements View.OnClickListener
  {
    public final LikeBasic likeItem;
    
    public FollowClickListener(LikeBasic paramLikeBasic)
    {
      this.likeItem = paramLikeBasic;
    }
    
    @Override
    public final void onClick(View paramView)
    {
      // Hands a UserActionCallback carrying this listener and the clicked view to
      // SignInGate.runIfSignedIn.
      SignInGate.runIfSignedIn(paramView.getContext(), new UserActionCallback(2, this, paramView));
    }
  }
}
