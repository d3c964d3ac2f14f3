/*
 * Reads the plugin elements of an XML config table into PluginBean objects and serves them by
 * title. load walks the pull parser until the closing plugin-configs tag or the end of the
 * document, collects the beans in a local list, and only then swaps them into the shared list
 * under its lock, so readers see either the old set or the new one. Lookups by title ignore case,
 * and the setters change the stored bean in place.
 */
package common.config.table;

import android.text.TextUtils;

import cn.velmeria.common.pluginfx.PluginBean;
import cn.velmeria.common.torvedor.config.configtable.ConfigTable;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugins the config tables file offers: one {@code <plugin>} element each, with title,
 * display name, package, version, mode, APK url, whether it is enabled and whether users see it.
 */
public class PluginConfigTable extends ConfigTable {

    private static final String TABLE_LABEL_NAME = "plugin-configs";

    private final List<PluginBean> plugins = new ArrayList<>();

    @Override
    protected void load(Object object) {
        List<PluginBean> parsed = new ArrayList<>();
        XmlPullParser parser = (XmlPullParser) object;
        try {
            // Starting with next means the parser is expected to sit on the table's own start tag.
            int eventType = parser.next();
            while (eventType != XmlPullParser.END_DOCUMENT
                    && !(eventType == XmlPullParser.END_TAG && TABLE_LABEL_NAME.equalsIgnoreCase(parser.getName()))) {
                // A missing attribute comes back as null; for the numeric attributes, toInt turns
                // null into 0.
                if (eventType == XmlPullParser.START_TAG && "plugin".equalsIgnoreCase(parser.getName())) {
                    PluginBean bean = new PluginBean(parser.getAttributeValue(null, "title"),
                            parser.getAttributeValue(null, "package"),
                            toInt(parser.getAttributeValue(null, "version")))
                            .setDisplayName(parser.getAttributeValue(null, "name"))
                            .setMode(toInt(parser.getAttributeValue(null, "mode")))
                            .setApkUrl(parser.getAttributeValue(null, "apk"))
                            .setEnabled(toInt(parser.getAttributeValue(null, "enabled")) != 0)
                            .setForUser(toInt(parser.getAttributeValue(null, "foruser")) != 0);
                    parsed.add(bean);
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (plugins) {
            plugins.clear();
            plugins.addAll(parsed);
        }
    }

    private static int toInt(String value) {
        // null or "" gives 0 and "3" gives 3; any other non-numeric text throws
        // NumberFormatException.
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    public List<PluginBean> getPlugins() {
        synchronized (plugins) {
            // Returns a copy so callers can iterate without the lock; the beans in it are the same
            // objects the table holds.
            return new ArrayList<>(plugins);
        }
    }

    /**
     * With duplicate titles the first one loaded wins; a bean with a null title never matches.
     */
    private PluginBean find(String title) {
        synchronized (plugins) {
            for (PluginBean bean : plugins) {
                if (bean.getTitle() != null && bean.getTitle().equalsIgnoreCase(title)) {
                    return bean;
                }
            }
        }
        return null;
    }

    public boolean isEnabled(String title) {
        PluginBean bean = find(title);
        return bean != null && bean.getEnabled();
    }

    public void setEnabled(String title, boolean enabled) {
        // An unknown title is ignored rather than added.
        PluginBean bean = find(title);
        if (bean != null) {
            bean.setEnabled(enabled);
        }
    }

    public boolean isVisibleForUser(String title) {
        PluginBean bean = find(title);
        return bean != null && bean.getForUser();
    }

    public void setVisibleForUser(String title, boolean visible) {
        PluginBean bean = find(title);
        if (bean != null) {
            bean.setForUser(visible);
        }
    }

    @Override
    public String getName() {
        return TABLE_LABEL_NAME;
    }

    @Override
    public int getType() {
        return CFG_TABLE_TYPE_XML;
    }

    @Override
    public int getSize() {
        synchronized (plugins) {
            return plugins.size();
        }
    }
}
