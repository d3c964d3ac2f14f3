/*
 * Base of every configuration table: a name, a source type from the constants below, an entry
 * count, and a load method fed by the manager.
 */
package cn.velmeria.common.torvedor.config.configtable;

public abstract class ConfigTable {
    /**
     * 表类型，数据库表
     */
    public static final int CFG_TABLE_TYPE_DB = 1;

    /**
     * 表类型，来自xml文件（服务器下载的或者本地配置的）
     */
    public static final int CFG_TABLE_TYPE_XML = 2;
    /**
     * 表类型，来自旧式代码
     */
    public static final int CFG_TABLE_TYPE_LEGACY = 3;

    /**
     * Receives a Boolean for DB tables and a parser resting on the table's start tag for XML
     * tables.
     */
    protected abstract void load(Object object);

    public abstract String getName();

    public abstract int getType();

    public abstract int getSize();
}
