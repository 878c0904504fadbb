/*
 * Holds typed references into the provider_list layout: a LinearLayout root with a content layout,
 * an emptyView text, two LinearLayout rows named newGSMAccount and newSipAccount, and the
 * providerList ListView. Both inflate paths end in bind, which looks up the five children in a
 * fixed order. Only after all five are found does bind call the private constructor, so every
 * field is set once an instance exists. Any missing child aborts with a NullPointerException
 * naming its resource.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class ProviderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout newGSMAccount;

  @NonNull
  public final LinearLayout newSipAccount;

  @NonNull
  public final ListView providerList;

  private ProviderListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull TextView emptyView, @NonNull LinearLayout newGSMAccount,
      @NonNull LinearLayout newSipAccount, @NonNull ListView providerList) {
    this.rootView = rootView;
    this.content = content;
    this.emptyView = emptyView;
    this.newGSMAccount = newGSMAccount;
    this.newSipAccount = newSipAccount;
    this.providerList = providerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProviderListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params;
    // getRoot() must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProviderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; the add happens in the
    // next step.
    View root = inflater.inflate(R.layout.provider_list, parent, false);
    // Callers passing true must also pass a non-null parent, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProviderListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A break from any lookup skips the return and lands on the error path after the block;
    // success never reaches that path.
    missingId: {
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.newGSMAccount;
      LinearLayout newGSMAccount = rootView.findViewById(id);
      if (newGSMAccount == null) {
        break missingId;
      }

      id = R.id.newSipAccount;
      LinearLayout newSipAccount = rootView.findViewById(id);
      if (newSipAccount == null) {
        break missingId;
      }

      // providerList is checked last, so it is named in the error only when the four earlier ids
      // all resolved.
      id = R.id.providerList;
      ListView providerList = rootView.findViewById(id);
      if (providerList == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root; a different root type throws ClassCastException
      // rather than the missing-view exception.
      return new ProviderListBinding((LinearLayout) rootView, content, emptyView, newGSMAccount,
          newSipAccount, providerList);
    }
    // Example: with content and emptyView present but newGSMAccount absent, id holds
    // R.id.newGSMAccount and the message shows its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
