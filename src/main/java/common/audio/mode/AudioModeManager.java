/*
 * Holds the application-wide audio adapter and decides which configuration it loads. A local mode
 * above zero loads the matching raw resource; otherwise a downloaded config file is tried with the
 * auth key, and the adapter's built-in defaults are used when that file is absent or fails.
 * checkUpdate downloads only when no local mode is set and reloads when the returned token
 * differs. applyConfig and resetToDefault record the mode in system settings, so later loadConfig
 * calls keep the same choice.
 */
package common.audio.mode;

import android.content.Context;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import cn.velmeria.phoneplus.audioadapter.model.AudioAdapter;

import app.AppState;
import app.FileUtil;
import app.webapi.AudioModeApi;
import common.config.SystemSettings;
import common.log.LogUtil;
import common.util.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 音频模式配置文件管理
 */

public class AudioModeManager {
    private static final String configPath = StoragePaths.configTableFile("audiomode.xml");
    /**
     * Created by getAudioAdapter or resetAdapter; loadConfig, applyConfig and resetToDefault use
     * it directly and need one of those to have run first.
     */
    private static AudioAdapter audioAdapter;

    static void applyConfig(Context context, int index) {
        SystemSettings.setLocalAudioMode(index);
        audioAdapter.initData(RawResources.openRawConfig(context, index));
    }

    public static AudioAdapter getAudioAdapter() {
        if (audioAdapter == null) {
            audioAdapter = new AudioAdapter(AppState.getApplication(), -1);
        }
        return audioAdapter;
    }

    /**
     * Replaces the shared adapter with one built for the given index and loads the current config
     * into it at once.
     */
    public static void resetAdapter(int index) {
        audioAdapter = new AudioAdapter(AppState.getApplication(), index);
        loadConfig();
    }

    public static void loadConfig() {
        if (SystemSettings.getLocalAudioMode() > 0) {
            audioAdapter.initData(RawResources.openRawConfig(AppState.getApplication(), SystemSettings.getLocalAudioMode()));
        } else {
            boolean initSuccess = false;
            File configFile = new File(configPath);
            // A file that exists but fails to load is deleted, so later loads do not read the same
            // bad copy.
            if (configFile.exists()) {
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(configFile);
                    initSuccess = audioAdapter.initData(inputStream, MasterManager.getMaster().getAuthKey());
                    if (!initSuccess) {
                        configFile.delete();
                        LogUtil.d4("AudioAdapter init failed.");
                    }
                } catch (FileNotFoundException e) {
                    LogUtil.d4("AudioAdapter init failed.");
                } finally {
                    FileUtil.closeQuietly(inputStream);
                }
            }

            // Covers a missing file, a failed open and a failed load alike: the adapter falls back
            // to its no-argument defaults.
            if (!initSuccess) {
                audioAdapter.initData();
            }
        }
    }

    static void resetToDefault() {
        SystemSettings.setLocalAudioMode(0);
        loadConfig();
    }

    /**
     * 检查更新音频配置文件
     */
    public static void checkUpdate() {
        // Skipped before the adapter exists and while a local mode is set, since loadConfig would
        // not read the downloaded file then.
        if (audioAdapter == null || SystemSettings.getLocalAudioMode() > 0) {
            return;
        }
        // The current token is captured before the request; a result of 0 with a different token
        // makes loadConfig read configPath again, while an equal token leaves the adapter
        // untouched.
        final int token = audioAdapter.getAudioConfig().getToken();
        AudioModeApi.downloadAudioModeConfig(configPath, token, new AudioModeApi.AudioModeCallback() {
            @Override
            public void onResult(int result, int newToken) {
                switch (result) {
                    case 0:
                        if (token == newToken) {
                            LogUtil.d4("AudioMode: token = " + newToken + ", config not changed");
                        } else {
                            loadConfig();
                        }
                        break;
                    case -3:
                    case -2:
                    case -1:
                        LogUtil.d4("AudioMode:no_exist or unchanged or network_error");
                    default:
                        break;
                }
            }
        });
    }

    public static final class RawResources {
        /**
         * Maps case numbers 1 to 5 to raw config resources, using the same numbering as the
         * controller and the selector screen.
         */
        public static InputStream openRawConfig(Context context, int caseNo) {
            int res = 0;
            switch (caseNo) {
                case 1:
                    res = R.raw.newdefaultspeakeron;
                    break;
                case 2:
                    res = R.raw.newdefault;
                    break;
                case 3:
                    res = R.raw.newdefaultmic;
                    break;
                case 4:
                    res = R.raw.olddefault;
                    break;
                case 5:
                    res = R.raw.olddefaultmusic;
                    break;
                case 0:
                default:
                    break;
            }
            return context.getResources().openRawResource(res);
        }
    }
}
