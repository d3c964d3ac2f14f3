package common.model;

public class RequestConfig {

    /**
     * Every argument is discarded; the class holds no state.
     */
    public RequestConfig(int i, boolean b, int idleTimeout, int connectTimeout, int readTimeout) {
    }
}
