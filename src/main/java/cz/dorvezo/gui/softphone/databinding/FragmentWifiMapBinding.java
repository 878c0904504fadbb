/*
 * Binds the fragment_wifi_map layout to fourteen typed child views plus its CoordinatorLayout
 * root. inflate builds the tree from the layout resource and hands the root to bind. bind resolves
 * each id in declaration order and calls the private constructor only when all fourteen are
 * present, so every field of an instance is non-null. The first missing view stops the scan and is
 * reported by its resource name in a NullPointerException, so later views are not checked once one
 * fails.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.dorvezo.gui.softphone.R;

public final class FragmentWifiMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton gpsFab;

  @NonNull
  public final LinearLayout mapBottomSheet;

  @NonNull
  public final LinearLayout navigationLayout;

  @NonNull
  public final RadioGroup navigationRadioGroup;

  /**
   * radioDriving and radioWalking are looked up from the root like every other view, not through
   * navigationRadioGroup, so the binding does not check that they sit inside that group.
   */
  @NonNull
  public final AppCompatRadioButton radioDriving;

  @NonNull
  public final AppCompatRadioButton radioWalking;

  @NonNull
  public final LinearLayout showFacebook;

  @NonNull
  public final LinearLayout showMap;

  @NonNull
  public final ImageView venueIcon;

  @NonNull
  public final TextView venueType;

  @NonNull
  public final ImageView wifiImage;

  @NonNull
  public final TextView wifiInfo;

  @NonNull
  public final TextView wifiName;

  @NonNull
  public final TextView wifiSsid;

  private FragmentWifiMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton gpsFab, @NonNull LinearLayout mapBottomSheet,
      @NonNull LinearLayout navigationLayout, @NonNull RadioGroup navigationRadioGroup,
      @NonNull AppCompatRadioButton radioDriving, @NonNull AppCompatRadioButton radioWalking,
      @NonNull LinearLayout showFacebook, @NonNull LinearLayout showMap, @NonNull ImageView venueIcon,
      @NonNull TextView venueType, @NonNull ImageView wifiImage, @NonNull TextView wifiInfo,
      @NonNull TextView wifiName, @NonNull TextView wifiSsid) {
    this.rootView = rootView;
    this.gpsFab = gpsFab;
    this.mapBottomSheet = mapBottomSheet;
    this.navigationLayout = navigationLayout;
    this.navigationRadioGroup = navigationRadioGroup;
    this.radioDriving = radioDriving;
    this.radioWalking = radioWalking;
    this.showFacebook = showFacebook;
    this.showMap = showMap;
    this.venueIcon = venueIcon;
    this.venueType = venueType;
    this.wifiImage = wifiImage;
    this.wifiInfo = wifiInfo;
    this.wifiName = wifiName;
    this.wifiSsid = wifiSsid;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the root then carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so bind receives the inflated root itself rather than the
    // parent. Attaching happens afterwards by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wifi_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found. For example, if radio_walking is absent, the five earlier lookups succeed, id is left
    // at R.id.radio_walking, and the message ends with a name of the form
    // package:id/radio_walking.
    missingId: {
      id = R.id.gps_fab;
      FloatingActionButton gpsFab = rootView.findViewById(id);
      if (gpsFab == null) {
        break missingId;
      }

      id = R.id.map_bottom_sheet;
      LinearLayout mapBottomSheet = rootView.findViewById(id);
      if (mapBottomSheet == null) {
        break missingId;
      }

      id = R.id.navigation_layout;
      LinearLayout navigationLayout = rootView.findViewById(id);
      if (navigationLayout == null) {
        break missingId;
      }

      id = R.id.navigation_radio_group;
      RadioGroup navigationRadioGroup = rootView.findViewById(id);
      if (navigationRadioGroup == null) {
        break missingId;
      }

      id = R.id.radio_driving;
      AppCompatRadioButton radioDriving = rootView.findViewById(id);
      if (radioDriving == null) {
        break missingId;
      }

      id = R.id.radio_walking;
      AppCompatRadioButton radioWalking = rootView.findViewById(id);
      if (radioWalking == null) {
        break missingId;
      }

      id = R.id.show_facebook;
      LinearLayout showFacebook = rootView.findViewById(id);
      if (showFacebook == null) {
        break missingId;
      }

      id = R.id.show_map;
      LinearLayout showMap = rootView.findViewById(id);
      if (showMap == null) {
        break missingId;
      }

      id = R.id.venue_icon;
      ImageView venueIcon = rootView.findViewById(id);
      if (venueIcon == null) {
        break missingId;
      }

      id = R.id.venue_type;
      TextView venueType = rootView.findViewById(id);
      if (venueType == null) {
        break missingId;
      }

      id = R.id.wifi_image;
      ImageView wifiImage = rootView.findViewById(id);
      if (wifiImage == null) {
        break missingId;
      }

      id = R.id.wifi_info;
      TextView wifiInfo = rootView.findViewById(id);
      if (wifiInfo == null) {
        break missingId;
      }

      id = R.id.wifi_name;
      TextView wifiName = rootView.findViewById(id);
      if (wifiName == null) {
        break missingId;
      }

      id = R.id.wifi_ssid;
      TextView wifiSsid = rootView.findViewById(id);
      if (wifiSsid == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The cast requires the bound root to be a
      // CoordinatorLayout and fails with ClassCastException otherwise.
      return new FragmentWifiMapBinding((CoordinatorLayout) rootView, gpsFab, mapBottomSheet,
          navigationLayout, navigationRadioGroup, radioDriving, radioWalking, showFacebook, showMap,
          venueIcon, venueType, wifiImage, wifiInfo, wifiName, wifiSsid);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message. It throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
