package app.feed2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.cellar.NotificationViewHolder;
import database.DatabaseHelper;
import app.locale.LocaleManager;
import adapters.AdapterItem;
import adapters.BaseAdapter2;
import app.views.ViewInflater;

import com.soltator.activities.NotificationsActivityImpl;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.views.PicassoHelper;
import com.soltator.views.TextUtils;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import soltator.web.app.R;

/**
 * Binds one row per notification group. The first notification in each group supplies the avatar,
 * category icon, time and click target.
 */
public final class NotificationsAdapter extends AdapterItem {
    public final AppCompatActivity activity;
    public final List<List<UserNotification>> groups;
    public final NotificationGroupListener listener;
    public final boolean showPremium;
    public final com.soltator.helpers.ScanSource fromScreen = com.soltator.helpers.ScanSource.NOTIFICATION_CENTER;

    /**
     * The groups list is kept by reference, so later changes to it show on the next bind. Every
     * group must be non-empty, because binding reads its first element.
     */
    public NotificationsAdapter(BaseAdapter2 adapter, AppCompatActivity activity, ArrayList groups, NotificationGroupListener callback, boolean showPremium) {

        super(adapter);
        this.activity = activity;
        this.groups = groups;
        this.listener = callback;
        this.showPremium = showPremium;
    }

    /**
     * Only turns badges on; the caller has already hidden both. With no related user, nothing is
     * shown. A premium user who is not featured gets no badge unless showPremium is set.
     */
    public final void bindBadges(NotificationViewHolder holder, UserNotification userNotification) {
        User relatedUser = userNotification.getRelatedUser();
        if (relatedUser == null) {
            return;
        }
        if (relatedUser.getIs_featured()) {
            holder.featuredBadge.setVisibility(View.VISIBLE);
            holder.featuredBadge.setImageResource(R.drawable.badge_small_featured);
            // Without premium display, a featured user keeps the featured badge.
            if (!this.showPremium) {
                return;
            }
        }
        if (!relatedUser.getIs_premium() || !this.showPremium) {
            return;
        }
        // The premium badge replaces the featured one.
        holder.premiumBadge.setVisibility(View.VISIBLE);
        holder.featuredBadge.setVisibility(View.GONE);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Drawable icon;
        int iconRes;
        NotificationViewHolder holder = (NotificationViewHolder) viewHolder;
        // Holders are recycled, and bindBadges runs only for some categories. Without this reset,
        // a badge from an earlier row could stay visible.
        holder.featuredBadge.setVisibility(View.GONE);
        holder.premiumBadge.setVisibility(View.GONE);
        List<UserNotification> list = this.groups.get(i);
        // Keyed by user id in first-seen order, so repeats collapse. For example, notifications
        // from A, B, A, C give A, B, C.
        LinkedHashMap usersById = new LinkedHashMap(list.size());
        ArrayList users = new ArrayList(3);
        // The first notification represents the whole group. An empty group throws here.
        UserNotification userNotification = list.get(0);
        // The group counts as read only when every notification in it is read.
        boolean read = userNotification.getNotificationStatus().getRead();
        Iterator<UserNotification> iterator = list.iterator();
        while (iterator.hasNext()) {
            UserNotification next = iterator.next();
            // Once one unread notification is found, the group stays unread.
            if (!next.getNotificationStatus().getRead() && read) {
                read = false;
            }
            User relatedUser = next.getRelatedUser();
            if (relatedUser != null) {
                usersById.put(relatedUser.getId(), relatedUser);
            }
        }
        // At most three distinct users are named in a grouped message.
        Iterator entryIterator = usersById.entrySet().iterator();
        while (entryIterator.hasNext()) {
            users.add(((Map.Entry) entryIterator.next()).getValue());
            if (users.size() == 3) {
                break;
            }
        }
        // The avatar comes from the first notification only. Without a large icon, the launcher
        // icon is shown.
        if (userNotification.getLargeIcon() != null) {
            com.squareup.picasso.RequestCreator requestCreator = Picasso.get().load(userNotification.getLargeIcon());
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.transform(PicassoHelper.profileImageTransformation);
            requestCreator.into(holder.avatarImage, null);
        } else {
            holder.avatarImage.setImageResource(R.mipmap.ic_launcher);
        }
        // The alias stays empty unless this is an ACOMMENT notification and both the activity and
        // its subject user are found locally. The empty alias is then passed into the message
        // format as is.
        String subjectAlias = "";
        if (userNotification.getNotificationParameters() != null && userNotification.getNotificationParameters().getActivity() == NotificationActivityType.ACOMMENT) {
            Activity activity = DatabaseHelper.getActivityDao2().load(userNotification.getNotificationParameters().getActivity_id());
            if (activity != null) {
                User user = DatabaseHelper.getUserDao2().load(activity.getSubject_id());
                if (user != null) {
                    subjectAlias = user.getAlias();
                }
            }
        }
        // The branches follow the category ordinal. 0 gives a checkmark, 1 and 3 a friend icon, 2
        // a comment or thumbs-up icon, and anything else no icon. Reordering the enum changes
        // which branch runs.
        int ordinal = userNotification.getCategory().ordinal();
        AppCompatActivity appCompatActivity = this.activity;
        if (ordinal == 0) {
            icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(appCompatActivity, R.drawable.icon_checkmark);
        } else if (ordinal == 1 || ordinal == 3) {
            bindBadges(holder, userNotification);
            icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(appCompatActivity, R.drawable.icon_friend);
        } else if (ordinal != 2) {
            icon = null;
        } else {
            bindBadges(holder, userNotification);
            if (userNotification.getNotificationParameters() == null || userNotification.getNotificationParameters().getActivity() != NotificationActivityType.LIKE) {
                iconRes = R.drawable.icon_comment;
            } else {
                iconRes = R.drawable.icon_thumbsup;
            }
            icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(appCompatActivity, iconRes);
        }
        TextView timeText = holder.timeText;
        // A null icon clears any icon left from a recycled row.
        timeText.setCompoundDrawablesWithIntrinsicBounds(icon, (Drawable) null, (Drawable) null, (Drawable) null);
        String formattedMessage = "";
        // A single notification uses its own formatted message. Larger groups build one from
        // string resources.
        if (list.size() == 1) {
            formattedMessage = userNotification.getFormattedMessage();
        } else {
            int userCount = usersById.size();
            // Without parameters the type is NONE. Any type outside the four cases below leaves
            // the message empty.
            NotificationActivityType activityType = userNotification.getNotificationParameters() != null ? userNotification.getNotificationParameters().getActivity() : NotificationActivityType.NONE;
            StringBuilder builder = new StringBuilder(100);
            // If no notification in the group has a related user, the message stays empty.
            if (users.size() > 0) {
                // If every distinct user is named, the last two are joined with " & ", as in "A, B
                // & C". If more remain, ", " is used and the count of others follows in the
                // string.
                String separator = userCount <= 3 ? " & " : ", ";
                StringBuilder namesBuilder = new StringBuilder(100);
                int appended = 0;
                Iterator userIterator = users.iterator();
                while (userIterator.hasNext()) {
                    namesBuilder.append(((User) userIterator.next()).getAlias());
                    int nextCount = appended + 1;
                    // The separator goes only before the last name, so two users read "A & B".
                    if (nextCount < users.size()) {
                        if (nextCount == users.size() - 1) {
                            namesBuilder.append(separator);
                        } else {
                            namesBuilder.append(", ");
                        }
                    }
                    appended = nextCount;
                }
                String names = namesBuilder.toString();
                // The number of distinct users beyond the named ones. For example, 5 distinct
                // users give 3 names and othersCount 2. Zero uses a separate non-plural string.
                int othersCount = userCount - users.size();
                switch (activityType) {
                    case LIKE:
                        if (othersCount <= 0) {
                            formattedMessage = appCompatActivity.getResources().getString(R.string.and_others_liked_your_post_zero, names);
                            break;
                        } else {
                            // othersCount both picks the plural form and fills the count in the
                            // message.
                            formattedMessage = appCompatActivity.getResources().getQuantityString(R.plurals.and_others_liked_your_post, othersCount, names, Integer.valueOf(othersCount));
                            break;
                        }
                    case ACOMMENT:
                        if (othersCount <= 0) {
                            formattedMessage = appCompatActivity.getResources().getString(R.string.others_also_commented_on_the_post_zero, names, subjectAlias);
                            break;
                        } else {
                            formattedMessage = appCompatActivity.getResources().getQuantityString(R.plurals.others_also_commented_on_the_post, othersCount, names, Integer.valueOf(othersCount), subjectAlias);
                            break;
                        }
                    case COMMENT:
                        if (othersCount <= 0) {
                            formattedMessage = appCompatActivity.getResources().getString(R.string.others_commented_on_your_post_zero, names);
                            break;
                        } else {
                            formattedMessage = appCompatActivity.getResources().getQuantityString(R.plurals.others_commented_on_your_post, othersCount, names, Integer.valueOf(othersCount));
                            break;
                        }
                    case MENTION:
                        if (othersCount <= 0) {
                            formattedMessage = appCompatActivity.getResources().getString(R.string.others_mentioned_you_zero, names);
                            break;
                        } else {
                            formattedMessage = appCompatActivity.getResources().getQuantityString(R.plurals.others_mentioned_you, othersCount, names, Integer.valueOf(othersCount));
                            break;
                        }
                }
                builder.append(formattedMessage);
            }
            formattedMessage = builder.toString();
        }
        TextView messageText = holder.messageText;
        if (read) {
            // Read notifications are shown in the muted style.
            if (icon != null) {
                androidx.core.graphics.drawable.DrawableCompat.setTint(icon, activity.getResources().getColor(R.color.glass));
            }
            // The markup is kept, but book-dark and medium-interactive-14 are renamed to
            // medium-none-interactive-14. replaceAll reads these as regexes, which match these
            // plain names literally.
            messageText.setText(formattedMessage.replaceAll("book-dark", "medium-none-interactive-14").replaceAll("medium-interactive-14", "medium-none-interactive-14"));
            timeText.setTextColor(activity.getResources().getColor(R.color.glass));
        } else {
            timeText.setTextColor(activity.getResources().getColor(R.color.smoke));
            messageText.setTextColor(activity.getResources().getColor(R.color.smoke));
            // Unread rows drop the book-dark tags but keep the text between them.
            messageText.setText(formattedMessage.replaceAll("<book-dark>", "").replaceAll("</book-dark>", ""));
        }
        timeText.setText(TextUtils.getTime(userNotification.getCreated_at(), LocaleManager.getInstance().getLocale(), activity));
        // The listener receives the whole group, not just the first notification.
        holder.itemView.setOnClickListener(new NotificationClickListener(this, userNotification, list, holder));
    }

    @Override
    public final int getItemCount() {
        return this.groups.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new NotificationViewHolder(ViewInflater.inflate(viewGroup, R.layout.notification_item, viewGroup, false));
    }

    /**
     * Notifies each group that contains a changed id, using the group index as the adapter
     * position. A group with several changed notifications is notified once per match.
     */
    public final void updateChanged(List<UserNotification> list) {
        Iterator<List<UserNotification>> it = this.groups.iterator();
        int i = 0;
        while (it.hasNext()) {
            for (UserNotification notification : it.next()) {
                for (UserNotification changed : list) {
                    if (changed.getId().equals(notification.getId())) {
                        notifyItemChanged(i);
                    }
                }
            }
            i++;
        }
    }

    /**
     * Marks the shown notifications whose ids are in the list as read and redraws their groups.
     */
    public final void markRead(List<UserNotification> list) {
        java.util.Set<Long> ids = new java.util.HashSet<>();
        for (UserNotification notification : list) {
            ids.add(notification.getId());
        }
        for (int i = 0; i < this.groups.size(); i++) {
            boolean changed = false;
            for (UserNotification notification : this.groups.get(i)) {
                if (ids.contains(notification.getId()) && notification.getNotificationStatus() != null) {
                    notification.getNotificationStatus().setRead(true);
                    changed = true;
                }
            }
            if (changed) {
                notifyItemChanged(i);
            }
        }
    }

    // The groups list was emptied; count is how many rows it had.
    public final void notifyCleared(int count) {
        host.notifyItemRangeRemoved(host.positionOf(this, 0), count);
    }

    public final void notifyGroupsInserted(int start, int count) {
        notifyItemRangeInserted(start, count);
    }

    /**
     * Callbacks for opening a notification and for changes to the notification list.
     */
    public interface NotificationGroupListener {
        void onNotificationOpened();

        void onNotificationsUpdated();
    }
}
