/*
 * Reports whether two list items match for one content check.
 */
package cn.velmeria.common.architecture.updater.mapping.list;

public interface ListUpdatePayloadValidator<D> {
    boolean areContentTheSame(D oldItem, D newItem);
}
