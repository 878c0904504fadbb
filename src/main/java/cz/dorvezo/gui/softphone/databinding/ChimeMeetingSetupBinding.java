/*
 * Binds the views of the R.layout.chime_meeting_setup layout to typed, final references. inflate
 * builds the view tree and hands its root to bind. bind looks up 44 child views by id, casts the
 * root to LinearLayout and passes everything to the private constructor. Callers may also call
 * bind directly on a tree that is already inflated. Nothing here sets a listener, adapter, text or
 * visibility; the binding only holds references. An id that cannot be found stops construction
 * with a NullPointerException naming that id.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.chime.widget.ChimeDualButton;
import cz.dorvezo.softphone.chime.widget.ChimeEditText;

/**
 * Every public field is final and set once by the constructor, so a binding keeps pointing at the
 * views of the tree it was built from. Inflating again yields a new binding and does not refresh
 * this one.
 */
public final class ChimeMeetingSetupBinding implements ViewBinding {
  /**
   * The root of the bound tree, the same object bind received, cast to LinearLayout; it is private
   * and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addModeratorButton;

  @NonNull
  public final LinearLayout addModeratorView;

  /**
   * cancelButton is an ImageView, unlike the other buttons here, which are MaterialButtons, so
   * MaterialButton-specific calls do not apply to it.
   */
  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final TextView dialInNumbers;

  /**
   * dialInPassword and dialInPin are plain TextViews; the editable fields beside them are separate
   * views with their own ids, held in dialInPasswordEditText and dialInPinEditText.
   */
  @NonNull
  public final TextView dialInPassword;

  @NonNull
  public final ChimeEditText dialInPasswordEditText;

  @NonNull
  public final LinearLayout dialInPasswordLayout;

  @NonNull
  public final TextView dialInPin;

  @NonNull
  public final ChimeEditText dialInPinEditText;

  @NonNull
  public final ChimeDualButton dualButtonView;

  @NonNull
  public final AppCompatCheckBox enableExpiryDateCheckbox;

  @NonNull
  public final AppCompatCheckBox enableHistoryCheckbox;

  @NonNull
  public final TextView enableHistoryInfoView;

  /**
   * expiryDate, hostRegion, roomName and securityPassword follow the same split: a TextView in the
   * short-named field and a ChimeEditText in the field whose name adds View.
   */
  @NonNull
  public final TextView expiryDate;

  @NonNull
  public final LinearLayout expiryDateLayout;

  @NonNull
  public final ChimeEditText expiryDateView;

  @NonNull
  public final TextView hostRegion;

  @NonNull
  public final ChimeEditText hostRegionView;

  @NonNull
  public final TextView infoViewPassword;

  @NonNull
  public final TextView meetingIdView;

  @NonNull
  public final AppCompatCheckBox moderatorCheckbox;

  @NonNull
  public final ChimeEditText moderatorEditText;

  @NonNull
  public final RelativeLayout moderatorLayout;

  /**
   * Only the reference is bound. A RecyclerView shows no items until a layout manager and an
   * adapter are set on it, and nothing in this class sets either.
   */
  @NonNull
  public final RecyclerView moderatorsListView;

  @NonNull
  public final FrameLayout moderatorsView;

  @NonNull
  public final RadioButton noPasswordRequiredRadioButton;

  /**
   * The binding does not tie this group to the three RadioButton fields in any way. Which buttons
   * belong to the group, and so which exclude each other, is decided by the layout resource alone.
   */
  @NonNull
  public final RadioGroup passwordChoiceRadioGroup;

  @NonNull
  public final LinearLayout passwordView;

  @NonNull
  public final TextView pinInfoView;

  @NonNull
  public final MaterialButton pstnAssignPinButton;

  @NonNull
  public final TextView pstnInfoView;

  @NonNull
  public final LinearLayout pstnNumbersContainerView;

  /**
   * As with moderatorsListView, no adapter or layout manager is set on this RecyclerView here.
   */
  @NonNull
  public final RecyclerView pstnNumbersView;

  @NonNull
  public final MaterialButton pstnUnassignPinButton;

  @NonNull
  public final RadioButton requiredAllRadioButton;

  @NonNull
  public final RadioButton requiredGuestsRadioButton;

  @NonNull
  public final MaterialButton resetDialInPasswordButton;

  @NonNull
  public final MaterialButton resetPasswordButton;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final ChimeEditText roomNameView;

  @NonNull
  public final TextView securityPassword;

  @NonNull
  public final LinearLayout securityPasswordLayout;

  @NonNull
  public final ChimeEditText securityPasswordView;

  /**
   * Private, so bind is the only way to create an instance, and every instance has passed all of
   * bind's null checks. The parameters follow the same order as the fields and as bind's lookups.
   */
  private ChimeMeetingSetupBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addModeratorButton, @NonNull LinearLayout addModeratorView,
      @NonNull ImageView cancelButton, @NonNull MaterialButton deleteButton,
      @NonNull TextView dialInNumbers, @NonNull TextView dialInPassword,
      @NonNull ChimeEditText dialInPasswordEditText, @NonNull LinearLayout dialInPasswordLayout,
      @NonNull TextView dialInPin, @NonNull ChimeEditText dialInPinEditText,
      @NonNull ChimeDualButton dualButtonView, @NonNull AppCompatCheckBox enableExpiryDateCheckbox,
      @NonNull AppCompatCheckBox enableHistoryCheckbox, @NonNull TextView enableHistoryInfoView,
      @NonNull TextView expiryDate, @NonNull LinearLayout expiryDateLayout,
      @NonNull ChimeEditText expiryDateView, @NonNull TextView hostRegion,
      @NonNull ChimeEditText hostRegionView, @NonNull TextView infoViewPassword,
      @NonNull TextView meetingIdView, @NonNull AppCompatCheckBox moderatorCheckbox,
      @NonNull ChimeEditText moderatorEditText, @NonNull RelativeLayout moderatorLayout,
      @NonNull RecyclerView moderatorsListView, @NonNull FrameLayout moderatorsView,
      @NonNull RadioButton noPasswordRequiredRadioButton,
      @NonNull RadioGroup passwordChoiceRadioGroup, @NonNull LinearLayout passwordView,
      @NonNull TextView pinInfoView, @NonNull MaterialButton pstnAssignPinButton,
      @NonNull TextView pstnInfoView, @NonNull LinearLayout pstnNumbersContainerView,
      @NonNull RecyclerView pstnNumbersView, @NonNull MaterialButton pstnUnassignPinButton,
      @NonNull RadioButton requiredAllRadioButton,
      @NonNull RadioButton requiredGuestsRadioButton,
      @NonNull MaterialButton resetDialInPasswordButton,
      @NonNull MaterialButton resetPasswordButton, @NonNull TextView roomName,
      @NonNull ChimeEditText roomNameView, @NonNull TextView securityPassword,
      @NonNull LinearLayout securityPasswordLayout,
      @NonNull ChimeEditText securityPasswordView) {
    // Plain assignments with no checks: the @NonNull promise on each field rests on bind having
    // rejected nulls before calling here.
    this.rootView = rootView;
    this.addModeratorButton = addModeratorButton;
    this.addModeratorView = addModeratorView;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.dialInNumbers = dialInNumbers;
    this.dialInPassword = dialInPassword;
    this.dialInPasswordEditText = dialInPasswordEditText;
    this.dialInPasswordLayout = dialInPasswordLayout;
    this.dialInPin = dialInPin;
    this.dialInPinEditText = dialInPinEditText;
    this.dualButtonView = dualButtonView;
    this.enableExpiryDateCheckbox = enableExpiryDateCheckbox;
    this.enableHistoryCheckbox = enableHistoryCheckbox;
    this.enableHistoryInfoView = enableHistoryInfoView;
    this.expiryDate = expiryDate;
    this.expiryDateLayout = expiryDateLayout;
    this.expiryDateView = expiryDateView;
    this.hostRegion = hostRegion;
    this.hostRegionView = hostRegionView;
    this.infoViewPassword = infoViewPassword;
    this.meetingIdView = meetingIdView;
    this.moderatorCheckbox = moderatorCheckbox;
    this.moderatorEditText = moderatorEditText;
    this.moderatorLayout = moderatorLayout;
    this.moderatorsListView = moderatorsListView;
    this.moderatorsView = moderatorsView;
    this.noPasswordRequiredRadioButton = noPasswordRequiredRadioButton;
    this.passwordChoiceRadioGroup = passwordChoiceRadioGroup;
    this.passwordView = passwordView;
    this.pinInfoView = pinInfoView;
    this.pstnAssignPinButton = pstnAssignPinButton;
    this.pstnInfoView = pstnInfoView;
    this.pstnNumbersContainerView = pstnNumbersContainerView;
    this.pstnNumbersView = pstnNumbersView;
    this.pstnUnassignPinButton = pstnUnassignPinButton;
    this.requiredAllRadioButton = requiredAllRadioButton;
    this.requiredGuestsRadioButton = requiredGuestsRadioButton;
    this.resetDialInPasswordButton = resetDialInPasswordButton;
    this.resetPasswordButton = resetPasswordButton;
    this.roomName = roomName;
    this.roomNameView = roomNameView;
    this.securityPassword = securityPassword;
    this.securityPasswordLayout = securityPasswordLayout;
    this.securityPasswordView = securityPasswordView;
  }

  /**
   * Narrows ViewBinding.getRoot's View return type to LinearLayout, so callers get the root's real
   * type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build LayoutParams from, so the root element's
   * layout_* attributes are ignored. The result is attached nowhere.
   */
  @NonNull
  public static ChimeMeetingSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater turn the root element's layout attributes into
   * LayoutParams. When attachToParent is true, parent must be non-null, because parent.addView is
   * then called on it directly.
   */
  @NonNull
  public static ChimeMeetingSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater.inflate would return the parent
    // instead of the inflated root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.chime_meeting_setup, parent, false);
    // Attaching with addView afterwards gives the same result while root still refers to the
    // layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all 44 ids, but the view itself must be a LinearLayout,
   * or the cast before construction throws ClassCastException. findViewById checks the view itself
   * and then its descendants, so a repeated id binds whichever match the search reaches first.
   * Example: if only delete_button were absent, the first three lookups succeed, the fourth sets
   * id to R.id.delete_button and breaks out, and the thrown message names that resource.
   */
  @NonNull
  public static ChimeMeetingSetupBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null. When several ids are missing,
      // only the earliest one in this sequence is reported; restoring it can expose the next.
      id = R.id.add_moderator_button;
      MaterialButton addModeratorButton = rootView.findViewById(id);
      if (addModeratorButton == null) {
        break missingId;
      }

      id = R.id.add_moderator_view;
      LinearLayout addModeratorView = rootView.findViewById(id);
      if (addModeratorView == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      ImageView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      MaterialButton deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.dial_in_numbers;
      TextView dialInNumbers = rootView.findViewById(id);
      if (dialInNumbers == null) {
        break missingId;
      }

      id = R.id.dial_in_password;
      TextView dialInPassword = rootView.findViewById(id);
      if (dialInPassword == null) {
        break missingId;
      }

      id = R.id.dial_in_password_edit_text;
      ChimeEditText dialInPasswordEditText = rootView.findViewById(id);
      if (dialInPasswordEditText == null) {
        break missingId;
      }

      id = R.id.dial_in_password_layout;
      LinearLayout dialInPasswordLayout = rootView.findViewById(id);
      if (dialInPasswordLayout == null) {
        break missingId;
      }

      id = R.id.dial_in_pin;
      TextView dialInPin = rootView.findViewById(id);
      if (dialInPin == null) {
        break missingId;
      }

      id = R.id.dial_in_pin_edit_text;
      ChimeEditText dialInPinEditText = rootView.findViewById(id);
      if (dialInPinEditText == null) {
        break missingId;
      }

      id = R.id.dual_button_view;
      ChimeDualButton dualButtonView = rootView.findViewById(id);
      if (dualButtonView == null) {
        break missingId;
      }

      id = R.id.enable_expiry_date_checkbox;
      AppCompatCheckBox enableExpiryDateCheckbox = rootView.findViewById(id);
      if (enableExpiryDateCheckbox == null) {
        break missingId;
      }

      id = R.id.enable_history_checkbox;
      AppCompatCheckBox enableHistoryCheckbox = rootView.findViewById(id);
      if (enableHistoryCheckbox == null) {
        break missingId;
      }

      id = R.id.enable_history_info_view;
      TextView enableHistoryInfoView = rootView.findViewById(id);
      if (enableHistoryInfoView == null) {
        break missingId;
      }

      id = R.id.expiry_date;
      TextView expiryDate = rootView.findViewById(id);
      if (expiryDate == null) {
        break missingId;
      }

      id = R.id.expiry_date_layout;
      LinearLayout expiryDateLayout = rootView.findViewById(id);
      if (expiryDateLayout == null) {
        break missingId;
      }

      id = R.id.expiry_date_view;
      ChimeEditText expiryDateView = rootView.findViewById(id);
      if (expiryDateView == null) {
        break missingId;
      }

      id = R.id.host_region;
      TextView hostRegion = rootView.findViewById(id);
      if (hostRegion == null) {
        break missingId;
      }

      id = R.id.host_region_view;
      ChimeEditText hostRegionView = rootView.findViewById(id);
      if (hostRegionView == null) {
        break missingId;
      }

      id = R.id.info_view_password;
      TextView infoViewPassword = rootView.findViewById(id);
      if (infoViewPassword == null) {
        break missingId;
      }

      id = R.id.meeting_id_view;
      TextView meetingIdView = rootView.findViewById(id);
      if (meetingIdView == null) {
        break missingId;
      }

      id = R.id.moderator_checkbox;
      AppCompatCheckBox moderatorCheckbox = rootView.findViewById(id);
      if (moderatorCheckbox == null) {
        break missingId;
      }

      id = R.id.moderator_edit_text;
      ChimeEditText moderatorEditText = rootView.findViewById(id);
      if (moderatorEditText == null) {
        break missingId;
      }

      id = R.id.moderator_layout;
      RelativeLayout moderatorLayout = rootView.findViewById(id);
      if (moderatorLayout == null) {
        break missingId;
      }

      id = R.id.moderators_list_view;
      RecyclerView moderatorsListView = rootView.findViewById(id);
      if (moderatorsListView == null) {
        break missingId;
      }

      id = R.id.moderators_view;
      FrameLayout moderatorsView = rootView.findViewById(id);
      if (moderatorsView == null) {
        break missingId;
      }

      // The radio buttons and their group are each looked up by id on their own; bind does not
      // check that the buttons are children of the group.
      id = R.id.no_password_required_radio_button;
      RadioButton noPasswordRequiredRadioButton = rootView.findViewById(id);
      if (noPasswordRequiredRadioButton == null) {
        break missingId;
      }

      id = R.id.password_choice_radio_group;
      RadioGroup passwordChoiceRadioGroup = rootView.findViewById(id);
      if (passwordChoiceRadioGroup == null) {
        break missingId;
      }

      id = R.id.password_view;
      LinearLayout passwordView = rootView.findViewById(id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.pin_info_view;
      TextView pinInfoView = rootView.findViewById(id);
      if (pinInfoView == null) {
        break missingId;
      }

      id = R.id.pstn_assign_pin_button;
      MaterialButton pstnAssignPinButton = rootView.findViewById(id);
      if (pstnAssignPinButton == null) {
        break missingId;
      }

      id = R.id.pstn_info_view;
      TextView pstnInfoView = rootView.findViewById(id);
      if (pstnInfoView == null) {
        break missingId;
      }

      id = R.id.pstn_numbers_container_view;
      LinearLayout pstnNumbersContainerView = rootView.findViewById(id);
      if (pstnNumbersContainerView == null) {
        break missingId;
      }

      id = R.id.pstn_numbers_view;
      RecyclerView pstnNumbersView = rootView.findViewById(id);
      if (pstnNumbersView == null) {
        break missingId;
      }

      id = R.id.pstn_unassign_pin_button;
      MaterialButton pstnUnassignPinButton = rootView.findViewById(id);
      if (pstnUnassignPinButton == null) {
        break missingId;
      }

      id = R.id.required_all_radio_button;
      RadioButton requiredAllRadioButton = rootView.findViewById(id);
      if (requiredAllRadioButton == null) {
        break missingId;
      }

      id = R.id.required_guests_radio_button;
      RadioButton requiredGuestsRadioButton = rootView.findViewById(id);
      if (requiredGuestsRadioButton == null) {
        break missingId;
      }

      id = R.id.reset_dial_in_password_button;
      MaterialButton resetDialInPasswordButton = rootView.findViewById(id);
      if (resetDialInPasswordButton == null) {
        break missingId;
      }

      id = R.id.reset_password_button;
      MaterialButton resetPasswordButton = rootView.findViewById(id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = rootView.findViewById(id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.room_name_view;
      ChimeEditText roomNameView = rootView.findViewById(id);
      if (roomNameView == null) {
        break missingId;
      }

      id = R.id.security_password;
      TextView securityPassword = rootView.findViewById(id);
      if (securityPassword == null) {
        break missingId;
      }

      id = R.id.security_password_layout;
      LinearLayout securityPasswordLayout = rootView.findViewById(id);
      if (securityPasswordLayout == null) {
        break missingId;
      }

      id = R.id.security_password_view;
      ChimeEditText securityPasswordView = rootView.findViewById(id);
      if (securityPasswordView == null) {
        break missingId;
      }

      // Reached only when all 44 lookups returned non-null. The root itself is cast, not looked
      // up, so its own id plays no part.
      return new ChimeMeetingSetupBinding((LinearLayout) rootView, addModeratorButton,
          addModeratorView, cancelButton, deleteButton, dialInNumbers, dialInPassword,
          dialInPasswordEditText, dialInPasswordLayout, dialInPin, dialInPinEditText, dualButtonView,
          enableExpiryDateCheckbox, enableHistoryCheckbox, enableHistoryInfoView, expiryDate,
          expiryDateLayout, expiryDateView, hostRegion, hostRegionView, infoViewPassword,
          meetingIdView, moderatorCheckbox, moderatorEditText, moderatorLayout, moderatorsListView,
          moderatorsView, noPasswordRequiredRadioButton, passwordChoiceRadioGroup, passwordView,
          pinInfoView, pstnAssignPinButton, pstnInfoView, pstnNumbersContainerView, pstnNumbersView,
          pstnUnassignPinButton, requiredAllRadioButton, requiredGuestsRadioButton,
          resetDialInPasswordButton, resetPasswordButton, roomName, roomNameView, securityPassword,
          securityPasswordLayout, securityPasswordView);
    }
    // id still holds the value assigned just before the failed lookup. getResourceName returns the
    // package:type/entry form, and throws Resources.NotFoundException instead if the id has no
    // name in the current resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces at bind time as a NullPointerException, not later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
