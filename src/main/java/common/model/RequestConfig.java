/*
 * Stateless type whose constructor takes power, cost and key arguments but keeps none.
 */
package common.model;

public class RequestConfig {

    public RequestConfig(int powerType, boolean hasPower, int costType, int keyType, int costValue) {
    }
}
