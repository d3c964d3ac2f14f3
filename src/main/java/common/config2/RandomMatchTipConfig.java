/*
 * Collects the tip entries of the random-match XML section into a list of RandomMatchTip, clearing
 * the list before each parse. Only tip start tags are read; every other event is skipped until an
 * event named random-match appears, normally the section's closing tag.
 */
package common.config2;

import android.text.TextUtils;

import common.config.model.RandomMatchTip;
import common.base.AbstractRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RandomMatchTipConfig extends AbstractRecord {
    private List<RandomMatchTip> tips;

    public RandomMatchTipConfig(){
        tips = new ArrayList<>();
    }

    /**
     * Absent id or type attributes default to 0, and text may stay null. A non-numeric value
     * throws inside parseInt, and the catch ends the parse, keeping the tips added before it.
     */
    private void parseTips(XmlPullParser pullParser){
        try {
            int type = pullParser.next();
            while (!"random-match".equalsIgnoreCase(pullParser.getName())){
                if (type==XmlPullParser.START_TAG && pullParser.getName().equalsIgnoreCase("tip")){
                    String id_str = pullParser.getAttributeValue(null, "id");
                    String tipTypeText = pullParser.getAttributeValue(null, "type");
                    String text = pullParser.getAttributeValue(null, "text");
                    int id = 0;
                    if (!TextUtils.isEmpty(id_str)){
                        id = Integer.parseInt(id_str);
                    }
                    int tipType = 0;
                    if (!TextUtils.isEmpty(tipTypeText)){
                        tipType = Integer.parseInt(tipTypeText);
                    }
                    // This local variable shadows the field, which is why the next line uses
                    // this.tips.
                    RandomMatchTip tips = new RandomMatchTip(id, tipType, text);
                    this.tips.add(tips);
                }
                type = pullParser.next();
            }
        }catch (XmlPullParserException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    @Override
    public String getName() {
        return "random-match";
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getType() {
        return tips.size();
    }

    @Override
    protected void handleValue(Object value) {
        tips.clear();
        parseTips((XmlPullParser) value);
    }


}
