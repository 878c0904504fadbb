/*
 * Binds progress_text_view, the widest layout in this set: a RelativeLayout root with thirteen
 * required views. These include an AttachmentView from the cz.dorvezo.softphone.message package,
 * several LinearLayout, RelativeLayout and FrameLayout containers, and the TextViews and
 * ImageViews around them. bind looks up all thirteen ids, each with its own null check, before the
 * private constructor runs, so one missing view anywhere in the tree stops the whole binding.
 * findViewById searches the entire subtree, so a view inside one of the containers is found the
 * same way as a direct child of the root.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.message.AttachmentView;

public final class ProgressTextViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * AttachmentView is a project class, and its lookup result is cast to it. The view declared
   * under attachment_view must therefore be that class or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final AttachmentView attachmentView;

  @NonNull
  public final TextView chatText;

  @NonNull
  public final TextView forwardText;

  @NonNull
  public final LinearLayout forwardView;

  @NonNull
  public final ImageView messageStatus;

  /**
   * msgContainer and preserveForwardContainer are both RelativeLayouts. Keep their ids and types
   * in step with the layout, because bind checks both.
   */
  @NonNull
  public final RelativeLayout msgContainer;

  @NonNull
  public final RelativeLayout preserveForwardContainer;

  @NonNull
  public final LinearLayout progressView;

  @NonNull
  public final TextView progressViewText;

  @NonNull
  public final ImageView protectedView;

  @NonNull
  public final TextView remoteUserName;

  @NonNull
  public final FrameLayout remoteUserNameContainer;

  @NonNull
  public final LinearLayout textContainer;

  /**
   * Private: instances come only from bind, which has already checked every argument, so none of
   * the thirteen fields is ever null.
   */
  private ProgressTextViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AttachmentView attachmentView, @NonNull TextView chatText,
      @NonNull TextView forwardText, @NonNull LinearLayout forwardView,
      @NonNull ImageView messageStatus, @NonNull RelativeLayout msgContainer,
      @NonNull RelativeLayout preserveForwardContainer, @NonNull LinearLayout progressView,
      @NonNull TextView progressViewText, @NonNull ImageView protectedView,
      @NonNull TextView remoteUserName, @NonNull FrameLayout remoteUserNameContainer,
      @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.attachmentView = attachmentView;
    this.chatText = chatText;
    this.forwardText = forwardText;
    this.forwardView = forwardView;
    this.messageStatus = messageStatus;
    this.msgContainer = msgContainer;
    this.preserveForwardContainer = preserveForwardContainer;
    this.progressView = progressView;
    this.progressViewText = progressViewText;
    this.protectedView = protectedView;
    this.remoteUserName = remoteUserName;
    this.remoteUserNameContainer = remoteUserNameContainer;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters during inflation. The view is added to parent by the
    // addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.progress_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressTextViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A null from any of the thirteen lookups breaks out of this block, skipping the lookups after
    // it and the constructor, and lands on the throw with id unchanged.
    missingId: {
      // Lookups run in alphabetical order of id, not layout order. With both forward_text and
      // text_container absent, only forward_text is reported.
      id = R.id.attachment_view;
      AttachmentView attachmentView = rootView.findViewById(id);
      if (attachmentView == null) {
        break missingId;
      }

      id = R.id.chat_text;
      TextView chatText = rootView.findViewById(id);
      if (chatText == null) {
        break missingId;
      }

      id = R.id.forward_text;
      TextView forwardText = rootView.findViewById(id);
      if (forwardText == null) {
        break missingId;
      }

      id = R.id.forward_view;
      LinearLayout forwardView = rootView.findViewById(id);
      if (forwardView == null) {
        break missingId;
      }

      id = R.id.message_status;
      ImageView messageStatus = rootView.findViewById(id);
      if (messageStatus == null) {
        break missingId;
      }

      id = R.id.msg_container;
      RelativeLayout msgContainer = rootView.findViewById(id);
      if (msgContainer == null) {
        break missingId;
      }

      id = R.id.preserve_forward_container;
      RelativeLayout preserveForwardContainer = rootView.findViewById(id);
      if (preserveForwardContainer == null) {
        break missingId;
      }

      id = R.id.progress_view;
      LinearLayout progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.progress_view_text;
      TextView progressViewText = rootView.findViewById(id);
      if (progressViewText == null) {
        break missingId;
      }

      id = R.id.protected_view;
      ImageView protectedView = rootView.findViewById(id);
      if (protectedView == null) {
        break missingId;
      }

      id = R.id.remote_user_name;
      TextView remoteUserName = rootView.findViewById(id);
      if (remoteUserName == null) {
        break missingId;
      }

      id = R.id.remote_user_name_container;
      FrameLayout remoteUserNameContainer = rootView.findViewById(id);
      if (remoteUserNameContainer == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = rootView.findViewById(id);
      if (textContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root must also be a RelativeLayout, or this
      // cast throws.
      return new ProgressTextViewBinding((RelativeLayout) rootView, attachmentView, chatText,
          forwardText, forwardView, messageStatus, msgContainer, preserveForwardContainer,
          progressView, progressViewText, protectedView, remoteUserName, remoteUserNameContainer,
          textContainer);
    }
    // id still names the failed lookup, so the message carries its full resource name. A missing
    // remote_user_name, for example, ends in id/remote_user_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
