/*
 * Abstract record exposing permission levels and two lookups by wealth level: the next level above
 * a value, and the highest level at or below it.
 */
package common.config2;

import common.model2.PermissionLevel;
import common.base.AbstractRecord;

import java.util.List;

public abstract class PermissionConfig extends AbstractRecord {
    public abstract List<PermissionLevel> getPermissions();

    public abstract PermissionLevel getNextPermission(int wealthLevel);

    public abstract PermissionLevel getPermissionAtOrBelow(int wealthLevel);
}
