/*
 * Sends a buy-backpack-product request through PpcpClient, passing the product ID, get type and
 * get value as named parameters and ignoring the string reply.
 */
package app.request;

import booter.ppcp.PpcpClient;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BackpackApi {
    public static final void buyBackpackProduct(int productID, int get_TYPE, int get_VALUE) {
        // LinkedHashMap keeps the three parameters in insertion order, unlike the HashMap used in
        // the other request classes.
        Map<String, Object> params = new LinkedHashMap();
        params.put("_productID", Integer.valueOf(productID));
        params.put("_getType", Integer.valueOf(get_TYPE));
        params.put("_getValue", Integer.valueOf(get_VALUE));
        PpcpClient.requestWithParams("buyBackpackProduct", params);
    }
}
