/*
 * Runs plugin lifecycle calls from one shared instance. init builds the available list through
 * PluginFinder, splits it by run mode into three lists and calls each plugin's init. uninit and
 * initMaster then walk those same lists, so calling them before init reaches no plugin. Mode 1
 * plugins are called through their descriptor's handler, mode 2 through PluginDecorator and mode 3
 * through DLPluginDecorator, and activate and mgrUiCreate pick the route from a single bean's
 * mode.
 */
package cn.velmeria.common.pluginfx;

import android.content.Context;

import cn.velmeria.common.pluginfx.igeek.Plugin;

import java.util.ArrayList;
import java.util.List;

public class PluginEngine {
    public static final PluginEngine INSTANCE = new PluginEngine();

    /**
     * Cached result of PluginFinder.buildAvailablePlugins, null until first built and replaced by
     * every init call.
     */
    private List<PluginBean> mAvailablePlugins;

    /**
     * Beans of mode 1, 2 and 3 respectively, refilled by init and read by uninit and initMaster.
     */
    private List<PluginBean> mPlugins1 = new ArrayList<PluginBean>();
    private List<PluginBean> mPlugins2 = new ArrayList<PluginBean>();
    private List<PluginBean> mPlugins3 = new ArrayList<PluginBean>();

    private PluginEngine() {
        super();
    }

    public List<PluginBean> getAvailablePlugins(Context master, List<PluginBean> parts) {
        // Builds only on the first call with a non-empty list. With an empty list and no cache the
        // result is null, and later calls ignore a changed parts list.
        if (mAvailablePlugins == null && !parts.isEmpty()) {
            mAvailablePlugins = PluginFinder.buildAvailablePlugins(master, parts);
        }
        return mAvailablePlugins;
    }

    public boolean isPluginAvailable(Context master, String title, List<PluginBean> parts) throws PluginEngineException {
        // Unlike getAvailablePlugins, this builds even when parts is empty.
        if (mAvailablePlugins == null) {
            mAvailablePlugins = PluginFinder.buildAvailablePlugins(master, parts);
        }
        boolean r = false;
        for (PluginBean info : mAvailablePlugins) {
            // Titles match ignoring case, so "Foo" finds a bean titled "foo", but only when that
            // bean is enabled.
            if (info.getTitle().equalsIgnoreCase(title) && info.getEnabled()) {
                r = true;
                break;
            }
        }
        return r;
    }

    public void init(Context master, List<PluginBean> parts) throws PluginEngineException {
        // Always rebuilds the cache, so beans from an earlier init are dropped from all three
        // lists.
        mAvailablePlugins = PluginFinder.buildAvailablePlugins(master, parts);
        mPlugins1.clear();
        mPlugins2.clear();
        mPlugins3.clear();
        // Beans whose mode is not 1, 2 or 3 land in no list and receive no calls.
        for (PluginBean info : mAvailablePlugins) {
            if (info.getMode() == 1) {
                mPlugins1.add(info);
            }
            if (info.getMode() == 2) {
                mPlugins2.add(info);
            }
            if (info.getMode() == 3) {
                mPlugins3.add(info);
            }
        }

        for (PluginBean pb1 : mPlugins1) {
            try {
                // A null descriptor throws NullPointerException here. It is wrapped and ends init
                // before later plugins, including all mode 2 and mode 3 ones, are reached.
                IPluginHandler entry = pb1.getDescript().getHandler();
                if (entry != null) {
                    entry.onInit(master, pb1, null);
                }
            } catch (Exception ex) {
                throw new PluginEngineException(ex);
            }
        }
        for (PluginBean pb2 : mPlugins2) {
            Plugin plugin = pb2.getPlugin();
            // The decorators' boolean results are dropped, and PluginDecorator reports its own
            // failures by returning false, so a failing mode 2 plugin does not stop the loop.
            new PluginDecorator(plugin).onInit(master, pb2, null);
        }
        for (PluginBean pb3 : mPlugins3) {
            DLPluginBean dlpb = pb3.getDLPluginBean();
            new DLPluginDecorator(dlpb).onInit(master, pb3, null);
        }
    }

    public void uninit(Context master) throws PluginEngineException {
        // Walks plugins in the same order as init, not in reverse.
        for (PluginBean pb1 : mPlugins1) {
            try {
                IPluginHandler entry = pb1.getDescript().getHandler();
                if (entry != null) {
                    entry.onUninit(master, pb1);
                }
            } catch (Exception ex) {
                throw new PluginEngineException(ex);
            }
        }
        for (PluginBean pb2 : mPlugins2) {
            Plugin plugin = pb2.getPlugin();
            new PluginDecorator(plugin).onUninit(master, pb2);
        }
        for (PluginBean pb3 : mPlugins3) {
            DLPluginBean dlpb = pb3.getDLPluginBean();
            new DLPluginDecorator(dlpb).onUninit(master, pb3);
        }
    }

    public void initMaster(Context master, int code, Object obj) throws PluginEngineException {
        for (PluginBean pb1 : mPlugins1) {
            try {
                IPluginHandler entry = pb1.getDescript().getHandler();
                if (entry != null) {
                    entry.onMasterInit(master, pb1, code, obj);
                }
            } catch (Exception ex) {
                throw new PluginEngineException(ex);
            }
        }
        for (PluginBean pb2 : mPlugins2) {
            Plugin plugin = pb2.getPlugin();
            new PluginDecorator(plugin).onMasterInit(master, pb2, code, obj);
        }
        for (PluginBean pb3 : mPlugins3) {
            DLPluginBean dlpb = pb3.getDLPluginBean();
            new DLPluginDecorator(dlpb).onMasterInit(master, pb3, code, obj);
        }
    }

    /**
     * Only one branch runs per bean, and a mode outside 1 to 3 does nothing. state is always
     * passed as null.
     */
    public void activate(Context master, PluginBean pb, boolean activating) throws PluginEngineException  {
        if (pb.getMode() == 1) {
            try {
                IPluginHandler entry = pb.getDescript().getHandler();
                if (entry != null) {
                    entry.onActivated(master, pb, activating, null);
                }
            } catch (Exception ex) {
                throw new PluginEngineException(ex);
            }
        }
        if (pb.getMode() == 2) {
            Plugin plugin = pb.getPlugin();
            new PluginDecorator(plugin).onActivated(master, pb, activating, null);
        }
        if (pb.getMode() == 3) {
            DLPluginBean dlpb = pb.getDLPluginBean();
            new DLPluginDecorator(dlpb).onActivated(master, pb, activating, null);
        }
    }

    /**
     * Dispatches like activate and passes obj through as the handler's svc argument.
     */
    public void mgrUiCreate(Context master, PluginBean pb, Object obj) throws PluginEngineException  {
        if (pb.getMode() == 1) {
            try {
                IPluginHandler entry = pb.getDescript().getHandler();
                if (entry != null) {
                    entry.onMgrUiCreate(master, pb, obj);
                }
            } catch (Exception ex) {
                throw new PluginEngineException(ex);
            }
        }
        if (pb.getMode() == 2) {
            Plugin plugin = pb.getPlugin();
            new PluginDecorator(plugin).onMgrUiCreate(master, pb, obj);
        }
        if (pb.getMode() == 3) {
            DLPluginBean dlpb = pb.getDLPluginBean();
            new DLPluginDecorator(dlpb).onMgrUiCreate(master, pb, obj);
        }
    }
}
