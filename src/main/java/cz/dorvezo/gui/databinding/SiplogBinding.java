/*
 * Binds the siplog layout, a LinearLayout root holding a TabLayout and a SwipelessViewPager. Both
 * inflate paths end in bind, which finds content and then tabs and throws if either is absent. The
 * binding itself only keeps the three references.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import cz.dorvezo.gui.R;
import cz.dorvezo.widget.SwipelessViewPager;

public final class SiplogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as SwipelessViewPager, so the view with id content must be of that class, or the
   * assignment from findViewById in bind throws ClassCastException.
   */
  @NonNull
  public final SwipelessViewPager content;

  @NonNull
  public final TabLayout tabs;

  private SiplogBinding(@NonNull LinearLayout rootView, @NonNull SwipelessViewPager content,
      @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.content = content;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SiplogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiplogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.siplog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiplogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      SwipelessViewPager content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      // Reached only once both lookups succeed; the root must be a LinearLayout for the cast.
      return new SiplogBinding((LinearLayout) rootView, content, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
