/*
 * Turns each magic start tag in the room-magic XML section into a RoomMagic of id and name, kept
 * in file order in a list that handleValue clears before every parse.
 */
package common.config2;

import android.text.TextUtils;

import common.config.model.RoomMagic;
import common.base.AbstractRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RoomMagicConfig extends AbstractRecord {
    private List<RoomMagic> magics;

    public RoomMagicConfig() {
        magics = new ArrayList<>();
    }

    /**
     * The loop runs from the event after the section's opening tag to the next event named
     * room-magic. A missing id gives 0; a non-numeric one throws in parseInt, so the catch ends
     * the parse with the magics read so far kept.
     */
    private void parseMagics(XmlPullParser pullParser) {
        try {
            int type = pullParser.next();
            while (!"room-magic".equalsIgnoreCase(pullParser.getName())) {
                if (type == XmlPullParser.START_TAG
                        && pullParser.getName().equalsIgnoreCase("magic")) {
                    String idStr = pullParser.getAttributeValue(null, "id");
                    String name = pullParser.getAttributeValue(null, "name");
                    int id = 0;
                    if (!TextUtils.isEmpty(idStr)) {
                        id = Integer.parseInt(idStr);
                    }
                    RoomMagic magic = new RoomMagic(id, name);
                    magics.add(magic);
                }

                type = pullParser.next();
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
    public String getName() {
        return "room-magic";
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getType() {
        // Returns how many magics the last parse produced.
        return magics.size();
    }

    @Override
    protected void handleValue(Object value) {
        magics.clear();
        parseMagics((XmlPullParser) value);
    }

}
