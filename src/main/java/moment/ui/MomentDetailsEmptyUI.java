/*
 * Shows a placeholder page with a header and a single tip line while moment details load. The tip
 * comes from the "tips" argument, read in onCreate and applied when the view is built;
 * setLoadingTips changes it afterwards.
 */
package moment.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;
import common.ui.HeaderMode;

public class MomentDetailsEmptyUI extends BaseFragment {
    private TextView loadingTipsView;
    /**
     * Text shown in the tip view once it is created.
     */
    private String tips = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString returns the default when the key is absent or maps to null, so
        // newInstance(null) shows the loading string.
        tips = getArguments().getString("tips", getString(cn.velmeria.lmkit.R.string.ptr_loading));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View defaultView = inflater.inflate(R.layout.ui_fragment_moment_details_empty, container, false);
        initView(defaultView);
        return defaultView;
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        super.onHeaderLeftButtonClick(v);
        // The activity is checked first because the fragment may already be detached when this
        // runs.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Handles no messages.
        return false;
    }

    private void initView(View view) {
        setView(view);
        initHeader(view, HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleView().setText(R.string.moment_details_title_other);
        loadingTipsView = view.findViewById(R.id.moment_details_loading_tips);
        loadingTipsView.setText(tips);
    }


    //****************************************************************************
    // implements public methods
    //****************************************************************************
    public static MomentDetailsEmptyUI newInstance(String loadingTips) {
        MomentDetailsEmptyUI fragment = new MomentDetailsEmptyUI();
        Bundle bundle = new Bundle();
        bundle.putString("tips", loadingTips);
        fragment.setArguments(bundle);
        return fragment;
    }

    //****************************************************************************
    // methods
    //****************************************************************************
    public void setLoadingTips(String loadingTips) {
        // Before onCreateView this does nothing and does not update tips, so the view then shows
        // the argument text.
        if (loadingTipsView != null) {
            loadingTipsView.setText(loadingTips);
        }
    }
}
