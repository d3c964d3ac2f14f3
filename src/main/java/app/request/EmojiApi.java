/*
 * Issues the "getEmojiList" request through PpcpClient with no parameter map.
 */
package app.request;

import booter.ppcp.PpcpClient;

public class EmojiApi {
    public static void getEmojiList(){
        PpcpClient.requestWithParams("getEmojiList", null);
    }
}
