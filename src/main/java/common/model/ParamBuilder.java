/*
 * Serializable parameter record whose public fields callers may set directly or through the
 * chained with* methods. Each with* method assigns one field and returns this.
 */
package common.model;

import java.io.Serializable;

public class ParamBuilder implements Serializable {
    public String tag;
    public String label = "";
    public String value = "";
    public long timestamp = 0;
    public int mode = 0;
    public int flags = 0;
    public int code = -1;

    /**
     * The -1 default on code is always replaced here. tag has no with method and stays null unless
     * assigned directly.
     */
    public ParamBuilder(int code) {
        this.code = code;
    }

    public ParamBuilder withValue(String value) {
        this.value = value;
        return this;
    }

    public ParamBuilder withTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ParamBuilder withMode(int mode) {
        this.mode = mode;
        return this;
    }
    public ParamBuilder withLabel(String label){
        this.label = label;
        return this;
    }
    /**
     * Replaces flags outright rather than combining with bits set earlier.
     */
    public ParamBuilder withFlags(int mask){
        this.flags = mask;
        return this;
    }
}
