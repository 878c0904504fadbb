/*
 * Binds the show_media_screen layout, whose RelativeLayout root holds one required ViewPager,
 * content. inflate creates the layout, optionally attaches it, and calls bind, which finds content
 * by id and stores it with the root in a holder whose fields never change. If the layout lacks
 * that id, bind throws a NullPointerException that names it.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cz.dorvezo.gui.softphone.R;

public final class ShowMediaScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager content;

  private ShowMediaScreenBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowMediaScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowMediaScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; addView does that below. So the method returns the
    // inflated root, not the parent. Passing attachToParent as true with a null parent throws.
    View root = inflater.inflate(R.layout.show_media_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowMediaScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      ViewPager content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound view is not a RelativeLayout.
      return new ShowMediaScreenBinding((RelativeLayout) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
