/*
 * Stores each server config value as a string in ServerSettings under a key built from its numeric
 * code. On class load it reads the channel number from the "channel" asset; for one specific
 * channel a stored "close" is reported as "open".
 */
package cn.velmeria.common.torvedor.config.configfield;

import android.content.Context;

import cn.velmeria.common.torvedor.config.sharedprefs.ServerSettings;
import cn.velmeria.common.torvedor.utils.AppUtils;

import java.io.IOException;
import java.io.InputStream;

public class DelegateImpl implements ConfigFieldManager.IConfigFieldDelegate {
    /**
     * Field 44 becomes the key "server_config_44"; negative codes give keys such as
     * "server_config_-2".
     */
    private static final String SERVER_CONFIG_PREFIX = "server_config_%d";
    private static final int _CHANNEL = 80001;
    /**
     * Runs at class load, so AppUtils.getContext() must already return a usable context.
     */
    private static int sChannelId = getChannel(AppUtils.getContext());

    @Override
    public String getFieldValue(int field, String defVal) {
        String vReturn = ServerSettings.getString(String.format(SERVER_CONFIG_PREFIX, field), defVal);
        // Only the exact word "close", in any case, is flipped; other values pass through.
        if (_CHANNEL == sChannelId && "close".equalsIgnoreCase(vReturn)) {
            vReturn = "open";
        }
        return vReturn;
    }

    @Override
    public void setFieldValue(int field, String value) {
        ServerSettings.setString(String.format(SERVER_CONFIG_PREFIX, field), value);
    }

    private static int getChannel(Context context) {
        int cannel = 0;
        InputStream in = null;
        try {
            in = context.getAssets().open("channel");
            byte[] buffer = new byte[10];
            // Reads at most 10 bytes; an empty file gives size -1, which makes the String
            // constructor throw.
            int size = in.read(buffer);
            String channelId = new String(buffer, 0, size);
            // Any error, including non-numeric text, leaves the channel as 0.
            cannel = Integer.valueOf(channelId);
        } catch (Exception e) {
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cannel;
    }
}
