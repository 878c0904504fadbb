/*
 * Binds the contact_li_section layout to its single section-name TextView. Unlike
 * ContactLiBinding, which also exposes a contact_section_name view, this binding needs a
 * FrameLayout root, and getRoot returns that type.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ContactLiSectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView contactSectionName;

  private ContactLiSectionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView contactSectionName) {
    this.rootView = rootView;
    this.contactSectionName = contactSectionName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactLiSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactLiSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params. The root joins parent only through the addView
    // below, when attachToParent is true.
    View root = inflater.inflate(R.layout.contact_li_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactLiSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.contact_section_name;
      TextView contactSectionName = rootView.findViewById(id);
      if (contactSectionName == null) {
        break missingId;
      }

      // A root of any other class throws ClassCastException here, after the child lookup has
      // already succeeded.
      return new ContactLiSectionBinding((FrameLayout) rootView, contactSectionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
