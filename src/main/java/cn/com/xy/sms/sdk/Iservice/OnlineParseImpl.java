/*
 * Fulfils OnlineParseInterface by delegating message parsing to a shared static parser.
 */
package cn.com.xy.sms.sdk.Iservice;

import java.util.Map;

public class OnlineParseImpl implements OnlineParseInterface{

    @Override
    public Map<String, Object> parseMessage(String phoneNumber,
            String content, Map<String, String> map) {
        // Arguments and result pass through unchanged, with no null or empty checks here.
        return ParseUtilCommon.parseMessage(phoneNumber, content,
                map);
    }

}
