/*
 * Binds the message account select layout, a RelativeLayout root with a ListView and two TextViews
 * the code names text and title. inflate produces the tree from R.layout.message_account_select,
 * and bind looks up the list, the text and the title in that order. The binding is built only when
 * all three exist.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class MessageAccountSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView messageAccountSelectList;

  @NonNull
  public final TextView messageAccountSelectText;

  @NonNull
  public final TextView messageAccountSelectTitle;

  private MessageAccountSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView messageAccountSelectList, @NonNull TextView messageAccountSelectText,
      @NonNull TextView messageAccountSelectTitle) {
    this.rootView = rootView;
    this.messageAccountSelectList = messageAccountSelectList;
    this.messageAccountSelectText = messageAccountSelectText;
    this.messageAccountSelectTitle = messageAccountSelectTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAccountSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAccountSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_account_select, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, and parent is dereferenced here, so the caller must
      // supply it in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAccountSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: a tree with the list and the title but no message_account_select_text passes the
    // first check and breaks at the second. It reports message_account_select_text even though the
    // title lookup would have succeeded.
    missingId: {
      id = R.id.message_account_select_list;
      ListView messageAccountSelectList = rootView.findViewById(id);
      if (messageAccountSelectList == null) {
        break missingId;
      }

      id = R.id.message_account_select_text;
      TextView messageAccountSelectText = rootView.findViewById(id);
      if (messageAccountSelectText == null) {
        break missingId;
      }

      id = R.id.message_account_select_title;
      TextView messageAccountSelectTitle = rootView.findViewById(id);
      if (messageAccountSelectTitle == null) {
        break missingId;
      }

      return new MessageAccountSelectBinding((RelativeLayout) rootView, messageAccountSelectList,
          messageAccountSelectText, messageAccountSelectTitle);
    }
    // The id left by the break is converted to its full resource name, and a NullPointerException
    // is thrown instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
