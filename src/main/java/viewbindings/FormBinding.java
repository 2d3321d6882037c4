/*
 * Holds every child view of a long form whose root is a ScrollView. The constructor takes the root
 * plus thirty-six child views in a fixed order and copies each into a public final field. getRoot
 * returns the ScrollView, and getUserIdInput offers a second way to read one of the inputs.
 */
package viewbindings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FormBinding implements ViewBinding {

  /**
   * This is the root; getRoot returns it typed as View.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Unlike the other fields, this Button keeps the positional name of its constructor parameter.
   */
  @NonNull
  public final Button secondView;

  /**
   * Nine of the fields are EditText inputs: emailInput, passwordInput, nameInput, phoneInput,
   * codeInput, addressInput, cityInput, zipInput and notesInput.
   */
  @NonNull
  public final EditText emailInput;

  @NonNull
  public final Button passwordButton;

  /**
   * passwordLabel, resetLabel and codeLabel are the only three fields typed TextView.
   */
  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final EditText passwordInput;

  /**
   * The only field typed as plain View, so any widget can fill it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final TextView resetLabel;

  @NonNull
  public final Button facebookButton;

  @NonNull
  public final Button googleButton;

  @NonNull
  public final Button appleButton;

  @NonNull
  public final Button twitterButton;

  @NonNull
  public final Button linkedinButton;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final Button helpButton;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button backButton;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView codeLabel;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button editButton;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final Button copyButton;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final EditText addressInput;

  @NonNull
  public final EditText cityInput;

  @NonNull
  public final Button countryButton;

  @NonNull
  public final Button stateButton;

  @NonNull
  public final EditText zipInput;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final EditText notesInput;

  /**
   * Parameter order is the contract, because Java matches arguments by position. Twenty-three
   * parameters share the Button type and nine the EditText type. A swapped pair therefore compiles
   * and quietly stores a view under the wrong field.
   */
  public FormBinding(@NonNull ScrollView rootView, @NonNull Button secondView,
                      @NonNull EditText emailInput,
                      @NonNull Button passwordButton, @NonNull TextView passwordLabel,
                      @NonNull EditText passwordInput,
                      @NonNull View divider, @NonNull Button resetButton,
                      @NonNull TextView resetLabel,
                      @NonNull Button facebookButton, @NonNull Button googleButton,
                      @NonNull Button appleButton,
                      @NonNull Button twitterButton, @NonNull Button linkedinButton,
                      @NonNull Button registerButton,
                      @NonNull Button helpButton, @NonNull EditText nameInput,
                      @NonNull Button nextButton,
                      @NonNull Button backButton, @NonNull EditText phoneInput,
                      @NonNull EditText codeInput,
                      @NonNull TextView codeLabel, @NonNull Button confirmButton,
                      @NonNull Button cancelButton,
                      @NonNull Button saveButton, @NonNull Button deleteButton,
                      @NonNull Button editButton,
                      @NonNull Button shareButton, @NonNull Button copyButton,
                      @NonNull Button skipButton,
                      @NonNull EditText addressInput, @NonNull EditText cityInput,
                      @NonNull Button countryButton,
                      @NonNull Button stateButton, @NonNull EditText zipInput,
                      @NonNull Button doneButton,
                      @NonNull EditText notesInput) {
    // Each field is assigned from the parameter of the same name, except scrollView, which takes
    // rootView.
    this.scrollView = rootView;
    this.secondView = secondView;
    this.emailInput = emailInput;
    this.passwordButton = passwordButton;
    this.passwordLabel = passwordLabel;
    this.passwordInput = passwordInput;
    this.divider = divider;
    this.resetButton = resetButton;
    this.resetLabel = resetLabel;
    this.facebookButton = facebookButton;
    this.googleButton = googleButton;
    this.appleButton = appleButton;
    this.twitterButton = twitterButton;
    this.linkedinButton = linkedinButton;
    this.registerButton = registerButton;
    this.helpButton = helpButton;
    this.nameInput = nameInput;
    this.nextButton = nextButton;
    this.backButton = backButton;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.codeLabel = codeLabel;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.shareButton = shareButton;
    this.copyButton = copyButton;
    this.skipButton = skipButton;
    this.addressInput = addressInput;
    this.cityInput = cityInput;
    this.countryButton = countryButton;
    this.stateButton = stateButton;
    this.zipInput = zipInput;
    this.doneButton = doneButton;
    this.notesInput = notesInput;
  }

  /** The secret test screen passes its user id field in the addressInput slot. */
  @NonNull
  public EditText getUserIdInput() {
    // Returns the very object held in addressInput, so text set through either name shows in both.
    return addressInput;
  }

  @NonNull
  @Override
  public View getRoot() {
    // Returns scrollView typed as View. Use the scrollView field when ScrollView methods are
    // needed.
    return scrollView;
  }
}
