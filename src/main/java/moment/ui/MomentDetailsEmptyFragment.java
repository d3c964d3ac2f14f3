/*
 * Shows a placeholder details screen with a header and one line of tip text while a moment's
 * details are not available. The tip is passed through the fragment arguments by newInstance, read
 * back in onCreate, and applied once the view is inflated. The header's left button finishes the
 * hosting activity.
 */
package moment.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.lmkit.R;

import common.ui.BaseFragment;
import common.ui.HeaderMode;

/**
 * 动态详情 占位符
 */
public class MomentDetailsEmptyFragment extends BaseFragment {
    private TextView tipsView;
    private String tips = "";

    /**
     * The text is stored under the "tips" argument key, so onCreate can read it back even after
     * the fragment is recreated.
     */
    public static MomentDetailsEmptyFragment newInstance(String text) {
        MomentDetailsEmptyFragment fragment = new MomentDetailsEmptyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tips", text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading string is used when the key is absent or newInstance was given null, so the
        // view never shows a null tip.
        tips = getArguments().getString("tips", getString(R.string.ptr_loading));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(cn.velmeria.pengpeng.R.layout.ui_fragment_moment_details_empty, container, false);
        initViews(root);
        return root;
    }

    private void initViews(View root) {
        setView(root);
        initHeader(root, HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleText().setText(cn.velmeria.pengpeng.R.string.moment_details_title_other);
        tipsView = root.findViewById(cn.velmeria.pengpeng.R.id.moment_details_loading_tips);
        tipsView.setText(tips);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Every message is reported as unhandled; this screen reacts to none.
        return false;
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        super.onHeaderLeftButtonClick(v);
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * A call made before onCreateView has no effect, because tipsView is still null then; the
     * argument value set by newInstance is shown instead.
     */
    public void setTips(String text) {
        if (tipsView != null) {
            tipsView.setText(text);
        }
    }
}
