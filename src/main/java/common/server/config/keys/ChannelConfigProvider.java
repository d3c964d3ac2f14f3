/*
 * Keeps server config values in ServerSettings under keys of the form server_config_<id>. A
 * channel number is read once from the app asset "channel" and changes how stored values come
 * back. For channel 80001, a stored "close" is returned as "open".
 */
package common.server.config.keys;

import android.content.Context;

import app.AppState;
import cn.velmeria.common.torvedor.config.sharedprefs.ServerSettings;

import java.io.IOException;
import java.io.InputStream;

public class ChannelConfigProvider implements ConfigRegistry.ConfigProvider {
    /**
     * Read once when the class initializes, so the application from AppState must exist by then.
     */
    private static int channel = readChannel(AppState.getApplication());

    private static int readChannel(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open("channel");
            // Makes one read of at most 10 bytes, so an asset containing 80001 gives 80001. An
            // empty asset makes read return -1 and the String constructor throw, and the catch
            // returns 0. A missing asset or non-numeric text also gives 0.
            byte[] channelBuffer = new byte[10];
            int count = in.read(channelBuffer);
            return Integer.valueOf(new String(channelBuffer, 0, count));
        } catch (Exception e) {
            // ignore all exception.
            return 0;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public String getString(int key, String defValue) {
        String value = ServerSettings.getString(String.format("server_config_%d", key), defValue);
        // channel 80001 never sees a switch as closed
        if (80001 == channel) {
            // Case is ignored, so CLOSE is also turned into open. Every other value passes through
            // unchanged.
            if ("close".equalsIgnoreCase(value)) {
                value = "open";
            }
        }
        return value;
    }

    @Override
    public void setString(int key, String value) {
        ServerSettings.setString(String.format("server_config_%d", key), value);
    }
}
