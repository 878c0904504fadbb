/*
 * Binds the view_attachments layout, a LinearLayout root with a single ListView of attachments.
 * inflate creates the root detached, adds it to parent only on request, and passes it to bind,
 * which throws a NullPointerException naming attachment_list if that child cannot be found.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ViewAttachmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView attachmentList;

  private ViewAttachmentsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView attachmentList) {
    this.rootView = rootView;
    this.attachmentList = attachmentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so parent only supplies layout params; attaching happens below through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAttachmentsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the constructor to the shared error path
    // with id still set.
    missingId: {
      id = R.id.attachment_list;
      ListView attachmentList = rootView.findViewById(id);
      if (attachmentList == null) {
        break missingId;
      }

      return new ViewAttachmentsBinding((LinearLayout) rootView, attachmentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
