/*
 * Items implement this so DiffCallback can match them and compare their content.
 */
package common.diff;

public interface DiffItem {
    boolean areItemTheSame(DiffItem item);
    boolean areContentTheSame(DiffItem item);
}
