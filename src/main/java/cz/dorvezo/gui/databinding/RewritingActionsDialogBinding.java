/*
 * Binds the rewriting_actions_dialog layout, a ScrollView root holding seven LinearLayout
 * containers and thirteen buttons, into public final fields. Both inflate overloads build the tree
 * from the layout resource and pass it to bind. bind is the only caller of the private constructor
 * and looks up all twenty children in the same order the fields are declared. It returns a binding
 * only when every lookup succeeds, so no field of a returned instance is null, and the first
 * missing child ends the call with a NullPointerException naming its id.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class RewritingActionsDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The seven LinearLayout fields, from here through actionShowCustomAlert, hold the containers
   * whose ids start with action_; they are declared sorted by name.
   */
  @NonNull
  public final LinearLayout actionAnswerCallImmediately;

  @NonNull
  public final LinearLayout actionForwardCall;

  @NonNull
  public final LinearLayout actionOverride;

  @NonNull
  public final LinearLayout actionOverrideLocationPolicy;

  @NonNull
  public final LinearLayout actionRejectCall;

  @NonNull
  public final LinearLayout actionSetHeader;

  @NonNull
  public final LinearLayout actionShowCustomAlert;

  /**
   * The thirteen Button fields start here and are also sorted by name, from
   * answerCallImmediatelyAction to tryOthers.
   */
  @NonNull
  public final Button answerCallImmediatelyAction;

  @NonNull
  public final Button append;

  @NonNull
  public final Button forwardCallAction;

  @NonNull
  public final Button overrideDialAction;

  @NonNull
  public final Button overrideDialOutAccount;

  @NonNull
  public final Button overrideLocationPolicy;

  @NonNull
  public final Button prepend;

  @NonNull
  public final Button recordCalls;

  @NonNull
  public final Button rejectCallAction;

  @NonNull
  public final Button replaceWith;

  @NonNull
  public final Button setHeaderAction;

  @NonNull
  public final Button showCustomAlert;

  @NonNull
  public final Button tryOthers;

  /**
   * Parameters follow the field order: the LinearLayouts first, then the Buttons. Because the
   * thirteen Button parameters share one type, swapping two of them still compiles, so the call in
   * bind has to list them in exactly this order.
   */
  private RewritingActionsDialogBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout actionAnswerCallImmediately,
      @NonNull LinearLayout actionForwardCall, @NonNull LinearLayout actionOverride,
      @NonNull LinearLayout actionOverrideLocationPolicy,
      @NonNull LinearLayout actionRejectCall, @NonNull LinearLayout actionSetHeader,
      @NonNull LinearLayout actionShowCustomAlert, @NonNull Button answerCallImmediatelyAction,
      @NonNull Button append, @NonNull Button forwardCallAction,
      @NonNull Button overrideDialAction, @NonNull Button overrideDialOutAccount,
      @NonNull Button overrideLocationPolicy, @NonNull Button prepend,
      @NonNull Button recordCalls, @NonNull Button rejectCallAction,
      @NonNull Button replaceWith, @NonNull Button setHeaderAction,
      @NonNull Button showCustomAlert, @NonNull Button tryOthers) {
    this.rootView = rootView;
    this.actionAnswerCallImmediately = actionAnswerCallImmediately;
    this.actionForwardCall = actionForwardCall;
    this.actionOverride = actionOverride;
    this.actionOverrideLocationPolicy = actionOverrideLocationPolicy;
    this.actionRejectCall = actionRejectCall;
    this.actionSetHeader = actionSetHeader;
    this.actionShowCustomAlert = actionShowCustomAlert;
    this.answerCallImmediatelyAction = answerCallImmediatelyAction;
    this.append = append;
    this.forwardCallAction = forwardCallAction;
    this.overrideDialAction = overrideDialAction;
    this.overrideDialOutAccount = overrideDialOutAccount;
    this.overrideLocationPolicy = overrideLocationPolicy;
    this.prepend = prepend;
    this.recordCalls = recordCalls;
    this.rejectCallAction = rejectCallAction;
    this.replaceWith = replaceWith;
    this.setHeaderAction = setHeaderAction;
    this.showCustomAlert = showCustomAlert;
    this.tryOthers = tryOthers;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RewritingActionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container
    // and the caller adds getRoot() wherever the dialog content goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewritingActionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout params; adding the root is a
    // separate step below.
    View root = inflater.inflate(R.layout.rewriting_actions_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewritingActionsDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out to the error path after this block; only when all twenty views
    // are found does the return inside the block run.
    missingId: {
      id = R.id.action_answer_call_immediately;
      LinearLayout actionAnswerCallImmediately = rootView.findViewById(id);
      if (actionAnswerCallImmediately == null) {
        break missingId;
      }

      id = R.id.action_forward_call;
      LinearLayout actionForwardCall = rootView.findViewById(id);
      if (actionForwardCall == null) {
        break missingId;
      }

      id = R.id.action_override;
      LinearLayout actionOverride = rootView.findViewById(id);
      if (actionOverride == null) {
        break missingId;
      }

      id = R.id.action_override_location_policy;
      LinearLayout actionOverrideLocationPolicy = rootView.findViewById(id);
      if (actionOverrideLocationPolicy == null) {
        break missingId;
      }

      id = R.id.action_reject_call;
      LinearLayout actionRejectCall = rootView.findViewById(id);
      if (actionRejectCall == null) {
        break missingId;
      }

      id = R.id.action_set_header;
      LinearLayout actionSetHeader = rootView.findViewById(id);
      if (actionSetHeader == null) {
        break missingId;
      }

      id = R.id.action_show_custom_alert;
      LinearLayout actionShowCustomAlert = rootView.findViewById(id);
      if (actionShowCustomAlert == null) {
        break missingId;
      }

      // From here the lookups move from the LinearLayout containers to the buttons, and any
      // failure exits the same way.
      id = R.id.answer_call_immediately_action;
      Button answerCallImmediatelyAction = rootView.findViewById(id);
      if (answerCallImmediatelyAction == null) {
        break missingId;
      }

      id = R.id.append;
      Button append = rootView.findViewById(id);
      if (append == null) {
        break missingId;
      }

      id = R.id.forward_call_action;
      Button forwardCallAction = rootView.findViewById(id);
      if (forwardCallAction == null) {
        break missingId;
      }

      id = R.id.override_dial_action;
      Button overrideDialAction = rootView.findViewById(id);
      if (overrideDialAction == null) {
        break missingId;
      }

      id = R.id.override_dial_out_account;
      Button overrideDialOutAccount = rootView.findViewById(id);
      if (overrideDialOutAccount == null) {
        break missingId;
      }

      id = R.id.override_location_policy;
      Button overrideLocationPolicy = rootView.findViewById(id);
      if (overrideLocationPolicy == null) {
        break missingId;
      }

      id = R.id.prepend;
      Button prepend = rootView.findViewById(id);
      if (prepend == null) {
        break missingId;
      }

      // record_calls is looked up, and so reported, between prepend and reject_call_action; with
      // several ids missing, only the earliest one checked appears in the message.
      id = R.id.record_calls;
      Button recordCalls = rootView.findViewById(id);
      if (recordCalls == null) {
        break missingId;
      }

      id = R.id.reject_call_action;
      Button rejectCallAction = rootView.findViewById(id);
      if (rejectCallAction == null) {
        break missingId;
      }

      id = R.id.replace_with;
      Button replaceWith = rootView.findViewById(id);
      if (replaceWith == null) {
        break missingId;
      }

      id = R.id.set_header_action;
      Button setHeaderAction = rootView.findViewById(id);
      if (setHeaderAction == null) {
        break missingId;
      }

      id = R.id.show_custom_alert;
      Button showCustomAlert = rootView.findViewById(id);
      if (showCustomAlert == null) {
        break missingId;
      }

      id = R.id.try_others;
      Button tryOthers = rootView.findViewById(id);
      if (tryOthers == null) {
        break missingId;
      }

      // The cast requires a ScrollView root, and the arguments are positional, so their order must
      // match the constructor's parameter list one for one.
      return new RewritingActionsDialogBinding((ScrollView) rootView,
          actionAnswerCallImmediately, actionForwardCall, actionOverride,
          actionOverrideLocationPolicy, actionRejectCall, actionSetHeader, actionShowCustomAlert,
          answerCallImmediatelyAction, append, forwardCallAction, overrideDialAction,
          overrideDialOutAccount, overrideLocationPolicy, prepend, recordCalls, rejectCallAction,
          replaceWith, setHeaderAction, showCustomAlert, tryOthers);
    }
    // Example: if all seven containers and answer_call_immediately_action resolve but append does
    // not, id holds R.id.append and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
