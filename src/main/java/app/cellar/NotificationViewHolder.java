/*
 * Looks up the six views of a notification row once, when the holder is created, so binding code
 * reads the fields instead of searching the view tree on each bind.
 */
package app.cellar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/** Views of a notification_item row. */
public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    public final ImageView avatarImage;
    public final ImageView featuredBadge;
    public final ImageView premiumBadge;
    public final TextView messageText;
    public final TextView timeText;
    /**
     * notification_image is separate from the avatar; if the inflated layout lacks an id,
     * findViewById leaves that field null.
     */
    public final ImageView image;

    public NotificationViewHolder(View itemView) {
        super(itemView);
        avatarImage = itemView.findViewById(R.id.avatar);
        featuredBadge = itemView.findViewById(R.id.featured_badge);
        premiumBadge = itemView.findViewById(R.id.premium_badge);
        messageText = itemView.findViewById(R.id.message);
        timeText = itemView.findViewById(R.id.time);
        image = itemView.findViewById(R.id.notification_image);
    }
}
