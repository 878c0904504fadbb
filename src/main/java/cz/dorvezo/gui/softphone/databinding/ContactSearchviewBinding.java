/*
 * Binds the contact_searchview layout, whose root is a RelativeLayout, to typed fields for a back
 * icon, a clear button, a text input, a wrapping layout and a voice-search icon. inflate creates
 * the layout unattached, attaches it only on request, and hands the new root to bind. bind
 * searches for each child id in turn and throws on the first one not found.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ContactSearchviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView clearBtn;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final ImageView voiceSearch;

  private ContactSearchviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIcon,
      @NonNull ImageView clearBtn, @NonNull EditText searchInput,
      @NonNull LinearLayout searchLayout, @NonNull ImageView voiceSearch) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.clearBtn = clearBtn;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.voiceSearch = voiceSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactSearchviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload. The result is detached, and the root's layout_* attributes are not
    // applied because there is no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactSearchviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root rather than the parent, which is
    // what bind needs. The manual addView below performs the attachment instead.
    View root = inflater.inflate(R.layout.contact_searchview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactSearchviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, and each assigns id first so that a break reports the right
    // resource. If, say, clear_btn is missing, back_icon has been found and id names clear_btn.
    missingId: {
      id = R.id.back_icon;
      ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.clear_btn;
      ImageView clearBtn = rootView.findViewById(id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.voice_search;
      ImageView voiceSearch = rootView.findViewById(id);
      if (voiceSearch == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A root of the wrong type therefore
      // surfaces as a ClassCastException here, not as a missing-view error.
      return new ContactSearchviewBinding((RelativeLayout) rootView, backIcon, clearBtn, searchInput,
          searchLayout, voiceSearch);
    }
    // Converts the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
