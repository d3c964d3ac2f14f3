/*
 * Binds the fragment_music_search_history layout, whose LinearLayout root is itself exposed as
 * historyRootView, to typed fields. inflate passes the new root to bind, which requires the two
 * child views and throws NullPointerException naming the first absent id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class FragmentMusicSearchHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnClear;

    @NonNull
    public final RecyclerView historyList;

    /**
     * Alias of the root: bind stores the same LinearLayout here and in rootView, so this field
     * equals getRoot().
     */
    @NonNull
    public final LinearLayout historyRootView;

    private FragmentMusicSearchHistoryBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnClear, @NonNull RecyclerView historyList,
            @NonNull LinearLayout historyRootView) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.historyList = historyList;
        this.historyRootView = historyRootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMusicSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMusicSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent makes addView below throw NullPointerException.
        View root = inflater.inflate(R.layout.fragment_music_search_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMusicSearchHistoryBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.btnClear;
            TextView btnClear = rootView.findViewById(id);
            if (btnClear == null) {
                break missingId;
            }

            // Reached only if btnClear was found; if both views are missing, the message names
            // btnClear.
            id = R.id.historyList;
            RecyclerView historyList = rootView.findViewById(id);
            if (historyList == null) {
                break missingId;
            }

            // Cast before construction; a root of another class throws ClassCastException here,
            // after both child lookups have passed.
            LinearLayout historyRootView = (LinearLayout) rootView;

            return new FragmentMusicSearchHistoryBinding((LinearLayout) rootView, btnClear,
                    historyList, historyRootView);
        }
        // id still holds the value from the lookup that broke, so getResourceName names that view
        // in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
