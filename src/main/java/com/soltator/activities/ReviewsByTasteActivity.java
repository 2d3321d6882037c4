/*
 * Shows reviews of a wine that mention one flavour group, with a row of that group's primary
 * keywords above the list. onCreate reads the wine_id and selected_flavor extras, fills the header
 * and mention total, and loads reviews for all primary keywords. loadReviewsForKeywords discards
 * the current list and starts paging through a PagingScrollHelper; each page comes back through
 * ReviewCallback, which fills reviewAdapter. ReviewAdapter reads the selection list in
 * KeywordAdapter to choose its heading and which flavour matches to highlight. onActivityResult
 * copies like and comment changes back into the review held in backend.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.stripe.android.view.w_2;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.helpers.FlavorDetector;
import com.soltator.helpers.LanguageUtils;
import com.soltator.helpers.NoteSanitizer;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.PagingScrollHelper;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import app.callbacks2.ReviewsByTastePagingCallbacks;
import app.callbacks2.MultiActionClickListener;
import app.callbacks2.ClickDispatcher;
import app.callbacks2.SwitchingClickListener;
import app.callbacks2.ViewClickDispatcher;

import app.locale.LocaleManager;
import app.network.NetworkUtils;
import com.soltator.retrofit.ApiClient;

import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import soltator.web.app.R;

public class ReviewsByTasteActivity
        extends BaseActivity {
    public static final int NONE;
    public KeywordAdapter keywordAdapter;
    public RecyclerView recyclerView;
    public ReviewAdapter reviewAdapter;
    /**
     * Review whose activity counts and like state onActivityResult updates in place before
     * redrawing the list.
     */
    public ReviewBackend backend;
    public View progressBar;
    /**
     * Scroll listener driving page loads; it is replaced on every call to loadReviewsForKeywords,
     * and ReviewCallback reports page sizes to it.
     */
    public PagingScrollHelper pagingHelper;
    public Flavor selectedFlavor;
    public Long wineId;

    static {
        NONE = 0;
    }

    @Override
    public final void onActivityResult(int n, int n2, Intent intent) {
        super.onActivityResult(n, n2, intent);
        // Acts only on request code 2004 with Activity.RESULT_OK, which is -1.
        if (n == 2004 && -1 == n2) {
            ReviewBackend reviewBackend = this.backend;
            if (reviewBackend != null) {
                if (reviewBackend.activity != null) {
                    // Each extra defaults to -1, meaning "not sent", so a missing extra leaves the
                    // matching value unchanged; n2 and n are reused here to hold the like and
                    // comment counts.
                    n2 = intent.getIntExtra("like_count", -1);
                    n = intent.getIntExtra("comments", -1);
                    long l = intent.getLongExtra("activity_id", -1L);
                    long l2 = intent.getLongExtra("like", -1L);
                    // Counts are applied only when the returned activity id equals the held
                    // review's, e.g. a result for activity 42 is ignored if backend holds activity
                    // 7.
                    if (this.backend.activity.id == l) {
                        ActivityStatistics activityStatistics = this.backend.activity.statistics;
                        if (activityStatistics != null) {
                            if (n != -1) {
                                activityStatistics.setComments_count(n);
                            }
                            if (n2 != -1) {
                                this.backend.activity.statistics.setLikes_count(n2);
                            }
                        }
                        // A like id means the user now likes the review, and a user context is
                        // created if none exists; no like id clears the whole user context. The
                        // likes checkbox in ReviewAdapter reads exactly that state.
                        if (l2 != -1L) {
                            if (this.backend.activity.user_context == null) {
                                this.backend.activity.user_context = new com.soltator.databasemanager.vivinomodels.UserContext();
                            }
                            this.backend.activity.user_context.setLike_id(Long.valueOf(l2));
                        }
                        else {
                            this.backend.activity.user_context = null;
                        }
                    }
                    // The list is redrawn after any matching result, including when the ids
                    // differ.
                    ReviewAdapter reviewAdapter = this.reviewAdapter;
                    if (reviewAdapter != null) {
                        reviewAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.reviews_by_taste_activity);
        Intent intent = this.getIntent();
        // wineId stays null unless the extra is present, so a missing extra is distinguishable
        // from id 0.
        if (intent.hasExtra("wine_id")) {
            this.wineId = intent.getLongExtra("wine_id", 0L);
        }
        if (intent.hasExtra("selected_flavor")) {
            this.selectedFlavor = (Flavor)intent.getSerializableExtra("selected_flavor");
        }
        // Without both extras the screen starts to finish, but the rest of onCreate still runs;
        // the flavour null check below keeps it from reading a missing flavour.
        if (this.wineId == null || this.selectedFlavor == null) {
            super.supportFinishAfterTransition();
        }
        this.progressBar = this.findViewById(com.facebook.R.id.progress_bar);
        ImageView groupImage = (ImageView)this.findViewById(R.id.group_image);
        TextView groupName = (TextView)this.findViewById(R.id.group_name);
        TextView mentionsOf = (TextView)this.findViewById(R.id.mentions_of);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view_reviews);
        Flavor flavor = this.selectedFlavor;
        if (flavor != null && flavor.group != null) {
            groupImage.setImageResource(flavor.group.getDrawableResourceId());
            String groupTitle = this.getString(this.selectedFlavor.group.getStringResourceId());
            StringBuilder builder = new StringBuilder();
            // Capitalises the group title, e.g. "earthy" becomes "Earthy"; the title must be
            // non-empty, since charAt(0) throws on an empty string.
            char c = Character.toUpperCase(groupTitle.charAt(0));
            String string = groupTitle.length() > 1 ? groupTitle.substring(1) : "";
            String title = builder.append(c).append(string).toString();
            groupName.setText(title);
            this.getSupportActionBar().setTitle(title);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
            // i is the total mention count across primary keywords and n the loop index; e.g.
            // keyword counts 3 and 2 give 5 and the plural text, a total of 1 gives the singular
            // text, and 0 leaves the layout's own text.
            int i = 0;
            int n = 0;
            if (this.selectedFlavor.primary_keywords != null) {
                while (n < this.selectedFlavor.primary_keywords.size()) {
                    i += this.selectedFlavor.primary_keywords.get(n).count;
                    ++n;
                }
                if (i == 1) {
                    mentionsOf.setText(this.getString(R.string.one_mention_of_x_notes, new Object[]{this.getString(this.selectedFlavor.group.getStringResourceId())}));
                }
                else if (i > 1) {
                    mentionsOf.setText(this.getString(R.string.x_mentions_of_y_notes, new Object[]{i, this.getString(this.selectedFlavor.group.getStringResourceId())}));
                }
                this.keywordAdapter = new KeywordAdapter(this, this.selectedFlavor.group.getColorResourceId(), this.selectedFlavor.primary_keywords);
                ((RecyclerView)this.findViewById(R.id.primary_keywords)).setAdapter(this.keywordAdapter);
                // The first load covers every primary keyword, before any is selected.
                this.loadReviewsForKeywords(this.selectedFlavor.primary_keywords);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            super.supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public final void loadReviewsForKeywords(List<FlavorKeyword> keywords) {
        // Dropping the adapter makes the next ReviewCallback build a fresh one instead of
        // appending to the old keyword set's list.
        this.reviewAdapter = null;
        this.recyclerView.setAdapter(null);
        PagingScrollHelper helper = this.pagingHelper;
        if (helper != null) {
            // The previous helper is detached so scrolling cannot trigger page loads for the old
            // keyword set.
            this.recyclerView.removeOnScrollListener(helper);
        }
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        if (NetworkUtils.isNetworkAvailable()) {
            ArrayList<Integer> keywordIds = new ArrayList<Integer>();
            if (keywords != null) {
                for (FlavorKeyword keyword : keywords) {
                    // Each keyword must have a non-null id, since the boxed value is unboxed here.
                    keywordIds.add(keyword.id.intValue());
                }
            }
            // With no keyword ids, no request is made and the progress bar shown above stays
            // visible.
            if (!keywordIds.isEmpty()) {
                this.pagingHelper = new PagingScrollHelper(new ReviewsByTastePagingCallbacks(this, keywordIds), null);
                this.recyclerView.addOnScrollListener(this.pagingHelper);
                // Page loading starts from 0; later pages come from the scroll listener.
                this.pagingHelper.callbacks.loadNextPage(0L);
            }
            return;
        }
        // Offline: the spinner is hidden again and a message asks the user to go online.
        View view = this.progressBar;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        Snackbar.make(this.findViewById(android.R.id.content), R.string.please_make_sure_you_are_online, Snackbar.LENGTH_LONG).show();
    }

    public final class KeywordAdapter
            extends RecyclerView.Adapter {
        /**
         * Keywords the user has picked; membership decides each chip's styling here and the review
         * heading and highlighting in ReviewAdapter, and contains depends on FlavorKeyword
         * equality.
         */
        public final ArrayList<FlavorKeyword> selectedKeywords = new ArrayList<>();
        public final Context context;
        /**
         * Colour resource of the flavour group, used as the accent for selected and unselected
         * chips.
         */
        public final int colorResId;
        public final List<FlavorKeyword> keywords;

        public KeywordAdapter(Context context, int n, List<FlavorKeyword> list) {
            this.context = context;
            this.colorResId = n;
            this.keywords = list;
        }

        @Override
        public final int getItemCount() {
            List<FlavorKeyword> list = this.keywords;
            return list != null ? list.size() : 0;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
            KeywordViewHolder holder = (KeywordViewHolder) viewHolder;
            FlavorKeyword keyword = this.keywords.get(n);
            boolean selected = this.selectedKeywords.contains(keyword);
            int color = this.colorResId;
            Context context = this.context;
            // Selected chips get a filled background tinted with the group colour and light text
            // and icon; unselected chips get the plain background, a group-coloured icon and a
            // light count. Each drawable is mutated before tinting so that other views sharing the
            // same drawable resource are not recoloured.
            if (selected) {
                holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.keyword_item_default).mutate());
                DrawableCompat.setTint(holder.container.getBackground().mutate(), ContextCompat.getColor(context, color));
                DrawableCompat.setTint(holder.image.getDrawable().mutate(), ContextCompat.getColor(context, R.color.glass_bright));
                holder.countView.setTextColor(ContextCompat.getColor(context, color));
                holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.glass_bright));
            } else {
                holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.keyword_item_background).mutate());
                DrawableCompat.setTint(holder.image.getDrawable().mutate(), ContextCompat.getColor(context, color));
                holder.countView.setTextColor(ContextCompat.getColor(context, R.color.glass_bright));
                int smokeColor = ContextCompat.getColor(context, R.color.smoke_light);
                holder.titleView.setTextColor(smokeColor);
            }
            TextView countView = holder.countView;
            String suffix = ReviewsByTasteActivity.this.getString(R.string.number_suffix_thousand);
            int count = keyword.count;
            Locale locale = LocaleManager.getInstance().getLocale();
            String countText;
            // Counts up to 999 are shown as is, e.g. 999 gives "999".
            if (count <= 999) {
                countText = Integer.toString(count);
            } else if (count <= 99000) {
                // The decimal digit is the second digit of the count and is truncated, not
                // rounded: 1500 gives "1", the locale's separator, "5" and the suffix; 1999 gives
                // 1.9 plus the suffix; 2000 gives "2" plus the suffix; 12345 gives "12" plus the
                // suffix. With no locale the separator falls back to ".".
                int thousands = count / 1000;
                // Below 10k one decimal digit is shown (e.g. 1.5k) unless it is zero
                countText = thousands <= 9
                        ? "0".equals(Character.toString(Integer.toString(count).charAt(1))) ? thousands + suffix
                        : new StringBuilder().append(Integer.toString(thousands))
                        .append(locale != null
                        ? (Object) Character.valueOf(DecimalFormatSymbols.getInstance(locale).getDecimalSeparator())
                        : ".").append(Character.toString(Integer.toString(count).charAt(1))).append(suffix).toString()
                        : thousands + suffix;
            } else {
                // Anything above 99000 is capped, e.g. 120000 shows "99", the suffix and "+";
                // 99500 still shows "99" and the suffix without the plus.
                countText = "99" + suffix + "+";
            }
            countView.setText(countText);
            if (!TextUtils.isEmpty(keyword.name)) {
                // Capitalises the first letter of the keyword name, e.g. "oak" becomes "Oak",
                // keeping the rest unchanged.
                String title = MessageFormat.format("{0}{1}",
                        Character.valueOf(Character.toUpperCase(keyword.name.charAt(0))),
                        keyword.name.length() > 1 ? keyword.name.substring(1) : "");
                holder.titleView.setText(title);
            }
            // The listener is replaced on each bind, so a recycled row acts on its current keyword
            // and holder.
            holder.itemView.setOnClickListener(new MultiActionClickListener(0, this, keyword, holder));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
            return new KeywordViewHolder(LayoutInflater.from(this.context).inflate(R.layout.primary_keyword_item, viewGroup, false));
        }

        public final class KeywordViewHolder
                extends RecyclerView.ViewHolder {
            public final View container;
            public final ImageView image;
            public final TextView countView;
            public final TextView titleView;

            public KeywordViewHolder(View view) {
                super(view);
                this.container = view.findViewById(R.id.container);
                this.image = (ImageView)view.findViewById(R.id.image_view);
                this.countView = (TextView)view.findViewById(R.id.count);
                this.titleView = (TextView)view.findViewById(com.facebook.R.id.title);
            }
        }
    }

    public final class ReviewAdapter
            extends RecyclerView.Adapter {
        /**
         * While true, the last row shows its progress bar; ReviewCallback sets it back to false
         * after every response or failure.
         */
        public boolean loadingMore;
        /**
         * Languages computed once per adapter and used on every bind to decide whether a review
         * gets a translate link.
         */
        public final Set<String> userLanguages = LanguageUtils.getBingSupportedLanguages();
        public final FragmentActivity activity;
        /**
         * Mutable page list that ReviewCallback appends to; null counts as zero items.
         */
        public List<ReviewBackend> reviews;

        public ReviewAdapter(ReviewsByTasteActivity activity, List<ReviewBackend> list) {
            this.activity = activity;
            this.reviews = list;
        }

        /** The screen this adapter belongs to. */
        public final ReviewsByTasteActivity getOuter() {
            return ReviewsByTasteActivity.this;
        }

        @Override
        public final int getItemCount() {
            List<ReviewBackend> list = this.reviews;
            return list != null ? list.size() : 0;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
            ReviewViewHolder holder = (ReviewViewHolder) viewHolder;
            // Holders are recycled, so the heading is hidden first and shown only on the first
            // row.
            holder.heading.setVisibility(View.GONE);
            boolean highlight = true;
            ReviewsByTasteActivity activity = ReviewsByTasteActivity.this;
            if (n == 0) {
                TextView heading = holder.heading;
                heading.setVisibility(View.VISIBLE);
                String headingText;
                FlavorGroup group;
                if (activity.keywordAdapter != null && activity.keywordAdapter.selectedKeywords != null) {
                    int size = activity.keywordAdapter.selectedKeywords.size();
                    // One selected keyword names it in the heading, two or more use a generic
                    // heading, and none falls back to the flavour group's name, or to an empty
                    // heading if the group is null.
                    if (size == 1) {
                        headingText = activity.getString(R.string.reviews_with_x_mentions, new Object[]{activity.keywordAdapter.selectedKeywords.get(0).name});
                    } else if (size >= 1) {
                        headingText = activity.getString(R.string.reviews_with_selected_mentions);
                    } else {
                        group = activity.selectedFlavor.group;
                        headingText = group != null
                                ? activity.getString(R.string.reviews_with_x_mentions, new Object[]{activity.getString(group.getStringResourceId())}) : "";
                    }
                } else {
                    group = activity.selectedFlavor.group;
                    headingText = group != null
                            ? activity.getString(R.string.reviews_with_x_mentions, new Object[]{activity.getString(group.getStringResourceId())}) : "";
                }
                heading.setText(headingText);
            }
            ReviewBackend review = this.reviews.get(n);
            // The colour metadata must be a non-null JSON array of flavour matches; its string
            // length only sizes the initial capacity.
            ArrayList<FlavorDetector.FlavorMatch> matches = new ArrayList<>(review.getColorMetadata().length());
            for (FlavorDetector.FlavorMatch match : ApiClient.GSON.fromJson(review.getColorMetadata(), FlavorDetector.FlavorMatch[].class)) {
                // Only matches from the group this screen shows are kept, compared by group name;
                // the selected flavour's group must be non-null here.
                if (match.group.name().equals(activity.selectedFlavor.group.name())) {
                    matches.add(match);
                }
            }
            float rating = review.getRating();
            TextView ratingView = holder.ratingView;
            ReviewViewHelper.setRatingTextAndIcon(ratingView, rating);
            String note = review.getNote();
            if (!TextUtils.isEmpty(note)) {
                // Sanitizer replacements are spliced into the note before display.
                ArrayList<NoteSanitizer.Replacement> replacements = NoteSanitizer.getInstance().findReplacements(note);
                if (!replacements.isEmpty()) {
                    StringBuilder builder = new StringBuilder(note);
                    // Replace from the end so earlier offsets stay valid
                    Collections.reverse(replacements);
                    for (NoteSanitizer.Replacement replacement : replacements) {
                        builder.replace(replacement.start, replacement.end, replacement.replacement);
                    }
                    note = builder.toString();
                }
            }
            TextView reviewText = holder.reviewText;
            if (!matches.isEmpty()) {
                SpannableString spannable = new SpannableString(note);
                for (FlavorDetector.FlavorMatch match : matches) {
                    ArrayList<FlavorKeyword> selectedKeywords = activity.keywordAdapter.selectedKeywords;
                    // With keywords selected, only matches naming one of them are highlighted
                    if (!selectedKeywords.isEmpty()) {
                        highlight = false;
                        // substring throws when a match's offsets fall outside the note, and the
                        // catch then treats that match as not selected.
                        try {
                            for (FlavorKeyword keyword : selectedKeywords) {
                                if (keyword.name.equalsIgnoreCase(note.substring(match.start, match.end))) {
                                    highlight = true;
                                    break;
                                }
                            }
                        } catch (Exception exception) {
                            highlight = false;
                        }
                    }
                    if (highlight) {
                        try {
                            SpannableTextView.CustomTypefaceSpan span = new SpannableTextView.CustomTypefaceSpan(androidx.core.content.res.ResourcesCompat.getFont(activity.getBaseContext(), R.font.graphik_medium));
                            int start = match.start;
                            int end = match.end;
                            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the medium font and the
                            // group colour cover the same range, e.g. a match at 10 to 15 styles
                            // characters 10 through 14.
                            spannable.setSpan(span, start, end, 33);
                            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.activity, match.group.getColorResourceId())), match.start, end, 33);
                        } catch (Exception exception) {
                            // a match that cannot be styled is left plain
                        }
                    }
                    // Reset so the next match starts highlighted; it stays highlighted unless the
                    // keyword check above clears it.
                    highlight = true;
                }
                reviewText.setText(spannable);
            } else {
                reviewText.setText(note);
            }
            ReviewViewHelper.setReviewTextWithRatingAndVintageOffset(reviewText, ratingView, null, null);
            CheckBox likesBox = holder.likesBox;
            // Recycled rows are reset first: likes and comments hidden, like count tag back to 0,
            // and click listeners removed. A review without activity data therefore shows no
            // counts and ignores taps.
            likesBox.setTag(Integer.valueOf(0));
            likesBox.setVisibility(View.GONE);
            TextView commentsView = holder.commentsView;
            commentsView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            commentsView.setOnClickListener(null);
            ActivityItemBase activityItem = review.activity;
            if (activityItem != null) {
                ActivityStatistics statistics = activityItem.statistics;
                if (statistics != null) {
                    int likesCount = statistics.getLikes_count();
                    // A positive like count is formatted in the app's locale; zero shows an empty
                    // label rather than "0".
                    if (likesCount > 0) {
                        likesBox.setText(String.format(LocaleManager.getInstance().getLocale(), "%d", new Object[]{likesCount}));
                    } else {
                        likesBox.setText("");
                    }
                    // The tag carries the current like count along with the checkbox.
                    likesBox.setTag(Integer.valueOf(likesCount));
                    if (statistics.getComments_count() > 0) {
                        commentsView.setText(String.valueOf(statistics.getComments_count()));
                    } else {
                        commentsView.setText("");
                    }
                    UserContext userContext = review.activity.user_context;
                    // Checked exactly when the user context holds a like id, the same state
                    // onActivityResult sets or clears.
                    likesBox.setChecked(userContext != null && userContext.getLike_id() != null);
                    likesBox.setVisibility(View.VISIBLE);
                    commentsView.setVisibility(View.VISIBLE);
                }
                // One dispatcher serves both the row and the comments label, so both taps act on
                // this review and its highlighted matches.
                ClickDispatcher clickDispatcher = new ClickDispatcher(this, review, matches, 0);
                commentsView.setOnClickListener(clickDispatcher);
                holder.itemView.setOnClickListener(clickDispatcher);
                likesBox.setOnClickListener(new SwitchingClickListener(0, this, holder, review));
            }
            String daysPassed = com.soltator.views.TextUtils.getLogManagerReviewsDaysPassed(CoreApplication.instance, review.getCreated_at());
            holder.daysAgoView.setText(daysPassed);
            ImageView featuredImage = holder.featuredImage;
            ImageView premiumBadge = holder.premiumBadge;
            TextView aliasView = holder.aliasView;
            ImageView profileImage = holder.profileImage;
            ReviewViewHelper.setUserNameAndBadge(review, aliasView, profileImage, featuredImage, premiumBadge);
            // The alias and profile picture share one listener for this review's author.
            ViewClickDispatcher userClickListener = new ViewClickDispatcher(0, this, review);
            aliasView.setOnClickListener(userClickListener);
            profileImage.setOnClickListener(userClickListener);
            // The translate link appears only for a review with a non-empty language and note
            // whose language the helper accepts against userLanguages. Flag 8 is
            // Paint.UNDERLINE_TEXT_FLAG, OR'd in so the other paint flags are kept.
            if (LanguageUtils.isNonDefaultSupported(review.getLanguage(), this.userLanguages) && !TextUtils.isEmpty(review.getLanguage()) && !TextUtils.isEmpty(review.getNote())) {
                TextView translateView = holder.translateView;
                translateView.setPaintFlags(translateView.getPaintFlags() | 8);
                translateView.setVisibility(View.VISIBLE);
                translateView.setOnClickListener(new w_2(1, this, review));
            } else {
                holder.translateView.setVisibility(View.GONE);
                holder.translateView.setOnClickListener(null);
            }
            View progressBar = holder.progressBar;
            progressBar.setVisibility(View.GONE);
            // The spinner is shown only on the last row while a further page is loading.
            if (this.loadingMore && n == this.getItemCount() - 1) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
            // The parent is passed only for layout parameters; attachToRoot is false because
            // RecyclerView attaches the row itself.
            View view = LayoutInflater.from(this.activity).inflate(R.layout.review_by_flavor, viewGroup, false);
            return new ReviewViewHolder(view);
        }

        public final class ReviewViewHolder
        extends RecyclerView.ViewHolder {
            public final TextView heading;
            public final TextView reviewText;
            public final TextView translateView;
            public final TextView ratingView;
            public final ImageView profileImage;
            public final ImageView featuredImage;
            public final ImageView premiumBadge;
            public final TextView aliasView;
            public final TextView daysAgoView;
            public final CheckBox likesBox;
            public final TextView commentsView;
            public final View progressBar;

            /**
             * Views are looked up once per holder and reused on every bind.
             */
            public ReviewViewHolder(View view) {
                super(view);
                this.heading = (TextView)view.findViewById(R.id.heading);
                this.reviewText = (TextView)view.findViewById(R.id.review);
                view.findViewById(R.id.other_vintage);
                this.translateView = (TextView)view.findViewById(R.id.translate);
                this.ratingView = (TextView)view.findViewById(R.id.rating);
                this.profileImage = (ImageView)view.findViewById(R.id.profile_image);
                this.featuredImage = (ImageView)view.findViewById(R.id.featured_image_view);
                this.premiumBadge = (ImageView)view.findViewById(R.id.premium_badge);
                this.aliasView = (TextView)view.findViewById(R.id.alias);
                this.daysAgoView = (TextView)view.findViewById(R.id.days_ago);
                this.likesBox = (CheckBox)view.findViewById(R.id.likes);
                this.commentsView = (TextView)view.findViewById(R.id.comments);
                this.progressBar = view.findViewById(com.facebook.R.id.progress_bar);
            }
        }

    }

}
