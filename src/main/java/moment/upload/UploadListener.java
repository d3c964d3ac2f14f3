/*
 * Contract for reporting a task's result or its error state.
 */
package moment.upload;

public interface UploadListener<T> {

    void onResult(String task, T result);

    void onError(String task, int states);

}
