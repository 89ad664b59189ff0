/*
 * Declares the one entry point that turns a sender number, SMS text and extend map into a result
 * card.
 */
package cn.com.xy.sms.sdk.Iservice;

import java.util.Map;

public interface OnlineParseInterface {

    Map<String, Object> parseMessage(String phoneNumber, String content, Map<String, String> map);

}
