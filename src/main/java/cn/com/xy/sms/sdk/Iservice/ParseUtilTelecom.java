/*
 * Runs the one-row 10000 table through ParseUtilBase.parseTemplates and returns its card or null.
 */
package cn.com.xy.sms.sdk.Iservice;

import java.util.HashMap;
import java.util.Map;

/**
 * The templates of 电信 senders (10000).
 */
public class ParseUtilTelecom {

    /**
     * Date and money keys only; as the balance test shows, handleAd adds no button for title
     * 02001001.
     */
    static final String[][] TEMPLATES = {
            { "02001001", "话费余额", "telecom", "balance", "1", "op_balance_",
                    "op_balance_date", "op_balance_money" },
    };

    public static Map<String, Object> parseFuncMessage(String phoneNumber, String content,
            HashMap<String, String> PIKCache, boolean isSplit, Map<String, String> extendMap) throws Exception {
        return ParseUtilBase.parseTemplates(TEMPLATES, content, PIKCache, extendMap);
    }
}
