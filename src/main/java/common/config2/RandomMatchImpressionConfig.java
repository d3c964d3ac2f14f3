/*
 * Parses the random match impression definitions from XML into a list of models in document order.
 * handleValue clears the list and then parses, so each delivery replaces the previous entries, and
 * getImpressions hands out that same list object. Each impression element becomes a model with its
 * id, selectable flag, text, priority, color and display threshold. Missing attributes become 0,
 * false or an empty string.
 */
package common.config2;

import android.text.TextUtils;

import common.base.AbstractRecord;
import common.model2.SingleMatchImpressionsModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 随机匹配印象
 */

public class RandomMatchImpressionConfig extends AbstractRecord{
    private List<SingleMatchImpressionsModel> impressions = new ArrayList<>();


    private void parseImpressions(XmlPullParser parser){
        try {
            int eventType = parser.next();
            while(true) {
                // Parsing stops at the first event whose element name is random-match-impressions.
                if ("random-match-impressions".equalsIgnoreCase(parser.getName()))
                    break;

                if (eventType == XmlPullParser.START_TAG) {
                    if(parser.getName().equalsIgnoreCase("impression")){
                        String idStr = parser.getAttributeValue(null, "id");
                        String isSelectedStr = parser.getAttributeValue(null, "selectable");
                        String impressionName = parser.getAttributeValue(null, "text");
                        String priorityStr = parser.getAttributeValue(null, "priority");
                        String impressionColor = parser.getAttributeValue(null, "color");
                        String disPlayThreshold = parser.getAttributeValue(null, "display_threshold");

                        // A non-numeric id, priority or threshold throws NumberFormatException,
                        // which these catches do not handle, so it leaves handleValue with the
                        // impressions parsed so far kept.
                        int id = TextUtils.isEmpty(idStr) ? 0 : Integer.parseInt(idStr);
                        // Boolean.parseBoolean accepts only true, in any case, so a value like 1
                        // reads as false.
                        boolean isSelected = !TextUtils.isEmpty(isSelectedStr) && Boolean.parseBoolean(isSelectedStr);
                        String name = TextUtils.isEmpty(impressionName) ? "" : impressionName;
                        int priority = TextUtils.isEmpty(priorityStr) ? 0 : Integer.parseInt(priorityStr);
                        String color = TextUtils.isEmpty(impressionColor) ? "" : impressionColor;
                        int displayThreshold = TextUtils.isEmpty(disPlayThreshold) ? 0 : Integer.parseInt(disPlayThreshold);

                        SingleMatchImpressionsModel model = new SingleMatchImpressionsModel();
                        model.setId(id);
                        model.setSelected(isSelected);
                        model.setImpressionsName(name);
                        model.setPriority(priority);
                        model.setImpressionsColor(color);
                        model.setDisplayThreshold(displayThreshold);
                        impressions.add(model);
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
    public int getType(){
        return impressions.size();
    }


    @Override
    protected void handleValue(Object value) {
        impressions.clear();
        parseImpressions((XmlPullParser)value);
    }

    @Override
    public String getName() {
        return "random-match-impressions";
    }

    @Override
    public int getCount(){
        return 2;
    }

    /**
     * Returns the live list, which is cleared and refilled in place on the next delivery.
     */
    public List<SingleMatchImpressionsModel> getImpressions() {
        return impressions;
    }

}
