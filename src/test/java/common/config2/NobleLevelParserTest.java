/*
 * Feeds NobleLevelParser tables through Android's pull parser and checks the levels it keeps and
 * the lookups built on them. Each level covers a half-open range from startInclude up to but not
 * including endNotInclude, so 99 finds level 1 and 100 finds level 2. Values past every range find
 * the highest level. An empty table finds a level numbered 0. A bad rippleId stops a load with
 * only the levels read before it, and each load replaces the levels of the previous one.
 */
package common.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Xml;

import common.model2.NobleLevel;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/** The noble levels read from the config tables, and the lookups that rest on them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NobleLevelParserTest {

    /**
     * Level 2 covers 100 to 499 and has no rippleId. Its privilege mask 10 is binary 1010: bit 0
     * is clear and bits 1 and 3 are set.
     */
    private static final String HIGH = "<level level=\"2\" startInclude=\"100\" endNotInclude=\"500\""
            + " title=\"B\" iconName=\"b\" bgcolor=\"#222222\" privilege=\"10\"/>";
    /**
     * Level 1 covers 0 to 99 with mask 1. The test reads 7 at index 1 of the ripple ids built from
     * 3_7.
     */
    private static final String LOW = "<level level=\"1\" startInclude=\"0\" endNotInclude=\"100\""
            + " title=\"A\" iconName=\"a\" bgcolor=\"#111111\" privilege=\"1\" rippleId=\"3_7\"/>";

    /** Hands the parser over at the table's start tag, as the config table loader does. */
    private static void load(NobleLevelParser table, String levels) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // The levels are wrapped in a tables root and a noble-levels element.
        parser.setInput(new StringReader(
                "<tables token=\"1\"><noble-levels>" + levels + "</noble-levels></tables>"));
        // The event type is checked before the first next(), so a matching tag at the current
        // position is handed over without advancing past it.
        while (!(parser.getEventType() == XmlPullParser.START_TAG
                && table.getName().equals(parser.getName()))) {
            parser.next();
        }
        table.handleValue(parser);
    }

    @Test
    public void levelsAreParsedSortedAndLookedUpByRange() throws Exception {
        NobleLevelParser table = new NobleLevelParser();
        // HIGH comes before LOW, so the range lookups below pass only if the parser orders the
        // levels itself.
        load(table, HIGH + LOW);

        assertEquals(2, table.getType());
        assertEquals(1, table.getLevelAt(99).getLevel());
        assertEquals(2, table.getLevelAt(100).getLevel());
        assertEquals("#222222", table.getLevelAt(100).getBgColor());
        assertTrue(table.getLevelAt(100).getRippleIds().isEmpty());
        assertEquals(7, (int) table.getLevelAt(0).getRippleIds().get(1));
    }

    @Test
    public void privilegesFollowTheMaskBits() throws Exception {
        NobleLevelParser table = new NobleLevelParser();
        load(table, HIGH + LOW);

        // 50 falls in level 1, whose mask 1 carries the stealth bit. 150 falls in level 2, whose
        // mask 10 (binary 1010) does not.
        assertTrue(table.hasStealthPrivilege(50));
        assertFalse(table.hasStealthPrivilege(150));
        assertTrue(table.hasPrivilege(NobleLevel.Privilege.NAMEPLATE, 150));
        assertTrue(table.hasPrivilege(NobleLevel.Privilege.INCR_SIGN_IN_COINS, 150));
        assertFalse(table.hasPrivilege(NobleLevel.Privilege.EXCLUSIVE_GIFT, 150));
    }

    @Test
    public void outOfRangeGivesHighestLevelAndNoConfigGivesEmptyLevel() throws Exception {
        NobleLevelParser table = new NobleLevelParser();
        // With nothing loaded, the lookup returns an empty level numbered 0 rather than null.
        assertEquals(0, table.getLevelAt(100).getLevel());
        assertFalse(table.hasStealthPrivilege(100));

        load(table, HIGH + LOW);
        // 9999 lies past every range, so the highest level, 2, is returned.
        assertEquals(2, table.getLevelAt(9999).getLevel());
    }

    @Test
    public void badEntryStopsParsingAndReloadReplacesLevels() throws Exception {
        NobleLevelParser table = new NobleLevelParser();
        load(table, HIGH + LOW);
        // The second load starts over. LOW is read, then HIGH's rippleId 4_x stops parsing, so
        // this load keeps only level 1 and the first load's level 2 is gone.
        load(table, LOW + HIGH.replace("privilege=\"10\"", "privilege=\"10\" rippleId=\"4_x\""));

        assertEquals(1, table.getType());
        // 300 now lies beyond every kept range, so the highest kept level, 1, is returned.
        assertEquals(1, table.getLevelAt(300).getLevel());
    }

    @Test
    public void aLevelWithoutItsNumberKeepsTheLevelsAfterIt() throws Exception {
        NobleLevelParser table = new NobleLevelParser();
        // The first level has no level attribute and no privilege. HIGH, which follows it, must
        // still be read.
        load(table, "<level startInclude=\"0\" endNotInclude=\"100\" title=\"none\" iconName=\"n\""
                + " bgcolor=\"#000000\"/>" + HIGH);

        assertEquals(2, table.getType());
        assertEquals(2, table.getLevelAt(100).getLevel());
    }
}
