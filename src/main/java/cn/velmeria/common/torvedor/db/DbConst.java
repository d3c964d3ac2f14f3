/*
 * Holds the current schema version and the file names of four SQLite databases.
 */
package cn.velmeria.common.torvedor.db;

/**
 * 常量
 *
 */
public interface DbConst {

    int VERSION = 67;

    String DATABASE_NAME_FOR_MASTER = "_pengpeng_master.sqlite";

    String DATABASE_NAME_FOR_COMMON = "_pengpeng_common.sqlite";

    String DATABASE_NAME_FOR_FUNCTION = "_pengpeng_function.sqlite";

    String DATABASE_NAME_FOR_CONFIG = "_pengpeng_config.sqlite";

}
