/*
 * Gives typed access to the status_item layout: a CardView root wrapping a single
 * MessageInfoItemView found under msg_info_view. Both inflate methods create the root view and
 * hand it to bind. bind can also be called directly on a view inflated elsewhere, and it throws a
 * NullPointerException at once if msg_info_view is absent.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.message.MessageInfoItemView;

public final class StatusItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MessageInfoItemView msgInfoView;

  private StatusItemBinding(@NonNull CardView rootView, @NonNull MessageInfoItemView msgInfoView) {
    this.rootView = rootView;
    this.msgInfoView = msgInfoView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the caller decides whether to attach it.
    // Passing parent still gives the CardView layout params that match the parent's type.
    View root = inflater.inflate(R.layout.status_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.msg_info_view;
      MessageInfoItemView msgInfoView = rootView.findViewById(id);
      if (msgInfoView == null) {
        break missingId;
      }

      // bind needs a CardView at the root. Any other root type makes this cast throw
      // ClassCastException.
      return new StatusItemBinding((CardView) rootView, msgInfoView);
    }
    // The only lookup is for msg_info_view, so at this point id always holds R.id.msg_info_view
    // and the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
