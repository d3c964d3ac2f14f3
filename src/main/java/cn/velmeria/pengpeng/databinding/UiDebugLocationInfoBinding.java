/*
 * Gives typed access to the seven DebugItemView children of the ui_debug_location_info layout and
 * to its ScrollView root. Both inflate overloads end in bind, which is also the only place an
 * instance is created. bind resolves each child by ID in a fixed order and stops with a
 * NullPointerException naming the first ID it cannot find. All fields are final and set once in
 * the private constructor, so a binding stays tied to the one view tree it was built from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;

public final class UiDebugLocationInfoBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final DebugItemView city;
    @NonNull
    public final DebugItemView geo;
    @NonNull
    public final DebugItemView locationCoordinate;
    @NonNull
    public final DebugItemView mapKey;
    @NonNull
    public final DebugItemView providerName;
    @NonNull
    public final DebugItemView region;
    @NonNull
    public final DebugItemView regionCode;

    private UiDebugLocationInfoBinding(@NonNull ScrollView rootView, @NonNull DebugItemView city,
                                       @NonNull DebugItemView geo, @NonNull DebugItemView locationCoordinate,
                                       @NonNull DebugItemView mapKey, @NonNull DebugItemView providerName,
                                       @NonNull DebugItemView region, @NonNull DebugItemView regionCode) {
        this.rootView = rootView;
        this.city = city;
        this.geo = geo;
        this.locationCoordinate = locationCoordinate;
        this.mapKey = mapKey;
        this.providerName = providerName;
        this.region = region;
        this.regionCode = regionCode;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static UiDebugLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiDebugLocationInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets parent supply layout params, while addView below
        // decides whether the root joins the tree. attachToParent true therefore needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.ui_debug_location_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiDebugLocationInfoBinding bind(@NonNull View rootView) {
        int id;
        // Each failed null check drops out of this labelled block with id still set to the lookup
        // that failed. For example, with city and geo found but no location_coordinate, id is
        // R.id.location_coordinate when the error path runs.
        missingId:
        {
            id = R.id.city;
            DebugItemView city = rootView.findViewById(id);
            if (city != null) {
                id = R.id.geo;
                DebugItemView geo = rootView.findViewById(id);
                if (geo != null) {
                    id = R.id.location_coordinate;
                    DebugItemView locationCoordinate = rootView.findViewById(id);
                    if (locationCoordinate != null) {
                        id = R.id.map_key;
                        DebugItemView mapKey = rootView.findViewById(id);
                        if (mapKey != null) {
                            id = R.id.provider_name;
                            DebugItemView providerName = rootView.findViewById(id);
                            if (providerName != null) {
                                id = R.id.region;
                                DebugItemView region = rootView.findViewById(id);
                                if (region != null) {
                                    id = R.id.region_code;
                                    DebugItemView regionCode = rootView.findViewById(id);
                                    if (regionCode != null) {
                                        // Throws ClassCastException if the layout root is not a
                                        // ScrollView.
                                        return new UiDebugLocationInfoBinding((ScrollView) rootView, city, geo, locationCoordinate, mapKey, providerName, region, regionCode);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
