/*
 * Binds the eula_web layout under a FrameLayout root: a custom WebView, a progress bar and an
 * included PDF controls block. inflate creates the layout, and bind checks each child in turn. The
 * included block is handed to PdfControlsBinding.bind, so its own children are checked too. The
 * first absent view ends binding with a NullPointerException naming it.
 */
package cz.dorvezo.cloudsoftphone.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.cloudsoftphone.common.R;
import cz.dorvezo.gui.databinding.PdfControlsBinding;
import cz.dorvezo.widget.WebView;

public final class EulaWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView eulaWebWeb;

  @NonNull
  public final PdfControlsBinding pdfControls;

  @NonNull
  public final ProgressBar progressBar;

  private EulaWebBinding(@NonNull FrameLayout rootView, @NonNull WebView eulaWebWeb,
      @NonNull PdfControlsBinding pdfControls, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.eulaWebWeb = eulaWebWeb;
    this.pdfControls = pdfControls;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EulaWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EulaWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.eula_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EulaWebBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.eula_web_web;
      WebView eulaWebWeb = rootView.findViewById(id);
      if (eulaWebWeb == null) {
        break missingId;
      }

      id = R.id.pdf_controls;
      // The include is found as a plain View because its contents are bound separately below.
      View pdfControls = rootView.findViewById(id);
      if (pdfControls == null) {
        break missingId;
      }
      // This nested bind throws its own missing-view error, naming a child of the PDF controls
      // rather than an id from this layout.
      PdfControlsBinding binding_pdfControls = PdfControlsBinding.bind(pdfControls);

      // progress_bar is checked last, so a layout lacking both it and pdf_controls reports
      // pdf_controls.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new EulaWebBinding((FrameLayout) rootView, eulaWebWeb, binding_pdfControls,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
