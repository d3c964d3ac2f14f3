/*
 * Drives IpProxyTable through its XML loader and then checks lookups by carrier. The load helper
 * wraps the given proxy elements in a tables/ip-proxies document, moves a pull parser onto the
 * start tag whose name equals table.getName(), and hands that parser to table.load. Each test then
 * reads getSize and getProxies. The tests fix four behaviours: carrier matching ignores case,
 * absent attributes read back as zero, a bad number stops the load, and a reload replaces the
 * earlier list.
 */
package cn.velmeria.common.torvedor.config.configtable;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Xml;

import java.io.StringReader;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/** The carriers' proxy list read from the config tables. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IpProxyTableTest {

    private static void load(IpProxyTable table, String proxies) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<tables><ip-proxies>" + proxies + "</ip-proxies></tables>"));
        // Skips the start of the document and any earlier tags, so load receives the parser
        // sitting on the table's own start tag.
        while (!(parser.getEventType() == XmlPullParser.START_TAG && table.getName().equals(parser.getName()))) {
            parser.next();
        }
        table.load(parser);
    }

    @Test
    public void proxiesArePickedByCarrierIgnoringCase() throws Exception {
        IpProxyTable table = new IpProxyTable();
        load(table, "<proxy carrier=\"CMCC\" ip=\"16909060\" proxyIp=\"84281096\" portIndex=\"2\"/>"
                + "<proxy carrier=\"ctcc\" ip=\"1\"/>"
                + "<proxy carrier=\"cmcc\"/>");

        List<Proxy> cmcc = table.getProxies("cmcc");
        // The size counts all three entries across carriers, while getProxies("cmcc") returns both
        // the upper-case and lower-case CMCC entries in document order.
        assertEquals(3, table.getSize());
        assertEquals(2, cmcc.size());
        assertEquals(16909060L, cmcc.get(0).getIp());
        assertEquals(84281096L, cmcc.get(0).getProxyIp());
        assertEquals(2, cmcc.get(0).getPortIndex());
        // The third proxy has no ip attribute, so it reads back as 0.
        assertEquals(0L, cmcc.get(1).getIp());
        assertEquals(1, table.getProxies("CTCC").size());
    }

    @Test
    public void aProxyWithoutCarrierMatchesNoCarrier() throws Exception {
        IpProxyTable table = new IpProxyTable();
        load(table, "<proxy ip=\"7\"/><proxy carrier=\"cmcc\" ip=\"1\"/>");

        // The proxy without a carrier is counted in the size but is not returned for "cmcc".
        assertEquals(2, table.getSize());
        assertEquals(1, table.getProxies("cmcc").size());
    }

    @Test
    public void badNumberEndsTheLoadAndReloadReplacesTheList() throws Exception {
        IpProxyTable table = new IpProxyTable();
        load(table, "<proxy carrier=\"a\"/><proxy carrier=\"b\"/>");
        // Trace of this load: c is stored, d's portIndex "x" is not a number and ends the load, so
        // e is never read. The earlier a and b are gone, which leaves a size of 1.
        load(table, "<proxy carrier=\"c\"/><proxy carrier=\"d\" portIndex=\"x\"/><proxy carrier=\"e\"/>");

        assertEquals(1, table.getSize());
        assertEquals(1, table.getProxies("c").size());
    }
}
