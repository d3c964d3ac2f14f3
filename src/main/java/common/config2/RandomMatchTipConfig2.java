/*
 * Parses random match tip entries from XML into a list of models, each holding the tip's id (0 if
 * missing) and text (empty if missing). handleValue clears the list before parsing, so each
 * delivery replaces it, and getTips returns that list object itself.
 */
package common.config2;

import android.text.TextUtils;

import common.base.AbstractRecord;
import common.model2.MatchTipsModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 随机匹配小tips
 */

public class RandomMatchTipConfig2 extends AbstractRecord {

    private List<MatchTipsModel> tips = new ArrayList<>();

    private void parseTips(XmlPullParser parser){
        try {
            int eventType = parser.next();
            while (true){
                // The loop ends at the first event whose element name is random-match-tips.
                if ("random-match-tips".equalsIgnoreCase(parser.getName())) {
                    break;
                }
                if (eventType == XmlPullParser.START_TAG) {
                    if(parser.getName().equalsIgnoreCase("tip")){
                        String idStr = parser.getAttributeValue(null, "id");
                        String tipName = parser.getAttributeValue(null, "text");
                        // A non-numeric id throws NumberFormatException, which is not caught here,
                        // so it leaves handleValue with the tips before it kept.
                        int id = TextUtils.isEmpty(idStr) ? 0 : Integer.parseInt(idStr);
                        String name = TextUtils.isEmpty(tipName) ? "" : tipName;
                        MatchTipsModel model = new MatchTipsModel();
                        model.setId(id);
                        model.setTipsName(name);
                        tips.add(model);
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getType() {
        return tips.size();
    }

    @Override
    protected void handleValue(Object value) {
        tips.clear();
        parseTips((XmlPullParser)value);
    }

    @Override
    public String getName() {
        return "random-match-tips";
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Callers see later deliveries because the same list is cleared and refilled.
     */
    public List<MatchTipsModel> getTips() {
        return tips;
    }
}
