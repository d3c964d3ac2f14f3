/*
 * Holds typed references to the views of the ui_region_dialog layout: a RelativeLayout root, two
 * LinearLayouts, two WheelVerticalView wheels and a TextView. Callers get an instance from
 * inflate, which builds the layout and hands its root to bind, or from bind directly on a view
 * tree that already exists. bind resolves every view before construction, so each public field of
 * a finished binding is non-null and never changes.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.wheel.WheelVerticalView;
import cn.velmeria.pengpeng.R;

public final class UiRegionDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout dividingLine;

    @NonNull
    public final LinearLayout layoutRegion;

    @NonNull
    public final WheelVerticalView regionCity;

    @NonNull
    public final TextView regionOk;

    @NonNull
    public final WheelVerticalView regionProvince;

    /**
     * Private so that only bind can create a binding, and bind calls it only after all five
     * lookups have returned a view.
     */
    private UiRegionDialogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout dividingLine,
            @NonNull LinearLayout layoutRegion, @NonNull WheelVerticalView regionCity,
            @NonNull TextView regionOk, @NonNull WheelVerticalView regionProvince) {
        this.rootView = rootView;
        this.dividingLine = dividingLine;
        this.layoutRegion = layoutRegion;
        this.regionCity = regionCity;
        this.regionOk = regionOk;
        this.regionProvince = regionProvince;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiRegionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiRegionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. The parent is
        // passed only so the inflater can give the root layout params from it; attaching is done
        // by hand below.
        View root = inflater.inflate(R.layout.ui_region_dialog, parent, false);
        if (attachToParent) {
            // A parent is required whenever attachToParent is true; with a null parent this throws
            // a NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiRegionDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Lookups run in this fixed order, and the first null result breaks out with id still set
        // to that view's id. Later views are not checked, so if both region_city and region_ok are
        // absent, only region_city is named.
        missingId: {
            id = R.id.dividing_line;
            LinearLayout dividingLine = rootView.findViewById(id);
            if (dividingLine == null) {
                break missingId;
            }

            id = R.id.layout_region;
            LinearLayout layoutRegion = rootView.findViewById(id);
            if (layoutRegion == null) {
                break missingId;
            }

            id = R.id.region_city;
            WheelVerticalView regionCity = rootView.findViewById(id);
            if (regionCity == null) {
                break missingId;
            }

            id = R.id.region_ok;
            TextView regionOk = rootView.findViewById(id);
            if (regionOk == null) {
                break missingId;
            }

            id = R.id.region_province;
            WheelVerticalView regionProvince = rootView.findViewById(id);
            if (regionProvince == null) {
                break missingId;
            }

            // The cast expects the layout root to be a RelativeLayout; any other root type fails
            // here with a ClassCastException instead of the missing-view error.
            return new UiRegionDialogBinding((RelativeLayout) rootView, dividingLine, layoutRegion, regionCity,
                    regionOk, regionProvince);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
