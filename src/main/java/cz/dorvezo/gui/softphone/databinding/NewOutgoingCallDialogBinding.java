/*
 * Binds the new_outgoing_call_dialog layout, a LinearLayout holding one ListView with id appList,
 * so callers get the list without a lookup of their own. inflate leads to bind, which fails if the
 * list is absent.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class NewOutgoingCallDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView appList;

  private NewOutgoingCallDialogBinding(@NonNull LinearLayout rootView, @NonNull ListView appList) {
    this.rootView = rootView;
    this.appList = appList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewOutgoingCallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewOutgoingCallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_outgoing_call_dialog, parent, false);
    // Setting attachToParent to true needs a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewOutgoingCallDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // With one required view there is one exit: the block breaks only when appList is missing,
    // which leaves id equal to R.id.appList.
    missingId: {
      id = R.id.appList;
      ListView appList = rootView.findViewById(id);
      if (appList == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the dialog layout's top element is not a
      // LinearLayout.
      return new NewOutgoingCallDialogBinding((LinearLayout) rootView, appList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
