# Writes the three custom_*_text_input_with_error layouts and their bindings (hand-made / r2-hand).
import os
RES='/work/main/src/main/res/layout/'
SRC='/work/main/src/main/java/com/soltator/views/databinding/'
KINDS=[('CardNumber','custom_card_number_text_input_with_error','com.stripe.android.view.CardNumberEditText','CardNumberEditText'),
       ('Cvc','custom_cvc_text_input_with_error','com.stripe.android.view.CvcEditText','CvcEditText'),
       ('ExpiryDate','custom_expiry_date_text_input_with_error','com.stripe.android.view.ExpiryDateEditText','ExpiryDateEditText')]
for k,lay,fq,short in KINDS:
    open(RES+lay+'.xml','w').write('''<?xml version="1.0" encoding="utf-8"?>
<!-- hand-made: a text field with an error line (CustomTextInputFieldWithError); the edit text is
     Stripe's %s. -->
<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"
    xmlns:app="http://schemas.android.com/apk/res-auto"
    android:layout_width="match_parent"
    android:layout_height="wrap_content"
    android:orientation="vertical">

    <androidx.constraintlayout.widget.ConstraintLayout
        android:id="@+id/cl_content"
        android:layout_width="match_parent"
        android:layout_height="wrap_content">

        <com.google.android.material.textfield.TextInputLayout
            android:id="@+id/text_input_layout"
            android:layout_width="0dp"
            android:layout_height="wrap_content"
            app:layout_constraintEnd_toEndOf="parent"
            app:layout_constraintStart_toStartOf="parent"
            app:layout_constraintTop_toTopOf="parent">

            <%s
                android:id="@+id/edit_text"
                android:layout_width="match_parent"
                android:layout_height="wrap_content" />
        </com.google.android.material.textfield.TextInputLayout>
    </androidx.constraintlayout.widget.ConstraintLayout>

    <LinearLayout
        android:layout_width="match_parent"
        android:layout_height="wrap_content"
        android:gravity="center_vertical"
        android:orientation="horizontal">

        <ImageView
            android:id="@+id/iv_error"
            android:layout_width="16dp"
            android:layout_height="16dp"
            android:visibility="gone" />

        <TextView
            android:id="@+id/error_text"
            android:layout_width="0dp"
            android:layout_height="wrap_content"
            android:layout_marginStart="4dp"
            android:layout_weight="1"
            android:visibility="gone" />
    </LinearLayout>

</LinearLayout>
'''%(short,fq))
    cls='Custom%sTextInputWithErrorBinding'%k
    F=[('clContent','ConstraintLayout','cl_content'),('textInputLayout','TextInputLayout','text_input_layout'),
       ('editText',short,'edit_text'),('ivError','ImageView','iv_error'),('errorText','TextView','error_text')]
    o='''package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.soltator.views.R;
import %s;

// r2-hand: written by hand, the generator leaves it alone.
/**
 * Holds the id-bearing views of the %s layout.
 */
public final class %s implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
''' % (fq,lay,cls)
    for n,t,i in F:
        o+='\n  @NonNull\n  public final %s %s;\n'%(t,n)
    o+='\n  private %s(@NonNull LinearLayout rootView, %s) {\n    this.rootView = rootView;\n'%(cls,', '.join('@NonNull %s %s'%(t,n) for n,t,i in F))
    for n,t,i in F: o+='    this.%s = %s;\n'%(n,n)
    o+='''  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static %(c)s inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static %(c)s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.%(l)s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static %(c)s bind(@NonNull View rootView) {
    int id;
    missingId: {
''' % dict(c=cls,l=lay)
    for n,t,i in F:
        o+='      id = R.id.%s;\n      %s %s = (%s) ViewBindings.findChildViewById(rootView, id);\n      if (%s == null) {\n        break missingId;\n      }\n\n'%(i,t,n,t,n)
    o+='      return new %s((LinearLayout) rootView, %s);\n    }\n'%(cls,', '.join(n for n,t,i in F))
    o+='''    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
'''
    open(SRC+cls+'.java','w').write(o)
