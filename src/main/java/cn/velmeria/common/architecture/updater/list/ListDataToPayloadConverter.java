package cn.velmeria.common.architecture.updater.list;

import cn.velmeria.common.architecture.updater.UpdatePayload;

import java.util.List;

/**
 * An interface used to convert data to a list of payloads.
 */
public interface ListDataToPayloadConverter<D, P extends UpdatePayload> {

    /**
     * Creates a new list of payloads to be used for the given data.
     *
     * @param data the data to be converted.
     * @return the list of payloads.
     */
    List<P> convert(D data);

}
