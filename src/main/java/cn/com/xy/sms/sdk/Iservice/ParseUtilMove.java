/*
 * Runs the two-row 10086 table through ParseUtilBase.parseTemplates and returns the first fitting
 * card or null.
 */
package cn.com.xy.sms.sdk.Iservice;

import java.util.HashMap;
import java.util.Map;

/**
 * The templates of 移动 senders (10086).
 */
public class ParseUtilMove {

    /**
     * Weather comes first; the missed-call row has three keys, and its sidephonenum value is the
     * number handleAd later puts on a call_phone button.
     */
    static final String[][] TEMPLATES = {
            { "02025002", "天气预报", "move", "weather", "1", "op_weather_",
                    "op_weather_city", "op_weather_ad_content_arr" },
            { "02010001", "来电提醒", "move", "callsreminder", "1", "op_callsreminder_",
                    "op_callsreminder_sidephonenum", "op_callsreminder_calltime", "op_callsreminder_callcount" },
    };

    public static Map<String, Object> parseFuncMessage(String phoneNumber, String content,
            HashMap<String, String> PIKCache, boolean isSplit, Map<String, String> extendMap) throws Exception {
        return ParseUtilBase.parseTemplates(TEMPLATES, content, PIKCache, extendMap);
    }
}
