/*
 * Binds one feed item that shows a story, loaded from the local database by the item's object id,
 * into a StoryViewHolder. onCreateViewHolder wires the note and image clicks and, in compact mode,
 * stretches the image. bindStory then fills the image, the pending state, the user header, the
 * title with its popup menu, the time and the note, in that order. Later steps can override
 * visibility set by earlier ones, so the overflow button's final state comes from the title block.
 * Both onBindViewHolder overloads route to bindStory and cast the holder, so only StoryViewHolder
 * instances may be bound here.
 */
package app.feed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.helpers.NoteSanitizer;
import com.soltator.helpers.ImageUrlHelper;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextUtils;

import com.squareup.picasso.Picasso;

import java.util.Date;

import app.clicks2.DispatchClickListener;
import app.clicks2.SwitchClickListener;
import database.DatabaseHelper;
import adapters.BaseAdapter2;
import app.locale.LocaleManager;
import app.useranalysis.DisplayFormat;

public final class StoryFeedAdapter extends ActivityActions {
	/**
	 * Passed to PicassoHelper.loadBlurredImage with each story image.
	 */
	public final PicassoHelper.BlurCallback blurCallback;
	/**
	 * Format handed to TextUtils.getTime when rendering the item's occurred_at time.
	 */
	public final DisplayFormat timeFormat;
	/**
	 * Forwarded unchanged to bindUser for the user header.
	 */
	public final boolean showActions;

	public static final int VIEW_TYPE_STORY = 0;

	/**
	 * Holds the story-specific views on top of the shared feed holder views, looked up once per
	 * inflated view.
	 */
	public static final class StoryViewHolder extends ActivityFeedViewHolder {
		public final ImageView image;
		public final ImageView userImage;
		public final ImageView featured;
		public final ImageView premiumBadge;
		public final ImageView overflow;
		public final SpannableTextView title;
		public final TextView actionTime;
		public final TextView note;
		public final View pending;
		public final View noteContainer;
		public final TextView fullNote;

		public StoryViewHolder(View v) {
			super(v);
            image = v.findViewById(R.id.image);
            userImage = v.findViewById(R.id.user_image);
            featured = v.findViewById(R.id.featured);
            premiumBadge = v.findViewById(R.id.premium_badge);
            overflow = v.findViewById(R.id.overflow);
            title = v.findViewById(R.id.title);
            actionTime = v.findViewById(R.id.action_time);
            note = v.findViewById(R.id.note);
            pending = v.findViewById(R.id.pending);
            noteContainer = v.findViewById(R.id.note_container);
            fullNote = v.findViewById(R.id.full_note);
        }
	}

	public StoryFeedAdapter(
			BaseAdapter2 adapter,
			FragmentActivity activity,
			PicassoHelper.BlurCallback blurCallback,
			DisplayFormat timeFormat,
			boolean showActions
	) {
		super(activity, adapter);
		this.blurCallback = blurCallback;
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		this.timeFormat = timeFormat;
		this.showActions = showActions;
	}

	@Override
	public final ActivityFeedViewHolder onCreateViewHolder(ViewGroup parent, View view) {
		LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_story, parent, true);
		StoryViewHolder holder = new StoryViewHolder(view);
		holder.header.setVisibility(View.GONE);
		// The note and the image get separate click dispatchers, told apart by the codes 11 and 10
		// and given this holder so they can resolve its item.
		holder.note.setOnClickListener(new SwitchClickListener(11, this, holder));
		holder.image.setOnClickListener(new DispatchClickListener(10, this, holder));
		// In compact mode the image uses a zero width and wraps its height instead of its layout
		// size.
		if (compact != null) {
			final ViewGroup.LayoutParams params = holder.image.getLayoutParams();
			params.width = 0;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.image.setLayoutParams(params);
		}
		return holder;
	}

	/**
	 * Views are recycled, so every branch below sets visibility explicitly rather than relying on
	 * the layout's defaults.
	 */
	public final void bindStory(StoryViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		final ActivityItemBase activityItem = getItem(position);

		final Story story = DatabaseHelper.getStoryDao2().load(activityItem.object_id);
		// If the story is no longer in the database, binding stops here and the views keep
		// whatever the shared bind left.
		if (story == null) {
			return;
		}

		// A recycled holder may still have a load running for its previous story; cancelling it
		// and clearing the drawable keeps the old image from appearing on this one.
		Picasso.get().cancelRequest(holder.image);
		holder.image.setImageDrawable(null);
		if (story.getWineImage() != null) {
			if (story.getWineImage().getLocation() != null) {
				String url = story.getWineImage().getLocation().contains("file://") ? story.getWineImage().getLocation() :
						ImageUrlHelper.toAbsoluteUrl(story.getWineImage().getLocation());
				// The local placeholder, when the photo is still the device's own, shows blurred first.
				String placeholder = story.getWineImage().getPlaceholder() != null ? story.getWineImage().getPlaceholder().toString() : null;
				PicassoHelper.loadBlurredImage(placeholder, url, holder.image, blurCallback);
			}
		}

		final User user = DatabaseHelper.getUserDao2().load(story.getUserId());
		// A negative id marks a story that is still pending: content and footer are hidden, the
		// pending view is shown, and the overflow menu is hidden.
		final boolean isUserStory = story.getId() < 0;
		if (isUserStory) {
			holder.contentContainer.setVisibility(View.GONE);
			holder.footer.setVisibility(View.GONE);
			holder.pending.setVisibility(View.VISIBLE);
			holder.overflow.setVisibility(View.GONE);
		} else {
			holder.contentContainer.setVisibility(View.VISIBLE);
			holder.footer.setVisibility(View.VISIBLE);
			holder.pending.setVisibility(View.GONE);
			holder.overflow.setVisibility(View.VISIBLE);
		}

		bindUser(activity, user, null, holder.featured, holder.userImage, holder.premiumBadge, showActions);

		Context context = activity;
		final Resources resources = context.getResources();
		final SpannableTextView titleView = holder.title;
		// This block runs after the pending check, so it sets the final overflow visibility:
		// visible only when the story belongs to the current user and is not pending. With no user
		// or id, the title is INVISIBLE, so it still takes its space.
		if (user != null && user.getId() != null) {
			String title;
			// Only the current user's own stories get the overflow popup menu; other users' titles
			// become clickable and open that user.
			boolean isCurrentUser = user.getId() == CoreApplication.getCurrentUserId();

			if (!isCurrentUser) {
				title = resources.getString(R.string.feed_user_story_title, user.getAlias());
				titleView.setClickable(true);
				titleView.setOnTextClickedListener(new UserClickListener(this, user));
				holder.overflow.setVisibility(View.GONE);
			} else {
				title = resources.getString(R.string.feed_you_story_title);
				titleView.setClickable(false);
				titleView.setOnTextClickedListener(null);
				// A new popup is built on every bind and captures this story, holder and user, so
				// menu actions always target the item currently shown.
				PopupMenu popupMenu = new PopupMenu(context, holder.overflow, 0);

				popupMenu.getMenuInflater().inflate(R.menu.story_actions, popupMenu.getMenu());
				popupMenu.setOnMenuItemClickListener(item -> onStoryMenuItemClick(item, story, holder, user));

				holder.overflow.setOnClickListener(v -> popupMenu.show());
				holder.overflow.setVisibility(isUserStory ? View.GONE : View.VISIBLE);
			}

			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		} else {
			holder.overflow.setVisibility(View.GONE);
			titleView.setVisibility(View.INVISIBLE);
			titleView.setClickable(false);
			titleView.setOnTextClickedListener(null);
		}

		// With no occurred_at date the time is cleared so a recycled holder does not show a stale
		// time.
		Date date = activityItem.occurred_at;
		if (date != null) {
			holder.actionTime.setText(TextUtils.getTime(date, LocaleManager.getInstance().getLocale(), holder.actionTime.getContext(), timeFormat));
		} else {
			holder.actionTime.setText("");
		}

		// All note views are hidden first; only a non-empty story text makes the container visible
		// again.
		holder.noteContainer.setVisibility(View.GONE);
		holder.note.setVisibility(View.GONE);
		holder.fullNote.setVisibility(View.GONE);
		if (!android.text.TextUtils.isEmpty(story.getText())) {
			holder.noteContainer.setVisibility(View.VISIBLE);
			// Compact mode shows the text in fullNote, otherwise in note; either way mentions are
			// highlighted through NoteSanitizer.
			if (compact != null) {
				holder.fullNote.setVisibility(View.VISIBLE);
				holder.fullNote.setText(story.getText());
				NoteSanitizer.getInstance().highlight(holder.fullNote, mentionContext);
			} else  {
				holder.note.setVisibility(View.VISIBLE);
				holder.note.setText(story.getText());
				NoteSanitizer.getInstance().highlight(holder.note, mentionContext);
			}
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindStory((StoryViewHolder) holder, position);
	}

	@Override
	public final void onBindViewHolder(ActivityFeedViewHolder holder, int position) {
		bindStory((StoryViewHolder) holder, position);
	}
}
