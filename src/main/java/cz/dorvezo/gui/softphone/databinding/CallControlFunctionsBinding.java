/*
 * Holds typed references to the call control buttons and the two containers that group them, under
 * a LinearLayout root. inflate creates the layout and passes its root to bind. bind resolves nine
 * CallControlButton views plus the basicControlsContainer and fullControlsContainer layouts by ID,
 * and throws a NullPointerException naming the first absent ID. A returned binding has all eleven
 * child fields set, plus the root.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.call.widget.CallControlButton;

public final class CallControlFunctionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CallControlButton addCallBtn;

  @NonNull
  public final CallControlButton attTransferBtn;

  /**
   * Found by an ID written in camelCase, unlike the snake_case button IDs. Renaming either ID in
   * the layout means changing the matching R.id reference in bind.
   */
  @NonNull
  public final LinearLayout basicControlsContainer;

  @NonNull
  public final CallControlButton dtmfCommandsBtn;

  @NonNull
  public final LinearLayout fullControlsContainer;

  @NonNull
  public final CallControlButton holdBtn;

  @NonNull
  public final CallControlButton joinBtn;

  @NonNull
  public final CallControlButton keypadBtn;

  @NonNull
  public final CallControlButton recordingBtn;

  @NonNull
  public final CallControlButton splitBtn;

  @NonNull
  public final CallControlButton transferBtn;

  private CallControlFunctionsBinding(@NonNull LinearLayout rootView,
      @NonNull CallControlButton addCallBtn, @NonNull CallControlButton attTransferBtn,
      @NonNull LinearLayout basicControlsContainer, @NonNull CallControlButton dtmfCommandsBtn,
      @NonNull LinearLayout fullControlsContainer, @NonNull CallControlButton holdBtn,
      @NonNull CallControlButton joinBtn, @NonNull CallControlButton keypadBtn,
      @NonNull CallControlButton recordingBtn, @NonNull CallControlButton splitBtn,
      @NonNull CallControlButton transferBtn) {
    this.rootView = rootView;
    this.addCallBtn = addCallBtn;
    this.attTransferBtn = attTransferBtn;
    this.basicControlsContainer = basicControlsContainer;
    this.dtmfCommandsBtn = dtmfCommandsBtn;
    this.fullControlsContainer = fullControlsContainer;
    this.holdBtn = holdBtn;
    this.joinBtn = joinBtn;
    this.keypadBtn = keypadBtn;
    this.recordingBtn = recordingBtn;
    this.splitBtn = splitBtn;
    this.transferBtn = transferBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallControlFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallControlFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view. The optional addView below
    // attaches it instead, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.call_control_functions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallControlFunctionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups are ordered alphabetically by ID, and each null check exits the block with id
    // unchanged, so the exception reports that ID. Example: with keypad_btn removed from the
    // layout, add_call_btn through join_btn are found, then the block exits with id equal to
    // R.id.keypad_btn.
    missingId: {
      id = R.id.add_call_btn;
      CallControlButton addCallBtn = rootView.findViewById(id);
      if (addCallBtn == null) {
        break missingId;
      }

      // att_transfer_btn is also an ID in the bottom sheet layout. Here it resolves to a
      // CallControlButton rather than an ActionButton, because bind searches only under this root.
      id = R.id.att_transfer_btn;
      CallControlButton attTransferBtn = rootView.findViewById(id);
      if (attTransferBtn == null) {
        break missingId;
      }

      id = R.id.basicControlsContainer;
      LinearLayout basicControlsContainer = rootView.findViewById(id);
      if (basicControlsContainer == null) {
        break missingId;
      }

      id = R.id.dtmf_commands_btn;
      CallControlButton dtmfCommandsBtn = rootView.findViewById(id);
      if (dtmfCommandsBtn == null) {
        break missingId;
      }

      id = R.id.fullControlsContainer;
      LinearLayout fullControlsContainer = rootView.findViewById(id);
      if (fullControlsContainer == null) {
        break missingId;
      }

      id = R.id.hold_btn;
      CallControlButton holdBtn = rootView.findViewById(id);
      if (holdBtn == null) {
        break missingId;
      }

      id = R.id.join_btn;
      CallControlButton joinBtn = rootView.findViewById(id);
      if (joinBtn == null) {
        break missingId;
      }

      id = R.id.keypad_btn;
      CallControlButton keypadBtn = rootView.findViewById(id);
      if (keypadBtn == null) {
        break missingId;
      }

      id = R.id.recording_btn;
      CallControlButton recordingBtn = rootView.findViewById(id);
      if (recordingBtn == null) {
        break missingId;
      }

      id = R.id.split_btn;
      CallControlButton splitBtn = rootView.findViewById(id);
      if (splitBtn == null) {
        break missingId;
      }

      id = R.id.transfer_btn;
      CallControlButton transferBtn = rootView.findViewById(id);
      if (transferBtn == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. It runs only after all eleven lookups succeed, so a
      // missing view is reported before a wrong root type.
      return new CallControlFunctionsBinding((LinearLayout) rootView, addCallBtn, attTransferBtn,
          basicControlsContainer, dtmfCommandsBtn, fullControlsContainer, holdBtn, joinBtn,
          keypadBtn, recordingBtn, splitBtn, transferBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
