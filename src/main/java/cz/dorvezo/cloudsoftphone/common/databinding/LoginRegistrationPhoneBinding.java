/*
 * Binds the phone registration screen under a RelativeLayout root. It holds a country row with
 * flag and title, a country code input in a fixed-hint layout, a phone input, a next Button, a
 * link container and an included status block. inflate creates the login_registration_phone
 * layout, and bind finds nine ids in a fixed order, taking mainLayout from the root instead of a
 * lookup. A missing id ends binding with a NullPointerException naming it, and the status include
 * is bound through ThemeDownloadBinding.
 */
package cz.dorvezo.cloudsoftphone.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import cz.dorvezo.cloudsoftphone.common.R;
import cz.dorvezo.forms.widget.FixedHintTextInputLayout;
import cz.dorvezo.forms.widget.WrapTextInput;

public final class LoginRegistrationPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WrapTextInput countryCode;

  @NonNull
  public final FixedHintTextInputLayout countryCodeLayout;

  @NonNull
  public final LinearLayout countryLayout;

  @NonNull
  public final TextView countryTitle;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final LinearLayout linkContainer;

  /**
   * Same object as the root, because bind assigns the cast root here, so getRoot() and mainLayout
   * are interchangeable.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final Button next;

  @NonNull
  public final TextInputEditText phone;

  /**
   * Nested binding over the included status layout, the same ThemeDownloadBinding type that the
   * other login screens use.
   */
  @NonNull
  public final ThemeDownloadBinding status;

  private LoginRegistrationPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull WrapTextInput countryCode, @NonNull FixedHintTextInputLayout countryCodeLayout,
      @NonNull LinearLayout countryLayout, @NonNull TextView countryTitle, @NonNull ImageView flag,
      @NonNull LinearLayout linkContainer, @NonNull RelativeLayout mainLayout, @NonNull Button next,
      @NonNull TextInputEditText phone, @NonNull ThemeDownloadBinding status) {
    this.rootView = rootView;
    this.countryCode = countryCode;
    this.countryCodeLayout = countryCodeLayout;
    this.countryLayout = countryLayout;
    this.countryTitle = countryTitle;
    this.flag = flag;
    this.linkContainer = linkContainer;
    this.mainLayout = mainLayout;
    this.next = next;
    this.phone = phone;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginRegistrationPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginRegistrationPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_registration_phone, parent, false);
    if (attachToParent) {
      // Manual attach after a detached inflate, and a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginRegistrationPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.country_code;
      // Lookups run in declaration order, and the first absent view breaks out, so later ids are
      // never checked.
      WrapTextInput countryCode = rootView.findViewById(id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.country_code_layout;
      // FixedHintTextInputLayout is a custom class, so a view with this id of another type fails
      // with ClassCastException and not the missing-view message.
      FixedHintTextInputLayout countryCodeLayout = rootView.findViewById(id);
      if (countryCodeLayout == null) {
        break missingId;
      }

      id = R.id.country_layout;
      LinearLayout countryLayout = rootView.findViewById(id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.country_title;
      TextView countryTitle = rootView.findViewById(id);
      if (countryTitle == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = rootView.findViewById(id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.link_container;
      LinearLayout linkContainer = rootView.findViewById(id);
      if (linkContainer == null) {
        break missingId;
      }

      // There is no id lookup for mainLayout, so it cannot trigger the missing-view error, and a
      // root that is not a RelativeLayout throws ClassCastException instead.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.next;
      Button next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.phone;
      TextInputEditText phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.status;
      View status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }
      // Any missing child inside the status include is reported by ThemeDownloadBinding.bind,
      // naming that child's id.
      ThemeDownloadBinding binding_status = ThemeDownloadBinding.bind(status);

      // The root is cast a second time for rootView, which gives the same reference already stored
      // in mainLayout.
      return new LoginRegistrationPhoneBinding((RelativeLayout) rootView, countryCode,
          countryCodeLayout, countryLayout, countryTitle, flag, linkContainer, mainLayout, next,
          phone, binding_status);
    }
    // For example, if flag is absent, id was last set to R.id.flag, so the message names it and
    // link_container onward are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
