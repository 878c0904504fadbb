/*
 * Binds the fake_view layout: a LinearLayout root with a plain View, DividerLine, and a FakeView.
 * inflate creates the layout and passes its root to bind. bind finds both views by id, throws a
 * NullPointerException naming the first one absent, and otherwise builds the binding.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.FakeView;

public final class FakeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under the _divider_line id is accepted by the lookup.
   */
  @NonNull
  public final View DividerLine;

  @NonNull
  public final FakeView fakeView;

  private FakeViewBinding(@NonNull LinearLayout rootView, @NonNull View DividerLine,
      @NonNull FakeView fakeView) {
    this.rootView = rootView;
    this.DividerLine = DividerLine;
    this.fakeView = fakeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FakeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FakeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies LayoutParams only, and attaching happens in the next step when asked for
    // with a non-null parent.
    View root = inflater.inflate(R.layout.fake_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FakeViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The _divider_line id is checked first, so it is the one named when both views are missing.
    missingId: {
      id = R.id._divider_line;
      View DividerLine = rootView.findViewById(id);
      if (DividerLine == null) {
        break missingId;
      }

      id = R.id.fakeView;
      FakeView fakeView = rootView.findViewById(id);
      if (fakeView == null) {
        break missingId;
      }

      // The LinearLayout cast of the root is checked only after both lookups pass.
      return new FakeViewBinding((LinearLayout) rootView, DividerLine, fakeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
