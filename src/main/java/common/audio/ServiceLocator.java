/*
 * Hands out one shared, lazily created instance of each voice and call audio component. Each
 * instance is built on its first request under the ServiceLocator class lock, then returned on
 * every later call. The short alias getters return those same shared objects, so all callers use
 * one instance per type. isInSupportedRoom reports whether the available plugin's priority is 1 or
 * 2.
 */
package common.audio;

import common.audio.focus.DirectCallAudio;
import common.audio.focus.MatchGameCallAudio;
import common.audio.focus.MomentCallAudio;
import common.audio.focus.RandomCallAudio;
import common.audio.focus.TelephonyAwarePlayer;
import common.audio.focus.TelephonyCallAudio;

import common.audio.session.PluginRegistry;

import valbevo.manager.ValbeVoSpeaker;

import werewolf.judge.JudgeVoicePlayer;

/**
 * 语音管理服务
 */
public class ServiceLocator {
    /**
     * Each field stays null until its getter is first called, and is never reset afterwards.
     */
    private static TelephonyAwarePlayer telephonyAwarePlayer;
    private static TelephonyCallAudio telephonyCallAudio;
    private static DirectCallAudio directCallAudio;
    private static MatchGameCallAudio matchGameCallAudio;
    private static RandomCallAudio randomCallAudio;
    private static MomentCallAudio momentCallAudio;
    private static JudgeVoicePlayer judgeVoicePlayer;
    private static ValbeVoSpeaker valbeVoSpeaker;

    /**
     * Returns false when there is no available plugin, and for any priority other than 1 or 2.
     */
    public static boolean isInSupportedRoom() {
        PluginRegistry.Plugin plugin = PluginRegistry.getAvailablePlugin();
        // A null check comes first, so getPriority is called only on a plugin that exists.
        return plugin != null && (plugin.getPriority() == 1 || plugin.getPriority() == 2);
    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second one, inside
     * the lock, keeps two threads that passed the first check from each creating an instance.
     */
    public static TelephonyCallAudio getTelephonyCallAudio() {
        if (telephonyCallAudio == null) {
            synchronized (ServiceLocator.class) {
                if (telephonyCallAudio == null) {
                    telephonyCallAudio = new TelephonyCallAudio();
                }
            }
        }
        return telephonyCallAudio;
    }

    public static ValbeVoSpeaker getValbeVoSpeaker() {
        if (valbeVoSpeaker == null) {
            synchronized (ServiceLocator.class) {
                if (valbeVoSpeaker == null) {
                    valbeVoSpeaker = new ValbeVoSpeaker();
                }
            }
        }
        return valbeVoSpeaker;
    }

    public static DirectCallAudio getDirectCallAudio() {
        if (directCallAudio == null) {
            synchronized (ServiceLocator.class) {
                if (directCallAudio == null) {
                    directCallAudio = new DirectCallAudio();
                }
            }
        }
        return directCallAudio;
    }

    public static MatchGameCallAudio getMatchGameCallAudio() {
        if (matchGameCallAudio == null) {
            synchronized (ServiceLocator.class) {
                if (matchGameCallAudio == null) {
                    matchGameCallAudio = new MatchGameCallAudio();
                }
            }
        }
        return matchGameCallAudio;
    }

    public static MomentCallAudio getMomentCallAudio() {
        if (momentCallAudio == null) {
            synchronized (ServiceLocator.class) {
                if (momentCallAudio == null) {
                    momentCallAudio = new MomentCallAudio();
                }
            }
        }
        return momentCallAudio;
    }

    public static RandomCallAudio getRandomCallAudio() {
        if (randomCallAudio == null) {
            synchronized (ServiceLocator.class) {
                if (randomCallAudio == null) {
                    randomCallAudio = new RandomCallAudio();
                }
            }
        }
        return randomCallAudio;
    }

    public static TelephonyAwarePlayer getTelephonyAwarePlayer() {
        if (telephonyAwarePlayer == null) {
            synchronized (ServiceLocator.class) {
                if (telephonyAwarePlayer == null) {
                    telephonyAwarePlayer = new TelephonyAwarePlayer();
                }
            }
        }
        return telephonyAwarePlayer;
    }

    /**
     * The room's voice session (priority 1): telephony pauses, speaker and audio mix.
     */
    public static TelephonyAwarePlayer getPInstance() {
        // Returns the same object as getInstance and getTelephonyAwarePlayer.
        return getTelephonyAwarePlayer();
    }

    /**
     * Alias of getTelephonyAwarePlayer, so every caller shares the same instance.
     */
    public static TelephonyAwarePlayer getInstance() {
        return getTelephonyAwarePlayer();
    }

    /**
     * Returns the same object as getJudgeVoicePlayer.
     */
    public static JudgeVoicePlayer getWerewolfPInstance() {
        return getJudgeVoicePlayer();
    }

    public static ValbeVoSpeaker getYInstance() {
        return getValbeVoSpeaker();
    }

    public static MatchGameCallAudio getMInstance() {
        return getMatchGameCallAudio();
    }

    public static DirectCallAudio getLInstance() {
        return getDirectCallAudio();
    }

    public static TelephonyCallAudio getKInstance() {
        return getTelephonyCallAudio();
    }

    public static RandomCallAudio getOInstance() {
        return getRandomCallAudio();
    }

    /**
     * Uses the same double-checked creation as the other getters, locked on the ServiceLocator
     * class.
     */
    public static JudgeVoicePlayer getJudgeVoicePlayer() {
        if (judgeVoicePlayer == null) {
            synchronized (ServiceLocator.class) {
                if (judgeVoicePlayer == null) {
                    judgeVoicePlayer = new JudgeVoicePlayer();
                }
            }
        }
        return judgeVoicePlayer;
    }
}
