/*
 * Binds the conversation_item layout to typed fields for a header row, two chat rows and the parts
 * inside each row. The root is a LinearLayout. The header row holds a message count and a date
 * view. One chat row (my_) has a progress text and a time; the other (user_) has a progress text,
 * a time and a photo. inflate creates the layout, optionally attaches it and passes the root to
 * bind. bind requires all ten descendants and throws, naming the first missing id.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.message.ProgressTextView;
import cz.dorvezo.softphone.widget.DateView;

public final class ConversationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView headerMessageCount;

  @NonNull
  public final DateView messageDateview;

  /**
   * The my_ row container. Its text and time views are separate fields, found from the root rather
   * than from this container.
   */
  @NonNull
  public final RelativeLayout myChatEvent;

  @NonNull
  public final ProgressTextView myChatText;

  @NonNull
  public final TextView myTimeView;

  /**
   * The user_ row container. Like the my_ row, its children are bound as their own fields.
   */
  @NonNull
  public final RelativeLayout userChat;

  @NonNull
  public final ProgressTextView userChatText;

  @NonNull
  public final ImageView userPhoto;

  @NonNull
  public final TextView userTimeView;

  private ConversationItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull TextView headerMessageCount,
      @NonNull DateView messageDateview, @NonNull RelativeLayout myChatEvent,
      @NonNull ProgressTextView myChatText, @NonNull TextView myTimeView,
      @NonNull RelativeLayout userChat, @NonNull ProgressTextView userChatText,
      @NonNull ImageView userPhoto, @NonNull TextView userTimeView) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.headerMessageCount = headerMessageCount;
    this.messageDateview = messageDateview;
    this.myChatEvent = myChatEvent;
    this.myChatText = myChatText;
    this.myTimeView = myTimeView;
    this.userChat = userChat;
    this.userChatText = userChatText;
    this.userPhoto = userPhoto;
    this.userTimeView = userTimeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent. The root's layout_* attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root. Attachment, when requested,
    // happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.conversation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ten lookups run in a fixed order, header_layout through user_time_view. Each sets id
    // before searching, so a break reports the id that failed. For example, a layout without
    // user_photo has found eight views by then, and the error names user_photo.
    missingId: {
      id = R.id.header_layout;
      LinearLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_message_count;
      TextView headerMessageCount = rootView.findViewById(id);
      if (headerMessageCount == null) {
        break missingId;
      }

      id = R.id.message_dateview;
      DateView messageDateview = rootView.findViewById(id);
      if (messageDateview == null) {
        break missingId;
      }

      id = R.id.my_chat_event;
      RelativeLayout myChatEvent = rootView.findViewById(id);
      if (myChatEvent == null) {
        break missingId;
      }

      id = R.id.my_chat_text;
      // The ProgressTextView and DateView lookups rely on findViewById's generic return type, so
      // an id pointing at a view of another class fails with a ClassCastException, not a null.
      ProgressTextView myChatText = rootView.findViewById(id);
      if (myChatText == null) {
        break missingId;
      }

      id = R.id.my_time_view;
      TextView myTimeView = rootView.findViewById(id);
      if (myTimeView == null) {
        break missingId;
      }

      id = R.id.user_chat;
      RelativeLayout userChat = rootView.findViewById(id);
      if (userChat == null) {
        break missingId;
      }

      id = R.id.user_chat_text;
      ProgressTextView userChatText = rootView.findViewById(id);
      if (userChatText == null) {
        break missingId;
      }

      id = R.id.user_photo;
      ImageView userPhoto = rootView.findViewById(id);
      if (userPhoto == null) {
        break missingId;
      }

      id = R.id.user_time_view;
      TextView userTimeView = rootView.findViewById(id);
      if (userTimeView == null) {
        break missingId;
      }

      // The root cast happens last. A root that is not a LinearLayout fails only after every child
      // lookup has succeeded.
      return new ConversationItemBinding((LinearLayout) rootView, headerLayout, headerMessageCount,
          messageDateview, myChatEvent, myChatText, myTimeView, userChat, userChatText, userPhoto,
          userTimeView);
    }
    // Resolves the failing numeric id to its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
