/*
 * Runs the one-row 10010 table through ParseUtilBase.parseTemplates and returns its card or null.
 */
package cn.com.xy.sms.sdk.Iservice;

import java.util.HashMap;
import java.util.Map;

/**
 * The templates of 联通 senders (10010).
 */
public class ParseUtilUnicom {

    /**
     * handleAd reads op_phonesecretary_sidephonenum from this card to build the call_phone button
     * for title 02022001.
     */
    static final String[][] TEMPLATES = {
            { "02022001", "来电秘书", "unicom", "phonesecretary", "1", "op_phonesecretary_",
                    "op_phonesecretary_sidephonenum", "op_phonesecretary_calltime" },
    };

    public static Map<String, Object> parseFuncMessage(String phoneNumber, String content,
            HashMap<String, String> PIKCache, boolean isSplit, Map<String, String> extendMap) throws Exception {
        return ParseUtilBase.parseTemplates(TEMPLATES, content, PIKCache, extendMap);
    }
}
