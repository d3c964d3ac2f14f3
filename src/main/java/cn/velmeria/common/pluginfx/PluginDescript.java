/*
 * Describes a plugin by handler, version, provider and features. Each construction overwrites the
 * shared static INSTANCE, so it refers to the most recently created descriptor.
 */
package cn.velmeria.common.pluginfx;

import cn.velmeria.common.pluginfx.igeek.GenDescript;

import java.util.List;

public class PluginDescript extends GenDescript {
    static public PluginDescript INSTANCE;

    protected IPluginHandler handler;
    protected int version;
    protected String provider;

    protected List<PluginFeature> features;

    public PluginDescript() {
        INSTANCE = this;
    }

    public IPluginHandler getHandler() {
        return handler;
    }

    public int getVersion() {
        return version;
    }

    public String getProvider() {
        return provider;
    }

    public List<PluginFeature> getFeatures() {
        return features;
    }
}
