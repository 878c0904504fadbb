/*
 * Holds typed references to the views of the rewriting_conditions_dialog layout: a ScrollView root
 * holding four LinearLayout groups and nine Buttons. Callers either inflate the layout with one of
 * the inflate overloads or pass an already inflated tree to bind, and both paths end in bind. bind
 * looks up every id and builds the instance only when all thirteen views are found, otherwise it
 * throws. The fields are final and set once by the private constructor, so a binding never exists
 * with a missing view.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class RewritingConditionsDialogBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a ScrollView because bind casts the root to
   * that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout conditionLength;

  @NonNull
  public final LinearLayout conditionNetwork;

  @NonNull
  public final LinearLayout conditionNumeric;

  @NonNull
  public final LinearLayout conditionPrefix;

  @NonNull
  public final Button doesNotStartWith;

  @NonNull
  public final LinearLayout doesntStartWithCondition;

  @NonNull
  public final Button equals;

  @NonNull
  public final Button isNumeric;

  @NonNull
  public final Button lengthEquals;

  @NonNull
  public final Button longerThan;

  @NonNull
  public final Button networkType;

  @NonNull
  public final Button shorterThan;

  @NonNull
  public final Button startWith;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private RewritingConditionsDialogBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout conditionLength, @NonNull LinearLayout conditionNetwork,
      @NonNull LinearLayout conditionNumeric, @NonNull LinearLayout conditionPrefix,
      @NonNull Button doesNotStartWith, @NonNull LinearLayout doesntStartWithCondition,
      @NonNull Button equals, @NonNull Button isNumeric, @NonNull Button lengthEquals,
      @NonNull Button longerThan, @NonNull Button networkType, @NonNull Button shorterThan,
      @NonNull Button startWith) {
    this.rootView = rootView;
    this.conditionLength = conditionLength;
    this.conditionNetwork = conditionNetwork;
    this.conditionNumeric = conditionNumeric;
    this.conditionPrefix = conditionPrefix;
    this.doesNotStartWith = doesNotStartWith;
    this.doesntStartWithCondition = doesntStartWithCondition;
    this.equals = equals;
    this.isNumeric = isNumeric;
    this.lengthEquals = lengthEquals;
    this.longerThan = longerThan;
    this.networkType = networkType;
    this.shorterThan = shorterThan;
    this.startWith = startWith;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RewritingConditionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewritingConditionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent but attachToRoot false, so it can use parent to build the
    // root's layout params without adding the root. The add happens below only on request, and
    // with attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.rewriting_conditions_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewritingConditionsDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id that was
    // not found for the message below.
    int id;
    // Each lookup breaks out at the first null, so later ids are never searched, and the return at
    // the end is reached only when every view exists.
    missingId: {
      id = R.id.condition_length;
      LinearLayout conditionLength = rootView.findViewById(id);
      if (conditionLength == null) {
        break missingId;
      }

      id = R.id.condition_network;
      LinearLayout conditionNetwork = rootView.findViewById(id);
      if (conditionNetwork == null) {
        break missingId;
      }

      id = R.id.condition_numeric;
      LinearLayout conditionNumeric = rootView.findViewById(id);
      if (conditionNumeric == null) {
        break missingId;
      }

      id = R.id.condition_prefix;
      LinearLayout conditionPrefix = rootView.findViewById(id);
      if (conditionPrefix == null) {
        break missingId;
      }

      id = R.id.does_not_start_with;
      Button doesNotStartWith = rootView.findViewById(id);
      if (doesNotStartWith == null) {
        break missingId;
      }

      id = R.id.doesnt_start_with_condition;
      LinearLayout doesntStartWithCondition = rootView.findViewById(id);
      if (doesntStartWithCondition == null) {
        break missingId;
      }

      id = R.id.equals;
      Button equals = rootView.findViewById(id);
      if (equals == null) {
        break missingId;
      }

      id = R.id.is_numeric;
      Button isNumeric = rootView.findViewById(id);
      if (isNumeric == null) {
        break missingId;
      }

      id = R.id.length_equals;
      Button lengthEquals = rootView.findViewById(id);
      if (lengthEquals == null) {
        break missingId;
      }

      id = R.id.longer_than;
      Button longerThan = rootView.findViewById(id);
      if (longerThan == null) {
        break missingId;
      }

      id = R.id.network_type;
      Button networkType = rootView.findViewById(id);
      if (networkType == null) {
        break missingId;
      }

      id = R.id.shorter_than;
      Button shorterThan = rootView.findViewById(id);
      if (shorterThan == null) {
        break missingId;
      }

      id = R.id.start_with;
      Button startWith = rootView.findViewById(id);
      if (startWith == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root class raises
      // ClassCastException here instead of the missing-view error.
      return new RewritingConditionsDialogBinding((ScrollView) rootView, conditionLength,
          conditionNetwork, conditionNumeric, conditionPrefix, doesNotStartWith,
          doesntStartWithCondition, equals, isNumeric, lengthEquals, longerThan, networkType,
          shorterThan, startWith);
    }
    // Reached only through a break. For example, if condition_length exists but condition_network
    // does not, id ends as condition_network and getResourceName turns it into its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
