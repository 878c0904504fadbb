/*
 * Binds the qrscanner layout, whose FrameLayout root also fills the qrScannerRoot field, together
 * with a gallery image view, an indicator frame and a preview container frame. inflate builds the
 * tree and calls bind. bind finds the three children by id and returns a binding only when all of
 * them exist, throwing a NullPointerException that names the first one missing.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class QrscannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnGallery;

  @NonNull
  public final FrameLayout qrScannerIndicator;

  /**
   * Holds the same object as rootView and getRoot(), not a separate child.
   */
  @NonNull
  public final FrameLayout qrScannerRoot;

  @NonNull
  public final FrameLayout qrcodePreviewContainer;

  /**
   * Private, and reached only from bind after the null checks, so each field is non-null.
   */
  private QrscannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnGallery,
      @NonNull FrameLayout qrScannerIndicator, @NonNull FrameLayout qrScannerRoot,
      @NonNull FrameLayout qrcodePreviewContainer) {
    this.rootView = rootView;
    this.btnGallery = btnGallery;
    this.qrScannerIndicator = qrScannerIndicator;
    this.qrScannerRoot = qrScannerRoot;
    this.qrcodePreviewContainer = qrcodePreviewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrscannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrscannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qrscanner, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrscannerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_gallery;
      ImageView btnGallery = rootView.findViewById(id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.qr_scanner_indicator;
      FrameLayout qrScannerIndicator = rootView.findViewById(id);
      if (qrScannerIndicator == null) {
        break missingId;
      }

      // No lookup is done for the root; it is cast directly, so a root that is not a FrameLayout
      // throws ClassCastException here, before qrcode_preview_container is even checked. id is
      // left holding qr_scanner_indicator's id at this point.
      FrameLayout qrScannerRoot = (FrameLayout) rootView;

      id = R.id.qrcode_preview_container;
      FrameLayout qrcodePreviewContainer = rootView.findViewById(id);
      if (qrcodePreviewContainer == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as qrScannerRoot, so both fields refer
      // to one view.
      return new QrscannerBinding((FrameLayout) rootView, btnGallery, qrScannerIndicator,
          qrScannerRoot, qrcodePreviewContainer);
    }
    // id names the first of btn_gallery, qr_scanner_indicator or qrcode_preview_container whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
