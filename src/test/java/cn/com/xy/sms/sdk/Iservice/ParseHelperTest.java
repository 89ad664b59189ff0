/*
 * Tests three things. ParseHelper.getPhoneType sorts a sender into 电信, 金融, 移动 or 联通. getTypeMap
 * parses a label;flag string. The two isTypeOn overloads read the category switches in extendMap.
 * type asserts that every listed sender is core, with iscore 1, and returns its label.
 */
package cn.com.xy.sms.sdk.Iservice;

import static cn.com.xy.sms.sdk.Iservice.OnlineParseImplTest.extend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sorting a sender number, and the switches that turn a category on or off. */
@RunWith(RobolectricTestRunner.class)
public class ParseHelperTest {

    static String type(String phoneNumber) {
        Map<String, Object> map = ParseHelper.getPhoneType(phoneNumber);
        assertEquals(1, map.get("iscore"));
        return (String) map.get("type");
    }

    @Test
    public void eachListGivesItsCategory() {
        assertEquals("电信", type("10000"));
        assertEquals("金融", type("95533"));
        assertEquals("移动", type("10088"));
        assertEquals("联通", type("10016"));
    }

    @Test
    public void theSuffixRuleComesBeforeThePrefixRules() {
        // Both numbers end in 95599, so they become 金融 even though the second starts with 10086.
        assertEquals("金融", type("1234595599"));
        assertEquals("金融", type("1008695599"));
        // Longer numbers that start with a category's prefix keep that category.
        assertEquals("移动", type("1008612"));
        assertEquals("联通", type("10010123"));
        assertEquals("联通", type("1161149"));
        assertEquals("联通", type("10011"));
    }

    @Test
    public void anUnknownNumberHasNoCategory() {
        assertNull(ParseHelper.getPhoneType("15500001111"));
        // A leading space isn't trimmed, so " 10086" matches no list.
        assertNull(ParseHelper.getPhoneType(" 10086"));
    }

    @Test
    public void typeMapReadsTheLabelAndOnlyAnExactTrueFlag() {
        // Only an exact true flag gives iscore 1; a missing, empty or upper-case flag gives 0,
        // three fields give an empty map, and null gives null.
        Map<String, Object> core = ParseHelper.getTypeMap("移动;true");
        assertEquals("移动", core.get("type"));
        assertEquals(1, core.get("iscore"));
        assertEquals(0, ParseHelper.getTypeMap("移动").get("iscore"));
        assertEquals(0, ParseHelper.getTypeMap("移动;TRUE").get("iscore"));
        assertEquals(0, ParseHelper.getTypeMap("移动;").get("iscore"));
        assertTrue(ParseHelper.getTypeMap("a;true;x").isEmpty());
        assertNull(ParseHelper.getTypeMap(null));
    }

    @Test
    public void aSendersCategorySwitchMustBeTrue() {
        // 10086 is switched by TELE and 95533 by FINANCE; when extendMap has entries, the sender's
        // own switch must be present and exactly true.
        assertTrue(ParseUtilCommon.isTypeOn("10086", extend("TELE", "true")));
        assertFalse(ParseUtilCommon.isTypeOn("10086", extend("TELE", "false")));
        // A map holding only version has no TELE switch, so 10086 counts as off.
        assertFalse(ParseUtilCommon.isTypeOn("10086", extend("version", "1")));
        assertFalse(ParseUtilCommon.isTypeOn("95533", extend("TELE", "true")));
        assertTrue(ParseUtilCommon.isTypeOn("95533", extend("FINANCE", "true")));
    }

    @Test
    public void anUnknownSenderOrNoSwitchesCountAsOn() {
        // An unknown or null sender, an empty map or a null map counts as on whatever the switches
        // say.
        assertTrue(ParseUtilCommon.isTypeOn("15500001111", extend("TELE", "false")));
        assertTrue(ParseUtilCommon.isTypeOn(null, extend("TELE", "false")));
        assertTrue(ParseUtilCommon.isTypeOn("10086", extend()));
        assertTrue(ParseUtilCommon.isTypeOn("10086", null));
    }

    @Test
    public void aSwitchIsOnUnlessItIsSetToSomethingElseThanTrue() {
        // A null map, a missing key or true counts as on; any other value counts as off unless a
        // newTypeOpen key is present, even with an empty value.
        assertTrue(ParseUtilCommon.isTypeOn(null, "ALL"));
        assertTrue(ParseUtilCommon.isTypeOn(extend("TELE", "false"), "ALL"));
        assertTrue(ParseUtilCommon.isTypeOn(extend("ALL", "true"), "ALL"));
        assertFalse(ParseUtilCommon.isTypeOn(extend("ALL", "no"), "ALL"));
        assertTrue(ParseUtilCommon.isTypeOn(extend("ALL", "false", "newTypeOpen", ""), "ALL"));
    }
}
