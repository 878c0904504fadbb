/*
 * Inflates or wraps the horizontal quick-dial item layout and exposes its eight child views as
 * typed fields: the status and name texts, the action row, the delete icon, the photo, and the
 * nested frame and relative layouts. bind checks them in a fixed order, stops at the first absent
 * id and reports it in a NullPointerException. Only when all are found does it cast the root to
 * LinearLayout and build the binding.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.ContactCircleView;

public final class QuickdialItemHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blfStatus;

  @NonNull
  public final LinearLayout contactActions;

  @NonNull
  public final ImageView deleteQd;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView name;

  @NonNull
  public final ContactCircleView photo;

  @NonNull
  public final FrameLayout qdLayoutBase;

  @NonNull
  public final RelativeLayout qdNameLayout;

  private QuickdialItemHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView blfStatus, @NonNull LinearLayout contactActions,
      @NonNull ImageView deleteQd, @NonNull RelativeLayout item, @NonNull TextView name,
      @NonNull ContactCircleView photo, @NonNull FrameLayout qdLayoutBase,
      @NonNull RelativeLayout qdNameLayout) {
    this.rootView = rootView;
    this.blfStatus = blfStatus;
    this.contactActions = contactActions;
    this.deleteQd = deleteQd;
    this.item = item;
    this.name = name;
    this.photo = photo;
    this.qdLayoutBase = qdLayoutBase;
    this.qdNameLayout = qdNameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickdialItemHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for, so the root's
    // layout_ attributes are not turned into params until a caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickdialItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the item root itself rather than the
    // parent. Attaching happens by hand afterwards, so bind still searches the item view and not
    // the container.
    View root = inflater.inflate(R.layout.quickdial_item_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickdialItemHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // If a view is found but is of another class than its declared local type, it fails with
    // ClassCastException at the assignment, not through this missing-id path.
    missingId: {
      id = R.id.blf_status;
      TextView blfStatus = rootView.findViewById(id);
      if (blfStatus == null) {
        break missingId;
      }

      id = R.id.contact_actions;
      LinearLayout contactActions = rootView.findViewById(id);
      if (contactActions == null) {
        break missingId;
      }

      id = R.id.delete_qd;
      ImageView deleteQd = rootView.findViewById(id);
      if (deleteQd == null) {
        break missingId;
      }

      id = R.id.item;
      RelativeLayout item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      ContactCircleView photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.qd_layout_base;
      FrameLayout qdLayoutBase = rootView.findViewById(id);
      if (qdLayoutBase == null) {
        break missingId;
      }

      id = R.id.qd_name_layout;
      RelativeLayout qdNameLayout = rootView.findViewById(id);
      if (qdNameLayout == null) {
        break missingId;
      }

      // The root cast comes last, after all lookups. A root that is not a LinearLayout therefore
      // only yields a ClassCastException once every child id has been found.
      return new QuickdialItemHorizontalBinding((LinearLayout) rootView, blfStatus, contactActions,
          deleteQd, item, name, photo, qdLayoutBase, qdNameLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
