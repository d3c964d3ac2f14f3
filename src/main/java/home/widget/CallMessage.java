package home.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;
import common.ui.BaseListAdapter;

/**
 * Base of a plain list page whose data is pushed by messages: it holds the list and its adapter,
 * shows the page's empty text, and keeps the page subscribed to its data while it lives.
 */
public abstract class CallMessage extends BaseFragment {

    protected PtrWithListView listView;
    protected BaseListAdapter adapter;

    protected abstract String getEmptyText();

    protected abstract BaseListAdapter createAdapter();

    /** Starts the updates of the page's data. */
    protected abstract void subscribeData();

    /** Stops the updates started by subscribeData. */
    protected abstract void unsubscribeData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = createAdapter();
        subscribeData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (PtrWithListView) inflater.inflate(R.layout.custom_ptr_list_view_wrapper, container, false);
        listView.setEmptyText(getEmptyText());
        // The data comes with the messages, so there is nothing to pull.
        listView.setPullToRefreshEnabled(false);
        listView.getListView().setAdapter(adapter);
        return listView;
    }

    @Override
    public void onDestroy() {
        unsubscribeData();
        super.onDestroy();
    }
}
