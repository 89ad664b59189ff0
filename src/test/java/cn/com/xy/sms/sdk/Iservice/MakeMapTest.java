/*
 * Tests ParseUtilCommon.makeMap, which turns extracted values into a card. A card gets fixed title
 * fields, the extracted keys, default names, appended suffixes, budget rules written into a key,
 * and per-key process types. res copies a key, value list into a mutable map. card calls makeMap
 * with title 02025002, template id 7 and key prefix p_, so each test varies only extendMap, the
 * values, processTypes and defaults.
 */
package cn.com.xy.sms.sdk.Iservice;

import static org.junit.Assert.assertArrayEquals;
import static cn.com.xy.sms.sdk.Iservice.OnlineParseImplTest.extend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Building a result card with makeMap, its budget rules and process types. */
@RunWith(RobolectricTestRunner.class)
public class MakeMapTest {

    static Map<String, Object> res(String... kv) {
        return new HashMap<String, Object>(extend(kv));
    }

    static Map<String, Object> card(Map<String, String> extendMap, Map<String, Object> res, Map<String, String> processTypes,
            Map<String, String> defaults) throws Exception {
        // The seventh argument, power, is null here; 7 becomes mactchs_id on the card.
        return ParseUtilCommon.makeMap(extendMap, res, "02025002", "天气预报", "7", "p_", null, processTypes, defaults);
    }

    @Test
    public void fixedFieldsExtractedValuesAndTokensAreLayeredAndNullValuesDropped() throws Exception {
        // Traced: *p_city loses its star, p_ad is dropped for NULL, e is dropped for its empty
        // value, title_num comes from the trailing pairs as 1, title_name from res as x, and
        // p_one_key_call is also copied without its p_ prefix.
        Map<String, Object> card = ParseUtilCommon.makeMap(null, res("*p_city", "南宁", "p_ad", "NULL", "title_name", "x",
                "p_one_key_call", "10086"), "02025002", "天气预报", "7", "p_", "广西", null, null, "title_num", "1", "e", "");
        assertEquals(extend("title_num", "1", "title_name", "x", "mactchs_id", "7", "power", "广西", "p_city", "南宁",
                "p_one_key_call", "10086", "one_key_call", "10086"), card);
        // With no values and an unpaired trailing "odd", makeMap returns null.
        assertNull(ParseUtilCommon.makeMap(null, res(), "1", "t", "7", "p_", null, null, null, "odd"));
    }

    @Test
    public void defaultNamesFillNullElementsOrMissingKeys() throws Exception {
        // NULL elements take the default at the same position: NULL__ARR__B with X__ARR__Y gives
        // X__ARR__B, and the missing key c takes Z whole.
        Map<String, Object> card = card(null, res("a", "NULL__ARR__B", "b", "C__ARR__NULL"), null,
                extend("a", "X__ARR__Y", "b", "X__ARR__Y", "c", "Z"));
        assertEquals("X__ARR__B", card.get("a"));
        assertEquals("C__ARR__Y", card.get("b"));
        assertEquals("Z", card.get("c"));
        // One default against two values can't be matched by position, so makeMap throws.
        try {
            card(null, res("a", "NULL__ARR__B"), null, extend("a", "X"));
            fail("a default count that differs from the values must throw");
        } catch (Exception expected) {
        }
    }

    @Test
    public void appendAddsEachMissingSuffix() throws Exception {
        // 号;NULL asks for 号 on the first element and nothing on the second; an element that
        // already ends in 号 isn't extended again.
        assertEquals("3号__ARR__5", card(null, res("seat", "3__ARR__5"), null, extend("append_seat", "号;NULL")).get("seat"));
        assertEquals("3号__ARR__5", card(null, res("seat", "3号__ARR__5"), null, extend("append_seat", "号;NULL")).get("seat"));
    }

    @Test
    public void constructionBudgetTakesAShareOfTheTotal() throws Exception {
        // Traced: the total 1234.56 is copied to p_curmoney1, and 30 percent of it, 370.37,
        // becomes 370 under the key stripped of its rule; budgetSmsTemplate joins CCZZ, the card
        // number 1234 and 370 with #.
        Map<String, Object> card = card(extend("phoneNumber", "106980095533", "province", "广西"),
                res("p_cardnum", "1234", "p_permitsepmoney;30;constructionBudget", "1234.56"), null, null);
        assertEquals("1234.56", card.get("p_curmoney1"));
        assertEquals("370", card.get("p_permitsepmoney"));
        assertEquals("CCZZ#1234#370#periods", card.get("budgetSmsTemplate"));
        assertEquals("fenqi", card.get("logkey"));
        assertEquals(true, card.get("view_isshowchange"));
        // The long sender 106980095533 gives view_sendback_num 95533, while the bare 95533 in the
        // next test gives none.
        assertEquals("95533", card.get("view_sendback_num"));
        List<String[]> config = (List<String[]>) card.get("config");
        // config holds five string pairs, the last being 24 and 56.
        assertEquals(5, config.size());
        assertArrayEquals(new String[] { "24", "56" }, config.get(4));
    }

    @Test
    public void constructionBudgetSubtractsTheLowestPaymentWhenThereIsOne() throws Exception {
        Map<String, Object> card = card(extend("phoneNumber", "95533", "province", "广西"),
                res("p_cardnum", "1234", "p_permitsepmoney;30;constructionBudget", "1000", "p_curlowmoney1", "200.5"),
                null, null);
        // With a lowest payment, the amount is total minus lowest, 1000 - 200.5 = 799.5, shown as
        // 800.
        assertEquals("800", card.get("p_permitsepmoney"));
        assertFalse(card.containsKey("view_sendback_num"));
        // Without a card number the total is still copied, but no budgetSmsTemplate is built.
        Map<String, Object> noCard = card(null, res("p_permitsepmoney;30;constructionBudget", "1000"), null, null);
        assertEquals("1000", noCard.get("p_curmoney1"));
        assertFalse(noCard.containsKey("budgetSmsTemplate"));
    }

    @Test
    public void guangfaBudgetWritesAnAmountOnlyForSingle() throws Exception {
        // The Single rule writes ZDY, the card number, periods and the amount as a double, 500.0,
        // and also keeps 500.0 under the stripped key; config has four entries.
        Map<String, Object> single = card(null, res("p_cardnum", "1234", "permitsepmoney;100;guangfaBudgetSingle", "500"),
                null, null);
        assertEquals("ZDY1234periods500.0", single.get("budgetSmsTemplate"));
        assertEquals("500.0", single.get("permitsepmoney"));
        assertEquals(4, ((List<?>) single.get("config")).size());
        // The plain rule builds SZF plus the card number and periods, and writes no amount key.
        Map<String, Object> plain = card(null, res("p_cardnum", "1234", "permitsepmoney;100;guangfaBudget", "500"), null,
                null);
        assertEquals("SZF1234periods", plain.get("budgetSmsTemplate"));
        assertFalse(plain.containsKey("permitsepmoney"));
    }

    @Test
    public void trainSeatsAreGroupedByTrainAndCar() throws Exception {
        // train_seat groups elements by train number and car: 13B号 has neither, so it joins G101次
        // car 05车, and seats in one car are joined by commas.
        Map<String, Object> card = card(null, res("p_seat", "G101次05车12A号__ARR__13B号__ARR__K12次硬卧3车15号下铺"),
                extend("seat", "train_seat"), null);
        Map<String, Map<String, StringBuffer>> seats = (Map<String, Map<String, StringBuffer>>) card.get("p_seat");
        // p_seat_LIST lists the trains in the order they appear.
        assertEquals(Arrays.asList("G101次", "K12次"), card.get("p_seat_LIST"));
        assertEquals("12A号,13B号", seats.get("G101次").get("05车").toString());
        // A berth class such as 硬卧 is kept before the seat, separated by a semicolon.
        assertEquals("硬卧;15号下铺", seats.get("K12次").get("3车").toString());
    }

    @Test
    public void airplaneFieldsBecomeCityRestAndTerminal() throws Exception {
        // airplane turns each element into city;rest;terminal;, with NULL for a part that isn't
        // found.
        Map<String, Object> card = card(null, res("p_from", "上海浦东机场T2__ARR__中国国际航空北京首都机场"),
                extend("from", "airplane"), null);
        assertArrayEquals(new String[] { "上海;浦东;T2;", "北京;首都;NULL;" }, (String[]) card.get("p_from"));
        // Text before the city and the 机场 word is dropped, and a terminal like 2号航站楼 is kept as
        // written.
        assertEquals("上海;虹桥;2号航站楼;", ParseUtilCommon.parseAirPlace("东航上海虹桥机场2号航站楼"));
        // A bracketed name gives the rest of the place without needing 机场.
        assertEquals("上海;虹桥;NULL;", ParseUtilCommon.parseAirPlace("上海(虹桥)"));
        assertEquals("重庆市;江北;NULL;", ParseUtilCommon.parseAirPlace("重庆市江北机场"));
        // With nothing around 机场, all three parts are NULL.
        assertEquals("NULL;NULL;NULL;", ParseUtilCommon.parseAirPlace("机场"));
    }
}
