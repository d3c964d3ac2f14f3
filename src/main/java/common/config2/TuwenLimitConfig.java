/*
 * Parses limit elements into DaodaoLimit objects, each holding a level, an interval, a coin amount
 * read from the power attribute, and a tip text. handleValue clears the list and reparses it from
 * the XML stream, keeping document order.
 */
package common.config2;

import android.text.TextUtils;

import common.base.AbstractRecord;
import common.model2.DaodaoLimit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 图文限制配置
 */

public class TuwenLimitConfig extends AbstractRecord {

    private List<DaodaoLimit> limits = new ArrayList<>();

    /**
     * Runs until the parser is back on the root name. Missing numbers default to 0 and a missing
     * text stays null. Any exception, such as a NumberFormatException, ends parsing, and the
     * limits read earlier are kept.
     */
    private void parseLimits(XmlPullParser parser) {
        try {
            int type = parser.next();
            while (!"tuwen-limit".equalsIgnoreCase(parser.getName())) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equalsIgnoreCase("limit")) {
                            String strLevel = parser.getAttributeValue(null, "level");
                            String strInterval = parser.getAttributeValue(null, "interval");
                            String strCoin = parser.getAttributeValue(null, "power");
                            String strTip = parser.getAttributeValue(null, "text");
                            int level = 0;
                            int interval = 0;
                            int coins = 0;
                            if (!TextUtils.isEmpty(strLevel)) {
                                level = Integer.parseInt(strLevel);
                            }
                            if (!TextUtils.isEmpty(strInterval)) {
                                interval = Integer.parseInt(strInterval);
                            }
                            if (!TextUtils.isEmpty(strCoin)) {
                                coins = Integer.parseInt(strCoin);
                            }
                            limits.add(new DaodaoLimit(level, interval, coins, strTip));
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
        // Counts the limits from the latest parse.
        return limits.size();
    }

    @Override
    protected void handleValue(Object value) {
        // Clearing first makes each load replace the list rather than extend it; the value must be
        // an XmlPullParser.
        limits.clear();
        XmlPullParser parser = (XmlPullParser) value;
        parseLimits(parser);
    }

    /**
     * Returns the live list, so it is emptied and refilled on the next handleValue.
     */
    public List<DaodaoLimit> getLimits() {
        return limits;
    }

    @Override
    public String getName() {
        return "tuwen-limit";
    }

    @Override
    public int getType() {
        return 2;
    }

}
