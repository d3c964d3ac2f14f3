/*
 * Debug screen that lets the user open configuration data in BrowserUI. Config XML tables open
 * straight from the config-table directory. Shared-preference files open through URLs built from
 * string resources and the package name. audiomode.xml is stored encrypted, so it is first
 * decrypted with AES using a key taken from the master's auth key, then written as plain XML into
 * the html directory and opened from there. onCreateView also fills two rows with a hash of the
 * config table file and the audio config token.
 */
package common.debug.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import app.FileUtil;
import common.audio.mode.AudioModeManager;
import common.base.ConfigTableManager;
import common.debug.widget.DebugItemView;
import common.security2.CryptoUtils;
import common.ui.BaseFragment;
import common.ui.BrowserUI;
import common.util.StoragePaths;
import common.util.UserCardManager;
import common.util.VersionManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Config内容
 */
public class ConfigInfoUI extends BaseFragment implements View.OnClickListener {
    /**
     * No messages are registered here, so this returns false for anything passed in.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    private void openConfigFile(Context context, String fileName) {
        BrowserUI.openUrlLegacy(context, "file://" + StoragePaths.configTableFile(fileName), false, false, VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    /**
     * Reads audiomode.xml from the config-table directory, decrypts it with AES/CBC/PKCS5Padding
     * and returns the text as UTF-8. Any exception returns "", which onClick treats as nothing to
     * show. That covers a missing file, no master, a bad key or bad padding.
     */
    private String readAudioModeConfig() {
        FileInputStream inputStream = null;
        try {
            final String assetsPath = StoragePaths.configTableFile("audiomode.xml");
            File path = new File(assetsPath);
            inputStream = new FileInputStream(path);
            // Reads the file in 1024-byte chunks until read returns -1. This puts the whole
            // ciphertext in memory, which doFinal needs in one piece.
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] temp = new byte[1024];
            int size;
            while ((size = inputStream.read(temp)) != -1) {
                data.write(temp, 0, size);
            }
            byte[] bytes = data.toByteArray();
            // The AES key is the first 16 bytes of the auth key. A shorter auth key leaves the
            // remaining bytes at zero, and a longer one is cut off. For example, a 20-byte auth
            // key uses bytes 0 to 15, so the key is always 128 bits.
            final byte[] key = MasterManager.getMaster().getAuthKey().getBytes();
            byte[] userKey = new byte[16];
            for(int i = 0 ; i < key.length && i < userKey.length ; i++) {
                userKey[i] = key[i];
            }
            // The IV is a constant 16-byte value, which matches the AES block size that CBC needs.
            final IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());//使用CBC模式，需要一个向量iv
            SecretKeySpec skeySpec = new SecretKeySpec(userKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            // doFinal removes the PKCS5 padding. A wrong key or truncated data normally throws
            // here and ends in the catch branch.
            byte[] result = cipher.doFinal(bytes);
            return  new String(result,"utf-8");
        } catch (Exception e) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return ("");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Formats the app shared-prefs string resource with the package name and opens the result.
     * openCommonPrefs and openServerPrefs follow the same pattern with their own resources.
     */
    private void openAppPrefs() {
        BrowserUI.openUrlLegacy(getActivity(), String.format(getString(R.string.debug_shared_prefs_app), getActivity().getPackageName()), false, false, VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    /**
     * Writes the decrypted XML to audioxml.xml in the html directory, replacing any earlier copy,
     * and opens it by file URL. The directory is created first so the write has a parent folder.
     * The text is encoded with the platform default charset.
     */
    private void showAudioModeXml(String str) {

        FileUtil.createDirs(StoragePaths.htmlDir());
        String path = StoragePaths.htmlDir() + "/audioxml.xml";
        FileUtil.writeFile(path, new ByteArrayInputStream(str.getBytes()));

        BrowserUI.openUrlLegacy(getActivity(), "file://" + path, false, false, VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));

    }

    private void openCommonPrefs() {
        BrowserUI.openUrlLegacy(getActivity(), String.format(getString(R.string.debug_shared_prefs_common), getActivity().getPackageName()), false, false, VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    private void openServerPrefs() {
        BrowserUI.openUrlLegacy(getActivity(), String.format(getString(R.string.debug_shared_prefs_server), getActivity().getPackageName()), false, false, VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    private void openUserPrefs() {
        // A master id of 0 or below is treated as not logged in. In that case a toast is shown
        // instead, because the user prefs URL needs the id as its second format argument.
        if (MasterManager.getMasterId() > 0) {
            String url = String.format(getString(R.string.debug_shared_prefs_user), getActivity().getPackageName(), MasterManager.getMasterId());
            BrowserUI.openUrlLegacy(getActivity(), url, false, false, VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
        } else {
            showToast("login first");
        }
    }

    @Override
    public void onClick(View v) {
        // Each case matches one view that onCreateView registers with this listener. Any other id
        // falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.debug_audio_mode:
                String str = readAudioModeConfig();
                // An empty result means reading or decrypting failed, so no file is written or
                // opened.
                if (!TextUtils.isEmpty(str)) {
                    showAudioModeXml(str);
                }
                break;
            case R.id.debug_country_rules:
                openConfigFile(getActivity(), "countryrules.xml");
                break;
            case R.id.debug_config_tables:
                openConfigFile(getActivity(), "configtables.xml");
                break;

            case R.id.debug_regions:
                openConfigFile(getActivity(), "regions.xml");
                break;

            case R.id.debug_server_pref:
                openServerPrefs();
                break;

            case R.id.debug_common_pref:
                openCommonPrefs();
                break;

            case R.id.debug_app_pref:
                openAppPrefs();
                break;

            case R.id.debug_user_pref:
                openUserPrefs();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.ui_debug_config_info, container, false);
        v.findViewById(R.id.debug_server_pref).setOnClickListener(this);
        v.findViewById(R.id.debug_common_pref).setOnClickListener(this);
        v.findViewById(R.id.debug_app_pref).setOnClickListener(this);
        v.findViewById(R.id.debug_user_pref).setOnClickListener(this);

        v.findViewById(R.id.debug_config_tables).setOnClickListener(this);
        v.findViewById(R.id.debug_regions).setOnClickListener(this);
        v.findViewById(R.id.debug_country_rules).setOnClickListener(this);
        v.findViewById(R.id.debug_audio_mode).setOnClickListener(this);
        DebugItemView configTable = v.findViewById(R.id.debug_config_tables);
        // The config tables row shows a hash of the XML file that ConfigTableManager currently
        // points at.
        configTable.setContent(CryptoUtils.hashFile(new File(ConfigTableManager.INSTANCE.getXmlPath())));
        DebugItemView audioModeConfig = v.findViewById(R.id.debug_audio_mode);
        // Getting the token can throw if the audio adapter or its config is not available. The
        // exception is printed, the row keeps its layout default, and the view is still returned.
        try {
            audioModeConfig.setContent("" + AudioModeManager.getAudioAdapter().getAudioConfig().getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }
}
