/*
 * Parses module elements, each with numbered tips children, into ChatTextMap entries keyed by id
 * in a SparseArray. A module is created on its start tag, collects tips by index, and is stored
 * only on its end tag. The array is static and is never cleared, so all instances share it and a
 * reparse replaces only modules whose ids appear again.
 */
package common.config2;

import android.text.TextUtils;
import android.util.SparseArray;

import common.base.AbstractRecord;
import common.model2.ChatTextMap;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ModuleTipsConfig extends AbstractRecord {
    private static SparseArray<ChatTextMap> modules = new SparseArray<>();

    private void parseModules(XmlPullParser parser) {
        try {
            int type = parser.next();
            // The module being filled; it is null between modules, so tips outside a module, or
            // inside one without a type attribute, are dropped.
            ChatTextMap chatTextMap = null;
            while (!"discover-module-tips".equalsIgnoreCase(parser.getName())) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equalsIgnoreCase("module")) {
                            String strType = parser.getAttributeValue(null, "type");
                            String moduleName = parser.getAttributeValue(null, "name");
                            if (!TextUtils.isEmpty(strType)) {
                                int mType = Integer.parseInt(strType);
                                chatTextMap = new ChatTextMap(mType, moduleName);
                            }
                        } else if (chatTextMap != null && name.equalsIgnoreCase("tips")) {
                            String strIndex = parser.getAttributeValue(null, "index");
                            if (!TextUtils.isEmpty(strIndex)) {
                                int index = Integer.parseInt(strIndex);
                                // A tips element without an index is skipped; a missing text
                                // attribute is stored as null.
                                chatTextMap.putText(index, parser.getAttributeValue(null, "text"));
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Storing only here means a module cut short by a parse error is never
                        // added.
                        if (parser.getName().equalsIgnoreCase("module") && chatTextMap != null) {
                            modules.put(chatTextMap.getId(), chatTextMap);
                            chatTextMap = null;
                        }
                        break;
                }
                type = parser.next();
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
    public int getCount() {
        // Counts modules across all instances, including those kept from earlier parses.
        return modules.size();
    }

    @Override
    protected void handleValue(Object value) {
        XmlPullParser parser = (XmlPullParser) value;
        parseModules(parser);
    }

    @Override
    public String getName() {
        return "discover-module-tips";
    }

    @Override
    public int getType() {
        return 2;
    }
}
