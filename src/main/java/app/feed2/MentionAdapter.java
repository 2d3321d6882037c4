/*
 * Shows mention candidates in a RecyclerView in one of two modes. While showPlaceholders is set,
 * it shows 20 in-progress rows of type 0. Otherwise it shows one row of type 1 per user, with
 * alias, profile image and an optional premium badge. setUsers replaces the user list and, only
 * outside placeholder mode, dispatches a DiffUtil diff between the old and new lists.
 * PlaceholderDiffCallback describes the change when switching between the two modes. Clicks on
 * real rows go to a ClickDispatcher that is attached when each holder is created.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.helpers.ImageUrlHelper;
import com.soltator.jsonModels.BasicUser;
import com.soltator.views.PicassoHelper;
import com.soltator.views.R;
import com.soltator.views.databinding.ItemMentionBinding;
import com.soltator.views.databinding.ItemMentionInProgressBinding;

import app.clicks2.ClickDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MentionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter and refilled in place by setUsers; bind reads it by position.
     */
    public final ArrayList<BasicUser> users = new ArrayList<>();
    public final MentionListener listener;
    public final boolean showPremiumBadge;

    /**
     * Decides row count and view type for every position at once; flipping it changes what the
     * adapter reports immediately, with no notification from this class.
     */
    public boolean showPlaceholders;

    public MentionAdapter(MentionListener mentionListener, boolean showPremiumBadge) {
        listener = mentionListener;
        this.showPremiumBadge = showPremiumBadge;
    }

    @Override
    public int getItemCount() {
        // With placeholders on, the count is 20 whatever users holds; with 3 users and
        // placeholders off, the count is 3.
        return showPlaceholders ? 20 : users.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the mode, never on position, so all rows are placeholders or
        // all are users.
        return showPlaceholders ? 0 : 1;
    }

    public void setUsers(final List<BasicUser> list) {
        // Snapshot of the previous users, compared against the new ones below
        final List<BasicUser> users = new ArrayList<>(this.users);
        // A null list simply empties the users.
        this.users.clear();
        if (list != null) {
            this.users.addAll(list);
        }

        // In placeholder mode the users are stored without any notification; they only show after
        // the mode is switched off and the change is dispatched.
        if (!showPlaceholders) {
            DiffUtil.Callback diffCallback = new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return users.size();
                }

                @Override
                public int getNewListSize() {
                    return MentionAdapter.this.users.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // Matches by reference, so a fresh list of equal but distinct objects diffs as
                    // every old row removed and every new row inserted.
                    return users.get(oldItemPosition) == MentionAdapter.this.users.get(newItemPosition);
                }

                @Override
                public boolean areContentsTheSame(final int oldItemPosition,
                                                  final int newItemPosition) {
                    final BasicUser oldModel = users.get(oldItemPosition);
                    final BasicUser newModel = MentionAdapter.this.users.get(newItemPosition);

                    // A changed alias always counts as a content change.
                    if (!Objects.equals(oldModel.alias, newModel.alias)) {
                        return false;
                    }

                    // Users that both lack an image location count as unchanged, since alias
                    // already matched.
                    if (oldModel.image == null || oldModel.image.getLocation() == null) {
                        if (newModel.image == null || newModel.image.getLocation() == null) {
                            return true;
                        }
                    }
                    if (!oldModel.image.getLocation().equals(newModel.image.getLocation())) {
                        return false;
                    }

                    return true;
                }
            };

            // Computed synchronously from the snapshot and the new list, then turned into
            // fine-grained insert, remove, move and change notifications on this adapter.
            DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(MentionAdapter.this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows carry no data and need no binding.
        if (holder.getItemViewType() == 1) {
            final MentionViewHolder mentionHolder = (MentionViewHolder) holder;
            final BasicUser user = users.get(position);
            mentionHolder.binding.alias.setText(user.alias);
            final ItemMentionBinding binding = mentionHolder.binding;
            // With an image location, the profile image is loaded fitted, center-cropped and
            // bordered.
            if (user.image != null && user.image.getLocation() != null) {

                RequestCreator requestCreator = Picasso
                        .get()
                        .load(ImageUrlHelper.fromLocation(user.image.getLocation()));
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.transform(PicassoHelper.borderedProfileImageTransformation);
                requestCreator.into(binding.userImage, null);
            } else {
                // The pending load is cancelled first so a recycled row cannot later receive the
                // previous user's image.
                Picasso.get().cancelRequest(binding.userImage);
                binding.userImage.setImageResource(R.drawable.ic_user_placeholder_round);
            }
            // The badge shows only if the user is premium and the adapter was created with
            // showPremiumBadge.
            if (user.isPremium && showPremiumBadge) {
                binding.premiumBadge.setVisibility(View.VISIBLE);
            } else {
                binding.premiumBadge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Placeholder holders get no click listener.
        if (viewType == 0) {
            holder = new InProgressMentionViewHolder(
                    ItemMentionInProgressBinding.inflate(
                            LayoutInflater.from(parent.getContext()),
                            parent,
                            false));
        } else {
            holder = new MentionViewHolder(
                    ItemMentionBinding.inflate(
                            LayoutInflater.from(parent.getContext()),
                            parent,
                            false
                    )
            );
            // Attached once per created holder rather than per bind, and given the holder itself
            // instead of a bound position.
            holder.itemView.setOnClickListener(new ClickDispatcher(2, this, holder));
        }

        return holder;
    }

    public interface MentionListener {

    }

    public static final class MentionViewHolder extends RecyclerView.ViewHolder {
        public final ItemMentionBinding binding;

        public MentionViewHolder(ItemMentionBinding mentionBinding) {
            super(mentionBinding.getRoot());

            binding = mentionBinding;
        }
    }

    public static final class InProgressMentionViewHolder extends RecyclerView.ViewHolder {
        public InProgressMentionViewHolder(ItemMentionInProgressBinding mentionBinding) {
            super(mentionBinding.getRoot());
        }
    }
}
