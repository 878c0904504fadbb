/*
 * Binds the call_list layout: a LinearLayout root with a ListView (id callList) and a header
 * TextView (id call_list_header). inflate loads the layout detached, optionally attaches it, and
 * then calls bind. bind throws a NullPointerException naming the first id it cannot find.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class CallListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView callList;

  @NonNull
  public final TextView callListHeader;

  /**
   * Private, so instances come only from bind, after both lookups have succeeded.
   */
  private CallListBinding(@NonNull LinearLayout rootView, @NonNull ListView callList,
      @NonNull TextView callListHeader) {
    this.rootView = rootView;
    this.callList = callList;
    this.callListHeader = callListHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that bind receives the layout root; passing parent still lets it
    // shape the root's layout params.
    View root = inflater.inflate(R.layout.call_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // A break skips the return and falls to the throw with id set to the missing view's id.
    missingId: {
      id = R.id.callList;
      ListView callList = rootView.findViewById(id);
      if (callList == null) {
        break missingId;
      }

      id = R.id.call_list_header;
      TextView callListHeader = rootView.findViewById(id);
      if (callListHeader == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CallListBinding((LinearLayout) rootView, callList, callListHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
