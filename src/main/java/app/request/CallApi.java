/*
 * Wraps call-audio controls (network state, mic and playback pause, speaker, call module and audio
 * loop) as requests through PpcpClient.requestWithParams. Each method packs its arguments into a
 * new map keyed by the request's parameter names. Only getNetState reads the string reply; the
 * other methods send the request and ignore what comes back.
 */
package app.request;

import booter.ppcp.PpcpClient;

import java.util.HashMap;
import java.util.Map;

public class CallApi {
    /**
     * Asks for the network state and parses the reply as a decimal int, so a reply of "2" yields
     * 2. A reply that is not an integer falls back to the fixed value in the catch.
     */
    public static int getNetState() {
        int netState;
        Map<String, Object> params = new HashMap();
        try {
            // Integer.valueOf(String) also throws NumberFormatException for a null reply, so null
            // takes the same fallback path as text that is not a number.
            netState = Integer.valueOf(PpcpClient.requestWithParams("getNetState", params)).intValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // unparsable reply falls back to state 3
            netState = 3;
        }
        return netState;
    }

    public static void pauseMic(boolean isPause) {
        Map<String, Object> params = new HashMap();
        params.put("isPause", Boolean.valueOf(isPause));
        PpcpClient.requestWithParams("pauseMic", params);
    }

    /**
     * Unlike pauseMic, this takes an int flag and sends it unchanged rather than converting a
     * boolean.
     */
    public static void pausePlay(int isPause) {
        Map<String, Object> params = new HashMap();
        params.put("isPause", Integer.valueOf(isPause));
        PpcpClient.requestWithParams("pausePlay", params);
    }

    public static void setCallInfo(int callModule) {
        Map<String, Object> params = new HashMap();
        params.put("_callModule", Integer.valueOf(callModule));
        PpcpClient.requestWithParams("setCallInfo", params);
    }

    public static void speakerOn(boolean isOn) {
        Map<String, Object> params = new HashMap();
        params.put("isOn", Boolean.valueOf(isOn));
        PpcpClient.requestWithParams("speakerOn", params);
    }

    /**
     * The sampling rates travel as the string the caller gives, without parsing; the record source
     * and stream types are boxed ints.
     */
    public static void startLoop(int recordSourceTye, int streamType, String rates) {
        Map<String, Object> params = new HashMap();
        params.put("_recordSourceType", Integer.valueOf(recordSourceTye));
        params.put("_streamType", Integer.valueOf(streamType));
        params.put("_samplingRates", rates);
        PpcpClient.requestWithParams("startLoop", params);
    }

    public static void stopLoop() {
        // Passes null instead of an empty map, as several other no-argument requests in these
        // classes do.
        PpcpClient.requestWithParams("stopLoop", null);
    }
}
