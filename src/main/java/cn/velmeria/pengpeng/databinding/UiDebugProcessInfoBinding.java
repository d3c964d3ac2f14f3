/*
 * Collects the eight DebugItemView children of the ui_debug_process_info layout, including three
 * separate threads_stack entries, under one ScrollView root. inflate creates the view tree from
 * that layout and calls bind, which confirms every child ID in turn before building the binding
 * through the private constructor. If any child is absent, no binding is returned, and bind throws
 * a NullPointerException naming the first missing ID.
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

public final class UiDebugProcessInfoBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final DebugItemView currentThreads;
    @NonNull
    public final DebugItemView elapsedCpuTime;
    @NonNull
    public final DebugItemView processId;
    @NonNull
    public final DebugItemView processUid;
    @NonNull
    public final DebugItemView pushProcessId;
    @NonNull
    public final DebugItemView threadsStack1;
    @NonNull
    public final DebugItemView threadsStack2;
    @NonNull
    public final DebugItemView threadsStack3;

    /**
     * Parameter order mirrors the bind call; all child parameters share one type, so a swap would
     * compile and misbind.
     */
    private UiDebugProcessInfoBinding(@NonNull ScrollView rootView, @NonNull DebugItemView currentThreads,
                                      @NonNull DebugItemView elapsedCpuTime, @NonNull DebugItemView processId,
                                      @NonNull DebugItemView processUid, @NonNull DebugItemView pushProcessId,
                                      @NonNull DebugItemView threadsStack1, @NonNull DebugItemView threadsStack2,
                                      @NonNull DebugItemView threadsStack3) {
        this.rootView = rootView;
        this.currentThreads = currentThreads;
        this.elapsedCpuTime = elapsedCpuTime;
        this.processId = processId;
        this.processUid = processUid;
        this.pushProcessId = pushProcessId;
        this.threadsStack1 = threadsStack1;
        this.threadsStack2 = threadsStack2;
        this.threadsStack3 = threadsStack3;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static UiDebugProcessInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiDebugProcessInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed for layout params only. When attachToParent is true it must be
        // non-null, because addView is invoked on it directly.
        View root = inflater.inflate(R.layout.ui_debug_process_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiDebugProcessInfoBinding bind(@NonNull View rootView) {
        int id;
        // The first null lookup leaves this labelled block with id holding its ID. For example, if
        // the first five views exist but threads_stack_1 does not, six lookups run and id is
        // R.id.threads_stack_1.
        missingId:
        {
            id = R.id.current_threads;
            DebugItemView currentThreads = rootView.findViewById(id);
            if (currentThreads != null) {
                id = R.id.elapsed_cpu_time;
                DebugItemView elapsedCpuTime = rootView.findViewById(id);
                if (elapsedCpuTime != null) {
                    id = R.id.process_id;
                    DebugItemView processId = rootView.findViewById(id);
                    if (processId != null) {
                        id = R.id.process_uid;
                        DebugItemView processUid = rootView.findViewById(id);
                        if (processUid != null) {
                            id = R.id.push_process_id;
                            DebugItemView pushProcessId = rootView.findViewById(id);
                            if (pushProcessId != null) {
                                id = R.id.threads_stack_1;
                                DebugItemView threadsStack1 = rootView.findViewById(id);
                                if (threadsStack1 != null) {
                                    id = R.id.threads_stack_2;
                                    DebugItemView threadsStack2 = rootView.findViewById(id);
                                    if (threadsStack2 != null) {
                                        id = R.id.threads_stack_3;
                                        DebugItemView threadsStack3 = rootView.findViewById(id);
                                        if (threadsStack3 != null) {
                                            // Reached only when all eight lookups succeed; a
                                            // non-ScrollView layout root makes this cast throw
                                            // ClassCastException.
                                            return new UiDebugProcessInfoBinding((ScrollView) rootView, currentThreads, elapsedCpuTime, processId, processUid, pushProcessId, threadsStack1, threadsStack2, threadsStack3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts id to its resource name so the exception message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing ID is reported; any later missing ones surface one at a time as
        // earlier ones are added.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
