/*
 * Holds the outcome of one web API call for a callback: a success flag, a typed payload, a
 * free-form message, finished and cached flags, and a numeric code. Defaults are success false,
 * null result and message, and code 0.
 */
package app.webapi;

/**
 * 标准化的 WebApi 请求结果类.
 */
public class ApiResult<T> {
    private boolean success;
    private boolean cached;
    private Object message;
    private T result;
    private boolean finished;

    public ApiResult() {
    }

    public ApiResult(boolean success) {
        this.success = success;
    }

    public ApiResult(boolean success, T result) {
        this.success = success;
        this.result = result;
    }

    public Object getMessage() {
        return this.message;
    }

    public T getResult() {
        return this.result;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public boolean isCached() {
        return this.cached;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    // ---- the names some callers use ----

    private int code;

    /**
     * getData, setData and setIsResultOk only forward to result and success, so both sets of names
     * read and write the same fields.
     */
    public T getData() {
        return getResult();
    }

    public void setData(T data) {
        setResult(data);
    }

    public void setIsResultOk(boolean ok) {
        setSuccess(ok);
    }

    /** The server's result code, 0 for success. */
    public int getCode() {
        return code;
    }

    public ApiResult<T> setCode(int code) {
        this.code = code;
        return this;
    }
}
