/*
 * Gives typed access to the call redirection dialog layout: an initial and a redirect dialer
 * option, each with an app icon and name, a title, and a progress block holding a ProgressBar and
 * its title. The root is a FrameLayout, also exposed as redirectionDialogRoot. Callers inflate
 * through either overload or bind an existing view. bind walks the ten child IDs in a fixed order
 * and throws NullPointerException naming the first one missing, so every field of a returned
 * binding is non-null.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class DialogCallRedirectionBinding implements ViewBinding {
  /**
   * rootView and redirectionDialogRoot hold the same FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView initialAppIcon;

  @NonNull
  public final TextView initialAppName;

  @NonNull
  public final ImageView redirectionAppIcon;

  @NonNull
  public final TextView redirectionAppName;

  @NonNull
  public final ProgressBar redirectionDialogProgress;

  @NonNull
  public final TextView redirectionDialogProgressTitle;

  /**
   * Not a separate child: bind fills it with the root view.
   */
  @NonNull
  public final FrameLayout redirectionDialogRoot;

  @NonNull
  public final TextView redirectionDialogTitle;

  @NonNull
  public final RelativeLayout vgInitialDialerOption;

  @NonNull
  public final RelativeLayout vgRedirectDialerOption;

  @NonNull
  public final LinearLayout vgRedirectionDialogProgress;

  private DialogCallRedirectionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView initialAppIcon, @NonNull TextView initialAppName,
      @NonNull ImageView redirectionAppIcon, @NonNull TextView redirectionAppName,
      @NonNull ProgressBar redirectionDialogProgress,
      @NonNull TextView redirectionDialogProgressTitle,
      @NonNull FrameLayout redirectionDialogRoot, @NonNull TextView redirectionDialogTitle,
      @NonNull RelativeLayout vgInitialDialerOption,
      @NonNull RelativeLayout vgRedirectDialerOption,
      @NonNull LinearLayout vgRedirectionDialogProgress) {
    this.rootView = rootView;
    this.initialAppIcon = initialAppIcon;
    this.initialAppName = initialAppName;
    this.redirectionAppIcon = redirectionAppIcon;
    this.redirectionAppName = redirectionAppName;
    this.redirectionDialogProgress = redirectionDialogProgress;
    this.redirectionDialogProgressTitle = redirectionDialogProgressTitle;
    this.redirectionDialogRoot = redirectionDialogRoot;
    this.redirectionDialogTitle = redirectionDialogTitle;
    this.vgInitialDialerOption = vgInitialDialerOption;
    this.vgRedirectDialerOption = vgRedirectDialerOption;
    this.vgRedirectionDialogProgress = vgRedirectionDialogProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallRedirectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallRedirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the result as the dialog's own root; if attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_call_redirection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallRedirectionBinding bind(@NonNull View rootView) {
    int id;
    // id records the ID about to be searched, so after a break it still names the missing view;
    // the checks run in field order, e.g. a missing redirection_app_icon stops the search before
    // redirection_app_name is tried.
    missingId: {
      id = R.id.initial_app_icon;
      ImageView initialAppIcon = rootView.findViewById(id);
      if (initialAppIcon == null) {
        break missingId;
      }

      id = R.id.initial_app_name;
      TextView initialAppName = rootView.findViewById(id);
      if (initialAppName == null) {
        break missingId;
      }

      id = R.id.redirection_app_icon;
      ImageView redirectionAppIcon = rootView.findViewById(id);
      if (redirectionAppIcon == null) {
        break missingId;
      }

      id = R.id.redirection_app_name;
      TextView redirectionAppName = rootView.findViewById(id);
      if (redirectionAppName == null) {
        break missingId;
      }

      id = R.id.redirection_dialog_progress;
      ProgressBar redirectionDialogProgress = rootView.findViewById(id);
      if (redirectionDialogProgress == null) {
        break missingId;
      }

      id = R.id.redirection_dialog_progress_title;
      TextView redirectionDialogProgressTitle = rootView.findViewById(id);
      if (redirectionDialogProgressTitle == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so there is no null check; a root of another
      // type throws ClassCastException here, after six children have already been found.
      FrameLayout redirectionDialogRoot = (FrameLayout) rootView;

      id = R.id.redirection_dialog_title;
      TextView redirectionDialogTitle = rootView.findViewById(id);
      if (redirectionDialogTitle == null) {
        break missingId;
      }

      id = R.id.vg_initial_dialer_option;
      RelativeLayout vgInitialDialerOption = rootView.findViewById(id);
      if (vgInitialDialerOption == null) {
        break missingId;
      }

      id = R.id.vg_redirect_dialer_option;
      RelativeLayout vgRedirectDialerOption = rootView.findViewById(id);
      if (vgRedirectDialerOption == null) {
        break missingId;
      }

      id = R.id.vg_redirection_dialog_progress;
      LinearLayout vgRedirectionDialogProgress = rootView.findViewById(id);
      if (vgRedirectionDialogProgress == null) {
        break missingId;
      }

      // All ten lookups succeeded, and the constructor stores them without further checks.
      return new DialogCallRedirectionBinding((FrameLayout) rootView, initialAppIcon,
          initialAppName, redirectionAppIcon, redirectionAppName, redirectionDialogProgress,
          redirectionDialogProgressTitle, redirectionDialogRoot, redirectionDialogTitle,
          vgInitialDialerOption, vgRedirectDialerOption, vgRedirectionDialogProgress);
    }
    // Converted to a resource name so the message identifies the layout child by name instead of
    // by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
