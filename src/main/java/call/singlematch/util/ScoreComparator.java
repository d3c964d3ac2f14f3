/*
 * Orders SingleMatchImpressionsModel by priority, highest first, returning the second priority
 * minus the first.
 */
package call.singlematch.util;

import common.model2.SingleMatchImpressionsModel;

import java.util.Comparator;

public class ScoreComparator implements Comparator<SingleMatchImpressionsModel> {
    @Override
    public int compare(SingleMatchImpressionsModel o1, SingleMatchImpressionsModel o2) {
        return o2.getPriority() - o1.getPriority();
    }
}
