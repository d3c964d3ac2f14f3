/*
 * Provides a typed handle on the ui_debug_overview layout: its ScrollView root and fifteen
 * DebugItemView children, each held in a public final field. The two inflate overloads build the
 * view tree from that layout and delegate to bind, which is the only creator of instances and the
 * single place where every ID is checked. bind walks the fifteen IDs in a fixed order and fails on
 * the first absent one with a NullPointerException carrying its resource name. Otherwise it passes
 * all views to the private constructor at once. Because nothing is reassigned afterwards, a
 * binding never refers to views outside the tree it was bound to.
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

public final class UiDebugOverviewBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final DebugItemView debugBinderState;
    @NonNull
    public final DebugItemView debugChannel;
    @NonNull
    public final DebugItemView debugCombinedDeviceId;
    @NonNull
    public final DebugItemView debugCompileDate;
    @NonNull
    public final DebugItemView debugFirstInstallTime;
    @NonNull
    public final DebugItemView debugFirstPublishChannels;
    @NonNull
    public final DebugItemView debugFloatVideoWindow;
    @NonNull
    public final DebugItemView debugIpState;
    @NonNull
    public final DebugItemView debugLog;
    @NonNull
    public final DebugItemView debugPackageName;
    @NonNull
    public final DebugItemView debugServer;
    @NonNull
    public final DebugItemView debugSignature;
    @NonNull
    public final DebugItemView debugUserOnline;
    @NonNull
    public final DebugItemView debugVersion;
    @NonNull
    public final DebugItemView debugZipFileComment;

    private UiDebugOverviewBinding(@NonNull ScrollView rootView, @NonNull DebugItemView debugBinderState,
                                   @NonNull DebugItemView debugChannel, @NonNull DebugItemView debugCombinedDeviceId,
                                   @NonNull DebugItemView debugCompileDate, @NonNull DebugItemView debugFirstInstallTime,
                                   @NonNull DebugItemView debugFirstPublishChannels,
                                   @NonNull DebugItemView debugFloatVideoWindow, @NonNull DebugItemView debugIpState,
                                   @NonNull DebugItemView debugLog, @NonNull DebugItemView debugPackageName,
                                   @NonNull DebugItemView debugServer, @NonNull DebugItemView debugSignature,
                                   @NonNull DebugItemView debugUserOnline, @NonNull DebugItemView debugVersion,
                                   @NonNull DebugItemView debugZipFileComment) {
        // All fifteen child parameters are DebugItemView, so a reordering here or in the bind call
        // still compiles yet binds fields to the wrong views. The two lists must stay in the same
        // order.
        this.rootView = rootView;
        this.debugBinderState = debugBinderState;
        this.debugChannel = debugChannel;
        this.debugCombinedDeviceId = debugCombinedDeviceId;
        this.debugCompileDate = debugCompileDate;
        this.debugFirstInstallTime = debugFirstInstallTime;
        this.debugFirstPublishChannels = debugFirstPublishChannels;
        this.debugFloatVideoWindow = debugFloatVideoWindow;
        this.debugIpState = debugIpState;
        this.debugLog = debugLog;
        this.debugPackageName = debugPackageName;
        this.debugServer = debugServer;
        this.debugSignature = debugSignature;
        this.debugUserOnline = debugUserOnline;
        this.debugVersion = debugVersion;
        this.debugZipFileComment = debugZipFileComment;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static UiDebugOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiDebugOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then calling addView gives the same end state as
        // attaching during inflation, while always returning the layout root rather than the
        // parent. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.ui_debug_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiDebugOverviewBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first records its ID in id, and the next lookup sits inside its null check.
        // Any failure therefore falls through to the end of this labelled block with id pointing
        // at the missing view. Example: if debug_binder_state through debug_ip_state are found but
        // debug_log is not, nine lookups have run and id is R.id.debug_log; the eight views
        // already found are discarded.
        missingId:
        {
            id = R.id.debug_binder_state;
            // findViewById checks the root and its descendants and returns the view typed by the
            // assignment target. A view with this ID but another class therefore fails with
            // ClassCastException here.
            DebugItemView debugBinderState = rootView.findViewById(id);
            if (debugBinderState != null) {
                id = R.id.debug_channel;
                DebugItemView debugChannel = rootView.findViewById(id);
                if (debugChannel != null) {
                    id = R.id.debug_combined_device_id;
                    DebugItemView debugCombinedDeviceId = rootView.findViewById(id);
                    if (debugCombinedDeviceId != null) {
                        id = R.id.debug_compile_date;
                        DebugItemView debugCompileDate = rootView.findViewById(id);
                        if (debugCompileDate != null) {
                            id = R.id.debug_first_install_time;
                            DebugItemView debugFirstInstallTime = rootView.findViewById(id);
                            if (debugFirstInstallTime != null) {
                                id = R.id.debug_first_publish_channels;
                                DebugItemView debugFirstPublishChannels = rootView.findViewById(id);
                                if (debugFirstPublishChannels != null) {
                                    id = R.id.debug_float_video_window;
                                    DebugItemView debugFloatVideoWindow = rootView.findViewById(id);
                                    if (debugFloatVideoWindow != null) {
                                        id = R.id.debug_ip_state;
                                        DebugItemView debugIpState = rootView.findViewById(id);
                                        if (debugIpState != null) {
                                            id = R.id.debug_log;
                                            DebugItemView debugLog = rootView.findViewById(id);
                                            if (debugLog != null) {
                                                id = R.id.debug_package_name;
                                                DebugItemView debugPackageName = rootView.findViewById(id);
                                                if (debugPackageName != null) {
                                                    id = R.id.debug_server;
                                                    DebugItemView debugServer = rootView.findViewById(id);
                                                    if (debugServer != null) {
                                                        id = R.id.debug_signature;
                                                        DebugItemView debugSignature = rootView.findViewById(id);
                                                        if (debugSignature != null) {
                                                            id = R.id.debug_user_online;
                                                            DebugItemView debugUserOnline = rootView.findViewById(id);
                                                            if (debugUserOnline != null) {
                                                                id = R.id.debug_version;
                                                                DebugItemView debugVersion = rootView.findViewById(id);
                                                                if (debugVersion != null) {
                                                                    id = R.id.debug_zip_file_comment;
                                                                    DebugItemView debugZipFileComment = rootView.findViewById(id);
                                                                    if (debugZipFileComment != null) {
                                                                        // Reached only after all fifteen checks pass; the
                                                                        // root cast throws ClassCastException if the layout
                                                                        // root is not a ScrollView.
                                                                        return new UiDebugOverviewBinding((ScrollView) rootView, debugBinderState, debugChannel, debugCombinedDeviceId, debugCompileDate, debugFirstInstallTime, debugFirstPublishChannels, debugFloatVideoWindow, debugIpState, debugLog, debugPackageName, debugServer, debugSignature, debugUserOnline, debugVersion, debugZipFileComment);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only when some lookup returned null; getResourceName turns the numeric id into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers need no try block, but a layout missing
        // any of the fifteen IDs fails at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
