/*
 * A debug screen of shortcuts for inspecting configuration: shared-preference files, three config
 * XML files and the audio-mode config, each opened as a URL in the in-app BrowserUI. onCreateView
 * wires every row to onClick. It also fills two rows, one with the MD5 of the config-table file
 * and one with the current audio config token. onClick dispatches on the view id. For the
 * audio-mode row it first decrypts audiomode.xml with AES/CBC, using the master's auth key. It
 * writes the plain text to a file in the debug dir and opens that copy.
 */
package common.debug;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.utils.MD5Util;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.pengpeng.R;

import common.audio.mode.AudioModeManager;
import common.debug.widget.DebugItemView;
import common.util.BrowserSettings;
import common.util.StoragePaths;
import common.util.UserCardManager;
import common.ui.BaseFragment;
import common.ui.BrowserUI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 配置信息
 *
 */
public class ConfigInfoUI extends BaseFragment implements View.OnClickListener {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_debug_config_info, container, false);
        view.findViewById(R.id.debug_server_pref).setOnClickListener(this);
        view.findViewById(R.id.debug_common_pref).setOnClickListener(this);
        view.findViewById(R.id.debug_app_pref).setOnClickListener(this);
        view.findViewById(R.id.debug_user_pref).setOnClickListener(this);
        view.findViewById(R.id.debug_config_tables).setOnClickListener(this);
        view.findViewById(R.id.debug_regions).setOnClickListener(this);
        view.findViewById(R.id.debug_country_rules).setOnClickListener(this);
        view.findViewById(R.id.debug_audio_mode).setOnClickListener(this);

        // This row already has its click listener; here it also shows the MD5 of the file from
        // AppUtils.getConfigTableFile(), so a changed table can be spotted.
        DebugItemView configFileView = (DebugItemView) view.findViewById(R.id.debug_config_tables);
        configFileView.setContent(MD5Util.getFileMD5String(new File(AppUtils.getConfigTableFile())));

        DebugItemView audioModeView = (DebugItemView) $(R.id.debug_audio_mode);
        // Any exception while reading the token is printed and leaves the row without content,
        // rather than failing view creation.
        try {
            // Prefixing "" turns the token into text, so a null token shows as "null".
            audioModeView.setContent("" + AudioModeManager.getInstance().getAudioConfig().getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            case R.id.debug_config_tables:
                // Config files are named here and resolved to local paths by openConfigFile
                // through StoragePaths.
                openConfigFile(getActivity(), "configtables.xml");
                break;
            case R.id.debug_regions:
                openConfigFile(getActivity(), "regions.xml");
                break;
            case R.id.debug_country_rules:
                openConfigFile(getActivity(), "countryrules.xml");
                break;
            case R.id.debug_audio_mode:
                String content = readAudioModeConfig();
                // readAudioModeConfig returns "" on any read or decrypt failure, so nothing opens
                // in that case.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                openAudioConfig(content);
                break;
        }
    }

    private void openServerPrefs() {
        // The format resource takes the package name as its only argument; the user variant also
        // takes the master id.
        String url = String.format(getString(R.string.debug_shared_prefs_server), getActivity().getPackageName());
        BrowserUI.open(getActivity(), url, false, false, BrowserSettings.getDefault(), MasterManager.getMasterId(), UserCardManager.getUserInfo(MasterManager.getMasterId()));
    }

    private void openCommonPrefs() {
        String url = String.format(getString(R.string.debug_shared_prefs_common), getActivity().getPackageName());
        BrowserUI.open(getActivity(), url, false, false, BrowserSettings.getDefault(), MasterManager.getMasterId(), UserCardManager.getUserInfo(MasterManager.getMasterId()));
    }

    private void openAppPrefs() {
        String url = String.format(getString(R.string.debug_shared_prefs_app), getActivity().getPackageName());
        BrowserUI.open(getActivity(), url, false, false, BrowserSettings.getDefault(), MasterManager.getMasterId(), UserCardManager.getUserInfo(MasterManager.getMasterId()));
    }

    private void openUserPrefs() {
        // User prefs are per master id, so an id of zero or below gets a "login first" toast
        // instead of a URL.
        if (MasterManager.getMasterId() > 0) {
            String url = String.format(getString(R.string.debug_shared_prefs_user), getActivity().getPackageName(), MasterManager.getMasterId());
            BrowserUI.open(getActivity(), url, false, false, BrowserSettings.getDefault(), MasterManager.getMasterId(), UserCardManager.getUserInfo(MasterManager.getMasterId()));
        } else {
            showToast("login first");
        }
    }

    private void openConfigFile(Context context, String fileName) {
        String path = StoragePaths.getConfigFilePath(fileName);
        BrowserUI.open(context, "file://" + path, false, false, BrowserSettings.getDefault(), MasterManager.getMasterId(), UserCardManager.getUserInfo(MasterManager.getMasterId()));
    }

    private void openAudioConfig(String content) {
        // The debug dir is created first so that the write below has a place to go.
        StorageUtil.ensureDirExist(StoragePaths.getDebugDir());
        String path = StoragePaths.getDebugDir() + "/audioxml.xml";
        // On Android getBytes() encodes as UTF-8, which matches the UTF-8 decode in
        // readAudioModeConfig.
        StorageUtil.write(path, new ByteArrayInputStream(content.getBytes()));
        BrowserUI.open(getActivity(), "file://" + path, false, false, BrowserSettings.getDefault(), MasterManager.getMasterId(), UserCardManager.getUserInfo(MasterManager.getMasterId()));

    }

    /**
     * Reads audiomode.xml and returns its decrypted UTF-8 text, or "" if any step throws (missing
     * file, wrong key, bad padding).
     */
    private String readAudioModeConfig() {
        FileInputStream fileInputStream = null;
        String result = "";
        try {
            int count;
            String path = StoragePaths.getConfigFilePath("audiomode.xml");
            fileInputStream = new FileInputStream(new File(path));
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Copies the whole file in 1024-byte chunks; read returns -1 at end of stream.
            while ((count = fileInputStream.read(buf)) != -1) {
                arrayOutputStream.write(buf, 0, count);
            }
            byte[] bytes = arrayOutputStream.toByteArray();
            byte[] keyArray = MasterManager.getMaster().getAuthKey().getBytes();
            // The AES key is always 16 bytes. The auth key's bytes are copied in and cut off at
            // 16, and any shorter key is padded with zero bytes. For example, a 10-byte auth key
            // fills bytes 0 to 9, and bytes 10 to 15 stay 0.
            byte[] kArray = new byte[16];
            for (int i = 0; i < keyArray.length && i < kArray.length; i++) {
                kArray[i] = keyArray[i];
            }

            // The IV is a fixed 16-byte ASCII string, the block size CBC needs.
            IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());
            SecretKeySpec skeySpec = new SecretKeySpec(kArray, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// 创建密码器
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);// 初始化
            // doFinal also strips the PKCS5 padding; a wrong key usually surfaces here as a
            // padding exception, which turns the result into "".
            byte[] decryptByte = cipher.doFinal(bytes);

            result = new String(decryptByte, "utf-8");      // 解密
        } catch (Exception e) {
            result = "";
        } finally {
            // Only the file stream needs closing; the ByteArrayOutputStream holds no system
            // resource.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        return result;
    }

    /**
     * This screen handles no messages.
     */
    @Override
    protected boolean handleMessage2(Message msg) {
        return false;
    }
}
