/*
 * Binds the attachment_view layout, whose RelativeLayout root holds a document attachment, a
 * graphic attachment, a download overlay with its icon, a circular progress bar and an upload
 * error text. The inflate overloads create the tree and defer to bind. bind checks six IDs in a
 * fixed order and builds the immutable binding only when all resolve; otherwise it throws naming
 * the first missing ID. Both attachment views are required, so the layout must contain the
 * document and the graphic variant together.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.message.DocumentAttachmentView;
import cz.dorvezo.softphone.message.GraphicAttachment;

public final class AttachmentViewBinding implements ViewBinding {

  /**
   * Not looked up by ID: bind casts the view it was given, so that view must be the layout's
   * RelativeLayout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar circularProgressBar;

  @NonNull
  public final DocumentAttachmentView documentAttachment;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final RelativeLayout downloadOverlay;

  @NonNull
  public final GraphicAttachment graphicAttachment;

  @NonNull
  public final TextView uploadError;

  private AttachmentViewBinding(
      @NonNull RelativeLayout rootView,
      @NonNull ProgressBar circularProgressBar,
      @NonNull DocumentAttachmentView documentAttachment,
      @NonNull ImageView downloadIcon,
      @NonNull RelativeLayout downloadOverlay,
      @NonNull GraphicAttachment graphicAttachment,
      @NonNull TextView uploadError
  ) {
    this.rootView = rootView;
    this.circularProgressBar = circularProgressBar;
    this.documentAttachment = documentAttachment;
    this.downloadIcon = downloadIcon;
    this.downloadOverlay = downloadOverlay;
    this.graphicAttachment = graphicAttachment;
    this.uploadError = uploadError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so addView below controls attaching; with attachToParent true the parent
    // must not be null.
    View root = inflater.inflate(R.layout.attachment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after any break it names the first view that was
    // not found, and the remaining lookups are skipped.
    missingId: {
      id = R.id.circular_progress_bar;
      ProgressBar circularProgressBar = rootView.findViewById(id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.document_attachment;
      DocumentAttachmentView documentAttachment = rootView.findViewById(id);
      if (documentAttachment == null) {
        break missingId;
      }

      id = R.id.download_icon;
      ImageView downloadIcon = rootView.findViewById(id);
      if (downloadIcon == null) {
        break missingId;
      }

      // download_overlay and download_icon are resolved separately from the whole subtree, so the
      // icon does not have to be a direct child of the overlay.
      id = R.id.download_overlay;
      RelativeLayout downloadOverlay = rootView.findViewById(id);
      if (downloadOverlay == null) {
        break missingId;
      }

      // GraphicAttachment and DocumentAttachmentView are project types; the XML elements with
      // these IDs must declare them, or the assignment fails with ClassCastException.
      id = R.id.graphic_attachment;
      GraphicAttachment graphicAttachment = rootView.findViewById(id);
      if (graphicAttachment == null) {
        break missingId;
      }

      id = R.id.upload_error;
      TextView uploadError = rootView.findViewById(id);
      if (uploadError == null) {
        break missingId;
      }

      // Six views plus the root are passed in parameter order; the fields are final, so they keep
      // pointing at these views for the binding's lifetime.
      return new AttachmentViewBinding((RelativeLayout) rootView, circularProgressBar,
          documentAttachment, downloadIcon, downloadOverlay, graphicAttachment, uploadError);
    }
    // Only reached via a break, with id holding the failed lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
