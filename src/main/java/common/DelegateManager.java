package common;

import java.util.Collections;
import java.util.List;

import cn.velmeria.common.torvedor.config.configtable.Proxy;
import cn.velmeria.lmkit.utils.CarrierUtils;
import cn.velmeria.lmkit.utils.Combo2;

/**
 * Holds the carrier delegate of the data-saver service (set for the user's carrier) next to the
 * plain delegate that carrier delegates fall back to when they have no proxy for a request.
 */
public final class DelegateManager {

    /** What a carrier delegate can rewrite: URLs, server addresses and the proxy tables. */
    public interface Delegate {
        boolean isAdapted();

        String getDelegateName();

        String getUrl(String url);

        Combo2<Long, Integer> getAddr(long ip, int portOffset);

        List<Proxy> getAddrTable();

        List<Proxy> getAddrTable2();
    }

    /** No carrier proxy: URLs stay as they are and there is no address mapping. */
    private static final Delegate PLAIN = new Delegate() {
        @Override
        public boolean isAdapted() {
            return false;
        }

        @Override
        public String getDelegateName() {
            return CarrierUtils.UNKOWN;
        }

        @Override
        public String getUrl(String url) {
            return url;
        }

        @Override
        public Combo2<Long, Integer> getAddr(long ip, int portOffset) {
            return null;
        }

        @Override
        public List<Proxy> getAddrTable() {
            return Collections.emptyList();
        }

        @Override
        public List<Proxy> getAddrTable2() {
            return Collections.emptyList();
        }
    };

    private static volatile Delegate carrierDelegate = PLAIN;

    private DelegateManager() {
    }

    /** The fallback that carrier delegates defer to. */
    public static Delegate getDelegate() {
        return PLAIN;
    }

    public static void setDelegate(Delegate delegate) {
        carrierDelegate = delegate != null ? delegate : PLAIN;
    }

    public static boolean isChinaMobile() {
        return CarrierUtils.CMC.equalsIgnoreCase(carrierDelegate.getDelegateName());
    }
}
