/*
 * Binds the delivery_status_footer layout, whose root is a CardView, to its single TextView
 * footer. With only one required child, bind uses a direct null check instead of a labeled block,
 * throwing a NullPointerException that names footer_view if it is absent. inflate creates the root
 * detached, optionally adds it to a parent and hands it to bind.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class DeliveryStatusFooterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView footerView;

  private DeliveryStatusFooterBinding(@NonNull CardView rootView, @NonNull TextView footerView) {
    this.rootView = rootView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryStatusFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is returned detached and its layout_* attributes are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryStatusFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the card itself. If attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.delivery_status_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryStatusFooterBinding bind(@NonNull View rootView) {
    int id = R.id.footer_view;
    TextView footerView = rootView.findViewById(id);
    // The only failure path for a missing child: the exception text carries the resource name of
    // footer_view.
    if (footerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast to CardView happens after the lookup, so a root of another type throws a
    // ClassCastException only once footer_view has been found.
    return new DeliveryStatusFooterBinding((CardView) rootView, footerView);
  }
}
