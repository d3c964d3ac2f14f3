/*
 * Serializable type with a fixed serialVersionUID and no instance fields, so no instance carries
 * data.
 */
package common.model;

import java.io.Serializable;

public class StubRecord implements Serializable{
    private static final long serialVersionUID = -8181859730591498519L;

    // 参数当前不被保存
    public StubRecord(String simulateID, int type, boolean enable, boolean readerEnable) {
    }
}
