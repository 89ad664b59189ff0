/*
 * Tests ParseUtilCommon.parseMessage against the stored phonesecretary pattern, and the MyThread
 * pair that races a parse against a timer on a shared Monitor. secretary runs that pattern, group
 * unicom, sequence 1, over one fixed text with the given keys. Each test therefore shows how the
 * key syntax shapes the result map and PIKCache.
 */
package cn.com.xy.sms.sdk.Iservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fields extracted with a stored template, and the parse under a time limit. */
@RunWith(RobolectricTestRunner.class)
public class ParseTemplateTest {

    static final String SECRETARY = "来电提醒：13912345678于12月01日10:20呼叫过您。【联通秘书】";

    static Map<String, Object> secretary(HashMap<String, String> PIKCache, Map<String, String> excludeKeywords,
            String... keys) {
        return ParseUtilCommon.parseMessage(SECRETARY, keys, "unicom", "phonesecretary", 1, "02022001", PIKCache,
                "op_", excludeKeywords);
    }

    @Test
    public void pickAndInputKeysStoreMarkersUnderTheirTargets() {
        HashMap<String, String> PIKCache = new HashMap<String, String>();
        // pick@phone@side stores a pick marker under side, and input@time@when stores {time} under
        // when.
        String[] keys = { "pick@phone@side", "input@time@when" };
        Map<String, Object> res = secretary(PIKCache, null, keys);
        assertEquals("@&#pick@phone#&@", res.get("side"));
        assertEquals("{time}", res.get("when"));
        // PIKCache records the key prefix and an empty entry for each target key.
        assertEquals("op_", PIKCache.get("keyprefix"));
        assertEquals("", PIKCache.get("side"));
        assertEquals("", PIKCache.get("when"));
        assertTrue(ParseUtilCommon.validateResultKeys(keys, res, false));
    }

    @Test
    public void aGroupPrefixIsKeptOnTheTargetAndInThePickMarker() {
        // A group prefix such as g1##g2## stays on the target key and inside the pick marker.
        String[] keys = { "g1##g2##pick@phone@side", "g1##g2##input@time@when" };
        Map<String, Object> res = secretary(null, null, keys);
        assertEquals("@&#g1##g2##pick@phone#&@", res.get("g1##g2##side"));
        assertEquals("{time}", res.get("g1##g2##when"));
        assertTrue(ParseUtilCommon.validateResultKeys(keys, res, true));
        assertTrue(ParseUtilCommon.isValid(res));
    }

    @Test
    public void anEmptyGroupGivesNullOrTheErrorMarker() {
        String text = "您已成功订阅南宁天气预报。";
        // Only the city group has text here, so the plain key ad gets NULL while the pick key's
        // target adv gets the error marker.
        assertEquals("NULL", ParseUtilCommon.parseMessage(text, new String[] { "city", "ad" }, "move", "weather", 1,
                "02025002", null, null, null).get("ad"));
        assertEquals("@&##ERROR##&@", ParseUtilCommon.parseMessage(text, new String[] { "city", "pick@ad@adv" },
                "move", "weather", 1, "02025002", null, null, null).get("adv"));
    }

    @Test
    public void keysSharingATargetAreJoined() {
        // Both groups target x, so their values are joined with __ARR__ in group order.
        assertEquals("13912345678__ARR__12月01日10:20", secretary(null, null, "x", "x").get("x"));
    }

    @Test
    public void anExcludedKeywordInAValueRejectsTheMatch() {
        Map<String, String> exclude = new HashMap<String, String>();
        // The side value 13912345678 contains 139, one of the alternatives, so the whole match is
        // rejected and parseMessage returns null.
        exclude.put("side", "138|139");
        assertNull(secretary(null, exclude, "side", "when"));
        // Neither 186 nor 187 occurs in the value, so it is kept.
        exclude.put("side", "186|187");
        assertEquals("13912345678", secretary(null, exclude, "side", "when").get("side"));
    }

    @Test
    public void withNoStoredPatternOrNoUserNameNothingIsExtracted() {
        // No pattern is stored for id none, and an empty title number also gives null even though
        // the pattern exists.
        assertNull(ParseUtilCommon.parseMessage(SECRETARY, new String[] { "a", "b" }, "unicom", "none", 1, "x", null,
                null, null));
        assertNull(ParseUtilCommon.parseMessage(SECRETARY, new String[] { "a", "b" }, "unicom", "phonesecretary", 1,
                "", null, null, null));
    }

    @Test
    public void aParseThatFinishesFirstRecordsType1WithItsResult() throws Exception {
        // The parse thread gets type 1, the sender and text; the timer gets type 2, the parse
        // thread and a 60000 ms limit.
        Monitor monitor = new Monitor();
        MyThread parse = new MyThread(monitor, 1, "10010", SECRETARY, new HashMap<String, String>());
        MyThread timer = new MyThread(monitor, 2, parse, 60000);
        // Both threads start while the test holds the lock, so a notify made under that lock can't
        // come before wait releases it; 30000 ms only bounds the wait.
        synchronized (monitor) {
            parse.start();
            timer.start();
            monitor.wait(30000);
        }
        // The timer is interrupted so it doesn't outlive the test.
        timer.interrupt();
        assertEquals(1, monitor.type);
        assertEquals("13912345678", parse.resultMap.get("op_phonesecretary_sidephonenum"));
    }

    @Test
    public void aTimerThatRunsOutFirstRecordsType2() throws Exception {
        // The parse thread is never started and the timer runs out after 10 ms, so type 2 is
        // recorded and resultMap stays null.
        Monitor monitor = new Monitor();
        MyThread parse = new MyThread(monitor, 1, "10010", SECRETARY, new HashMap<String, String>());
        MyThread timer = new MyThread(monitor, 2, parse, 10);
        synchronized (monitor) {
            timer.start();
            monitor.wait(30000);
        }
        assertEquals(2, monitor.type);
        assertNull(parse.resultMap);
    }
}
