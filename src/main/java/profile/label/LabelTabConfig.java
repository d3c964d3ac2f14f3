package profile.label;

import androidx.fragment.app.Fragment;

import common.adapter.BaseFragmentAdapter;

import java.util.List;

/**
 * The label groups as pager tabs: one tab per group name, each page showing the labels of the
 * group at the same position, pageSize rows of them at a time.
 */
public final class LabelTabConfig extends BaseFragmentAdapter {

    private final List<Integer> groupIds;
    private final int pageSize;

    public LabelTabConfig(List<Integer> groupIds, List<String> groupNames, int pageSize) {
        super(groupNames);
        this.groupIds = groupIds;
        this.pageSize = pageSize;
    }

    @Override
    public Fragment createFragment(int position) {
        return LabelFragment.newInstance(groupIds.get(position), pageSize);
    }
}
