/*
 * Gives code typed, direct access to the views of one screen's layout, so they need no lookup by
 * id. The constructor receives every view and keeps it in a final field of the same name, and
 * getRoot hands back the outermost view that ViewBinding asks for.
 */
package yt;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.CircularProgressIndicator;

/**
 * Holds the id-bearing views of the selne_nia_compare layout.
 */
public final class SelneNiaCompareBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * A ConstraintLayout Group: a visibility set on it is applied to every view it references, so
   * those views show or hide together. The compare field below works the same way.
   */
  @NonNull
  public final Group comingSoon;

  @NonNull
  public final TextView comingSoonDescription;

  @NonNull
  public final TextView comingSoonVotes;

  @NonNull
  public final Group compare;

  @NonNull
  public final TextView continueSelneNia;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ImageView headerName;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView theirChallengesComplete;

  @NonNull
  public final TextView theirName;

  @NonNull
  public final ImageView theirPic;

  @NonNull
  public final CircularProgressIndicator theirProgress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView yourChallengesComplete;

  @NonNull
  public final ImageView yourPic;

  @NonNull
  public final CircularProgressIndicator yourProgress;

  /**
   * Each argument is stored as given in the field of the same name, with no check or copy. The
   * caller must pass views from the same inflated layout, since nothing here ties them together.
   */
  public SelneNiaCompareBinding(@NonNull RelativeLayout rootView, @NonNull Group comingSoon,
      @NonNull TextView comingSoonDescription, @NonNull TextView comingSoonVotes,
      @NonNull Group compare, @NonNull TextView continueSelneNia, @NonNull ImageView headerImage,
      @NonNull ImageView headerName, @NonNull RelativeLayout rootLayout,
      @NonNull TextView theirChallengesComplete, @NonNull TextView theirName,
      @NonNull ImageView theirPic, @NonNull CircularProgressIndicator theirProgress,
      @NonNull Toolbar toolbar, @NonNull TextView yourChallengesComplete,
      @NonNull ImageView yourPic, @NonNull CircularProgressIndicator yourProgress) {
    this.rootView = rootView;
    this.comingSoon = comingSoon;
    this.comingSoonDescription = comingSoonDescription;
    this.comingSoonVotes = comingSoonVotes;
    this.compare = compare;
    this.continueSelneNia = continueSelneNia;
    this.headerImage = headerImage;
    this.headerName = headerName;
    this.rootLayout = rootLayout;
    this.theirChallengesComplete = theirChallengesComplete;
    this.theirName = theirName;
    this.theirPic = theirPic;
    this.theirProgress = theirProgress;
    this.toolbar = toolbar;
    this.yourChallengesComplete = yourChallengesComplete;
    this.yourPic = yourPic;
    this.yourProgress = yourProgress;
  }

  /**
   * Returns rootView, not rootLayout, even though both are RelativeLayouts. Code that adds this
   * binding's screen to a window or fragment uses this value.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
