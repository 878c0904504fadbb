/*
 * Binds the contact_list_footer layout, a RelativeLayout root with two TextViews. bind looks up
 * cs_logging_in before cs_logout and throws, naming the first one missing. When both exist, it
 * wraps them together with the root.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ContactListFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView csLoggingIn;

  @NonNull
  public final TextView csLogout;

  private ContactListFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView csLoggingIn, @NonNull TextView csLogout) {
    this.rootView = rootView;
    this.csLoggingIn = csLoggingIn;
    this.csLogout = csLogout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes inflate return the footer root itself, carrying
    // the parent's layout params, so bind can cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.contact_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cs_logging_in;
      TextView csLoggingIn = rootView.findViewById(id);
      if (csLoggingIn == null) {
        break missingId;
      }

      id = R.id.cs_logout;
      TextView csLogout = rootView.findViewById(id);
      if (csLogout == null) {
        break missingId;
      }

      // The root cast happens only here, so a root of the wrong class throws ClassCastException
      // even after both children were found.
      return new ContactListFooterBinding((RelativeLayout) rootView, csLoggingIn, csLogout);
    }
    // getResourceName yields the id's full package:type/entry name, which becomes the tail of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
