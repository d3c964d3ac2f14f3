/*
 * Parses the pet-page-profile-tips XML section into per-pet tip sets, stored in a SparseArray by
 * pet type, and answers lookups with the condition text for one pet. handleValue passes the parser
 * to parsePetTips. That method opens a tip set at each pet start tag, adds the tips children to
 * it, and files it at the pet end tag.
 */
package common.config2;

import android.text.TextUtils;
import android.util.SparseArray;

import common.model2.PetConditionTips;
import common.model2.PetConditionTipsInfo;
import common.base.AbstractRecord;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PetTipsConfig extends AbstractRecord {
    private SparseArray<PetConditionTips> petProfiles;

    public PetTipsConfig() {
        petProfiles = new SparseArray<>();
    }

    /**
     * Expects the parser to sit on the section's opening tag: the first next() moves past it, and
     * the loop ends at the next event named like the section, normally its closing tag. Text
     * events have a null name, which equalsIgnoreCase treats as no match, so they do not end the
     * loop.
     */
    private void parsePetTips(XmlPullParser pullParser) {
        try {
            int type = pullParser.next();
            PetConditionTips tips = null;
            while (!"pet-page-profile-tips".equalsIgnoreCase(pullParser.getName())) {
                switch (type) {
                    case XmlPullParser.START_TAG: {
                        String name = pullParser.getName();
                        // A pet without a type attribute keeps whatever type a new
                        // PetConditionTips starts with.
                        if (name.equalsIgnoreCase("pet")) {
                            String type_str = pullParser.getAttributeValue(null, "type");
                            String text = pullParser.getAttributeValue(null, "name");
                            tips = new PetConditionTips();
                            if (!TextUtils.isEmpty(type_str)) {
                                tips.setPetType(Integer.parseInt(type_str));
                            }
                            tips.setPetName(text);
                        } else if (tips != null && name.equalsIgnoreCase("tips")) {
                            // Reached only inside a pet element; tips tags elsewhere are ignored
                            // because tips is null there.
                            PetConditionTipsInfo tipsInfo = new PetConditionTipsInfo();
                            String text = pullParser.getAttributeValue(null, "key");
                            if (!TextUtils.isEmpty(text)) {
                                tipsInfo.setKey(text);
                            }
                            text = pullParser.getAttributeValue(null, "text");
                            if (!TextUtils.isEmpty(text)) {
                                tipsInfo.setText(text);
                            }
                            tips.putTips(tipsInfo);
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        if (pullParser.getName().equalsIgnoreCase("pet") && tips != null) {
                            // A later pet with the same type overwrites the earlier entry.
                            petProfiles.put(tips.getPetType(), tips);
                            tips = null;
                        }
                        break;
                    }
                }

                type = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any other failure, such as a non-numeric type from parseInt, also stops the parse
            // and keeps the pets filed before it.
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return "pet-page-profile-tips";
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getType() {
        return petProfiles.size();
    }

    @Override
    protected void handleValue(Object value) {
        // petProfiles is not cleared first, so a re-parse replaces the types that appear again and
        // keeps the others.
        parsePetTips((XmlPullParser) value);
    }

    /**
     * Returns an empty string for an unknown pet; otherwise PetConditionTips chooses the text from
     * the flags and the like count.
     */
    public String getPetTips(int pet, boolean hasAvatar, boolean hasAudio, boolean hasQuestion, boolean hasAnswer, long likeNum) {
        PetConditionTips petTips = petProfiles.get(pet);
        if (petTips == null) {
            return "";
        }

        return petTips.getConditionText(hasAvatar, hasAudio, hasQuestion, hasAnswer, likeNum);
    }
}
