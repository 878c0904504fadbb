/*
 * Wraps the pdf_controls layout in typed references to its FrameLayout root, the btnBack and
 * btnForward image views, the controls container and the page-count text. Callers get an instance
 * from inflate, which builds the view tree and then calls bind, or from bind on a tree they
 * already hold. bind looks up each child by id and stops at the first one it cannot find.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class PdfControlsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnForward;

  @NonNull
  public final RelativeLayout controlsContainer;

  @NonNull
  public final TextView pageCount;

  /**
   * Private, so bind is the only way to make an instance, and bind checks every view for null
   * before calling it.
   */
  private PdfControlsBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnForward, @NonNull RelativeLayout controlsContainer,
      @NonNull TextView pageCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnForward = btnForward;
    this.controlsContainer = controlsContainer;
    this.pageCount = pageCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params for the root
    // without adding it; adding is done by hand just below.
    View root = inflater.inflate(R.layout.pdf_controls, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfControlsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_forward;
      ImageView btnForward = rootView.findViewById(id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.controlsContainer;
      RelativeLayout controlsContainer = rootView.findViewById(id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.page_count;
      TextView pageCount = rootView.findViewById(id);
      if (pageCount == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here, after all four lookups have passed.
      return new PdfControlsBinding((FrameLayout) rootView, btnBack, btnForward, controlsContainer,
          pageCount);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null; for
    // example, with btn_back present but btn_forward absent, the message names btn_forward.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
