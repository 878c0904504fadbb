/*
 * Gives typed access to the eight child views of the chime_recording_item layout under a
 * RelativeLayout root. The inflate overloads create the layout and delegate to bind, which
 * resolves each id in turn and builds the binding only when all are present. A missing view
 * becomes a NullPointerException that names the absent id, so a holder never has to check its
 * fields for null.
 */
package cz.dorvezo.gui.softphone.databinding;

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

import com.google.android.material.progressindicator.CircularProgressIndicator;

import cz.dorvezo.gui.softphone.R;

public final class ChimeRecordingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressIndicator downloadProgress;

  @NonNull
  public final ImageView downloadRecordingView;

  @NonNull
  public final TextView downloadView;

  @NonNull
  public final TextView expiryDateView;

  @NonNull
  public final FrameLayout leftViewContainer;

  @NonNull
  public final TextView mainTextView;

  @NonNull
  public final ImageView playRecordingView;

  @NonNull
  public final TextView secondaryTextView;

  /**
   * Private, so bind is the only way to build one, and it has already checked all eight views for
   * null.
   */
  private ChimeRecordingItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressIndicator downloadProgress,
      @NonNull ImageView downloadRecordingView, @NonNull TextView downloadView,
      @NonNull TextView expiryDateView, @NonNull FrameLayout leftViewContainer,
      @NonNull TextView mainTextView, @NonNull ImageView playRecordingView,
      @NonNull TextView secondaryTextView) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.downloadRecordingView = downloadRecordingView;
    this.downloadView = downloadView;
    this.expiryDateView = expiryDateView;
    this.leftViewContainer = leftViewContainer;
    this.mainTextView = mainTextView;
    this.playRecordingView = playRecordingView;
    this.secondaryTextView = secondaryTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeRecordingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the root is left detached and has no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeRecordingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching yields layout parameters suited to it, and
    // the caller decides whether to add the view. If attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.chime_recording_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChimeRecordingItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // The eight lookups run in a fixed order, starting with download_progress. If
    // download_progress and download_recording_view are found but download_view is absent, the
    // block exits with id equal to R.id.download_view. Each assignment from findViewById also
    // casts, so a view of another type under one of these ids throws ClassCastException.
    missingId: {
      id = R.id.download_progress;
      CircularProgressIndicator downloadProgress = rootView.findViewById(id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.download_recording_view;
      ImageView downloadRecordingView = rootView.findViewById(id);
      if (downloadRecordingView == null) {
        break missingId;
      }

      id = R.id.download_view;
      TextView downloadView = rootView.findViewById(id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.expiry_date_view;
      TextView expiryDateView = rootView.findViewById(id);
      if (expiryDateView == null) {
        break missingId;
      }

      id = R.id.left_view_container;
      FrameLayout leftViewContainer = rootView.findViewById(id);
      if (leftViewContainer == null) {
        break missingId;
      }

      id = R.id.main_text_view;
      TextView mainTextView = rootView.findViewById(id);
      if (mainTextView == null) {
        break missingId;
      }

      id = R.id.play_recording_view;
      ImageView playRecordingView = rootView.findViewById(id);
      if (playRecordingView == null) {
        break missingId;
      }

      id = R.id.secondary_text_view;
      TextView secondaryTextView = rootView.findViewById(id);
      if (secondaryTextView == null) {
        break missingId;
      }

      // All eight views are known to be non-null here. The root is cast to RelativeLayout, which
      // fails if the layout's top view has another type.
      return new ChimeRecordingItemBinding((RelativeLayout) rootView, downloadProgress,
          downloadRecordingView, downloadView, expiryDateView, leftViewContainer, mainTextView,
          playRecordingView, secondaryTextView);
    }
    // Uses the id left from the failed lookup to build a readable name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
