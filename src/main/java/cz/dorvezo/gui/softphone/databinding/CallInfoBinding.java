/*
 * Binds the views of the call_info layout to typed fields, so callers can reach them without doing
 * their own lookups. Either inflate overload loads the layout and passes its root to bind. bind
 * looks up eighteen child views by id in a fixed order and hands them, with the root, to the
 * private constructor. A binding therefore exists only when every lookup succeeded; the first
 * missing id stops bind with a NullPointerException that names that id. All fields are final, so
 * one binding stays tied to the single view tree it was built from.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.call.widget.SecurityLockView;

public final class CallInfoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and handed out only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SecurityLockView audioSecureLayout;

  @NonNull
  public final ImageView callInfo;

  @NonNull
  public final TextView callRate;

  /**
   * Typed as AppCompatTextView, as are incomingAccountTitle and nameField, so the layout must
   * declare these ids with a matching view class.
   */
  @NonNull
  public final AppCompatTextView callState;

  @NonNull
  public final Chronometer callTime;

  @NonNull
  public final FrameLayout callTimeContainer;

  @NonNull
  public final TextView hdVoice;

  @NonNull
  public final TextView holdView;

  @NonNull
  public final ImageView inEnergyBars;

  @NonNull
  public final AppCompatTextView incomingAccountTitle;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final AppCompatTextView nameField;

  @NonNull
  public final TextView numberField;

  @NonNull
  public final ImageView outEnergyBars;

  @NonNull
  public final RelativeLayout securityLocks;

  @NonNull
  public final ImageView swapCall;

  @NonNull
  public final RelativeLayout timeInfoContainer;

  @NonNull
  public final SecurityLockView videoSecureLayout;

  /**
   * Private, because bind is its only caller; every field is therefore set once to a non-null view
   * found in the same tree as rootView.
   */
  private CallInfoBinding(@NonNull RelativeLayout rootView, @NonNull SecurityLockView audioSecureLayout,
      @NonNull ImageView callInfo, @NonNull TextView callRate, @NonNull AppCompatTextView callState,
      @NonNull Chronometer callTime, @NonNull FrameLayout callTimeContainer,
      @NonNull TextView hdVoice, @NonNull TextView holdView, @NonNull ImageView inEnergyBars,
      @NonNull AppCompatTextView incomingAccountTitle, @NonNull LinearLayout infoLayout,
      @NonNull AppCompatTextView nameField, @NonNull TextView numberField,
      @NonNull ImageView outEnergyBars, @NonNull RelativeLayout securityLocks,
      @NonNull ImageView swapCall, @NonNull RelativeLayout timeInfoContainer,
      @NonNull SecurityLockView videoSecureLayout) {
    this.rootView = rootView;
    this.audioSecureLayout = audioSecureLayout;
    this.callInfo = callInfo;
    this.callRate = callRate;
    this.callState = callState;
    this.callTime = callTime;
    this.callTimeContainer = callTimeContainer;
    this.hdVoice = hdVoice;
    this.holdView = holdView;
    this.inEnergyBars = inEnergyBars;
    this.incomingAccountTitle = incomingAccountTitle;
    this.infoLayout = infoLayout;
    this.nameField = nameField;
    this.numberField = numberField;
    this.outEnergyBars = outEnergyBars;
    this.securityLocks = securityLocks;
    this.swapCall = swapCall;
    this.timeInfoContainer = timeInfoContainer;
    this.videoSecureLayout = videoSecureLayout;
  }

  /**
   * Returns RelativeLayout, narrower than the View the ViewBinding interface declares, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
   * until a caller adds it.
   */
  @NonNull
  public static CallInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view itself below, so bind receives
    // the layout root rather than the parent the inflater would return when attaching; passing
    // parent still lets it shape the root's layout params.
    View root = inflater.inflate(R.layout.call_info, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child under rootView in field order and stops at the first id not found; a view
   * of the wrong class under an id instead fails the implicit cast with ClassCastException.
   */
  @NonNull
  public static CallInfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the error
    // path, with id still holding the id that was not found.
    missingId: {
      id = R.id.audio_secure_layout;
      SecurityLockView audioSecureLayout = rootView.findViewById(id);
      if (audioSecureLayout == null) {
        break missingId;
      }

      id = R.id.call_info;
      ImageView callInfo = rootView.findViewById(id);
      if (callInfo == null) {
        break missingId;
      }

      id = R.id.call_rate;
      TextView callRate = rootView.findViewById(id);
      if (callRate == null) {
        break missingId;
      }

      id = R.id.call_state;
      AppCompatTextView callState = rootView.findViewById(id);
      if (callState == null) {
        break missingId;
      }

      id = R.id.call_time;
      Chronometer callTime = rootView.findViewById(id);
      if (callTime == null) {
        break missingId;
      }

      id = R.id.callTimeContainer;
      FrameLayout callTimeContainer = rootView.findViewById(id);
      if (callTimeContainer == null) {
        break missingId;
      }

      id = R.id.hd_voice;
      TextView hdVoice = rootView.findViewById(id);
      if (hdVoice == null) {
        break missingId;
      }

      id = R.id.hold_view;
      TextView holdView = rootView.findViewById(id);
      if (holdView == null) {
        break missingId;
      }

      id = R.id.in_energy_bars;
      ImageView inEnergyBars = rootView.findViewById(id);
      if (inEnergyBars == null) {
        break missingId;
      }

      id = R.id.incoming_account_title;
      AppCompatTextView incomingAccountTitle = rootView.findViewById(id);
      if (incomingAccountTitle == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.name_field;
      AppCompatTextView nameField = rootView.findViewById(id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.number_field;
      TextView numberField = rootView.findViewById(id);
      if (numberField == null) {
        break missingId;
      }

      id = R.id.out_energy_bars;
      ImageView outEnergyBars = rootView.findViewById(id);
      if (outEnergyBars == null) {
        break missingId;
      }

      id = R.id.security_locks;
      RelativeLayout securityLocks = rootView.findViewById(id);
      if (securityLocks == null) {
        break missingId;
      }

      id = R.id.swap_call;
      ImageView swapCall = rootView.findViewById(id);
      if (swapCall == null) {
        break missingId;
      }

      id = R.id.time_info_container;
      RelativeLayout timeInfoContainer = rootView.findViewById(id);
      if (timeInfoContainer == null) {
        break missingId;
      }

      id = R.id.video_secure_layout;
      SecurityLockView videoSecureLayout = rootView.findViewById(id);
      if (videoSecureLayout == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed; rootView itself must be a RelativeLayout,
      // or this cast throws ClassCastException.
      return new CallInfoBinding((RelativeLayout) rootView, audioSecureLayout, callInfo, callRate,
          callState, callTime, callTimeContainer, hdVoice, holdView, inEnergyBars,
          incomingAccountTitle, infoLayout, nameField, numberField, outEnergyBars, securityLocks,
          swapCall, timeInfoContainer, videoSecureLayout);
    }
    // Turns the numeric id into its resource name, so a missing call_rate view, for example,
    // yields a message ending in id/call_rate instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
