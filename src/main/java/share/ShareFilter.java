/*
 * Predicate deciding, for each share action, whether to accept it.
 */
package share;

public interface ShareFilter {
    boolean accept(ShareAction action);
}
