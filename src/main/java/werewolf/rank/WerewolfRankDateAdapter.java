/*
 * Builds one rank-list page per date type for a date pager. setRankType and setDateTypes must be
 * called before the first createFragment, because each position reads its date type from that
 * array and passes it on with the rank type.
 */
package werewolf.rank;

import androidx.fragment.app.Fragment;

import common.adapter.BaseFragmentAdapter;

import java.util.List;

public class WerewolfRankDateAdapter extends BaseFragmentAdapter {

    private int rankType;

    private int[] dateTypes;

    public WerewolfRankDateAdapter(List<String> titleList) {
        super(titleList);
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns null for a position past either the title count or the date-type array.
        if (position >= getItemCount() || position >= dateTypes.length) {
            return null;
        }
        int dateType = dateTypes[position];
        return WerewolfRankListFragment.newInstance(rankType, dateType);
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setDateTypes(int[] dateTypes) {
        this.dateTypes = dateTypes;
    }
}
