/*
 * Parses the invite-accompany-rewards XML section into InviteReward entries keyed by their numeric
 * reason attribute, and looks them up by that key, giving null for an unknown key.
 */
package common.config2;

import android.text.TextUtils;
import android.util.SparseArray;

import common.model2.InviteReward;
import common.base.AbstractRecord;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InviteRewardConfig extends AbstractRecord {

	private SparseArray<InviteReward> rewards = new SparseArray<>();

	/**
	 * Reads events until one carries the section name, normally its end tag. Each reward tag
	 * becomes an entry; a missing reason gives key 0 and missing texts become empty strings.
	 */
	private void parseXml(XmlPullParser parser) {
		try {
			int event = parser.next();
			while (!"invite-accompany-rewards".equalsIgnoreCase(parser.getName())) {
				switch (event) {
					case XmlPullParser.START_TAG:
						if (parser.getName().equalsIgnoreCase("reward")) {
							String reason = parser.getAttributeValue(null, "reason");
							String introduce = parser.getAttributeValue(null, "introduce");
							String rewardText = parser.getAttributeValue(null, "reward");

							int key = 0;
							if (!TextUtils.isEmpty(reason)) {
								key = Integer.parseInt(reason);
							}
							introduce = TextUtils.isEmpty(introduce) ? "" : introduce;
							rewardText = TextUtils.isEmpty(rewardText) ? "" : rewardText;
							// A repeated reason replaces the earlier entry. handleValue does not
							// clear the array, so keys from earlier parses remain unless they are
							// replaced.
							rewards.put(key, new InviteReward(key, introduce, rewardText));
						}
						break;
					default:
						break;
				}
				event = parser.next();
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
	public int getType() {
		return rewards.size();
	}

	@Override
	protected void handleValue(Object value) {
		parseXml((XmlPullParser) value);
	}

	public InviteReward getReward(int rewardType) {
		return rewards.get(rewardType);
	}

	@Override
	public String getName() {
		return "invite-accompany-rewards";
	}

	@Override
	public int getCount() {
		return 2;
	}
}
