/*
 * Holds typed references into the messages screen layout, whose FrameLayout root doubles as the
 * tabMessages field. inflate builds the tree from fragment_messages and passes the root to bind.
 * bind looks up nine child views by ID and fails on the first one missing. The result exposes each
 * view as a final field, so callers need no further lookups.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.ListView;

public final class FragmentMessagesBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it is the same object stored in tabMessages.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final TextView activateBtn;

  @NonNull
  public final RelativeLayout inactiveContainer;

  @NonNull
  public final TextView inactiveMessageDesc;

  /**
   * This is the app's own ListView class, not android.widget.ListView; the imported type is what
   * bind casts to.
   */
  @NonNull
  public final ListView messagesList;

  @NonNull
  public final ProgressBar messagesProgressBar;

  /**
   * From AndroidX; the element under messages_swipe_refresh must be a SwipeRefreshLayout or a
   * subclass.
   */
  @NonNull
  public final SwipeRefreshLayout messagesSwipeRefresh;

  @NonNull
  public final RelativeLayout msgListContainer;

  @NonNull
  public final TextView noMessage;

  /**
   * Not looked up by ID: bind assigns the root itself here.
   */
  @NonNull
  public final FrameLayout tabMessages;

  /**
   * Only bind calls this; rootView and tabMessages receive the same view.
   */
  private FragmentMessagesBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton actionButton, @NonNull TextView activateBtn,
      @NonNull RelativeLayout inactiveContainer, @NonNull TextView inactiveMessageDesc,
      @NonNull ListView messagesList, @NonNull ProgressBar messagesProgressBar,
      @NonNull SwipeRefreshLayout messagesSwipeRefresh, @NonNull RelativeLayout msgListContainer,
      @NonNull TextView noMessage, @NonNull FrameLayout tabMessages) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.activateBtn = activateBtn;
    this.inactiveContainer = inactiveContainer;
    this.inactiveMessageDesc = inactiveMessageDesc;
    this.messagesList = messagesList;
    this.messagesProgressBar = messagesProgressBar;
    this.messagesSwipeRefresh = messagesSwipeRefresh;
    this.msgListContainer = msgListContainer;
    this.noMessage = noMessage;
    this.tabMessages = tabMessages;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: null parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root; attaching happens just after, when
    // requested.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    // A null parent combined with true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the ID that failed; the nine lookups run in field order.
    missingId: {
      id = R.id.action_button;
      FloatingActionButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.activate_btn;
      TextView activateBtn = rootView.findViewById(id);
      if (activateBtn == null) {
        break missingId;
      }

      id = R.id.inactive_container;
      RelativeLayout inactiveContainer = rootView.findViewById(id);
      if (inactiveContainer == null) {
        break missingId;
      }

      id = R.id.inactive_message_desc;
      TextView inactiveMessageDesc = rootView.findViewById(id);
      if (inactiveMessageDesc == null) {
        break missingId;
      }

      id = R.id.messages_list;
      ListView messagesList = rootView.findViewById(id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.messages_progress_bar;
      ProgressBar messagesProgressBar = rootView.findViewById(id);
      if (messagesProgressBar == null) {
        break missingId;
      }

      id = R.id.messages_swipe_refresh;
      SwipeRefreshLayout messagesSwipeRefresh = rootView.findViewById(id);
      if (messagesSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.msg_list_container;
      RelativeLayout msgListContainer = rootView.findViewById(id);
      if (msgListContainer == null) {
        break missingId;
      }

      id = R.id.no_message;
      TextView noMessage = rootView.findViewById(id);
      if (noMessage == null) {
        break missingId;
      }

      // Taken without a lookup after the checks, so the root must be a FrameLayout; otherwise this
      // cast throws ClassCastException even though every child was found.
      FrameLayout tabMessages = (FrameLayout) rootView;

      return new FragmentMessagesBinding((FrameLayout) rootView, actionButton, activateBtn,
          inactiveContainer, inactiveMessageDesc, messagesList, messagesProgressBar,
          messagesSwipeRefresh, msgListContainer, noMessage, tabMessages);
    }
    // Example: if no_message is the only absent view, eight lookups pass and the message carries
    // the resource name of R.id.no_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
