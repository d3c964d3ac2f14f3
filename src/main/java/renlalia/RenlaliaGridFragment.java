/*
 * Grid variant of RenlaliaListFragment. It supplies a RenlaliaGridAdapter bound to the page's
 * loaderId and a pull-to-refresh GridView laid out in three columns. Its cancelPendingLoad has an
 * empty body.
 */
package renlalia;

import android.widget.GridView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.ultraptr.IPullToRefreshLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithGridView;

import common.ui.BaseListAdapter;

import java.util.ArrayList;

import renlalia.adapter.RenlaliaGridAdapter;
import renlalia.model.RenlaliaUser;

public class RenlaliaGridFragment extends RenlaliaListFragment {

    @Override
    protected void cancelPendingLoad() {
    }

    @Override
    protected BaseListAdapter<RenlaliaUser> createAdapter(int loaderId) {
        // The adapter starts with an empty list. RenlaliaListFragment.refreshAdapterData later
        // refills it from RenlaliaManager.
        return new RenlaliaGridAdapter(getActivity(), new ArrayList<RenlaliaUser>(), loaderId);
    }

    @Override
    protected IPullToRefreshLayout createRefreshLayout() {
        PtrWithGridView ptrGridView = new PtrWithGridView(getActivity());
        GridView gridView = ptrGridView.getGridView();
        // The gaps between cells and the top and bottom padding all use 8dp. The sides use 12dp,
        // so the outer margin is wider than the gutter.
        int space  = ViewHelper.dp2px(getActivity(), 8);
        int sideMargin = ViewHelper.dp2px(getActivity(), 12);
        gridView.setPadding(sideMargin, space, sideMargin, space);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(space);
        gridView.setVerticalSpacing(space);
        return ptrGridView;
    }
}
