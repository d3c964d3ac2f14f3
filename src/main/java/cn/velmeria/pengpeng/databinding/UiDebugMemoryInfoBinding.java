/*
 * Binds the ui_debug_memory_info layout: a ScrollView root holding nine DebugItemView children,
 * each exposed as a public final field. Callers either pass an existing view tree to bind or let
 * an inflate overload build one from the layout first. Both ways reach the same bind, which checks
 * the nine IDs one after another and constructs the binding only once all are present. A missing
 * child ends in a NullPointerException whose message carries that child's resource name.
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

public final class UiDebugMemoryInfoBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final DebugItemView appCacheUsage;
    @NonNull
    public final DebugItemView debugMemoryMonitor;
    @NonNull
    public final DebugItemView debugNativeHeapAllocatedSize;
    @NonNull
    public final DebugItemView debugNativeHeapFreeSize;
    @NonNull
    public final DebugItemView debugNativeHeapSize;
    @NonNull
    public final DebugItemView debugOutOfMemory;
    @NonNull
    public final DebugItemView debugPss;
    @NonNull
    public final DebugItemView debugRss;
    @NonNull
    public final DebugItemView debugUss;

    private UiDebugMemoryInfoBinding(@NonNull ScrollView rootView, @NonNull DebugItemView appCacheUsage,
                                     @NonNull DebugItemView debugMemoryMonitor,
                                     @NonNull DebugItemView debugNativeHeapAllocatedSize,
                                     @NonNull DebugItemView debugNativeHeapFreeSize,
                                     @NonNull DebugItemView debugNativeHeapSize,
                                     @NonNull DebugItemView debugOutOfMemory, @NonNull DebugItemView debugPss,
                                     @NonNull DebugItemView debugRss, @NonNull DebugItemView debugUss) {
        // The nine parameters share one type, so their order must match the argument order in
        // bind, or fields would silently point at the wrong views.
        this.rootView = rootView;
        this.appCacheUsage = appCacheUsage;
        this.debugMemoryMonitor = debugMemoryMonitor;
        this.debugNativeHeapAllocatedSize = debugNativeHeapAllocatedSize;
        this.debugNativeHeapFreeSize = debugNativeHeapFreeSize;
        this.debugNativeHeapSize = debugNativeHeapSize;
        this.debugOutOfMemory = debugOutOfMemory;
        this.debugPss = debugPss;
        this.debugRss = debugRss;
        this.debugUss = debugUss;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static UiDebugMemoryInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a parent, which leaves the root unattached and without
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiDebugMemoryInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false, so attachment happens only through the addView call
        // below. That call dereferences parent, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.ui_debug_memory_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiDebugMemoryInfoBinding bind(@NonNull View rootView) {
        int id;
        // The ifs nest so that the first null result falls out of this labelled block. id is
        // assigned before every lookup, so it names exactly the view that was not found. For
        // example, if the first six views exist but debug_pss does not, id equals R.id.debug_pss
        // after seven lookups.
        missingId:
        {
            id = R.id.app_cache_usage;
            DebugItemView appCacheUsage = rootView.findViewById(id);
            if (appCacheUsage != null) {
                id = R.id.debug_memory_monitor;
                DebugItemView debugMemoryMonitor = rootView.findViewById(id);
                if (debugMemoryMonitor != null) {
                    id = R.id.debug_native_heap_allocated_size;
                    DebugItemView debugNativeHeapAllocatedSize = rootView.findViewById(id);
                    if (debugNativeHeapAllocatedSize != null) {
                        id = R.id.debug_native_heap_free_size;
                        DebugItemView debugNativeHeapFreeSize = rootView.findViewById(id);
                        if (debugNativeHeapFreeSize != null) {
                            id = R.id.debug_native_heap_size;
                            DebugItemView debugNativeHeapSize = rootView.findViewById(id);
                            if (debugNativeHeapSize != null) {
                                id = R.id.debug_out_of_memory;
                                DebugItemView debugOutOfMemory = rootView.findViewById(id);
                                if (debugOutOfMemory != null) {
                                    id = R.id.debug_pss;
                                    DebugItemView debugPss = rootView.findViewById(id);
                                    if (debugPss != null) {
                                        id = R.id.debug_rss;
                                        DebugItemView debugRss = rootView.findViewById(id);
                                        if (debugRss != null) {
                                            id = R.id.debug_uss;
                                            DebugItemView debugUss = rootView.findViewById(id);
                                            if (debugUss != null) {
                                                // The constructor receives only non-null views,
                                                // which is what the @NonNull field annotations rely
                                                // on.
                                                return new UiDebugMemoryInfoBinding((ScrollView) rootView, appCacheUsage, debugMemoryMonitor, debugNativeHeapAllocatedSize, debugNativeHeapFreeSize, debugNativeHeapSize, debugOutOfMemory, debugPss, debugRss, debugUss);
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
        // getResourceName yields the package-qualified name, so the message identifies the missing
        // ID by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
