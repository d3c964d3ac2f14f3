/*
 * Exposes static match and call-mode values, and offers helpers that post a call-state message and
 * apply a speaker choice.
 */
package call.control;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.config.UserSettings;
import common.server.config.keys.ConfigKey;
import common.audio.ServiceLocator;

public class CallModuleHelper {
    
    
    private static boolean matchRunning;
    /**
     * Starts at 1; nothing shown here changes it.
     */
    private static int callMode = 1;

    static {
        ConfigKey.getInt(ConfigKey.RANDOM_MATCH_WAITING_TIME, 180);
    }
    
    public static int getCallMode() {
        return callMode;
    }
    
    
    public static boolean isMatchRunning() {
        return matchRunning;
    }
    
    /**
     * Posts a message with what 0, passing the given value as its parameter.
     */
    public static void sendCallStateMessage(int wParam){
        MessageProxy.sendMessage(0,wParam);
    }
    
    /**
     * Persists the speaker preference first, then applies it to the live audio output, so the
     * saved and actual states agree.
     */
    public static void setCallSwitch(boolean isOpenSpeaker){
        UserSettings.setRandomMatchSingleSpeaker(isOpenSpeaker);
        ServiceLocator.getOInstance().setSpeakerOn(isOpenSpeaker);
    }
}
