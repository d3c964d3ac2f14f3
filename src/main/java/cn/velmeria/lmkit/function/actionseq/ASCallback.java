package cn.velmeria.lmkit.function.actionseq;

/**
 * Receives the end of an action: its result, or the error that stopped it.
 */
public interface ASCallback<T> {

    void onComplete(T result);

    void onError(Object error);
}
