/*
 * Binds the full_screen_controls layout, whose views are inflated straight into a caller-supplied
 * container rather than under a root of their own. inflate adds the layout's views to parent and
 * then binds parent itself, so getRoot returns that container and the eleven lookups search all of
 * it. Only bind reaches the private constructor, and only after every lookup succeeds, so each
 * field is non-null. The first missing view aborts with a NullPointerException naming its
 * resource.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.FloatActionButton;

public final class FullScreenControlsBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the views were bound from, not a
   * view created by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatActionButton answerBtn;

  @NonNull
  public final FrameLayout answerBtnLayout;

  @NonNull
  public final FloatActionButton answerVideoBtn;

  @NonNull
  public final FrameLayout answerVideoBtnLayout;

  @NonNull
  public final FloatActionButton cameraBtn;

  @NonNull
  public final RelativeLayout establishedCallControls;

  @NonNull
  public final FloatActionButton hangupBtn;

  @NonNull
  public final LinearLayout incomingCallControls;

  @NonNull
  public final FloatActionButton muteBtn;

  @NonNull
  public final FloatActionButton rejectBtn;

  @NonNull
  public final FrameLayout rejectBtnLayout;

  private FullScreenControlsBinding(@NonNull View rootView,
      @NonNull FloatActionButton answerBtn, @NonNull FrameLayout answerBtnLayout,
      @NonNull FloatActionButton answerVideoBtn, @NonNull FrameLayout answerVideoBtnLayout,
      @NonNull FloatActionButton cameraBtn, @NonNull RelativeLayout establishedCallControls,
      @NonNull FloatActionButton hangupBtn, @NonNull LinearLayout incomingCallControls,
      @NonNull FloatActionButton muteBtn, @NonNull FloatActionButton rejectBtn,
      @NonNull FrameLayout rejectBtnLayout) {
    this.rootView = rootView;
    this.answerBtn = answerBtn;
    this.answerBtnLayout = answerBtnLayout;
    this.answerVideoBtn = answerVideoBtn;
    this.answerVideoBtnLayout = answerVideoBtnLayout;
    this.cameraBtn = cameraBtn;
    this.establishedCallControls = establishedCallControls;
    this.hangupBtn = hangupBtn;
    this.incomingCallControls = incomingCallControls;
    this.muteBtn = muteBtn;
    this.rejectBtn = rejectBtn;
    this.rejectBtnLayout = rejectBtnLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenControlsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here explicitly:
    // without a container there is nothing to inflate into or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to the non-null parent, so no separate
    // addView step is needed.
    inflater.inflate(R.layout.full_screen_controls, parent);
    // Binding parent means the lookups cover every child of parent, including views it held before
    // this call; a pre-existing child with one of these ids could be found first.
    return bind(parent);
  }

  @NonNull
  public static FullScreenControlsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so the error after the block names the view that was
    // missing.
    missingId: {
      id = R.id.answer_btn;
      FloatActionButton answerBtn = rootView.findViewById(id);
      if (answerBtn == null) {
        break missingId;
      }

      id = R.id.answer_btn_layout;
      FrameLayout answerBtnLayout = rootView.findViewById(id);
      if (answerBtnLayout == null) {
        break missingId;
      }

      id = R.id.answer_video_btn;
      FloatActionButton answerVideoBtn = rootView.findViewById(id);
      if (answerVideoBtn == null) {
        break missingId;
      }

      id = R.id.answer_video_btn_layout;
      FrameLayout answerVideoBtnLayout = rootView.findViewById(id);
      if (answerVideoBtnLayout == null) {
        break missingId;
      }

      id = R.id.camera_btn;
      FloatActionButton cameraBtn = rootView.findViewById(id);
      if (cameraBtn == null) {
        break missingId;
      }

      id = R.id.established_call_controls;
      RelativeLayout establishedCallControls = rootView.findViewById(id);
      if (establishedCallControls == null) {
        break missingId;
      }

      id = R.id.hangup_btn;
      FloatActionButton hangupBtn = rootView.findViewById(id);
      if (hangupBtn == null) {
        break missingId;
      }

      id = R.id.incoming_call_controls;
      LinearLayout incomingCallControls = rootView.findViewById(id);
      if (incomingCallControls == null) {
        break missingId;
      }

      id = R.id.mute_btn;
      FloatActionButton muteBtn = rootView.findViewById(id);
      if (muteBtn == null) {
        break missingId;
      }

      id = R.id.reject_btn;
      FloatActionButton rejectBtn = rootView.findViewById(id);
      if (rejectBtn == null) {
        break missingId;
      }

      id = R.id.reject_btn_layout;
      FrameLayout rejectBtnLayout = rootView.findViewById(id);
      if (rejectBtnLayout == null) {
        break missingId;
      }

      // No cast is done on the root, so bind accepts any View whose subtree contains all eleven
      // ids.
      return new FullScreenControlsBinding(rootView, answerBtn, answerBtnLayout, answerVideoBtn,
          answerVideoBtnLayout, cameraBtn, establishedCallControls, hangupBtn, incomingCallControls,
          muteBtn, rejectBtn, rejectBtnLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
