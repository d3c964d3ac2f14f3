/*
 * Routes config results to their consumers, with result 0 meaning success. Web config JSON is
 * cached for GkDomain.loadDefaultConfigs. Unreachable reports and library IP lists are handed to
 * GkDomain through Dispatcher.runOnCommonThread instead of running on the calling thread.
 */
package booter.gk.listener;

import booter.gk.GkDomain;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import common.config.SystemSettings;

import java.util.List;

public class DomainListenerImpl implements DomainListener {

    @Override
    public void onWebCfgResult(int result, String json) {
        GkDomain.log("onGetWebCfg result:" + result);
        if (result == 0) {
            SystemSettings.setCacheWebConfig(json);
        }
    }

    @Override
    public void onGkUnreachable(int result, String ip) {
        GkDomain.log("onGKUnreachable result:" + result);
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                GkDomain.onGkUnreachable(ip);
            }
        });
    }

    @Override
    public void onGkCfgResult(int result, List<String> data) {
        GkDomain.log("onGetGKCfg result:" + result + ", configs:" + data);
        if (result == 0) {
            Dispatcher.runOnCommonThread(new Runnable() {
                @Override
                public void run() {
                    GkDomain.onLibIpsReceived(data);
                }
            });
        }
    }

}
