/*
 * Gives typed access to the views of the contact_list_view layout: a list, its swipe-refresh
 * wrapper, an empty-state text, a progress bar and a reload button. Unlike the other bindings in
 * this package, inflate puts the layout straight into a caller-supplied parent, and that parent
 * becomes the binding's root. bind looks up the ids in a fixed order and throws as soon as one is
 * missing, naming that id.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ContactListViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ListView contacts;

  @NonNull
  public final SwipeRefreshLayout contactsSwipeRefresh;

  @NonNull
  public final TextView noContacts;

  @NonNull
  public final ProgressBar noContactsPb;

  @NonNull
  public final Button reloadContacts;

  private ContactListViewBinding(@NonNull View rootView, @NonNull ListView contacts,
      @NonNull SwipeRefreshLayout contactsSwipeRefresh, @NonNull TextView noContacts,
      @NonNull ProgressBar noContactsPb, @NonNull Button reloadContacts) {
    this.rootView = rootView;
    this.contacts = contacts;
    this.contactsSwipeRefresh = contactsSwipeRefresh;
    this.noContacts = noContacts;
    this.noContactsPb = noContactsPb;
    this.reloadContacts = reloadContacts;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time even though the parameter is annotated non-null, because this method has
    // no fallback: the layout goes into this parent and the parent is what bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is
    // therefore dropped, and bind starts its lookups from parent itself.
    inflater.inflate(R.layout.contact_list_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ContactListViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup. When a view is missing, the break leaves id
    // holding exactly the id that failed, and the code after the block turns it into the error
    // message.
    missingId: {
      id = R.id.contacts;
      ListView contacts = rootView.findViewById(id);
      if (contacts == null) {
        break missingId;
      }

      id = R.id.contacts_swipe_refresh;
      SwipeRefreshLayout contactsSwipeRefresh = rootView.findViewById(id);
      if (contactsSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.no_contacts;
      TextView noContacts = rootView.findViewById(id);
      if (noContacts == null) {
        break missingId;
      }

      id = R.id.no_contacts_pb;
      ProgressBar noContactsPb = rootView.findViewById(id);
      if (noContactsPb == null) {
        break missingId;
      }

      id = R.id.reload_contacts;
      Button reloadContacts = rootView.findViewById(id);
      if (reloadContacts == null) {
        break missingId;
      }

      return new ContactListViewBinding(rootView, contacts, contactsSwipeRefresh, noContacts,
          noContactsPb, reloadContacts);
    }
    // Reached only through a break. For example, if no_contacts is absent, contacts and
    // contacts_swipe_refresh were already found, id equals R.id.no_contacts, and the message
    // carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
