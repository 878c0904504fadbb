/*
 * Binds the people_list_view_layout, a LinearLayout root around a single RecyclerView with id
 * contact_list, and exposes that list as a non-null field once bind confirms it exists.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class PeopleListViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contactList;

  private PeopleListViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contactList) {
    this.rootView = rootView;
    this.contactList = contactList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleListViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so no parent layout params are produced for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleListViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.people_list_view_layout, parent, false);
    // Passing true for attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleListViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contact_list;
      // The view must be a RecyclerView; another type with this id throws ClassCastException
      // rather than reaching the missing-id path.
      RecyclerView contactList = rootView.findViewById(id);
      if (contactList == null) {
        break missingId;
      }

      return new PeopleListViewLayoutBinding((LinearLayout) rootView, contactList);
    }
    // Reached only when contact_list is absent, so the message always names contact_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
