/*
 * Holds one of two child-view sets under a ConstraintLayout root, chosen by which constructor is
 * called. The first constructor sets variant 1 and takes image and custom views. The second sets
 * variant 0 and takes date, time, spinner and form widgets. Both store their arguments into the
 * same shared fields by position, so a field such as spinner holds a different widget type in each
 * variant.
 */
package viewbindings;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.OvalImageView;
import com.soltator.views.StardustTextureView;

/**
 * Binding with two variants that share the same ConstraintLayout root type.
 */
public final class ControlsBinding implements ViewBinding {

  /**
   * Set to 1 or 0 by the constructor used. getRoot ignores it and returns layout either way.
   */
  public final int variant;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View imageView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View frame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View spinner;

  @NonNull
  public final View timePicker;

  @NonNull
  public final View coverImage;

  @NonNull
  public final TextView subtitleText;

  public ControlsBinding(@NonNull ConstraintLayout rootView,
                          @NonNull ImageView firstView,
                          @NonNull ConstraintLayout containerView, @NonNull View frameView,
                          @NonNull ImageView imageView,
                          @NonNull StardustTextureView coverImageView,
                          @NonNull OvalImageView spinnerView, @NonNull TextView timePickerView,
                          @NonNull TextView titleTextView) {
    this.variant = 1;
    this.layout = rootView;
    this.imageView = firstView;
    this.container = containerView;
    this.frame = frameView;
    // Arguments are stored out of name order: imageView goes to coverImage, coverImageView to
    // spinner, spinnerView to timePicker, timePickerView to titleText and titleTextView to
    // subtitleText.
    this.coverImage = imageView;
    this.spinner = coverImageView;
    this.timePicker = spinnerView;
    this.titleText = timePickerView;
    this.subtitleText = titleTextView;
  }

  @NonNull
  @Override
  public View getRoot() {
    switch (this.variant) {
        default: return layout;
    }
  }

  public ControlsBinding(@NonNull ConstraintLayout rootView, @NonNull DatePicker firstView,
                          @NonNull ConstraintLayout containerView,
                          @NonNull Button frameView,
                          @NonNull TextView imageView, @NonNull Spinner coverImageView,
                          @NonNull TimePicker spinnerView,
                          @NonNull Button timePickerView, @NonNull EditText titleTextView) {
    this.variant = 0;
    this.layout = rootView;
    this.imageView = firstView;
    this.container = containerView;
    this.frame = frameView;
    // Here the TextView named imageView becomes titleText and the Button named timePickerView
    // becomes coverImage. Check variant before assuming a field's widget type.
    this.titleText = imageView;
    this.spinner = coverImageView;
    this.timePicker = spinnerView;
    this.coverImage = timePickerView;
    this.subtitleText = titleTextView;
  }
}
