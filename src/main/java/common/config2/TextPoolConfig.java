/*
 * Parses text-pool case elements from XML into a list of CountedText entries and filters them on
 * request. handleValue clears the list and parses; each case gets its id and type, defaulting to
 * 0, and its text. getCasesByType returns a new list of the entries whose getCount() equals the
 * given type.
 */
package common.config2;

import android.text.TextUtils;

import common.base.AbstractRecord;
import common.model2.CountedText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TextPoolConfig extends AbstractRecord {

    private List<CountedText> cases = new ArrayList<>();

    private void parseCases(XmlPullParser parser) {
        try {
            int eventType = parser.next();

            while (true) {
                // The loop ends at the first event whose element name is text-pool.
                if ("text-pool".equalsIgnoreCase(parser.getName()))
                    break;

                if (eventType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase("case")) {
                    String idStr = parser.getAttributeValue(null, "id");
                    String typeStr = parser.getAttributeValue(null, "type");
                    String content = parser.getAttributeValue(null, "text");
                    int id = TextUtils.isEmpty(idStr) ? 0 : Integer.parseInt(idStr);
                    int type = TextUtils.isEmpty(typeStr) ? 0 : Integer.parseInt(typeStr);

                    cases.add(new CountedText(id, type, content));
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // A non-numeric id or type lands here as NumberFormatException and ends parsing,
            // keeping the cases already added.
            e.printStackTrace();
        }
    }

    @Override
    public int getType() {
        return cases.size();
    }

    @Override
    protected void handleValue(Object value) {
        cases.clear();
        parseCases((XmlPullParser) value);
    }

    /**
     * Scans every case; with no match the result is an empty list, never null.
     */
    public List<CountedText> getCasesByType(int type) {
        List<CountedText> casesByType = new ArrayList<>();
        for (CountedText countedText : cases) {
            if (countedText.getCount() == type)
                casesByType.add(countedText);
        }
        return casesByType;
    }

    @Override
    public String getName() {
        return "text-pool";
    }

    @Override
    public int getCount() {
        return 2;
    }
}
