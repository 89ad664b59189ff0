/*
 * Runs template rows for every sender category. Each category class hands its own TEMPLATES table
 * to parseTemplates. For each row, extract fetches the row's stored pattern through
 * ParseUtilCommon.parseMessage, and validateResultKeys decides whether the values count. The first
 * row that passes becomes a card through makeMap. parseBaseMap runs the separate BASE_TEMPLATES
 * table over ad text and merges what it finds into a card that already exists.
 */
package cn.com.xy.sms.sdk.Iservice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the templates of a sender category, and the base templates over the ad text that a card
 * carries. A template is a row: title number, title name, group id, template id, sequence id, key
 * prefix, then one key per capture group of its pattern, which ParseItemManager holds.
 */
public class ParseUtilBase {

    /**
     * A single row with one key, base_ad_phone, and an empty key prefix; in the weather test it
     * finds 10086 in the ad text 4G流量半价，详询10086.
     */
    static final String[][] BASE_TEMPLATES = {
            { "base", "广告", "base", "hotline", "1", "", "base_ad_phone" },
    };

    /**
     * Tries the templates on content in order and returns the card of the first that fits, or
     * null when none does.
     */
    static Map<String, Object> parseTemplates(String[][] templates, String content,
            HashMap<String, String> PIKCache, Map<String, String> extendMap) throws Exception {
        // Rows are tried in table order, so for 10086 the weather row is tried before the
        // missed-call row, and a text both fit becomes a weather card.
        for (String[] t : templates) {
            Map<String, Object> res = extract(t, content, PIKCache);
            if (ParseUtilCommon.validateResultKeys(keys(t), res, true)) {
                // makeMap gets the row's title number, title name, template id and key prefix; the
                // template id lands on the card as mactchs_id, and the three nulls leave power,
                // process types and defaults unset.
                return ParseUtilCommon.makeMap(extendMap, res, t[0], t[1], t[3], t[5], null, null, null);
            }
        }
        return null;
    }

    /**
     * Adds to res what the base templates extract from the ad text, and returns res.
     */
    public static Map<String, Object> parseBaseMap(Map<String, Object> res, String ad,
            HashMap<String, String> PIKCache) {
        for (String[] t : BASE_TEMPLATES) {
            Map<String, Object> base = extract(t, ad, PIKCache);
            // A row whose pattern finds nothing gives null and adds nothing; found keys overwrite
            // same-named keys already in res.
            if (base != null) {
                res.putAll(base);
            }
        }
        return res;
    }

    /**
     * Runs the stored pattern of one template row over text.
     */
    private static Map<String, Object> extract(String[] t, String text, HashMap<String, String> PIKCache) {
        // Group id, template id and sequence id pick the stored regex; t[0] goes where
        // parseMessage needs a non-empty title number, and the last null means no excluded
        // keywords.
        return ParseUtilCommon.parseMessage(text, keys(t), t[2], t[3], Integer.parseInt(t[4]), t[0], PIKCache,
                t[5], null);
    }

    private static String[] keys(String[] t) {
        // Columns from index 6 on are the keys; a row of exactly six columns gives an empty array.
        return Arrays.copyOfRange(t, 6, t.length);
    }
}
