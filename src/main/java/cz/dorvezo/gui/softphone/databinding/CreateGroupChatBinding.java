/*
 * Binds the create_group_chat layout, whose root is a CoordinatorLayout, to typed fields for an
 * add button, an app bar, a collapsing toolbar, a photo, a participant list and a toolbar. The
 * root also appears a second time as rootCoordinateView. inflate produces the root, optionally
 * attaches it, and calls bind. bind requires the six child ids in order and throws on the first
 * one missing.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.dorvezo.gui.softphone.R;

public final class CreateGroupChatBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView groupChatPhoto;

  @NonNull
  public final RecyclerView participantList;

  /**
   * The same object as rootView. It comes from casting the root between two lookups, not from
   * finding an id.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinateView;

  @NonNull
  public final Toolbar toolbar;

  private CreateGroupChatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView groupChatPhoto,
      @NonNull RecyclerView participantList, @NonNull CoordinatorLayout rootCoordinateView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.groupChatPhoto = groupChatPhoto;
    this.participantList = participantList;
    this.rootCoordinateView = rootCoordinateView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is false so inflate returns the layout root. The parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.create_group_chat, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateGroupChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break reports the id that failed. For
    // example, with no group_chat_photo, three views have been found and the message names
    // group_chat_photo.
    missingId: {
      id = R.id.add_button;
      FloatingActionButton addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.group_chat_photo;
      ImageView groupChatPhoto = rootView.findViewById(id);
      if (groupChatPhoto == null) {
        break missingId;
      }

      id = R.id.participant_list;
      RecyclerView participantList = rootView.findViewById(id);
      if (participantList == null) {
        break missingId;
      }

      // This cast sits between the participant_list and toolbar lookups. A root that is not a
      // CoordinatorLayout fails here with a ClassCastException before the toolbar is checked.
      CoordinatorLayout rootCoordinateView = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new CreateGroupChatBinding((CoordinatorLayout) rootView, addButton, appBar,
          collapsingToolbar, groupChatPhoto, participantList, rootCoordinateView, toolbar);
    }
    // Turns the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
