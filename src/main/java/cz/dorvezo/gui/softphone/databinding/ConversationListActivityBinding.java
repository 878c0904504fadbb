/*
 * Binds the conversation_list_activity layout, whose root is a RelativeLayout, to typed fields for
 * a floating action button, a message list, a selection bar with its text and a toolbar. inflate
 * creates the layout unattached, optionally adds it to a parent and hands the root to bind. bind
 * requires every listed child and throws for the first one not found.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.ListView;

public final class ConversationListActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton actionButton;

  /**
   * Typed as the app's own widget ListView from the imported cz.dorvezo.softphone.widget package,
   * not android.widget.ListView. The view with id messages_list must be of that class.
   */
  @NonNull
  public final ListView messagesList;

  @NonNull
  public final RelativeLayout selectionLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtSelectedList;

  private ConversationListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton actionButton, @NonNull ListView messagesList,
      @NonNull RelativeLayout selectionLayout, @NonNull Toolbar toolbar,
      @NonNull TextView txtSelectedList) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.messagesList = messagesList;
    this.selectionLayout = selectionLayout;
    this.toolbar = toolbar;
    this.txtSelectedList = txtSelectedList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the result is detached and the root's layout_* attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, which bind needs. The parent only
    // supplies layout params, and the optional addView does the attaching.
    View root = inflater.inflate(R.layout.conversation_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationListActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow a fixed order, and each assigns id first so a break carries the failing id
    // out of the block. If selection_layout is missing, for example, action_button and
    // messages_list were found and the error names selection_layout.
    missingId: {
      id = R.id.action_button;
      FloatingActionButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.messages_list;
      // If messages_list is a plain android ListView rather than the app's widget, this assignment
      // throws a ClassCastException, not the missing-view error.
      ListView messagesList = rootView.findViewById(id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.selection_layout;
      RelativeLayout selectionLayout = rootView.findViewById(id);
      if (selectionLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_selected_list;
      TextView txtSelectedList = rootView.findViewById(id);
      if (txtSelectedList == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all five lookups succeed.
      return new ConversationListActivityBinding((RelativeLayout) rootView, actionButton,
          messagesList, selectionLayout, toolbar, txtSelectedList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
