/*
 * Resolves the keypad screen's views from fragment_keypad into one holder with sixteen public
 * final references and a LinearLayout root. Callers obtain it from either inflate overload, or
 * call bind directly for an existing tree. bind checks each ID in declaration order and either
 * constructs the holder with all references or throws for the first view it cannot find. Several
 * fields use the app's own widget classes, so the layout must declare those classes for the typed
 * lookups to succeed.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.BadgeView;
import cz.dorvezo.softphone.widget.ImageButton;
import cz.dorvezo.widget.ScalingTextView;
import cz.dorvezo.widget.TextWithSwKeyboardLayout;

public final class FragmentKeypadBinding implements ViewBinding {
  /**
   * Top-level view of the layout, handed out by getRoot; bind casts the root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionBar;

  /**
   * The call, delete, gsm and voicemail fields share the ImageButton class from the app's widget
   * package, not android.widget.ImageButton.
   */
  @NonNull
  public final ImageButton call;

  @NonNull
  public final FrameLayout callLayout;

  @NonNull
  public final TextView contact;

  @NonNull
  public final LinearLayout country;

  @NonNull
  public final ImageView countryFlag;

  /**
   * Typed as the app's scaling text view; a plain TextView under country_name fails the cast in
   * bind.
   */
  @NonNull
  public final ScalingTextView countryName;

  @NonNull
  public final ImageButton delete;

  @NonNull
  public final ImageButton gsm;

  @NonNull
  public final FrameLayout gsmLayout;

  /**
   * Declared as the app's text-with-keyboard layout, so the element with ID number must be that
   * class.
   */
  @NonNull
  public final TextWithSwKeyboardLayout number;

  @NonNull
  public final RelativeLayout numberBar;

  @NonNull
  public final TextView rate;

  @NonNull
  public final ImageButton voicemail;

  /**
   * Typed as the app's badge view class, which the voicemail_badge element must match.
   */
  @NonNull
  public final BadgeView voicemailBadge;

  @NonNull
  public final RelativeLayout voicemailLayout;

  /**
   * Private: only bind constructs instances, after all sixteen lookups succeed.
   */
  private FragmentKeypadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionBar, @NonNull ImageButton call,
      @NonNull FrameLayout callLayout, @NonNull TextView contact,
      @NonNull LinearLayout country, @NonNull ImageView countryFlag,
      @NonNull ScalingTextView countryName, @NonNull ImageButton delete,
      @NonNull ImageButton gsm, @NonNull FrameLayout gsmLayout,
      @NonNull TextWithSwKeyboardLayout number, @NonNull RelativeLayout numberBar,
      @NonNull TextView rate, @NonNull ImageButton voicemail,
      @NonNull BadgeView voicemailBadge, @NonNull RelativeLayout voicemailLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.call = call;
    this.callLayout = callLayout;
    this.contact = contact;
    this.country = country;
    this.countryFlag = countryFlag;
    this.countryName = countryName;
    this.delete = delete;
    this.gsm = gsm;
    this.gsmLayout = gsmLayout;
    this.number = number;
    this.numberBar = numberBar;
    this.rate = rate;
    this.voicemail = voicemail;
    this.voicemailBadge = voicemailBadge;
    this.voicemailLayout = voicemailLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same object passed to bind, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentKeypadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; inflate is told not to attach so it returns the
    // layout root for bind.
    View root = inflater.inflate(R.layout.fragment_keypad, parent, false);
    // parent must be non-null here; a null parent with attachToParent true fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeypadBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block groups all lookups so that each failure shares one error path below; id
    // is overwritten before every lookup.
    missingId: {
      id = R.id.action_bar;
      LinearLayout actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.call;
      // Generic findViewById infers ImageButton from the variable type, so a view of another class
      // under this ID throws ClassCastException rather than reaching the null check.
      ImageButton call = rootView.findViewById(id);
      if (call == null) {
        break missingId;
      }

      id = R.id.call_layout;
      FrameLayout callLayout = rootView.findViewById(id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.contact;
      TextView contact = rootView.findViewById(id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.country;
      LinearLayout country = rootView.findViewById(id);
      if (country == null) {
        break missingId;
      }

      id = R.id.country_flag;
      ImageView countryFlag = rootView.findViewById(id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.country_name;
      ScalingTextView countryName = rootView.findViewById(id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageButton delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.gsm;
      ImageButton gsm = rootView.findViewById(id);
      if (gsm == null) {
        break missingId;
      }

      id = R.id.gsm_layout;
      FrameLayout gsmLayout = rootView.findViewById(id);
      if (gsmLayout == null) {
        break missingId;
      }

      id = R.id.number;
      TextWithSwKeyboardLayout number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.number_bar;
      RelativeLayout numberBar = rootView.findViewById(id);
      if (numberBar == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = rootView.findViewById(id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.voicemail;
      ImageButton voicemail = rootView.findViewById(id);
      if (voicemail == null) {
        break missingId;
      }

      id = R.id.voicemail_badge;
      BadgeView voicemailBadge = rootView.findViewById(id);
      if (voicemailBadge == null) {
        break missingId;
      }

      id = R.id.voicemail_layout;
      RelativeLayout voicemailLayout = rootView.findViewById(id);
      if (voicemailLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views.
      return new FragmentKeypadBinding((LinearLayout) rootView, actionBar, call, callLayout,
          contact, country, countryFlag, countryName, delete, gsm, gsmLayout, number, numberBar,
          rate, voicemail, voicemailBadge, voicemailLayout);
    }
    // For instance, if voicemail_badge is missing, the first fourteen lookups succeed, id stays at
    // R.id.voicemail_badge, and voicemail_layout is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
