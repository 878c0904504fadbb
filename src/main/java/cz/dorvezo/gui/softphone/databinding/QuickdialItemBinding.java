/*
 * Inflates or wraps the quick-dial item layout and holds typed references to its status text,
 * delete icon, name text, contact photo and root container. Both inflate overloads lead to bind.
 * bind looks up each child by id in a fixed order and builds the binding only when every one is
 * present, so a returned binding never carries a null view.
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
import cz.dorvezo.softphone.widget.ContactCircleView;

public final class QuickdialItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blfStatus;

  @NonNull
  public final ImageView deleteQd;

  @NonNull
  public final TextView name;

  @NonNull
  public final ContactCircleView photo;

  /**
   * This field is not looked up by id: bind assigns the root view itself here, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final LinearLayout quickdialContainer;

  private QuickdialItemBinding(@NonNull LinearLayout rootView, @NonNull TextView blfStatus,
      @NonNull ImageView deleteQd, @NonNull TextView name, @NonNull ContactCircleView photo,
      @NonNull LinearLayout quickdialContainer) {
    this.rootView = rootView;
    this.blfStatus = blfStatus;
    this.deleteQd = deleteQd;
    this.name = name;
    this.photo = photo;
    this.quickdialContainer = quickdialContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickdialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickdialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params for it, and
    // attaching is done by hand below. A true attachToParent therefore needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.quickdial_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickdialItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. Breaking out of this block leaves id holding the
    // first missing view in lookup order, and the code after the block turns it into a resource
    // name for the exception message.
    missingId: {
      id = R.id.blf_status;
      TextView blfStatus = rootView.findViewById(id);
      if (blfStatus == null) {
        break missingId;
      }

      id = R.id.delete_qd;
      ImageView deleteQd = rootView.findViewById(id);
      if (deleteQd == null) {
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

      LinearLayout quickdialContainer = (LinearLayout) rootView;

      return new QuickdialItemBinding((LinearLayout) rootView, blfStatus, deleteQd, name, photo,
          quickdialContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
