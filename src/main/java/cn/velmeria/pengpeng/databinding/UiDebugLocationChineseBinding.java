/*
 * Inflates the ui_debug_location_chinese layout and exposes its twelve DebugItemView children as
 * public final fields under a ScrollView root. The fields come in three groups of four, prefixed
 * amah, gps and netWork, each with city_name, coordinate, country_name and result_json ids.
 * Callers go through an inflate overload or call bind directly, and bind checks all twelve ids in
 * group order, throwing a NullPointerException naming the first missing one. A returned binding
 * therefore has every field set.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;

import androidx.viewbinding.ViewBinding;

/**
 * Only bind creates instances, through the private constructor, and the fields are final, so a
 * binding keeps the same views for its lifetime.
 */
public final class UiDebugLocationChineseBinding implements ViewBinding {
  private final ScrollView rootView;

  public final DebugItemView amahCityName;

  public final DebugItemView amahCoordinate;

  public final DebugItemView amahCountryName;

  public final DebugItemView amahResultJson;

  public final DebugItemView gpsCityName;

  public final DebugItemView gpsCoordinate;

  public final DebugItemView gpsCountryName;

  public final DebugItemView gpsResultJson;

  public final DebugItemView netWorkCityName;

  public final DebugItemView netWorkCoordinate;

  public final DebugItemView netWorkCountryName;

  public final DebugItemView netWorkResultJson;

  private UiDebugLocationChineseBinding(ScrollView rootView,
      DebugItemView amahCityName, DebugItemView amahCoordinate,
      DebugItemView amahCountryName, DebugItemView amahResultJson,
      DebugItemView gpsCityName, DebugItemView gpsCoordinate,
      DebugItemView gpsCountryName, DebugItemView gpsResultJson,
      DebugItemView netWorkCityName, DebugItemView netWorkCoordinate,
      DebugItemView netWorkCountryName, DebugItemView netWorkResultJson) {
    this.rootView = rootView;
    this.amahCityName = amahCityName;
    this.amahCoordinate = amahCoordinate;
    this.amahCountryName = amahCountryName;
    this.amahResultJson = amahResultJson;
    this.gpsCityName = gpsCityName;
    this.gpsCoordinate = gpsCoordinate;
    this.gpsCountryName = gpsCountryName;
    this.gpsResultJson = gpsResultJson;
    this.netWorkCityName = netWorkCityName;
    this.netWorkCoordinate = netWorkCoordinate;
    this.netWorkCountryName = netWorkCountryName;
    this.netWorkResultJson = netWorkResultJson;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is returned detached, with no parent layout
   * params.
   */
  public static UiDebugLocationChineseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UiDebugLocationChineseBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value the new root; asking the inflater to
    // attach would return parent instead, which bind cannot use as the root.
    View root = inflater.inflate(R.layout.ui_debug_location_chinese, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UiDebugLocationChineseBinding bind(View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Example: if all amah and gps ids resolve but net_work_coordinate does not, nine lookups
      // succeed, id is R.id.net_work_coordinate at the break, and the last two ids are never
      // looked up.
      id = R.id.amah_city_name;
      DebugItemView amahCityName = rootView.findViewById(id);
      if (amahCityName == null) {
        break missingId;
      }

      id = R.id.amah_coordinate;
      DebugItemView amahCoordinate = rootView.findViewById(id);
      if (amahCoordinate == null) {
        break missingId;
      }

      id = R.id.amah_country_name;
      DebugItemView amahCountryName = rootView.findViewById(id);
      if (amahCountryName == null) {
        break missingId;
      }

      id = R.id.amah_result_json;
      DebugItemView amahResultJson = rootView.findViewById(id);
      if (amahResultJson == null) {
        break missingId;
      }

      id = R.id.gps_city_name;
      DebugItemView gpsCityName = rootView.findViewById(id);
      if (gpsCityName == null) {
        break missingId;
      }

      id = R.id.gps_coordinate;
      DebugItemView gpsCoordinate = rootView.findViewById(id);
      if (gpsCoordinate == null) {
        break missingId;
      }

      id = R.id.gps_country_name;
      DebugItemView gpsCountryName = rootView.findViewById(id);
      if (gpsCountryName == null) {
        break missingId;
      }

      id = R.id.gps_result_json;
      DebugItemView gpsResultJson = rootView.findViewById(id);
      if (gpsResultJson == null) {
        break missingId;
      }

      id = R.id.net_work_city_name;
      DebugItemView netWorkCityName = rootView.findViewById(id);
      if (netWorkCityName == null) {
        break missingId;
      }

      id = R.id.net_work_coordinate;
      DebugItemView netWorkCoordinate = rootView.findViewById(id);
      if (netWorkCoordinate == null) {
        break missingId;
      }

      id = R.id.net_work_country_name;
      DebugItemView netWorkCountryName = rootView.findViewById(id);
      if (netWorkCountryName == null) {
        break missingId;
      }

      id = R.id.net_work_result_json;
      DebugItemView netWorkResultJson = rootView.findViewById(id);
      if (netWorkResultJson == null) {
        break missingId;
      }

      // The cast needs a ScrollView root; another root type throws ClassCastException even with
      // all twelve children present.
      return new UiDebugLocationChineseBinding((ScrollView) rootView, amahCityName, amahCoordinate,
          amahCountryName, amahResultJson, gpsCityName, gpsCoordinate, gpsCountryName,
          gpsResultJson, netWorkCityName, netWorkCoordinate, netWorkCountryName, netWorkResultJson);
    }
    // Reached only through a break; getResourceName gives the id's name so the exception message
    // can be read without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
