/*
 * Base for the visitor list loaders. It adds the loaded visitors and the today, yesterday and sum
 * totals that callers of TransactionManager2 read.
 */
package profile.visitor;

import common.util.DataLoader;

import java.util.List;

import profile.model.VisitorInfo;

public abstract class TransactionListBase extends DataLoader {

    public abstract List<VisitorInfo> getItems();

    public abstract int getToday();

    public abstract int getSum();

    public abstract int getYesterday();
}
