/*
 * Holds the views of the list item picker layout: a RelativeLayout root with a cancel icon, a
 * divider, a RecyclerView for the entries and a title text. The inflate methods create the tree
 * from R.layout.list_item_picker and hand it to bind. bind finds each child by id and throws if
 * any is absent, so a built instance never carries a null field. getRoot returns the same root
 * that bind received.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ListItemPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView cancelView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView selectionContentListView;

  @NonNull
  public final TextView selectionTitle;

  private ListItemPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView cancelView, @NonNull View divider,
      @NonNull RecyclerView selectionContentListView, @NonNull TextView selectionTitle) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.divider = divider;
    this.selectionContentListView = selectionContentListView;
    this.selectionTitle = selectionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent and never attaches, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_picker, parent, false);
    // addView is called on parent here, so a parent must be given whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The four lookups run in field order, and each first stores its id. When a break exits the
    // block, id is the id of the first view not found, and the later views are never looked up.
    missingId: {
      id = R.id.cancel_view;
      AppCompatImageView cancelView = rootView.findViewById(id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.selection_content_list_view;
      RecyclerView selectionContentListView = rootView.findViewById(id);
      if (selectionContentListView == null) {
        break missingId;
      }

      id = R.id.selection_title;
      TextView selectionTitle = rootView.findViewById(id);
      if (selectionTitle == null) {
        break missingId;
      }

      return new ListItemPickerBinding((RelativeLayout) rootView, cancelView, divider,
          selectionContentListView, selectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
