/*
 * Wraps failures from plugin lifecycle calls; the code is set only by the three-argument
 * constructor and stays 0 otherwise.
 */
package cn.velmeria.common.pluginfx;

public class PluginEngineException extends Exception {
    public static final int
            PLUGIN_NOT_FOUND = 404;

    private int code;

    public int code() {
        return code;
    }

    public PluginEngineException(int code, String info, Throwable cause) {
        super(info, cause);
        this.code = code;
    }

    public PluginEngineException(Throwable ex) {
        super(ex);
    }
}
