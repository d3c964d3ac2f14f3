/*
 * Supplies the default table set, an IP proxy table plus route and plugin tables, as new instances
 * on every call, so each reload starts fresh.
 */
package cn.velmeria.common.torvedor.config.configtable;

import java.util.ArrayList;
import java.util.List;

public class DelegateImpl implements ConfigTableManager.IConfigTableDelegate {

    @Override
    public List<ConfigTable> getConfigTables() {
        List<ConfigTable> tables = new ArrayList<>();

        tables.add(new IpProxyTable());
        tables.add(new common.config.table.RouteConfigTable());
        tables.add(new common.config.table.PluginConfigTable());

        return tables;
    }
}
