/*
 * Inflates or wraps the security lock info layout and holds its image and text as typed fields
 * under a RelativeLayout root. The inflate overloads create the tree and optionally attach it.
 * bind looks up the image and then the text, throwing a NullPointerException that names the first
 * missing id.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class SecurityLockInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView callItemSecureImage;

  @NonNull
  public final TextView callItemSecureText;

  private SecurityLockInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView callItemSecureImage, @NonNull TextView callItemSecureText) {
    this.rootView = rootView;
    this.callItemSecureImage = callItemSecureImage;
    this.callItemSecureText = callItemSecureText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityLockInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityLockInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for building layout params, and the root is attached by hand
    // afterwards. This keeps the returned view the inflated root, and it means a null parent
    // cannot be combined with attachToParent true.
    View root = inflater.inflate(R.layout.security_lock_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityLockInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.call_item_secure_image;
      ImageView callItemSecureImage = rootView.findViewById(id);
      if (callItemSecureImage == null) {
        break missingId;
      }

      id = R.id.call_item_secure_text;
      TextView callItemSecureText = rootView.findViewById(id);
      if (callItemSecureText == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed.
      return new SecurityLockInfoBinding((RelativeLayout) rootView, callItemSecureImage,
          callItemSecureText);
    }
    // This line is reached only through a break, with id still holding the id for which
    // findViewById returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
