/*
 * Gathers the tag attribute of every word element in the search-group-words XML section into a
 * list, which handleValue empties before each parse.
 */
package common.config2;

import common.base.AbstractRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SearchGroupWordConfig extends AbstractRecord {

    private List<String> searchWords = new ArrayList<>();

    private void parseSearchWords(XmlPullParser pullParser) {
        try {
            int type = pullParser.next();
            while (!"search-group-words".equalsIgnoreCase(pullParser.getName())) {
                if (type == XmlPullParser.START_TAG
                        && pullParser.getName().equalsIgnoreCase("word")) {
                    // A word element without a tag attribute adds null to the list.
                    String word = pullParser.getAttributeValue(null, "tag");
                    searchWords.add(word);
                }

                type = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            // A malformed document ends the loop early; words read before the error stay in the
            // list.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return "search-group-words";
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getType() {
        return searchWords.size();
    }

    @Override
    protected void handleValue(Object value) {
        searchWords.clear();
        parseSearchWords((XmlPullParser) value);
    }
}
