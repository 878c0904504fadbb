/*
 * Binds the edit_quick_dial layout, whose root is a CoordinatorLayout. Its fifteen looked-up views
 * include an AppBarLayout, a CollapsingToolbarLayout, a Toolbar, a SwitchCompat, two
 * TextInputEditText and two TextInputLayout views. inflate creates the layout and passes its root
 * to bind. bind finds the fifteen views in a fixed order and builds the binding only when all are
 * present, otherwise it throws a NullPointerException naming the first missing id.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import cz.dorvezo.gui.softphone.R;

public final class EditQuickDialBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout busyLampLayout;

  @NonNull
  public final TextView busyLampSelect;

  @NonNull
  public final ImageView busyLampState;

  @NonNull
  public final SwitchCompat busyLampSwitch;

  @NonNull
  public final TextView busyLampText;

  @NonNull
  public final LinearLayout busyLampTextIcon;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextInputLayout numberLayout;

  /**
   * Holds the Toolbar view itself, unlike EditGroupInfoBinding, whose toolbar field is a nested
   * binding.
   */
  @NonNull
  public final Toolbar qdActionToolbar;

  @NonNull
  public final LinearLayout qdDetail;

  @NonNull
  public final TextInputEditText qdNumber;

  @NonNull
  public final ImageView qdPhoto;

  @NonNull
  public final TextInputEditText qdTitle;

  @NonNull
  public final TextInputLayout titleLayout;

  /**
   * Private, so every instance comes from bind, and all fifteen view fields have passed a null
   * check.
   */
  private EditQuickDialBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RelativeLayout busyLampLayout, @NonNull TextView busyLampSelect,
      @NonNull ImageView busyLampState, @NonNull SwitchCompat busyLampSwitch,
      @NonNull TextView busyLampText, @NonNull LinearLayout busyLampTextIcon,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextInputLayout numberLayout,
      @NonNull Toolbar qdActionToolbar, @NonNull LinearLayout qdDetail,
      @NonNull TextInputEditText qdNumber, @NonNull ImageView qdPhoto,
      @NonNull TextInputEditText qdTitle, @NonNull TextInputLayout titleLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.busyLampLayout = busyLampLayout;
    this.busyLampSelect = busyLampSelect;
    this.busyLampState = busyLampState;
    this.busyLampSwitch = busyLampSwitch;
    this.busyLampText = busyLampText;
    this.busyLampTextIcon = busyLampTextIcon;
    this.collapsingToolbar = collapsingToolbar;
    this.numberLayout = numberLayout;
    this.qdActionToolbar = qdActionToolbar;
    this.qdDetail = qdDetail;
    this.qdNumber = qdNumber;
    this.qdPhoto = qdPhoto;
    this.qdTitle = qdTitle;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root given to bind, already cast to CoordinatorLayout there.
    return rootView;
  }

  @NonNull
  public static EditQuickDialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditQuickDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build LayoutParams for the root while attachToRoot stays false,
    // so the returned view is the inflated root that bind expects.
    View root = inflater.inflate(R.layout.edit_quick_dial, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditQuickDialBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The fifteen lookups run top to bottom. For example, when busy_lamp_switch is absent, app_bar
    // through busy_lamp_state succeed, id is left at busy_lamp_switch, and the ten later ids are
    // never searched. The code after the block runs only after such a break.
    missingId: {
      id = R.id.app_bar;
      // findViewById searches the root and its descendants and casts the result to the declared
      // type, so a view of the wrong class here throws ClassCastException rather than reaching the
      // null check.
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.busy_lamp_layout;
      RelativeLayout busyLampLayout = rootView.findViewById(id);
      if (busyLampLayout == null) {
        break missingId;
      }

      id = R.id.busy_lamp_select;
      TextView busyLampSelect = rootView.findViewById(id);
      if (busyLampSelect == null) {
        break missingId;
      }

      id = R.id.busy_lamp_state;
      ImageView busyLampState = rootView.findViewById(id);
      if (busyLampState == null) {
        break missingId;
      }

      id = R.id.busy_lamp_switch;
      // Typed as SwitchCompat, so a plain switch or another widget under busy_lamp_switch fails
      // the cast instead of being treated as missing.
      SwitchCompat busyLampSwitch = rootView.findViewById(id);
      if (busyLampSwitch == null) {
        break missingId;
      }

      id = R.id.busy_lamp_text;
      TextView busyLampText = rootView.findViewById(id);
      if (busyLampText == null) {
        break missingId;
      }

      id = R.id.busy_lamp_text_icon;
      LinearLayout busyLampTextIcon = rootView.findViewById(id);
      if (busyLampTextIcon == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.number_layout;
      TextInputLayout numberLayout = rootView.findViewById(id);
      if (numberLayout == null) {
        break missingId;
      }

      id = R.id.qd_action_toolbar;
      Toolbar qdActionToolbar = rootView.findViewById(id);
      if (qdActionToolbar == null) {
        break missingId;
      }

      id = R.id.qd_detail;
      LinearLayout qdDetail = rootView.findViewById(id);
      if (qdDetail == null) {
        break missingId;
      }

      id = R.id.qd_number;
      TextInputEditText qdNumber = rootView.findViewById(id);
      if (qdNumber == null) {
        break missingId;
      }

      id = R.id.qd_photo;
      ImageView qdPhoto = rootView.findViewById(id);
      if (qdPhoto == null) {
        break missingId;
      }

      id = R.id.qd_title;
      TextInputEditText qdTitle = rootView.findViewById(id);
      if (qdTitle == null) {
        break missingId;
      }

      id = R.id.title_layout;
      TextInputLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all fifteen lookups pass, so a root of
      // another class fails here with ClassCastException.
      return new EditQuickDialBinding((CoordinatorLayout) rootView, appBar, busyLampLayout,
          busyLampSelect, busyLampState, busyLampSwitch, busyLampText, busyLampTextIcon,
          collapsingToolbar, numberLayout, qdActionToolbar, qdDetail, qdNumber, qdPhoto, qdTitle,
          titleLayout);
    }
    // getResourceName gives the package:type/entry name of the id left by the break, which is then
    // put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
