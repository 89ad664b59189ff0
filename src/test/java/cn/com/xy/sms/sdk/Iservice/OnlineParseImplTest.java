/*
 * Tests OnlineParseImpl.parseMessage end to end. The sender is sorted into a category and its
 * switches are checked. The category's templates run, ad text goes through the base templates, and
 * then buttons are added and encoded. extend builds the string maps that the other test classes
 * also import. parse wraps one call, and actionData builds the encoded action_data fragment that a
 * button must contain.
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

@RunWith(RobolectricTestRunner.class)
public class OnlineParseImplTest {

    /**
     * The text after 【推荐】 becomes ad_content_arr and is run through the base templates.
     */
    static final String WEATHER = "尊敬的客户，您已成功订阅南宁天气预报，每天7点为您发送。【推荐】4G流量半价，详询10086";

    /**
     * kv is read as key, value pairs; later pairs overwrite earlier ones with the same key.
     */
    static Map<String, String> extend(String... kv) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    static Map<String, Object> parse(String phone, String content, String... kv) {
        return new OnlineParseImpl().parseMessage(phone, content, extend(kv));
    }

    static String actionData(String json) {
        return "\"action_data\":\"" + ParseUtilCommon.encode(json) + "\"";
    }

    @Test
    public void mobileWeatherNoticeGetsItsButtonAndTheAdTextGoesThroughTheBaseTemplates() {
        Map<String, Object> card = parse("10086", WEATHER, "version", "1");
        assertEquals("02025002", card.get("title_num"));
        assertEquals("南宁", card.get("op_weather_city"));
        // The ad text's 10086 is found by the base row as base_ad_phone, beside the weather row's
        // own keys.
        assertEquals("4G流量半价，详询10086", card.get("ad_content_arr"));
        assertEquals("10086", card.get("base_ad_phone"));
        assertEquals("开通天气预报", card.get("view_button_two_text"));
        // version is copied from extendMap onto the card.
        assertEquals("1", card.get("version"));
        assertTrue((String) card.get("ADACTION"),
                ((String) card.get("ADACTION")).contains(actionData("{\"type\":\"reply_sms\",\"send_code\":\"BLTQ\",\"phone\":\"10086\"}")));
    }

    @Test
    public void mobileMissedCallIsTheSecondTemplateTriedAndGetsACallBackButton() {
        // The weather row is tried first and fails, so the second 10086 row builds the card; power
        // 广西 appears although no province was passed.
        Map<String, Object> card = parse("10086", "您好，13800138000在12月01日10:20给您来电1次，对方未留言。【中国移动】",
                "version", "1");
        assertEquals("02010001", card.get("title_num"));
        assertEquals("13800138000", card.get("op_callsreminder_sidephonenum"));
        assertEquals("12月01日10:20", card.get("op_callsreminder_calltime"));
        assertEquals("广西", card.get("power"));
        assertTrue(((String) card.get("ADACTION")).contains(actionData("{\"type\":\"call_phone\",\"phone\":\"13800138000\"}")));
    }

    @Test
    public void unicomPhoneSecretaryNotice() {
        Map<String, Object> card = parse("10010", "来电提醒：13912345678于12月01日10:20呼叫过您。【联通秘书】", "version", "1");
        assertEquals("02022001", card.get("title_num"));
        assertEquals("13912345678", card.get("op_phonesecretary_sidephonenum"));
        assertTrue(((String) card.get("ADACTION")).contains(actionData("{\"type\":\"call_phone\",\"phone\":\"13912345678\"}")));
    }

    @Test
    public void telecomBalanceNoticeGetsNoButton() {
        Map<String, Object> card = parse("10000", "尊敬的客户，截至12月01日，您的账户余额为35.20元。【中国电信】", "version", "1");
        assertEquals("02001001", card.get("title_num"));
        assertEquals("35.20", card.get("op_balance_money"));
        assertEquals("12月01日", card.get("op_balance_date"));
        // Title 02001001 gets no button, so ADACTION stays absent.
        assertNull(card.get("ADACTION"));
    }

    @Test
    public void financeInstalmentNoticeRunsTheBudgetRule() {
        // Traced: the 5000.00 bill at the row's 50 percent gives 2500, and the sender 106980095533
        // gives view_sendback_num 95533.
        Map<String, Object> card = parse("95533", "您尾号1234的建行信用卡本期账单金额5000.00元，可申请分期还款，详询95533。",
                "version", "1", "province", "广西", "phoneNumber", "106980095533");
        assertEquals("01003004", card.get("title_num"));
        assertEquals("5000.00", card.get("fin_curmoney1"));
        assertEquals("2500", card.get("fin_permitsepmoney"));
        assertEquals("CCZZ#1234#2500#periods", card.get("budgetSmsTemplate"));
        assertEquals("95533", card.get("view_sendback_num"));
        assertEquals("fenqi", card.get("logkey"));
    }

    @Test
    public void withoutAVersionAParsedSmsGivesOnlyThePlaceholder() {
        // Without version, a card that did parse comes back as only the single pair
        // nothing=nothing.
        Map<String, Object> card = parse("10086", WEATHER, "province", "广西");
        assertEquals(extend("nothing", "nothing"), card);
    }

    @Test
    public void withoutAnExtendMapAParsedSmsGivesNull() {
        // A null extendMap gives null even for a text that fits.
        assertNull(new OnlineParseImpl().parseMessage("10086", WEATHER, null));
    }

    @Test
    public void switchedOffSendersAreNotParsed() {
        // ALL=false or TELE=false turns off 10086; a newTypeOpen key lets parsing go ahead despite
        // TELE=false.
        assertNull(parse("10086", WEATHER, "version", "1", "ALL", "false"));
        assertNull(parse("10086", WEATHER, "version", "1", "TELE", "false"));
        assertEquals("02025002", parse("10086", WEATHER, "version", "1", "TELE", "false", "newTypeOpen", "1").get("title_num"));
    }

    @Test
    public void aSenderInNoCategoryOrATextNoTemplateFitsGivesNull() {
        // A sender in no category gives null before any template runs, and a 10086 text that no
        // row fits gives null too.
        assertNull(parse("15500001111", WEATHER, "version", "1"));
        assertNull(parse("10086", "您的验证码是123456", "version", "1"));
    }
}
