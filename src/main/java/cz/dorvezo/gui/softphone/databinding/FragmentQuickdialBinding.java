/*
 * Binds the fragment_quickdial layout to typed fields. inflate builds the view tree and passes its
 * root to bind, which looks up four child views by id and stores them with the root in a new
 * instance. bind is the only caller of the private constructor, so each instance holds non-null
 * references to every view. The first lookup that returns null ends the scan with a
 * NullPointerException naming that resource.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.dorvezo.gui.softphone.R;

public final class FragmentQuickdialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final TextView noQdTextview;

  @NonNull
  public final FrameLayout noQdView;

  @NonNull
  public final RecyclerView qdRecycler;

  private FragmentQuickdialBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton actionButton, @NonNull TextView noQdTextview,
      @NonNull FrameLayout noQdView, @NonNull RecyclerView qdRecycler) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.noQdTextview = noQdTextview;
    this.noQdView = noQdView;
    this.qdRecycler = qdRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickdialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, so prefer the
    // three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickdialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build fitting layout params. Attaching is done
    // separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quickdial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickdialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that, after a break, it still holds the id of the view that
    // was not found.
    missingId: {
      id = R.id.action_button;
      FloatingActionButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.no_qd_textview;
      TextView noQdTextview = rootView.findViewById(id);
      if (noQdTextview == null) {
        break missingId;
      }

      id = R.id.no_qd_view;
      FrameLayout noQdView = rootView.findViewById(id);
      if (noQdView == null) {
        break missingId;
      }

      id = R.id.qd_recycler;
      RecyclerView qdRecycler = rootView.findViewById(id);
      if (qdRecycler == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a FrameLayout; binding a view of another type
      // fails here with ClassCastException.
      return new FragmentQuickdialBinding((FrameLayout) rootView, actionButton, noQdTextview,
          noQdView, qdRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
