/*
 * Parses the ip-proxies section of the configuration XML into Proxy entries and lets callers
 * filter them by carrier. The manager hands load a parser on the section's start tag. Parsing
 * reads every proxy tag until a tag named ip-proxies appears again and leaves the parser there, so
 * the manager's walk resumes after the section.
 */
package cn.velmeria.common.torvedor.config.configtable;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IpProxyTable extends ConfigTable {

    private static final String TABLE_LABEL_NAME = "ip-proxies";
    private static final String TOKEN_PROXY = "proxy";
    private static final String TOKEN_CARRIER = "carrier";
    private static final String TOKEN_IP = "ip";
    private static final String TOKEN_PROXY_IP = "proxyIp";
    private static final String TOKEN_PORT_INDEX = "portIndex";

    private List<Proxy> mProxies = new ArrayList<>();

    @Override
    public int getSize() {
        return mProxies.size();
    }

    @Override
    protected void load(Object objs) {
        // The cast fails for anything other than a parser; the manager passes one only to XML-type
        // tables.
        mProxies.clear();
        parseXml((XmlPullParser) objs);
    }

    private void parseXml(XmlPullParser pullParser) {
        try {
            // Steps past the section's own start tag first; without this the loop below would stop
            // at once, because that tag carries the label name.
            int eventType = pullParser.next();
            // Text events have a null name and never match, so the loop normally ends on the
            // section's end tag.
            while (!TABLE_LABEL_NAME.equalsIgnoreCase(pullParser.getName())) {
                if (eventType == XmlPullParser.START_TAG) {
                    String strNode = pullParser.getName();
                    if (strNode.equalsIgnoreCase(TOKEN_PROXY)) {
                        String carrier = pullParser.getAttributeValue(null, TOKEN_CARRIER);
                        // Missing or empty numeric attributes default to 0, and carrier may be
                        // null.
                        long ip = 0;
                        long proxyIp = 0;
                        int portIndex = 0;
                        String ipStr = pullParser.getAttributeValue(null, TOKEN_IP);
                        if (!TextUtils.isEmpty(ipStr)) {
                            // A non-numeric value throws NumberFormatException, caught below;
                            // parsing stops and the entries read so far are kept.
                            ip = Long.parseLong(ipStr);
                        }
                        String proxyIpStr = pullParser.getAttributeValue(null, TOKEN_PROXY_IP);
                        if (!TextUtils.isEmpty(proxyIpStr)) {
                            proxyIp = Long.parseLong(proxyIpStr);
                        }
                        String portIndexStr = pullParser.getAttributeValue(null, TOKEN_PORT_INDEX);
                        if (!TextUtils.isEmpty(portIndexStr)) {
                            portIndex = Integer.parseInt(portIndexStr);
                        }

                        mProxies.add(new Proxy(carrier, ip, proxyIp, portIndex));
                    }
                }

                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new list and compares carriers ignoring case; a null argument matches nothing.
     */
    public List<Proxy> getProxies(String carrier) {
        List<Proxy> list = new ArrayList<>();
        for (Proxy proxy : mProxies) {
            // A proxy with no carrier attribute matches no carrier.
            if (proxy.getCarrier() != null && proxy.getCarrier().equalsIgnoreCase(carrier)) {
                list.add(proxy);
            }
        }

        return list;
    }

    @Override
    public String getName() {
        return TABLE_LABEL_NAME;
    }

    @Override
    public int getType() {
        return ConfigTable.CFG_TABLE_TYPE_XML;
    }
}
