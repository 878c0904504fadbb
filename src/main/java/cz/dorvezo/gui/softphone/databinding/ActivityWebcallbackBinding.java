/*
 * Binds the activity_webcallback layout, a RelativeLayout root holding a message text plus cancel
 * and ok text views, to typed fields. The inflate overloads feed bind. bind checks the three IDs
 * in the order cancel, message, ok and builds the binding only if all are present. Otherwise it
 * throws, naming the first one missing.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ActivityWebcallbackBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView webcallbackCancel;

  @NonNull
  public final TextView webcallbackMessage;

  @NonNull
  public final TextView webcallbackOk;

  private ActivityWebcallbackBinding(
      @NonNull RelativeLayout rootView,
      @NonNull TextView webcallbackCancel,
      @NonNull TextView webcallbackMessage,
      @NonNull TextView webcallbackOk
  ) {
    this.rootView = rootView;
    this.webcallbackCancel = webcallbackCancel;
    this.webcallbackMessage = webcallbackMessage;
    this.webcallbackOk = webcallbackOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebcallbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root gets no parent-derived layout params
    // and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebcallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; any attaching is done by the addView below, which dereferences
    // parent, so a null parent must come with attachToParent false.
    View root = inflater.inflate(R.layout.activity_webcallback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebcallbackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search the whole subtree under rootView, so the three views may sit at any depth,
    // not only as direct children.
    missingId: {
      id = R.id.webcallback_cancel;
      TextView webcallbackCancel = rootView.findViewById(id);
      if (webcallbackCancel == null) {
        break missingId;
      }

      id = R.id.webcallback_message;
      TextView webcallbackMessage = rootView.findViewById(id);
      if (webcallbackMessage == null) {
        break missingId;
      }

      id = R.id.webcallback_ok;
      TextView webcallbackOk = rootView.findViewById(id);
      if (webcallbackOk == null) {
        break missingId;
      }

      // All three views are known non-null at this point; the cast still requires the root to be a
      // RelativeLayout.
      return new ActivityWebcallbackBinding((RelativeLayout) rootView, webcallbackCancel,
          webcallbackMessage, webcallbackOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
