/*
 * Binds the contacts screen layout. inflate builds the view tree from fragment_contacts, and bind
 * walks eight required IDs and returns an object whose public final fields point straight at those
 * views. Callers attach getRoot() to the screen and then read or configure the fields. Nothing is
 * refreshed after construction, so a view later removed from the tree is still referenced here.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.contact.ContactListView;

public final class FragmentContactsBinding implements ViewBinding {
  /**
   * The root is a FrameLayout; bind casts to it, so the layout's top-level element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton actionButton;

  /**
   * Typed as the app's own contact list class; the element with ID contactListView must be that
   * class or a subclass.
   */
  @NonNull
  public final ContactListView contactListView;

  @NonNull
  public final ProgressBar contactsProgressBar;

  @NonNull
  public final LinearLayout fragmentList;

  @NonNull
  public final TextView loginDesc;

  @NonNull
  public final RelativeLayout loginStatus;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView noContacts;

  /**
   * Reachable only through bind, which ensures every argument is non-null.
   */
  private FragmentContactsBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton actionButton, @NonNull ContactListView contactListView,
      @NonNull ProgressBar contactsProgressBar, @NonNull LinearLayout fragmentList,
      @NonNull TextView loginDesc, @NonNull RelativeLayout loginStatus, @NonNull TextView loginText,
      @NonNull TextView noContacts) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contactListView = contactListView;
    this.contactsProgressBar = contactsProgressBar;
    this.fragmentList = fragmentList;
    this.loginDesc = loginDesc;
    this.loginStatus = loginStatus;
    this.loginText = loginText;
    this.noContacts = noContacts;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done separately below, so bind always
    // gets the inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    // Requires a non-null parent in this case; a null one fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, so if both login_desc and no_contacts
    // were missing, only login_desc would be reported.
    missingId: {
      id = R.id.action_button;
      // findViewById checks the root and its descendants; a match of a different class throws
      // ClassCastException here, not the missing-view error.
      FloatingActionButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.contactListView;
      ContactListView contactListView = rootView.findViewById(id);
      if (contactListView == null) {
        break missingId;
      }

      id = R.id.contacts_progress_bar;
      ProgressBar contactsProgressBar = rootView.findViewById(id);
      if (contactsProgressBar == null) {
        break missingId;
      }

      id = R.id.fragment_list;
      LinearLayout fragmentList = rootView.findViewById(id);
      if (fragmentList == null) {
        break missingId;
      }

      id = R.id.login_desc;
      TextView loginDesc = rootView.findViewById(id);
      if (loginDesc == null) {
        break missingId;
      }

      id = R.id.login_status;
      RelativeLayout loginStatus = rootView.findViewById(id);
      if (loginStatus == null) {
        break missingId;
      }

      id = R.id.login_text;
      TextView loginText = rootView.findViewById(id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.no_contacts;
      TextView noContacts = rootView.findViewById(id);
      if (noContacts == null) {
        break missingId;
      }

      return new FragmentContactsBinding((FrameLayout) rootView, actionButton, contactListView,
          contactsProgressBar, fragmentList, loginDesc, loginStatus, loginText, noContacts);
    }
    // Reached only via break, with id set to the view that was not found; its resource name goes
    // into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
