/*
 * Collects the taste-profile screen's views and hands them all to a public constructor: tabs,
 * pager and list, buttons, texts, and nested bindings for the header and two achievement views.
 * Nothing here looks views up; the caller finds them and passes fifteen arguments in a fixed
 * order. The root is stored in a field named root, and getRoot returns it as a plain View.
 */
package viewbindings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.soltator.views.FilledBottleView;
import com.soltator.views.SpannableTextView;

/**
 * Holds the id-bearing views of the taste_profile layout.
 */
public final class TasteProfileBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TextView achievementsHeading;

  /**
   * A ConstraintLayout Group, which sets the visibility of the views it references all together.
   */
  @NonNull
  public final Group filledBottleGroup;

  @NonNull
  public final FilledBottleView filledBottleView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RecyclerView recyclerViewWineType;

  @NonNull
  public final Button seeYourTasteProfile;

  @NonNull
  public final View summary;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TasteProfileHeaderBinding header;

  /** The same binding as header. */
  @NonNull
  public final TasteProfileHeaderBinding tasteProfileHeader;

  @NonNull
  public final Button tellUsWhatYouLike;

  @NonNull
  public final SpannableTextView textBasedOn;

  @NonNull
  public final TextView tvTasteProfile;

  @NonNull
  public final AchievementBinding viewAchievementAmbassador;

  @NonNull
  public final CountryAchievementBinding viewAchievementCountryTop;

  /**
   * Only order links argument to field. Several arguments share a type, such as the two Buttons or
   * the Views rootView and summary, so a swap compiles and binds the wrong view.
   */
  public TasteProfileBinding(@NonNull View rootView, @NonNull TextView achievementsHeading,
      @NonNull Group filledBottleGroup, @NonNull FilledBottleView filledBottleView,
      @NonNull ViewPager2 pager, @NonNull RecyclerView recyclerViewWineType,
      @NonNull Button seeYourTasteProfile, @NonNull View summary, @NonNull TabLayout tabs,
      @NonNull TasteProfileHeaderBinding header, @NonNull Button tellUsWhatYouLike,
      @NonNull SpannableTextView textBasedOn, @NonNull TextView tvTasteProfile,
      @NonNull AchievementBinding viewAchievementAmbassador,
      @NonNull CountryAchievementBinding viewAchievementCountryTop) {
    this.root = rootView;
    this.achievementsHeading = achievementsHeading;
    this.filledBottleGroup = filledBottleGroup;
    this.filledBottleView = filledBottleView;
    this.pager = pager;
    this.recyclerViewWineType = recyclerViewWineType;
    this.seeYourTasteProfile = seeYourTasteProfile;
    this.summary = summary;
    this.tabs = tabs;
    this.header = header;
    // Both header fields receive the one argument, so either name reaches the same nested binding
    // and its views.
    this.tasteProfileHeader = header;
    this.tellUsWhatYouLike = tellUsWhatYouLike;
    this.textBasedOn = textBasedOn;
    this.tvTasteProfile = tvTasteProfile;
    this.viewAchievementAmbassador = viewAchievementAmbassador;
    this.viewAchievementCountryTop = viewAchievementCountryTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
