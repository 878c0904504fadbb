/*
 * Binds the call_info_screen layout, a LinearLayout root holding nine CallInfoItem rows plus an
 * info_title TextView. inflate loads the tree, and bind resolves each child by id in a fixed
 * order. bind throws a NullPointerException naming the first id it cannot find. The root is stored
 * twice: as the private rootView returned by getRoot, and as the public infoRootView field. Both
 * refer to the same object, so changes made through either one show on the other.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.call.widget.CallInfoItem;

public final class CallInfoScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CallInfoItem account;

  @NonNull
  public final CallInfoItem callState;

  @NonNull
  public final CallInfoItem calledLabel;

  @NonNull
  public final CallInfoItem codecs;

  /**
   * The same view as rootView; bind sets it from the root itself rather than from a findViewById
   * lookup, so it can never be reported missing.
   */
  @NonNull
  public final LinearLayout infoRootView;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final CallInfoItem jitter;

  @NonNull
  public final CallInfoItem network;

  @NonNull
  public final CallInfoItem packetLoss;

  @NonNull
  public final CallInfoItem roundTripTime;

  @NonNull
  public final CallInfoItem signalStrength;

  /**
   * Private, so only bind creates instances and every field is known to be non-null.
   */
  private CallInfoScreenBinding(@NonNull LinearLayout rootView, @NonNull CallInfoItem account,
      @NonNull CallInfoItem callState, @NonNull CallInfoItem calledLabel,
      @NonNull CallInfoItem codecs, @NonNull LinearLayout infoRootView,
      @NonNull TextView infoTitle, @NonNull CallInfoItem jitter, @NonNull CallInfoItem network,
      @NonNull CallInfoItem packetLoss, @NonNull CallInfoItem roundTripTime,
      @NonNull CallInfoItem signalStrength) {
    this.rootView = rootView;
    this.account = account;
    this.callState = callState;
    this.calledLabel = calledLabel;
    this.codecs = codecs;
    this.infoRootView = infoRootView;
    this.infoTitle = infoTitle;
    this.jitter = jitter;
    this.network = network;
    this.packetLoss = packetLoss;
    this.roundTripTime = roundTripTime;
    this.signalStrength = signalStrength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallInfoScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallInfoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that bind sees the layout root, then adds it to parent only
    // when asked; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.call_info_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallInfoScreenBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // A break out of this block skips the return and lands on the throw, with id naming the lookup
    // that failed.
    missingId: {
      id = R.id.account;
      CallInfoItem account = rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }

      // call_state is also an id in call_info, where it is an AppCompatTextView; here the same id
      // must resolve to a CallInfoItem, since each binding searches only its own tree.
      id = R.id.call_state;
      CallInfoItem callState = rootView.findViewById(id);
      if (callState == null) {
        break missingId;
      }

      id = R.id.called_label;
      CallInfoItem calledLabel = rootView.findViewById(id);
      if (calledLabel == null) {
        break missingId;
      }

      id = R.id.codecs;
      CallInfoItem codecs = rootView.findViewById(id);
      if (codecs == null) {
        break missingId;
      }

      // The root doubles as infoRootView. This cast throws ClassCastException if the root is not a
      // LinearLayout, and it runs before the remaining lookups, so a wrong root type is reported
      // ahead of any missing id after it.
      LinearLayout infoRootView = (LinearLayout) rootView;

      id = R.id.info_title;
      TextView infoTitle = rootView.findViewById(id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.jitter;
      CallInfoItem jitter = rootView.findViewById(id);
      if (jitter == null) {
        break missingId;
      }

      id = R.id.network;
      CallInfoItem network = rootView.findViewById(id);
      if (network == null) {
        break missingId;
      }

      id = R.id.packet_loss;
      CallInfoItem packetLoss = rootView.findViewById(id);
      if (packetLoss == null) {
        break missingId;
      }

      id = R.id.round_trip_time;
      CallInfoItem roundTripTime = rootView.findViewById(id);
      if (roundTripTime == null) {
        break missingId;
      }

      id = R.id.signal_strength;
      CallInfoItem signalStrength = rootView.findViewById(id);
      if (signalStrength == null) {
        break missingId;
      }

      return new CallInfoScreenBinding((LinearLayout) rootView, account, callState, calledLabel,
          codecs, infoRootView, infoTitle, jitter, network, packetLoss, roundTripTime,
          signalStrength);
    }
    // Converts the failing id into its resource name, of the form package:id/jitter, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
