/*
 * Inflates or wraps the call-quality rating layout and holds its rating bar and text field as
 * typed fields. Each inflate path ends in bind, which requires both views and throws a
 * NullPointerException naming the first one that is absent.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class RateCallQualityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar callRatingBar;

  @NonNull
  public final EditText callRatingTextMsg;

  private RateCallQualityBinding(@NonNull LinearLayout rootView, @NonNull RatingBar callRatingBar,
      @NonNull EditText callRatingTextMsg) {
    this.rootView = rootView;
    this.callRatingBar = callRatingBar;
    this.callRatingTextMsg = callRatingTextMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateCallQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateCallQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is manual so that bind gets the
    // inflated root. With attachToParent true, the parent must not be null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.rate_call_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateCallQualityBinding bind(@NonNull View rootView) {
    int id;
    // The rating bar is checked before the text field, so when both are missing the message names
    // call_rating_bar.
    missingId: {
      id = R.id.call_rating_bar;
      RatingBar callRatingBar = rootView.findViewById(id);
      if (callRatingBar == null) {
        break missingId;
      }

      id = R.id.call_rating_text_msg;
      EditText callRatingTextMsg = rootView.findViewById(id);
      if (callRatingTextMsg == null) {
        break missingId;
      }

      // The root is cast only here, so it must be a LinearLayout; any other type gives a
      // ClassCastException after both lookups have passed.
      return new RateCallQualityBinding((LinearLayout) rootView, callRatingBar, callRatingTextMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
