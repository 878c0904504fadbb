/*
 * Binds the accounts legend layout: a text heading and three rows for incoming, outgoing and push
 * calls, each with a container, an icon and a description text. Callers either inflate through one
 * of the inflate overloads or wrap an existing view with bind; both paths end in bind. It checks
 * all ten child ids in field order and throws a NullPointerException naming the first absent one.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class AccountsLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a TextView, unlike the three icon fields that follow.
   */
  @NonNull
  public final TextView iconLegend;

  @NonNull
  public final ImageView iconLegendIncomingCall;

  @NonNull
  public final ImageView iconLegendOutgoingCall;

  @NonNull
  public final ImageView iconLegendPushCall;

  @NonNull
  public final LinearLayout layoutIncomingCall;

  @NonNull
  public final LinearLayout layoutOutgoingCall;

  @NonNull
  public final LinearLayout layoutPushCall;

  @NonNull
  public final TextView txtLegendIncomingCallsDes;

  @NonNull
  public final TextView txtLegendOutgoingCallsDes;

  @NonNull
  public final TextView txtLegendPushCallsDes;

  /**
   * Private; bind is the only caller and passes ten views already checked for null.
   */
  private AccountsLegendBinding(@NonNull LinearLayout rootView, @NonNull TextView iconLegend,
      @NonNull ImageView iconLegendIncomingCall, @NonNull ImageView iconLegendOutgoingCall,
      @NonNull ImageView iconLegendPushCall, @NonNull LinearLayout layoutIncomingCall,
      @NonNull LinearLayout layoutOutgoingCall, @NonNull LinearLayout layoutPushCall,
      @NonNull TextView txtLegendIncomingCallsDes, @NonNull TextView txtLegendOutgoingCallsDes,
      @NonNull TextView txtLegendPushCallsDes) {
    this.rootView = rootView;
    this.iconLegend = iconLegend;
    this.iconLegendIncomingCall = iconLegendIncomingCall;
    this.iconLegendOutgoingCall = iconLegendOutgoingCall;
    this.iconLegendPushCall = iconLegendPushCall;
    this.layoutIncomingCall = layoutIncomingCall;
    this.layoutOutgoingCall = layoutOutgoingCall;
    this.layoutPushCall = layoutPushCall;
    this.txtLegendIncomingCallsDes = txtLegendIncomingCallsDes;
    this.txtLegendOutgoingCallsDes = txtLegendOutgoingCallsDes;
    this.txtLegendPushCallsDes = txtLegendPushCallsDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountsLegendBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountsLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the legend's own root; attaching is done
    // separately with addView.
    View root = inflater.inflate(R.layout.accounts_legend, parent, false);
    // parent is nullable in the signature, yet it must be supplied when attachToParent is true,
    // since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountsLegendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first miss; id always holds the id last searched,
    // which after a break is the missing one.
    missingId: {
      id = R.id.icon_legend;
      TextView iconLegend = rootView.findViewById(id);
      if (iconLegend == null) {
        break missingId;
      }

      id = R.id.icon_legend_incoming_call;
      ImageView iconLegendIncomingCall = rootView.findViewById(id);
      if (iconLegendIncomingCall == null) {
        break missingId;
      }

      id = R.id.icon_legend_outgoing_call;
      ImageView iconLegendOutgoingCall = rootView.findViewById(id);
      if (iconLegendOutgoingCall == null) {
        break missingId;
      }

      id = R.id.icon_legend_push_call;
      ImageView iconLegendPushCall = rootView.findViewById(id);
      if (iconLegendPushCall == null) {
        break missingId;
      }

      id = R.id.layout_incoming_call;
      LinearLayout layoutIncomingCall = rootView.findViewById(id);
      if (layoutIncomingCall == null) {
        break missingId;
      }

      id = R.id.layout_outgoing_call;
      LinearLayout layoutOutgoingCall = rootView.findViewById(id);
      if (layoutOutgoingCall == null) {
        break missingId;
      }

      id = R.id.layout_push_call;
      LinearLayout layoutPushCall = rootView.findViewById(id);
      if (layoutPushCall == null) {
        break missingId;
      }

      // Example: with the three icons and three row containers present but this text absent, seven
      // lookups pass, this one breaks, and the message names txt_legend_incoming_calls_des.
      id = R.id.txt_legend_incoming_calls_des;
      TextView txtLegendIncomingCallsDes = rootView.findViewById(id);
      if (txtLegendIncomingCallsDes == null) {
        break missingId;
      }

      id = R.id.txt_legend_outgoing_calls_des;
      TextView txtLegendOutgoingCallsDes = rootView.findViewById(id);
      if (txtLegendOutgoingCallsDes == null) {
        break missingId;
      }

      id = R.id.txt_legend_push_calls_des;
      TextView txtLegendPushCallsDes = rootView.findViewById(id);
      if (txtLegendPushCallsDes == null) {
        break missingId;
      }

      // The root itself is cast, so the layout's top element must be a LinearLayout or a
      // ClassCastException follows.
      return new AccountsLegendBinding((LinearLayout) rootView, iconLegend, iconLegendIncomingCall,
          iconLegendOutgoingCall, iconLegendPushCall, layoutIncomingCall, layoutOutgoingCall,
          layoutPushCall, txtLegendIncomingCallsDes, txtLegendOutgoingCallsDes,
          txtLegendPushCallsDes);
    }
    // Only reached through a break; the id is turned into its resource name to make the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
