/*
 * Holds typed references to the views of the select_account_with_status_item layout: a
 * RelativeLayout root with seven required child views. Callers either use one of the two inflate
 * methods, both of which end in bind, or pass an already inflated view straight to bind. bind
 * looks up each child by id in a fixed order and creates the instance only once all of them are
 * found. Every field is final, so the references never change after construction.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.DndAutoView;
import cz.dorvezo.widget.NoThemeAppCompatTextView;

public final class SelectAccountWithStatusItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout accountInfoContainer;

  @NonNull
  public final ConstraintLayout accountOval;

  @NonNull
  public final DndAutoView dndAutoView;

  @NonNull
  public final LinearLayout rightInfo;

  @NonNull
  public final TextView state;

  @NonNull
  public final NoThemeAppCompatTextView tvSelectAccountView;

  @NonNull
  public final TextView voicemail;

  private SelectAccountWithStatusItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout accountInfoContainer, @NonNull ConstraintLayout accountOval,
      @NonNull DndAutoView dndAutoView, @NonNull LinearLayout rightInfo, @NonNull TextView state,
      @NonNull NoThemeAppCompatTextView tvSelectAccountView, @NonNull TextView voicemail) {
    this.rootView = rootView;
    this.accountInfoContainer = accountInfoContainer;
    this.accountOval = accountOval;
    this.dndAutoView = dndAutoView;
    this.rightInfo = rightInfo;
    this.state = state;
    this.tvSelectAccountView = tvSelectAccountView;
    this.voicemail = voicemail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAccountWithStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAccountWithStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachToRoot is false, so the inflater can create layout
    // params for the root that suit that parent. Adding the root to the parent happens separately
    // below.
    View root = inflater.inflate(R.layout.select_account_with_status_item, parent, false);
    // When attachToParent is true the parent must be non-null, or addView is called on null and
    // throws NullPointerException. The one-argument inflate always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAccountWithStatusItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the exception
    // below, with id still holding the id that was not found. Only the first missing view in this
    // order is reported: if both state and voicemail are absent, the message names state.
    missingId: {
      id = R.id.account_info_container;
      FrameLayout accountInfoContainer = rootView.findViewById(id);
      if (accountInfoContainer == null) {
        break missingId;
      }

      id = R.id.account_oval;
      ConstraintLayout accountOval = rootView.findViewById(id);
      if (accountOval == null) {
        break missingId;
      }

      id = R.id.dnd_auto_view;
      DndAutoView dndAutoView = rootView.findViewById(id);
      if (dndAutoView == null) {
        break missingId;
      }

      id = R.id.right_info;
      LinearLayout rightInfo = rootView.findViewById(id);
      if (rightInfo == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tvSelectAccountView;
      NoThemeAppCompatTextView tvSelectAccountView = rootView.findViewById(id);
      if (tvSelectAccountView == null) {
        break missingId;
      }

      id = R.id.voicemail;
      TextView voicemail = rootView.findViewById(id);
      if (voicemail == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new SelectAccountWithStatusItemBinding((RelativeLayout) rootView,
          accountInfoContainer, accountOval, dndAutoView, rightInfo, state, tvSelectAccountView,
          voicemail);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry),
    // so the message names the missing view rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
