/*
 * Binds the login screen layout under a ConstraintLayout root. It holds cloud id and password
 * inputs, a scan area, a separator, a submit ProgressButton, and three included blocks wrapped in
 * their own bindings. inflate creates the layout and passes its root to bind, which looks up
 * thirteen ids in a fixed order and stops at the first one missing. Each included block is bound
 * as soon as it is found, so an error inside one surfaces before the later ids of this layout are
 * checked.
 */
package cz.dorvezo.cloudsoftphone.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import cz.dorvezo.cloudsoftphone.common.R;
import cz.dorvezo.widget.ProgressButton;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText cloudId;

  /**
   * Nested binding over the included cloud_links layout, through which its link1, link2 and links
   * fields are reached.
   */
  @NonNull
  public final CloudLinksBinding cloudLinks;

  @NonNull
  public final LinearLayout inputLayout;

  /**
   * Nested binding over the included logo block, whose root is found here by R.id.logo.
   */
  @NonNull
  public final LoginLogoBinding logo;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final ImageView scanImage;

  @NonNull
  public final LinearLayout scanLayout;

  @NonNull
  public final TextView scanText;

  @NonNull
  public final LinearLayout separator;

  @NonNull
  public final TextView separatorText;

  /**
   * Wraps the included status layout as a ThemeDownloadBinding, the same type used for status in
   * the registration screens.
   */
  @NonNull
  public final ThemeDownloadBinding status;

  @NonNull
  public final ProgressButton submitContainer;

  private LoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText cloudId,
      @NonNull CloudLinksBinding cloudLinks, @NonNull LinearLayout inputLayout,
      @NonNull LoginLogoBinding logo, @NonNull TextInputEditText password,
      @NonNull TextInputLayout passwordLayout, @NonNull ImageView scanImage,
      @NonNull LinearLayout scanLayout, @NonNull TextView scanText,
      @NonNull LinearLayout separator, @NonNull TextView separatorText,
      @NonNull ThemeDownloadBinding status, @NonNull ProgressButton submitContainer) {
    this.rootView = rootView;
    this.cloudId = cloudId;
    this.cloudLinks = cloudLinks;
    this.inputLayout = inputLayout;
    this.logo = logo;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.scanImage = scanImage;
    this.scanLayout = scanLayout;
    this.scanText = scanText;
    this.separator = separator;
    this.separatorText = separatorText;
    this.status = status;
    this.submitContainer = submitContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      // Reached only when attaching is requested, and a null parent at that point throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cloud_id;
      TextInputEditText cloudId = rootView.findViewById(id);
      if (cloudId == null) {
        break missingId;
      }

      id = R.id.cloud_links;
      View cloudLinks = rootView.findViewById(id);
      if (cloudLinks == null) {
        break missingId;
      }
      // CloudLinksBinding.bind casts the found view to LinearLayout and uses it as links, so the
      // include must resolve to that type.
      CloudLinksBinding binding_cloudLinks = CloudLinksBinding.bind(cloudLinks);

      id = R.id.input_layout;
      LinearLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      View logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }
      // LoginLogoBinding.bind searches only the descendants of this view for its own R.id.logo
      // image, so the view found here by R.id.logo cannot be returned again in place of the image.
      LoginLogoBinding binding_logo = LoginLogoBinding.bind(logo);

      id = R.id.password;
      TextInputEditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.scan_image;
      ImageView scanImage = rootView.findViewById(id);
      if (scanImage == null) {
        break missingId;
      }

      id = R.id.scan_layout;
      LinearLayout scanLayout = rootView.findViewById(id);
      if (scanLayout == null) {
        break missingId;
      }

      id = R.id.scan_text;
      TextView scanText = rootView.findViewById(id);
      if (scanText == null) {
        break missingId;
      }

      id = R.id.separator;
      LinearLayout separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separator_text;
      TextView separatorText = rootView.findViewById(id);
      if (separatorText == null) {
        break missingId;
      }

      id = R.id.status;
      View status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }
      ThemeDownloadBinding binding_status = ThemeDownloadBinding.bind(status);

      id = R.id.submit_container;
      // ProgressButton is a custom widget, so a view with this id of another class fails with
      // ClassCastException rather than the missing-view error.
      ProgressButton submitContainer = rootView.findViewById(id);
      if (submitContainer == null) {
        break missingId;
      }

      // Every required view was found, and the constructor only stores the references, including
      // the three nested bindings.
      return new LoginBinding((ConstraintLayout) rootView, cloudId, binding_cloudLinks, inputLayout,
          binding_logo, password, passwordLayout, scanImage, scanLayout, scanText, separator,
          separatorText, binding_status, submitContainer);
    }
    // id still holds the last id tried, which is the missing one. Names from nested binds never
    // reach this line, because those binds throw on their own.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
