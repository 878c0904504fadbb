/*
 * Binds the siplog_template layout: a HorizontalScrollView root wrapping a single ListView.
 * inflate produces the detached tree, optionally attaches it to the parent, and hands it to bind,
 * which requires log_list.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class SiplogTemplateBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final ListView logList;

  private SiplogTemplateBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ListView logList) {
    this.rootView = rootView;
    this.logList = logList;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SiplogTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiplogTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.siplog_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiplogTemplateBinding bind(@NonNull View rootView) {
    // With only one lookup, any failure here always reports log_list in the exception message.
    int id;
    missingId: {
      id = R.id.log_list;
      ListView logList = rootView.findViewById(id);
      if (logList == null) {
        break missingId;
      }

      // The root must be a HorizontalScrollView, and getRoot returns it with that type.
      return new SiplogTemplateBinding((HorizontalScrollView) rootView, logList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
