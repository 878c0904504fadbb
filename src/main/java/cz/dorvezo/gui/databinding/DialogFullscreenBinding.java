/*
 * Binds the dialog_fullscreen layout, whose FrameLayout root is exposed both as the root and as
 * fullscreenRoot, next to an inner fullscreenContent frame. Both inflate overloads end in bind.
 * bind looks up only fullscreen_content and throws naming it if it is absent.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class DialogFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fullscreenContent;

  /**
   * Same object as rootView. It is exposed under this name, and getRoot() returns it too.
   */
  @NonNull
  public final FrameLayout fullscreenRoot;

  private DialogFullscreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fullscreenContent, @NonNull FrameLayout fullscreenRoot) {
    this.rootView = rootView;
    this.fullscreenContent = fullscreenContent;
    this.fullscreenRoot = fullscreenRoot;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): nothing is attached, and no parent layout
    // params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The addView below attaches, and a null parent there
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullscreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.fullscreen_content;
      FrameLayout fullscreenContent = rootView.findViewById(id);
      if (fullscreenContent == null) {
        break missingId;
      }

      // The root itself is used, with no lookup, so it is never reported missing. The cast still
      // needs the layout's top element to be a FrameLayout.
      FrameLayout fullscreenRoot = (FrameLayout) rootView;

      return new DialogFullscreenBinding((FrameLayout) rootView, fullscreenContent,
          fullscreenRoot);
    }
    // fullscreen_content is the only id ever checked, so every failure here names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
