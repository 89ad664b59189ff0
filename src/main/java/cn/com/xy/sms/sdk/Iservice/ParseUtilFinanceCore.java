/*
 * Runs the one-row finance table through ParseUtilBase.parseTemplates and returns its card or
 * null.
 */
package cn.com.xy.sms.sdk.Iservice;

import java.util.HashMap;
import java.util.Map;

/**
 * The templates of core 金融 senders (95533).
 */
public class ParseUtilFinanceCore {

    /**
     * The second key carries ;50;constructionBudget, a budget rule that makeMap applies: in the
     * finance test a 5000.00 bill gives fin_permitsepmoney 2500, half the total.
     */
    static final String[][] TEMPLATES = {
            { "01003004", "信用卡分期", "finance", "instalment", "1", "fin_",
                    "fin_cardnum", "fin_permitsepmoney;50;constructionBudget" },
    };

    public static Map<String, Object> parseFuncMessage(String phoneNumber, String content,
            HashMap<String, String> PIKCache, boolean isSplit, Map<String, String> extendMap) throws Exception {
        return ParseUtilBase.parseTemplates(TEMPLATES, content, PIKCache, extendMap);
    }
}
