package cn.velmeria.common.architecture.updater;

/**
 * @param <VH>      ViewHolder
 * @param <P>       Payload
 */
public interface UpdateAction<VH, P extends UpdatePayload> {
    /**
     * Applies one payload of type P to the given holder.
     */
    void update(VH holder, P payload);
}
