/*
 * Binds the fragment_premium_answer_picker layout: a title and description, continue and
 * remind-me-later buttons, and a RecyclerView under a LinearLayout root. inflate builds the tree
 * and hands it to bind, which checks the five ids in a fixed order. bind either returns every view
 * or stops at the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import soltator.web.app.R;

/**
 * Holds the id-bearing views of the fragment_premium_answer_picker layout.
 */
public final class FragmentPremiumAnswerPickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnRemindMeLater;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so every instance comes from bind with all five views found. btnContinue and
   * btnRemindMeLater are both Buttons and are kept apart by argument order alone.
   */
  private FragmentPremiumAnswerPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvDesc, @NonNull Button btnContinue, @NonNull Button btnRemindMeLater,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.btnContinue = btnContinue;
    this.btnRemindMeLater = btnRemindMeLater;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumAnswerPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumAnswerPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_premium_answer_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static FragmentPremiumAnswerPickerBinding bind(@NonNull View rootView) {
    int id;
    // The checks run tv_title, tv_desc, btn_continue, btn_remind_me_later, recycler_view. Example:
    // if btn_continue and recycler_view are both absent, the break happens at btn_continue, so the
    // message names it and the last two ids are never looked up.
    missingId: {
      id = R.id.tv_title;
      View tvTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleView == null) {
        break missingId;
      }
      id = R.id.tv_desc;
      View tvDescView = ViewBindings.findChildViewById(rootView, id);
      if (tvDescView == null) {
        break missingId;
      }
      id = R.id.btn_continue;
      View btnContinueView = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueView == null) {
        break missingId;
      }
      id = R.id.btn_remind_me_later;
      View btnRemindMeLaterView = ViewBindings.findChildViewById(rootView, id);
      if (btnRemindMeLaterView == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      View recyclerViewView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewView == null) {
        break missingId;
      }
      // The casts run only after every lookup has succeeded, so a missing id is reported before
      // any type mismatch. A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentPremiumAnswerPickerBinding((LinearLayout) rootView, (TextView) tvTitleView,
          (TextView) tvDescView, (Button) btnContinueView, (Button) btnRemindMeLaterView,
          (RecyclerView) recyclerViewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
