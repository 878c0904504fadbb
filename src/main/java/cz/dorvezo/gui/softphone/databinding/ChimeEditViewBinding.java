/*
 * Binds an edit field and its icon, which inflate puts directly into a caller-given parent that
 * becomes the binding's root. bind finds both views by id and creates the binding only when both
 * exist.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ChimeEditViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView iconView;

  /**
   * Reached only from bind, once both lookups have succeeded.
   */
  private ChimeEditViewBinding(@NonNull View rootView, @NonNull EditText editText,
      @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.editText = editText;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this explicit check gives a
    // NullPointerException naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent; bind then searches parent, so getRoot returns the
    // caller's own view group.
    inflater.inflate(R.layout.chime_edit_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ChimeEditViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, and after a break it names the absent view; for example, it
    // holds R.id.icon_view when only edit_text was found.
    missingId: {
      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      return new ChimeEditViewBinding(rootView, editText, iconView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
