package renlalia;

import cn.velmeria.lmkit.widget.ultraptr.IPullToRefreshLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;

import common.ui.BaseListAdapter;

import java.util.ArrayList;

import renlalia.adapter.RenlaliaListAdapter;
import renlalia.model.RenlaliaUser;

public class RenlaliaListViewFragment extends RenlaliaListFragment {

    private RenlaliaListAdapter listAdapter;

    @Override
    protected void cancelPendingLoad() {
    }

    @Override
    protected BaseListAdapter<RenlaliaUser> createAdapter(int loaderId) {
        // The adapter is also stored in a typed field, so this class can use the list-specific
        // RenlaliaListAdapter type.
        listAdapter = new RenlaliaListAdapter(getActivity(), new ArrayList<RenlaliaUser>(), loaderId);
        return listAdapter;
    }

    @Override
    protected IPullToRefreshLayout createRefreshLayout() {
        return new PtrWithListView(getActivity());
    }
}
