/*
 * Wraps the ui_debug_network_info layout, a ScrollView root with five DebugItemView children, in a
 * ViewBinding whose fields are filled by a single bind pass. inflate builds the tree from the
 * layout and hands it to bind; bind can also be used directly on a tree inflated elsewhere.
 * Binding fails fast with a NullPointerException when any of the five IDs is absent.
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

public final class UiDebugNetworkInfoBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final DebugItemView appNetworkLog;
    @NonNull
    public final DebugItemView debugNetworkDiagnosticsButton;
    @NonNull
    public final DebugItemView enableHttps;
    @NonNull
    public final DebugItemView incomingSize;
    @NonNull
    public final DebugItemView outgoingSize;

    private UiDebugNetworkInfoBinding(@NonNull ScrollView rootView, @NonNull DebugItemView appNetworkLog,
                                      @NonNull DebugItemView debugNetworkDiagnosticsButton,
                                      @NonNull DebugItemView enableHttps, @NonNull DebugItemView incomingSize,
                                      @NonNull DebugItemView outgoingSize) {
        this.rootView = rootView;
        this.appNetworkLog = appNetworkLog;
        this.debugNetworkDiagnosticsButton = debugNetworkDiagnosticsButton;
        this.enableHttps = enableHttps;
        this.incomingSize = incomingSize;
        this.outgoingSize = outgoingSize;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static UiDebugNetworkInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiDebugNetworkInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, because addView is called on it without
        // a check.
        View root = inflater.inflate(R.layout.ui_debug_network_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiDebugNetworkInfoBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order. When one returns null, control leaves the labelled block
        // with id holding that lookup's ID, e.g. R.id.enable_https if the first two were found and
        // the third was not.
        missingId:
        {
            id = R.id.app_network_log;
            DebugItemView appNetworkLog = rootView.findViewById(id);
            if (appNetworkLog != null) {
                id = R.id.debug_network_diagnostics_button;
                DebugItemView debugNetworkDiagnosticsButton = rootView.findViewById(id);
                if (debugNetworkDiagnosticsButton != null) {
                    id = R.id.enable_https;
                    DebugItemView enableHttps = rootView.findViewById(id);
                    if (enableHttps != null) {
                        id = R.id.incoming_size;
                        DebugItemView incomingSize = rootView.findViewById(id);
                        if (incomingSize != null) {
                            id = R.id.outgoing_size;
                            DebugItemView outgoingSize = rootView.findViewById(id);
                            if (outgoingSize != null) {
                                // The root is cast to ScrollView here, so a layout whose root has
                                // another type fails with ClassCastException even when all five
                                // children exist.
                                return new UiDebugNetworkInfoBinding((ScrollView) rootView, appNetworkLog, debugNetworkDiagnosticsButton, enableHttps, incomingSize, outgoingSize);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins a fixed prefix with the resource name, so it ends in id/outgoing_size
        // if only that view was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
