/*
 * Tests ParseUtilCommon.handleAd and handleMap. handleAd picks ad buttons from a card's title_num
 * and the sender's province or text. handleMap rewrites each button's action fields into an
 * encoded action_data. The ad helper builds a card, runs handleAd as sender 10086 and returns the
 * card, so each test reads ADACTION, phoneNum or logkey from it. Buttons are compared as exact
 * JSON strings, so field order matters.
 */
package cn.com.xy.sms.sdk.Iservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ad buttons that handleAd adds, and the action data that handleMap writes for them. */
@RunWith(RobolectricTestRunner.class)
public class AdActionTest {

    /**
     * A button list already on the card, used to check whether handleAd puts its button in front
     * of it, replaces it or leaves it alone.
     */
    static final String OLD = "[{\"btn_name\":\"old\"}]";

    /**
     * kv is read as key, value pairs put on the card next to title_num; province may be null, as
     * provinceButtonsNeedShanxi shows.
     */
    static Map<String, Object> ad(String titleNum, String province, String content, String... kv) {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("title_num", titleNum);
        for (int i = 0; i < kv.length; i += 2) {
            result.put(kv[i], kv[i + 1]);
        }
        Map<String, String> extendMap = new HashMap<String, String>();
        extendMap.put("province", province);
        // The sender is always 10086; content is the SMS text, where a 【山西移动】 tag counts like
        // province 山西.
        ParseUtilCommon.handleAd("10086", content, extendMap, result);
        return result;
    }

    /**
     * Every button handleAd writes starts with group 1, followed by its own fields.
     */
    static String button(String fields) {
        return "{\"group\":\"1\"," + fields + "}";
    }

    @Test
    public void aKnownTitleGetsItsButtonInFrontOfAnOldOne() {
        String weather = button("\"btn_name\":\"订阅天气预报\",\"action\":\"reply_sms\",\"send_code\":\"BLTQ\",\"phone\":\"10086\"");
        // With no earlier list, ADACTION holds only the new button, and handleAd also sets
        // view_button_two_text and phoneNum.
        Map<String, Object> fresh = ad("02025002", "", "");
        assertEquals("[" + weather + "]", fresh.get("ADACTION"));
        assertEquals("开通天气预报", fresh.get("view_button_two_text"));
        assertEquals("10086", fresh.get("phoneNum"));
        // With OLD present, the new button goes first and OLD's button follows it.
        assertEquals("[" + weather + ",{\"btn_name\":\"old\"}]", ad("02025002", "", "", "ADACTION", OLD).get("ADACTION"));
        // 02024002 adds an access_url button in front of the earlier one in the same way.
        assertEquals("[" + button("\"btn_name\":\"会员权益\",\"action\":\"access_url\",\"url\":\"http://www.partner.example/P/turn.action?t=uEnUfa\"")
                + ",{\"btn_name\":\"old\"}]", ad("02024002", "", "", "ADACTION", OLD).get("ADACTION"));
    }

    @Test
    public void shopTitlesReplaceTheOldButtonAndSetALogKey() {
        // 14003000 throws away the earlier list instead of extending it, and also writes logkey.
        Map<String, Object> result = ad("14003000", "", "", "ADACTION", OLD);
        assertEquals("[" + button("\"btn_name\":\"查看订单\",\"action\":\"access_url\",\"url\":\"http://h5.m.taobao.com/hd/7be2.html?sta=4&spm=a2141.7622098.1998259680.4\"")
                + "]", result.get("ADACTION"));
        assertEquals("chakanshangpin", result.get("logkey"));
    }

    @Test
    public void provinceButtonsNeedShanxi() {
        // Province 广西 and plain text give 02033002 no button at all.
        assertNull(ad("02033002", "广西", "").get("ADACTION"));
        // The 【山西移动】 tag in the text is enough even when the province is 广西.
        assertEquals("[" + button("\"btn_name\":\"了解详情\",\"action\":\"access_url\",\"url\":\"http://www.sx.10086.cn/4gyjhx\"") + "]",
                ad("02033002", "广西", "【山西移动】").get("ADACTION"));
        // Province 山西 with plain text, and the tag with a null province, give the same list.
        assertEquals(ad("02033002", "山西", "").get("ADACTION"), ad("02033002", null, "【山西移动】").get("ADACTION"));
        // In 广西, 02034002 removes ADACTION entirely instead of keeping OLD.
        assertFalse(ad("02034002", "广西", "", "ADACTION", OLD).containsKey("ADACTION"));
        // In 山西, 02035002 puts a 上网管家 button first; parseJason reads the list back as one map per
        // button.
        assertEquals("上网管家", ParseUtilCommon.parseJason((String) ad("02035002", "山西", "", "ADACTION", OLD).get("ADACTION"))
                .get(0).get("btn_name"));
    }

    @Test
    public void callBackButtonsNeedTheCallersNumber() {
        // 02022001 builds its call_phone button from op_phonesecretary_sidephonenum.
        assertEquals("[" + button("\"btn_name\":\"一键回拔\",\"action\":\"call_phone\",\"phone\":\"13912345678\"") + "]",
                ad("02022001", "", "", "op_phonesecretary_sidephonenum", "13912345678").get("ADACTION"));
        // The callsreminder key doesn't count for 02022001, so no button is made.
        assertNull(ad("02022001", "", "", "op_callsreminder_sidephonenum", "13912345678").get("ADACTION"));
        // Without a caller number, 02010001 adds nothing, not even the power key.
        assertFalse(ad("02010001", "", "").containsKey("power"));
    }

    @Test
    public void skippedOrUnknownTitlesKeepWhatTheyHave() {
        // 02001001 is skipped and 09000000 is unknown; both keep OLD unchanged even in 山西.
        assertEquals(OLD, ad("02001001", "山西", "", "ADACTION", OLD).get("ADACTION"));
        assertEquals(OLD, ad("09000000", "山西", "", "ADACTION", OLD).get("ADACTION"));
        Map<String, Object> noTitle = new HashMap<String, Object>();
        // A card with no title_num and a null extendMap gets nothing, not even phoneNum.
        ParseUtilCommon.handleAd("10086", "", null, noTitle);
        assertFalse(noTitle.containsKey("phoneNum"));
    }

    @Test
    public void eachActionTypeGetsItsFieldsAsHexActionData() {
        // Each row pairs a button's action fields with the JSON that encode must produce for
        // action_data: type takes the action value, and the other fields follow in the given
        // order.
        String[][] cases = {
                { "\"action\":\"reply_sms\",\"send_code\":\"BLTQ\",\"phone\":\"10086\"", "{\"type\":\"reply_sms\",\"send_code\":\"BLTQ\",\"phone\":\"10086\"}" },
                { "\"action\":\"send_sms\",\"send_code\":\"CX\",\"phone\":\"10010\"", "{\"type\":\"send_sms\",\"send_code\":\"CX\",\"phone\":\"10010\"}" },
                { "\"action\":\"access_url\",\"url\":\"http://a.example\"", "{\"type\":\"access_url\",\"url\":\"http://a.example\"}" },
                { "\"action\":\"download\",\"url\":\"http://d.example\"", "{\"type\":\"download\",\"url\":\"http://d.example\"}" },
                { "\"action\":\"weibo_url\",\"url\":\"http://w.example\"", "{\"type\":\"weibo_url\",\"url\":\"http://w.example\"}" },
                { "\"action\":\"call\",\"phone\":\"95533\"", "{\"type\":\"call\",\"phone\":\"95533\"}" },
                { "\"action\":\"open_map\",\"address\":\"南宁\"", "{\"type\":\"open_map\",\"address\":\"南宁\"}" },
        };
        for (String[] c : cases) {
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("ADACTION", "[{" + c[0] + "}]");
            ParseUtilCommon.handleMap(result);
            Map<String, String> button = ParseUtilCommon.parseJason((String) result.get("ADACTION")).get(0);
            // Only action_data and one other key remain, so the fields moved into action_data are
            // gone from the button.
            assertEquals(c[0], 2, button.size());
            assertEquals(c[0], ParseUtilCommon.encode(c[1]), button.get("action_data"));
        }
        // An action outside the list is left as it was, url included.
        Map<String, Object> unknown = new HashMap<String, Object>();
        unknown.put("ADACTION", "[{\"action\":\"other\",\"url\":\"u\"}]");
        ParseUtilCommon.handleMap(unknown);
        assertEquals("u", ParseUtilCommon.parseJason((String) unknown.get("ADACTION")).get(0).get("url"));
    }

    @Test
    public void anUnreadableArrayIsKeptAndReadingStopsAtANonObject() {
        Map<String, Object> result = new HashMap<String, Object>();
        // Text that isn't a JSON array makes handleMap leave ADACTION untouched.
        result.put("ADACTION", "not json");
        ParseUtilCommon.handleMap(result);
        assertEquals("not json", result.get("ADACTION"));
        // The bare number 5 stops reading, so the button after it is dropped too and only the
        // first survives.
        result.put("ADACTION", "[{\"action\":\"call\",\"phone\":\"1\"},5,{\"action\":\"call\",\"phone\":\"2\"}]");
        ParseUtilCommon.handleMap(result);
        List<Map<String, String>> buttons = ParseUtilCommon.parseJason((String) result.get("ADACTION"));
        assertEquals(1, buttons.size());
        assertEquals(ParseUtilCommon.encode("{\"type\":\"call\",\"phone\":\"1\"}"), buttons.get(0).get("action_data"));
    }
}
