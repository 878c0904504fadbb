/*
 * Gives typed access to the conversation layout's message list, compose area and action views. The
 * inflate overloads create the layout detached, add it to a parent only on request, and then call
 * bind on the new root. bind looks up six views by id in a fixed order. It constructs the binding
 * only when all six are present, and otherwise throws a NullPointerException naming the first
 * missing id. The root is cast to RelativeLayout, so the layout's top-level element must be one.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ChimeConversationBinding implements ViewBinding {
  /**
   * Root returned by getRoot; typed as RelativeLayout because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView cancelView;

  @NonNull
  public final RelativeLayout chimeConversationComposeView;

  @NonNull
  public final EditText composeMessageView;

  @NonNull
  public final RecyclerView conversationListView;

  /**
   * Declared as a plain View, so a widget of any type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView sendMessageView;

  /**
   * Instances come only from bind once every view has been found, so no field is null.
   */
  private ChimeConversationBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView cancelView,
      @NonNull RelativeLayout chimeConversationComposeView,
      @NonNull EditText composeMessageView, @NonNull RecyclerView conversationListView,
      @NonNull View divider, @NonNull AppCompatImageView sendMessageView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.chimeConversationComposeView = chimeConversationComposeView;
    this.composeMessageView = composeMessageView;
    this.conversationListView = conversationListView;
    this.divider = divider;
    this.sendMessageView = sendMessageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the result is a detached view that
    // the caller must add to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting LayoutParams; attachment is
    // handled below, which keeps root as the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.chime_conversation, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and a parent must then be supplied.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChimeConversationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so that after a break it identifies the absent view;
    // lookups stop at the first failure.
    missingId: {
      id = R.id.cancel_view;
      AppCompatImageView cancelView = rootView.findViewById(id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.chime_conversation_compose_view;
      RelativeLayout chimeConversationComposeView = rootView.findViewById(id);
      if (chimeConversationComposeView == null) {
        break missingId;
      }

      id = R.id.compose_message_view;
      EditText composeMessageView = rootView.findViewById(id);
      if (composeMessageView == null) {
        break missingId;
      }

      id = R.id.conversation_list_view;
      RecyclerView conversationListView = rootView.findViewById(id);
      if (conversationListView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.send_message_view;
      AppCompatImageView sendMessageView = rootView.findViewById(id);
      if (sendMessageView == null) {
        break missingId;
      }

      return new ChimeConversationBinding((RelativeLayout) rootView, cancelView,
          chimeConversationComposeView, composeMessageView, conversationListView, divider,
          sendMessageView);
    }
    // Example: if cancel_view and chime_conversation_compose_view are found but
    // compose_message_view is not, id is R.id.compose_message_view and its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
