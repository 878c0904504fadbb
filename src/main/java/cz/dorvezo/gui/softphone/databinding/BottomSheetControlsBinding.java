/*
 * Holds typed references to the call bottom sheet's action buttons, its message text views and two
 * LinearLayout containers. The layout is inflated straight into a parent the caller supplies, so
 * the binding's root is that parent rather than a view of the layout's own. bind looks up all
 * twenty child views by ID in a fixed order and stops at the first one that is absent, turning its
 * ID into a resource name for the thrown NullPointerException.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.ActionButton;

public final class BottomSheetControlsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionButton answerBtn;

  @NonNull
  public final ActionButton answerVideoBtn;

  @NonNull
  public final ActionButton attTransferBtn;

  /**
   * Found by an ID search from the root rather than taken as the root itself.
   */
  @NonNull
  public final LinearLayout bottomSheetControls;

  @NonNull
  public final ActionButton cancelTransferBtn;

  @NonNull
  public final ActionButton closeBtn;

  @NonNull
  public final ActionButton dismissBtn;

  @NonNull
  public final ActionButton distrustBtn;

  @NonNull
  public final ActionButton forwardBtn;

  @NonNull
  public final ActionButton hangupBtn;

  @NonNull
  public final LinearLayout hangupContainer;

  @NonNull
  public final ActionButton ignoreBtn;

  @NonNull
  public final TextView messageCallerId;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final ActionButton rejectBtn;

  @NonNull
  public final ActionButton retryBtn;

  @NonNull
  public final ActionButton switchBtn;

  @NonNull
  public final ActionButton trustBtn;

  @NonNull
  public final ActionButton verifiedBtn;

  private BottomSheetControlsBinding(@NonNull View rootView, @NonNull ActionButton answerBtn,
      @NonNull ActionButton answerVideoBtn, @NonNull ActionButton attTransferBtn,
      @NonNull LinearLayout bottomSheetControls, @NonNull ActionButton cancelTransferBtn,
      @NonNull ActionButton closeBtn, @NonNull ActionButton dismissBtn,
      @NonNull ActionButton distrustBtn, @NonNull ActionButton forwardBtn,
      @NonNull ActionButton hangupBtn, @NonNull LinearLayout hangupContainer,
      @NonNull ActionButton ignoreBtn, @NonNull TextView messageCallerId,
      @NonNull TextView messageText, @NonNull TextView messageTitle,
      @NonNull ActionButton rejectBtn, @NonNull ActionButton retryBtn,
      @NonNull ActionButton switchBtn, @NonNull ActionButton trustBtn,
      @NonNull ActionButton verifiedBtn) {
    // The constructor is private, so instances come only from bind.
    this.rootView = rootView;
    this.answerBtn = answerBtn;
    this.answerVideoBtn = answerVideoBtn;
    this.attTransferBtn = attTransferBtn;
    this.bottomSheetControls = bottomSheetControls;
    this.cancelTransferBtn = cancelTransferBtn;
    this.closeBtn = closeBtn;
    this.dismissBtn = dismissBtn;
    this.distrustBtn = distrustBtn;
    this.forwardBtn = forwardBtn;
    this.hangupBtn = hangupBtn;
    this.hangupContainer = hangupContainer;
    this.ignoreBtn = ignoreBtn;
    this.messageCallerId = messageCallerId;
    this.messageText = messageText;
    this.messageTitle = messageTitle;
    this.rejectBtn = rejectBtn;
    this.retryBtn = retryBtn;
    this.switchBtn = switchBtn;
    this.trustBtn = trustBtn;
    this.verifiedBtn = verifiedBtn;
  }

  /**
   * When the binding was made by inflate, this returns the parent given to inflate, not a view
   * from the layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetControlsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before the inflater or bind would dereference a null
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, and its return value is
    // ignored. bind(parent) below then finds those views as descendants of parent. Children that
    // parent already had are part of the same search, and findViewById returns the first match.
    inflater.inflate(R.layout.bottom_sheet_controls, parent);
    return bind(parent);
  }

  @NonNull
  public static BottomSheetControlsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup is followed by a null check. On a miss the block is left with id holding the
    // absent view's ID, and control falls to the exception below. Example: if retry_btn is absent,
    // the sixteen lookups before it succeed, id is set to R.id.retry_btn, and the message names
    // retry_btn.
    missingId: {
      id = R.id.answer_btn;
      ActionButton answerBtn = rootView.findViewById(id);
      if (answerBtn == null) {
        break missingId;
      }

      id = R.id.answer_video_btn;
      ActionButton answerVideoBtn = rootView.findViewById(id);
      if (answerVideoBtn == null) {
        break missingId;
      }

      id = R.id.att_transfer_btn;
      ActionButton attTransferBtn = rootView.findViewById(id);
      if (attTransferBtn == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_controls;
      LinearLayout bottomSheetControls = rootView.findViewById(id);
      if (bottomSheetControls == null) {
        break missingId;
      }

      id = R.id.cancel_transfer_btn;
      ActionButton cancelTransferBtn = rootView.findViewById(id);
      if (cancelTransferBtn == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ActionButton closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dismiss_btn;
      ActionButton dismissBtn = rootView.findViewById(id);
      if (dismissBtn == null) {
        break missingId;
      }

      id = R.id.distrust_btn;
      ActionButton distrustBtn = rootView.findViewById(id);
      if (distrustBtn == null) {
        break missingId;
      }

      id = R.id.forward_btn;
      ActionButton forwardBtn = rootView.findViewById(id);
      if (forwardBtn == null) {
        break missingId;
      }

      id = R.id.hangup_btn;
      ActionButton hangupBtn = rootView.findViewById(id);
      if (hangupBtn == null) {
        break missingId;
      }

      id = R.id.hangup_container;
      LinearLayout hangupContainer = rootView.findViewById(id);
      if (hangupContainer == null) {
        break missingId;
      }

      id = R.id.ignore_btn;
      ActionButton ignoreBtn = rootView.findViewById(id);
      if (ignoreBtn == null) {
        break missingId;
      }

      id = R.id.message_caller_id;
      TextView messageCallerId = rootView.findViewById(id);
      if (messageCallerId == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = rootView.findViewById(id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.reject_btn;
      ActionButton rejectBtn = rootView.findViewById(id);
      if (rejectBtn == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      ActionButton retryBtn = rootView.findViewById(id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      ActionButton switchBtn = rootView.findViewById(id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.trust_btn;
      ActionButton trustBtn = rootView.findViewById(id);
      if (trustBtn == null) {
        break missingId;
      }

      id = R.id.verified_btn;
      ActionButton verifiedBtn = rootView.findViewById(id);
      if (verifiedBtn == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. rootView is stored without a cast,
      // so bind accepts any View subtype.
      return new BottomSheetControlsBinding(rootView, answerBtn, answerVideoBtn, attTransferBtn,
          bottomSheetControls, cancelTransferBtn, closeBtn, dismissBtn, distrustBtn, forwardBtn,
          hangupBtn, hangupContainer, ignoreBtn, messageCallerId, messageText, messageTitle,
          rejectBtn, retryBtn, switchBtn, trustBtn, verifiedBtn);
    }
    // Turns the numeric ID into its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
