/*
 * Reads the route elements of an XML config table into RouteConfig objects. load walks the pull
 * parser until the closing route-configs tag or the end of the document, builds the routes in a
 * local list, and replaces the shared list under its lock only after the walk, so getAll and
 * getSize never see a half-filled table.
 */
package common.config.table;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.config.configtable.ConfigTable;

import common.config.entity.RouteConfig;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The route cases of the config tables file: one {@code <route>} element per case, with the
 * attributes tag, master, slave1, slave2, spidx1, spidx2 and provider.
 */
public class RouteConfigTable extends ConfigTable {

    private static final String TABLE_LABEL_NAME = "route-configs";

    private final List<RouteConfig> routes = new ArrayList<>();

    @Override
    protected void load(Object object) {
        List<RouteConfig> parsed = new ArrayList<>();
        XmlPullParser parser = (XmlPullParser) object;
        try {
            // next is called first, so the parser must already sit on the table's start tag.
            int eventType = parser.next();
            while (eventType != XmlPullParser.END_DOCUMENT
                    && !(eventType == XmlPullParser.END_TAG && TABLE_LABEL_NAME.equalsIgnoreCase(parser.getName()))) {
                if (eventType == XmlPullParser.START_TAG && "route".equalsIgnoreCase(parser.getName())) {
                    RouteConfig route = new RouteConfig(parser.getAttributeValue(null, "tag"),
                            parser.getAttributeValue(null, "master"),
                            parser.getAttributeValue(null, "slave1"),
                            parser.getAttributeValue(null, "slave2"),
                            parser.getAttributeValue(null, "provider"));
                    // A missing or empty spidx attribute becomes 0.
                    route.setSlavePortIndex(toInt(parser.getAttributeValue(null, "spidx1")),
                            toInt(parser.getAttributeValue(null, "spidx2")));
                    parsed.add(route);
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (routes) {
            routes.clear();
            routes.addAll(parsed);
        }
    }

    private static int toInt(String value) {
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    public List<RouteConfig> getAll() {
        synchronized (routes) {
            // A copy, so callers can hold or iterate it while load replaces the list.
            return new ArrayList<>(routes);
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
        synchronized (routes) {
            return routes.size();
        }
    }
}
