/*
 * A plugin descriptor for tests: its constructor sets the title to sample and installs a handler
 * whose five callbacks each append one line to calls and return true. Each line is built from the
 * step, the bean's title and any argument. calls and failInit are static, so a test can read and
 * steer every instance without holding one.
 */
package cn.velmeria.common.pluginfx.sample;

import android.content.Context;

import cn.velmeria.common.pluginfx.IPluginHandler;
import cn.velmeria.common.pluginfx.PluginBean;
import cn.velmeria.common.pluginfx.PluginDescript;

import java.util.ArrayList;
import java.util.List;

/** A built-in test plugin whose handler records the engine's calls ("step title [arg]"). */
public class Descript extends PluginDescript {
    public static final List<String> calls = new ArrayList<>();
    /** When set, the handler fails on init. */
    public static boolean failInit;

    public Descript() {
        title = "sample";
        handler = new IPluginHandler() {
            @Override
            public boolean onInit(Context appContext, PluginBean plugin, Object data) {
                // Throws before recording, so a failed start leaves no init entry.
                if (failInit) throw new IllegalStateException("init failed");
                calls.add("init " + plugin.getTitle());
                return true;
            }

            @Override
            public boolean onUninit(Context appContext, PluginBean plugin) {
                calls.add("uninit " + plugin.getTitle());
                return true;
            }

            @Override
            public boolean onMasterInit(Context appContext, PluginBean plugin, int method, Object data) {
                calls.add("master " + plugin.getTitle() + " " + method);
                return true;
            }

            @Override
            public boolean onActivated(Context appContext, PluginBean plugin, boolean isActivated, Object data) {
                calls.add("activated " + plugin.getTitle() + " " + isActivated);
                return true;
            }

            @Override
            public boolean onMgrUiCreate(Context appContext, PluginBean plugin, Object data) {
                // data is printed as it is, so the test's true yields the entry ui sample true.
                calls.add("ui " + plugin.getTitle() + " " + data);
                return true;
            }
        };
    }
}
