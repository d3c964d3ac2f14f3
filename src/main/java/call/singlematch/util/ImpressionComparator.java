/*
 * Orders ImpressionModel by count, largest first. Counts 5 and 9 give 4, which puts 9 first.
 */
package call.singlematch.util;

import call.singlematch.model.ImpressionModel;

import java.util.Comparator;

public class ImpressionComparator implements Comparator<ImpressionModel> {
    @Override
    public int compare(ImpressionModel o1, ImpressionModel o2) {
        return o2.getCount() - o1.getCount();
    }
}
