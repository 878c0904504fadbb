/*
 * Holds the name text and photo image of the address_bubble layout under a LinearLayout root. bind
 * resolves name_view, then photo_view. It either returns the binding or throws a
 * NullPointerException naming the missing resource. The inflate overloads only create the tree
 * first.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class AddressBubbleBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ImageView photoView;

  private AddressBubbleBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView nameView,
      @NonNull ImageView photoView
  ) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form is the same as passing a null parent and false, which produces a root
    // with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.address_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order matters only for reporting: if both views are absent, the error names name_view.
      id = R.id.name_view;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.photo_view;
      ImageView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      // Casting the root rather than looking it up means the view passed to bind must be the
      // layout's top LinearLayout.
      return new AddressBubbleBinding((LinearLayout) rootView, nameView, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
