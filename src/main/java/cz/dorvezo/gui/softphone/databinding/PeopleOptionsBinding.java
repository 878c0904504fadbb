/*
 * Binds the people_options layout, a LinearLayout root with notification and vibrate switches,
 * contact and sound sections, a ringtone container, a divider and a contact RecyclerView. inflate
 * creates the tree and passes it to bind, which looks up seven children in a fixed order and
 * constructs the object only when all are present. Otherwise it throws, naming the first absent
 * id.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class PeopleOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final RecyclerView contactList;

  /**
   * Declared as a plain View, so a view of any type with id group_divider satisfies the lookup.
   */
  @NonNull
  public final View groupDivider;

  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final LinearLayout soundLayout;

  /**
   * Typed as LinearLayout; a TextView with id txt_selected_ringtone would throw ClassCastException
   * during bind.
   */
  @NonNull
  public final LinearLayout txtSelectedRingtone;

  @NonNull
  public final SwitchCompat vibrateSwitch;

  private PeopleOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contactLayout, @NonNull RecyclerView contactList,
      @NonNull View groupDivider, @NonNull SwitchCompat notificationSwitch,
      @NonNull LinearLayout soundLayout, @NonNull LinearLayout txtSelectedRingtone,
      @NonNull SwitchCompat vibrateSwitch) {
    this.rootView = rootView;
    this.contactLayout = contactLayout;
    this.contactList = contactList;
    this.groupDivider = groupDivider;
    this.notificationSwitch = notificationSwitch;
    this.soundLayout = soundLayout;
    this.txtSelectedRingtone = txtSelectedRingtone;
    this.vibrateSwitch = vibrateSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.people_options, parent, false);
    // addView appends the root as the parent's last child, using the layout params the inflater
    // generated from that parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contact_layout;
      LinearLayout contactLayout = rootView.findViewById(id);
      if (contactLayout == null) {
        break missingId;
      }

      // contact_list is also bound by PeopleListViewLayoutBinding; R.id values are shared, and
      // each binding searches only its own tree.
      id = R.id.contact_list;
      RecyclerView contactList = rootView.findViewById(id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.group_divider;
      // Even a bare View counts as present; only a null result takes the missing-id path.
      View groupDivider = rootView.findViewById(id);
      if (groupDivider == null) {
        break missingId;
      }

      id = R.id.notification_switch;
      SwitchCompat notificationSwitch = rootView.findViewById(id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.sound_layout;
      LinearLayout soundLayout = rootView.findViewById(id);
      if (soundLayout == null) {
        break missingId;
      }

      id = R.id.txt_selected_ringtone;
      LinearLayout txtSelectedRingtone = rootView.findViewById(id);
      if (txtSelectedRingtone == null) {
        break missingId;
      }

      id = R.id.vibrate_switch;
      SwitchCompat vibrateSwitch = rootView.findViewById(id);
      if (vibrateSwitch == null) {
        break missingId;
      }

      // Constructs the object only after all seven checks pass; the root must be a LinearLayout or
      // the cast throws ClassCastException.
      return new PeopleOptionsBinding((LinearLayout) rootView, contactLayout, contactList,
          groupDivider, notificationSwitch, soundLayout, txtSelectedRingtone, vibrateSwitch);
    }
    // Example: if notification_switch is missing, contact_layout, contact_list and group_divider
    // pass, the block breaks with id at notification_switch, and sound_layout and the views after
    // it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
