/*
 * Holds group categories read from XML, turning each category element's id, name and background
 * color into a ColorOption. handleValue empties the list and refills it from the stream, and
 * getCategoryById scans the result.
 */
package common.config2;

import common.base.AbstractRecord;
import common.model2.ColorOption;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 群组分类配置
 */

public class GroupCategoryConfig extends AbstractRecord {

    /**
     * Copy-on-write, so the list handed out by getCategories can be iterated while handleValue
     * clears and refills it, at the cost of copying the array on every add.
     */
    private List<ColorOption> categories = new CopyOnWriteArrayList<>();

    /**
     * Stops once the parser is back on the root name. Attributes are passed as raw strings, with
     * absent ones as null. Any exception ends parsing, and the categories read earlier are kept.
     */
    private void parseCategories(XmlPullParser parser) {
        try {
            int type = parser.next();
            while (!"group-categories".equalsIgnoreCase(parser.getName())) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equalsIgnoreCase("category")) {
                            String strId = parser.getAttributeValue(null, "id");
                            String strName = parser.getAttributeValue(null, "name");
                            String strColor = parser.getAttributeValue(null, "bgcolor");
                            categories.add(new ColorOption(strId, strName, strColor));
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
        return 2;
    }

    @Override
    protected void handleValue(Object value) {
        categories.clear();
        XmlPullParser parser = (XmlPullParser) value;
        parseCategories(parser);
    }

    /**
     * Returns the live list, not a copy, so its content changes on the next handleValue.
     */
    public List<ColorOption> getCategories() {
        return categories;
    }

    /**
     * Id 0 returns null at once. Otherwise the id's decimal text is compared with each item's
     * getName(), so 12 is compared as "12". Returns null when nothing matches.
     */
    public ColorOption getCategoryById(int id){
        if(id==0){
            return null;
        }
        String str = String.valueOf(id);
        for (ColorOption item : categories) {
            if(item.getName().equals(str)){
                return item;
            }
        }
        return null;
    }

    @Override
    public String getName() {
        return "group-categories";
    }

    @Override
    public int getType() {
        return categories.size();
    }

}
