/*
 * Inflates the ui_debug_device_info layout and exposes its ten DebugItemView children, from
 * density to system version, as public final fields under a ScrollView root. Callers reach bind
 * either directly or through the inflate overloads. bind looks the ten ids up in field order,
 * stops at the first one that is missing and throws a NullPointerException with its resource name,
 * so a returned binding has every field set.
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
 * Built only by bind through the private constructor, so no field of an instance is null and none
 * can be replaced.
 */
public final class UiDebugDeviceInfoBinding implements ViewBinding {
  private final ScrollView rootView;

  public final DebugItemView debugDensity;

  public final DebugItemView debugDpi;

  public final DebugItemView debugImei;

  public final DebugItemView debugIpAddress;

  public final DebugItemView debugMacAddress;

  public final DebugItemView debugNetworkCarrier;

  public final DebugItemView debugPhoneNumber;

  public final DebugItemView debugProductModel;

  public final DebugItemView debugResolution;

  public final DebugItemView debugSystemVersion;

  private UiDebugDeviceInfoBinding(ScrollView rootView,
      DebugItemView debugDensity, DebugItemView debugDpi,
      DebugItemView debugImei, DebugItemView debugIpAddress,
      DebugItemView debugMacAddress, DebugItemView debugNetworkCarrier,
      DebugItemView debugPhoneNumber, DebugItemView debugProductModel,
      DebugItemView debugResolution, DebugItemView debugSystemVersion) {
    this.rootView = rootView;
    this.debugDensity = debugDensity;
    this.debugDpi = debugDpi;
    this.debugImei = debugImei;
    this.debugIpAddress = debugIpAddress;
    this.debugMacAddress = debugMacAddress;
    this.debugNetworkCarrier = debugNetworkCarrier;
    this.debugPhoneNumber = debugPhoneNumber;
    this.debugProductModel = debugProductModel;
    this.debugResolution = debugResolution;
    this.debugSystemVersion = debugSystemVersion;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the root is left detached and without container
   * layout params.
   */
  public static UiDebugDeviceInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UiDebugDeviceInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the new root instead of parent; parent, when
    // given, only supplies layout params here.
    View root = inflater.inflate(R.layout.ui_debug_device_info, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UiDebugDeviceInfoBinding bind(View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // findViewById searches the root and its descendants; example: if only debug_phone_number is
      // absent, six lookups succeed, id becomes R.id.debug_phone_number, and debug_product_model
      // onward are skipped.
      id = R.id.debug_density;
      DebugItemView debugDensity = rootView.findViewById(id);
      if (debugDensity == null) {
        break missingId;
      }

      id = R.id.debug_dpi;
      DebugItemView debugDpi = rootView.findViewById(id);
      if (debugDpi == null) {
        break missingId;
      }

      id = R.id.debug_imei;
      DebugItemView debugImei = rootView.findViewById(id);
      if (debugImei == null) {
        break missingId;
      }

      id = R.id.debug_ip_address;
      DebugItemView debugIpAddress = rootView.findViewById(id);
      if (debugIpAddress == null) {
        break missingId;
      }

      id = R.id.debug_mac_address;
      DebugItemView debugMacAddress = rootView.findViewById(id);
      if (debugMacAddress == null) {
        break missingId;
      }

      id = R.id.debug_network_carrier;
      DebugItemView debugNetworkCarrier = rootView.findViewById(id);
      if (debugNetworkCarrier == null) {
        break missingId;
      }

      id = R.id.debug_phone_number;
      DebugItemView debugPhoneNumber = rootView.findViewById(id);
      if (debugPhoneNumber == null) {
        break missingId;
      }

      id = R.id.debug_product_model;
      DebugItemView debugProductModel = rootView.findViewById(id);
      if (debugProductModel == null) {
        break missingId;
      }

      id = R.id.debug_resolution;
      DebugItemView debugResolution = rootView.findViewById(id);
      if (debugResolution == null) {
        break missingId;
      }

      id = R.id.debug_system_version;
      DebugItemView debugSystemVersion = rootView.findViewById(id);
      if (debugSystemVersion == null) {
        break missingId;
      }

      // A non-ScrollView root throws ClassCastException here even when all ten children are found.
      return new UiDebugDeviceInfoBinding((ScrollView) rootView, debugDensity, debugDpi, debugImei,
          debugIpAddress, debugMacAddress, debugNetworkCarrier, debugPhoneNumber, debugProductModel,
          debugResolution, debugSystemVersion);
    }
    // Only reached through a break; the resource name makes the message readable instead of a bare
    // int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
