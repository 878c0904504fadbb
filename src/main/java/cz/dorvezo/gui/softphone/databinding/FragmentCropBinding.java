/*
 * Wraps the crop screen's layout: a FrameLayout root holding crop controls, a custom crop view and
 * a progress indicator. inflate turns fragment_crop into views and hands the root to bind. bind
 * finds all eight children by ID and builds the holder, or throws naming the first one not found.
 * Each field is final and set once, so a holder always refers to the tree it was bound to.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.media.crop.CropImageView;

public final class FragmentCropBinding implements ViewBinding {
  /**
   * Returned by getRoot; the FrameLayout type comes from the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cropImageCancel;

  @NonNull
  public final ImageView cropImageOk;

  @NonNull
  public final LinearLayout cropLayout;

  /**
   * The only Button among the controls; the cancel, confirm and rotate controls are typed as plain
   * ImageViews.
   */
  @NonNull
  public final Button cropReset;

  @NonNull
  public final ImageView cropRotateLeft;

  @NonNull
  public final ImageView cropRotateRight;

  /**
   * Must be the app's crop view class; a plain ImageView under cropView would fail the implicit
   * cast in bind.
   */
  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final ProgressBar loading;

  /**
   * Only bind calls this, so each argument has already passed its null check.
   */
  private FragmentCropBinding(@NonNull FrameLayout rootView, @NonNull ImageView cropImageCancel,
      @NonNull ImageView cropImageOk, @NonNull LinearLayout cropLayout, @NonNull Button cropReset,
      @NonNull ImageView cropRotateLeft, @NonNull ImageView cropRotateRight,
      @NonNull CropImageView cropView, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.cropImageCancel = cropImageCancel;
    this.cropImageOk = cropImageOk;
    this.cropLayout = cropLayout;
    this.cropReset = cropReset;
    this.cropRotateLeft = cropRotateLeft;
    this.cropRotateRight = cropRotateRight;
    this.cropView = cropView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root, which bind
    // needs; adding it to parent is a separate step.
    View root = inflater.inflate(R.layout.fragment_crop, parent, false);
    // parent is nullable in the signature, but must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCropBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after a break, it identifies the missing view;
    // the block's only normal exit is the return.
    missingId: {
      id = R.id.crop_image_cancel;
      ImageView cropImageCancel = rootView.findViewById(id);
      if (cropImageCancel == null) {
        break missingId;
      }

      id = R.id.crop_image_ok;
      ImageView cropImageOk = rootView.findViewById(id);
      if (cropImageOk == null) {
        break missingId;
      }

      id = R.id.crop_layout;
      LinearLayout cropLayout = rootView.findViewById(id);
      if (cropLayout == null) {
        break missingId;
      }

      id = R.id.crop_reset;
      Button cropReset = rootView.findViewById(id);
      if (cropReset == null) {
        break missingId;
      }

      id = R.id.crop_rotate_left;
      ImageView cropRotateLeft = rootView.findViewById(id);
      if (cropRotateLeft == null) {
        break missingId;
      }

      id = R.id.crop_rotate_right;
      ImageView cropRotateRight = rootView.findViewById(id);
      if (cropRotateRight == null) {
        break missingId;
      }

      id = R.id.cropView;
      CropImageView cropView = rootView.findViewById(id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      return new FragmentCropBinding((FrameLayout) rootView, cropImageCancel, cropImageOk,
          cropLayout, cropReset, cropRotateLeft, cropRotateRight, cropView, loading);
    }
    // Example: if crop_reset is absent, the first three lookups succeed, id is left at
    // R.id.crop_reset, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
