/*
 * Runs OnlineParseImpl.parseMessage on an SMS passed as system properties and prints the card. The
 * phone and content properties give the sender and text, and extend gives comma-separated
 * key=value pairs, defaulting to version=1.
 */
package cn.com.xy.sms.sdk.Iservice;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Parses one SMS given on the command line and prints the result, with Robolectric as the host
 * app. Not part of the default test run; see the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseExample {

    @Test
    public void parse() {
        Map<String, String> map = new HashMap<String, String>();
        // Each pair splits at its first =, so a value may contain =; pairs with no = are dropped,
        // and keys and values are trimmed.
        for (String pair : System.getProperty("extend", "version=1").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                map.put(kv[0].trim(), kv[1].trim());
            }
        }
        // phone or content is null when its property is missing, and the result is printed as
        // returned, null included.
        Map<String, Object> result = new OnlineParseImpl().parseMessage(System.getProperty("phone"),
                System.getProperty("content"), map);
        System.out.println("RESULT " + result);
    }
}
