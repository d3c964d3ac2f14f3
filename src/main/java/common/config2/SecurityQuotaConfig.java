/*
 * Reads the security-quota XML section into Quota entries of name, count and duration. They are
 * held in a final list that handleValue clears before each parse and that getQuotas exposes
 * directly.
 */
package common.config2;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.config.configtable.Quota;

import common.base.AbstractRecord;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SecurityQuotaConfig extends AbstractRecord {
    private final List<Quota> quotas;

    public SecurityQuotaConfig() {
        quotas = new ArrayList<>();
    }

    private void parseQuotas(XmlPullParser pullParser) {
        try {
            int event = pullParser.next();
            while (!"security-quota".equalsIgnoreCase(pullParser.getName())) {
                // The name attribute is passed through as is and may be null.
                if (event == XmlPullParser.START_TAG && pullParser.getName().equalsIgnoreCase("quota")) {
                    String securityType = pullParser.getAttributeValue(null, "name");
                    String count = pullParser.getAttributeValue(null, "count");
                    String duration = pullParser.getAttributeValue(null, "duration");

                    // Missing count or duration attributes become 0. A non-numeric one throws in
                    // parseInt, and the single catch ends parsing, keeping the quotas already
                    // added.
                    int countNum = 0;
                    if (!TextUtils.isEmpty(count)) {
                        countNum = Integer.parseInt(count);
                    }
                    int durationNum = 0;
                    if (!TextUtils.isEmpty(duration)) {
                        durationNum = Integer.parseInt(duration);
                    }

                    Quota quota = new Quota(securityType, countNum, durationNum);
                    quotas.add(quota);
                }

                event = pullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return "security-quota";
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getType() {
        return quotas.size();
    }

    @Override
    protected void handleValue(Object value) {
        quotas.clear();
        parseQuotas((XmlPullParser) value);
    }

    /**
     * Returns the live list, not a copy; its contents change on the next handleValue.
     */
    public List<Quota> getQuotas() {
        return quotas;
    }
}
