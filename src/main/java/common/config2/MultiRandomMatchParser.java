/*
 * Turns an XML pull stream of scenes, each holding role elements, into a list of
 * MultiRandomMatchScene objects. handleValue empties the list and then runs parseScenes.
 * parseScenes builds a scene at each scene start tag and adds each role tag to the open scene. It
 * stores the scene at its end tag. getType reports how many scenes the last parse produced. Any
 * exception is printed and ends the parse.
 */
package common.config2;

import android.text.TextUtils;

import common.base.AbstractRecord;
import common.model2.IdName;
import common.model2.MultiRandomMatchScene;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MultiRandomMatchParser extends AbstractRecord {
    private List<MultiRandomMatchScene> scenes = new ArrayList<>();

    @Override
    public int getType() {
        // Returns the count of scenes from the last parse, not a fixed type code.
        return scenes.size();
    }

    @Override
    protected void handleValue(Object value) {
        // Clearing first makes each value replace the earlier scenes. If parsing fails partway,
        // the scenes finished before the failure stay in the list.
        scenes.clear();
        parseScenes((XmlPullParser) value);
    }

    @Override
    public String getName() {
        return "multi-random-match-description";
    }

    @Override
    public int getCount() {
        return 2;
    }

    private void parseScenes(XmlPullParser xmlPullParser) {
        try {
            int eventType = xmlPullParser.next();
            MultiRandomMatchScene scene = null;
            // Stops at the first event whose element is named multi-random-match-description,
            // ignoring case. Text events have no name, so they keep the loop going.
            while (!"multi-random-match-description".equalsIgnoreCase(xmlPullParser.getName())) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String nodeName = xmlPullParser.getName();
                        if (nodeName.equalsIgnoreCase("scene")) {
                            String sId = xmlPullParser.getAttributeValue(null, "id");
                            String sName = xmlPullParser.getAttributeValue(null, "name");
                            // A missing or empty id becomes 0. An id that is not an integer throws
                            // NumberFormatException, which the last catch prints, and that ends
                            // the whole parse.
                            scene = new MultiRandomMatchScene(TextUtils.isEmpty(sId) ? 0 : Integer.parseInt(sId), sName, new ArrayList<IdName>());
                        } else if (scene != null && nodeName.equalsIgnoreCase("role")) {
                            // Only reached while a scene is open, so role tags outside any scene
                            // are ignored. Role ids follow the same rule: id="" gives 0.
                            String sId = xmlPullParser.getAttributeValue(null, "id");
                            String sName = xmlPullParser.getAttributeValue(null, "name");
                            IdName role = new IdName(TextUtils.isEmpty(sId) ? 0 : Integer.parseInt(sId), sName);
                            scene.getRoles().add(role);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (xmlPullParser.getName()
                                .equalsIgnoreCase("scene") && scene != null) {
                            // A scene joins the list only at its closing tag, so a scene still
                            // open when the loop ends is dropped.
                            scenes.add(scene);
                            scene = null;
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
