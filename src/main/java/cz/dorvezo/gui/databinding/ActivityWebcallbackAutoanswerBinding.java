/*
 * Binds the activity_webcallback_autoanswer layout: a LinearLayout root with a SwitchBar, two
 * PermissionView rows, answerCall and dialer, and a permission title and info text. bind resolves
 * the five views by id in field order and fails with a NullPointerException naming the first one
 * missing. The inflate overloads inflate the layout detached and then call bind.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.forms.widget.PermissionView;
import cz.dorvezo.gui.R;
import cz.dorvezo.widget.SwitchBar;

public final class ActivityWebcallbackAutoanswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PermissionView answerCall;

  @NonNull
  public final PermissionView dialer;

  @NonNull
  public final TextView permissionTitle;

  @NonNull
  public final TextView permissionsInfo;

  @NonNull
  public final SwitchBar switchBar;

  /**
   * Private; only bind creates instances, after checking all five views.
   */
  private ActivityWebcallbackAutoanswerBinding(@NonNull LinearLayout rootView,
      @NonNull PermissionView answerCall, @NonNull PermissionView dialer,
      @NonNull TextView permissionTitle, @NonNull TextView permissionsInfo,
      @NonNull SwitchBar switchBar) {
    this.rootView = rootView;
    this.answerCall = answerCall;
    this.dialer = dialer;
    this.permissionTitle = permissionTitle;
    this.permissionsInfo = permissionsInfo;
    this.switchBar = switchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebcallbackAutoanswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebcallbackAutoanswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; with attachToParent true
    // the root is added to parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.activity_webcallback_autoanswer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebcallbackAutoanswerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so after a break the message below names the view that was
    // missing.
    missingId: {
      id = R.id.answer_call;
      // findViewById casts to the declared type, so the layout's element with this id must be a
      // PermissionView.
      PermissionView answerCall = rootView.findViewById(id);
      if (answerCall == null) {
        break missingId;
      }

      id = R.id.dialer;
      PermissionView dialer = rootView.findViewById(id);
      if (dialer == null) {
        break missingId;
      }

      id = R.id.permission_title;
      TextView permissionTitle = rootView.findViewById(id);
      if (permissionTitle == null) {
        break missingId;
      }

      id = R.id.permissions_info;
      TextView permissionsInfo = rootView.findViewById(id);
      if (permissionsInfo == null) {
        break missingId;
      }

      // Example: if switch_bar is absent, the first four lookups pass and this one breaks, so no
      // binding is built and the message names switch_bar.
      id = R.id.switch_bar;
      SwitchBar switchBar = rootView.findViewById(id);
      if (switchBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityWebcallbackAutoanswerBinding((LinearLayout) rootView, answerCall, dialer,
          permissionTitle, permissionsInfo, switchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
