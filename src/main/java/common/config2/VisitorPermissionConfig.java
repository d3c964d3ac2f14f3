/*
 * Implements PermissionConfig for the visitor-permissions XML section, holding PermissionLevel
 * pairs of wealth level and record count sorted by wealth level ascending. handleValue clears,
 * parses and sorts in that order, and the two inherited lookups depend on that sort. getRecordNum
 * adds an exact-level lookup of the record count.
 */
package common.config2;

import android.text.TextUtils;

import common.model2.PermissionLevel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VisitorPermissionConfig extends PermissionConfig {
    private List<PermissionLevel> permissions;

    public VisitorPermissionConfig() {
        permissions = new ArrayList<>();
    }

    private void parsePermissions(XmlPullParser pullParser) {
        try {
            int type = pullParser.next();
            while (!"visitor-permissions".equalsIgnoreCase(pullParser.getName())) {
                if (type == XmlPullParser.START_TAG && pullParser.getName().equalsIgnoreCase("permission")) {
                    // Missing attributes become 0. A non-numeric one makes parseInt throw, and the
                    // catch stops the parse with earlier levels kept.
                    String wealthLevelStr = pullParser.getAttributeValue(null, "wealthLevel");
                    String recordNum = pullParser.getAttributeValue(null, "recordNum");
                    int wealthLevel = 0;
                    if (!TextUtils.isEmpty(wealthLevelStr)) {
                        wealthLevel = Integer.parseInt(wealthLevelStr);
                    }
                    int num = 0;
                    if (!TextUtils.isEmpty(recordNum)) {
                        num = Integer.parseInt(recordNum);
                    }
                    permissions.add(new PermissionLevel(wealthLevel, num));
                }

                type = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return "visitor-permissions";
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getType() {
        return permissions.size();
    }

    @Override
    protected void handleValue(Object value) {
        permissions.clear();
        parsePermissions((XmlPullParser) value);
        // The stable sort keeps equal wealth levels in file order, which decides which duplicate
        // each lookup returns.
        Collections.sort(permissions, new Comparator<PermissionLevel>() {
            @Override
            public int compare(PermissionLevel o1, PermissionLevel o2) {
                return Integer.compare(o1.getWealthLevel(), o2.getWealthLevel());
            }
        });
    }

    @Override
    public List<PermissionLevel> getPermissions() {
        return permissions;
    }

    @Override
    public PermissionLevel getNextPermission(int wealthLevel) {
        // The first match in ascending order is the smallest level above the argument: with levels
        // 0, 3 and 8, an argument of 3 gives 8 and an argument of 8 gives null.
        for (PermissionLevel permission : permissions) {
            if (permission.getWealthLevel() > wealthLevel) {
                return permission;
            }
        }

        return null;
    }

    @Override
    public PermissionLevel getPermissionAtOrBelow(int wealthLevel) {
        // Reversing a copy lets the scan start from the top without reordering the shared list.
        // With levels 0, 3 and 8, an argument of 5 gives 3 and -1 gives null.
        List<PermissionLevel> list = new ArrayList<>(permissions);
        Collections.reverse(list);
        for (PermissionLevel permission : list) {
            if (permission.getWealthLevel() <= wealthLevel) {
                return permission;
            }
        }

        return null;
    }

    /**
     * Needs an exact level match, so with levels 0, 3 and 8, an argument of 5 returns -1. Among
     * duplicates, the first in file order is used.
     */
    public int getRecordNum(int wealthLevel) {
        for (PermissionLevel permission : permissions) {
            if (permission.getWealthLevel() == wealthLevel) {
                return permission.getRecordNum();
            }
        }

        return -1;
    }
}
