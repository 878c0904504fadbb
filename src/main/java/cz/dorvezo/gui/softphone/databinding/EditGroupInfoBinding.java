/*
 * Binds the edit_group_info layout, a RelativeLayout root with a TextInputEditText, a
 * TextInputLayout, a description TextView and a toolbar view. inflate creates the layout and
 * delegates to bind. bind finds the views by id in order, wraps the toolbar view in its own
 * ToolbarBinding, and builds this binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import cz.dorvezo.gui.databinding.ToolbarBinding;
import cz.dorvezo.gui.softphone.R;

public final class EditGroupInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText groupInfo;

  @NonNull
  public final TextInputLayout groupInfoLayout;

  @NonNull
  public final TextView infoDesc;

  /**
   * Holds a nested binding rather than a view; the view found under the toolbar id is what
   * ToolbarBinding.bind received.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private EditGroupInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText groupInfo, @NonNull TextInputLayout groupInfoLayout,
      @NonNull TextView infoDesc, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.groupInfo = groupInfo;
    this.groupInfoLayout = groupInfoLayout;
    this.infoDesc = infoDesc;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root, but the root is attached only below, and only
    // when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.edit_group_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditGroupInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The ids are checked in order and the break leaves id at the first one not found. The code
    // after this block is reached only that way, since the block otherwise returns.
    missingId: {
      id = R.id.group_info;
      TextInputEditText groupInfo = rootView.findViewById(id);
      if (groupInfo == null) {
        break missingId;
      }

      id = R.id.group_info_layout;
      TextInputLayout groupInfoLayout = rootView.findViewById(id);
      if (groupInfoLayout == null) {
        break missingId;
      }

      id = R.id.info_desc;
      TextView infoDesc = rootView.findViewById(id);
      if (infoDesc == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View, because it is only handed on to ToolbarBinding.bind.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so this call is never given null from here.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new EditGroupInfoBinding((RelativeLayout) rootView, groupInfo, groupInfoLayout,
          infoDesc, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
