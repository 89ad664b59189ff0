/*
 * Static helpers for the SMS parsing layer: regex utilities, template-driven field extraction,
 * assembly of result maps, and post-processing of ad buttons into hex-encoded action data.
 * parseMessageWithmap strips a part counter from the text, asks a dynamically loaded helper for
 * the sender's type, picks a category parser class through DexUtil and invokes its
 * parseFuncMessage by reflection. The template path runs parseMessage(content, keyArray, ...) to
 * turn one regex match into a raw key/value map, validateResultKeys to check that every expected
 * key arrived, and makeMap to build the final map with defaults, budget data, flight places and
 * train seats. The other entry point, parseMessage(phoneNumber, content, extendMap), runs a
 * MyThread, then handleAd adds button JSON and handleMap rewrites it through parseJason, toJson
 * and encode. State shared across calls lives in static fields: the cached helper classes, the
 * debug flag and the separator strings that every method relies on.
 */
package cn.com.xy.sms.sdk.Iservice;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.com.xy.sms.sdk.db.ParseItemManager;
import cn.com.xy.sms.sdk.dex.DexUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseUtilCommon {

    public static final int TYPE_IDENTIFY = 1;
    public static final int TYPE_SHOW = 2;
    public static final int TYPE_ACTION = 3;
    /**
     * Action codes passed as the type argument of getLogCode; of these, only ACTION_CALL,
     * ACTION_URL and ACTION_MAP change its result.
     */
    public static final int ACTION_SMS = 1;
    public static final int ACTION_CALL = 2;
    public static final int ACTION_URL = 3;
    public static final int ACTION_MAP = 4;
    public static final int ACTION_PAY_CHONGZHI = 5;
    public static final int ACTION_PAY_HUANKUAN = 6;
    /**
     * Used by parseAirPlace to capture a trailing terminal suffix: an optional bracketed run of
     * letters and digits, an optional 号 and an optional 航站楼 or 楼, anchored at the end. On "浦东T2"
     * the leftmost position where the group can reach the end is at "T", so group 1 is "T2".
     */
    public static final String regex = "[/s/S]*(\\[?[A-Za-z0-9]*[号]?(?:航站楼|楼)?\\]?)?$";
    /**
     * Matches a leading part counter of single digits such as "(1/2)", "( 1/2 )", "<1/2>" or a
     * bare "1/2", but only when it is not followed by another digit or by 入住. In "(1/2)您好" it
     * matches "(1/2)". parseMessageWithmap removes the match and flags the message as split.
     */
    public static final String regexSplitNum = "^((?:\\(|\\( |<)?\\d/\\d(?:\\)| \\)|>)?)(?!\\d|入住)";
    /**
     * When true, the parsing entry points, handleMap and getJson print their inputs and
     * intermediate values to standard output.
     */
    public static boolean debug = true;

    /**
     * Placeholder stored by parseMessage for an empty capture group. makeMap drops whole values
     * equal to it and replaces its parts with defaults, and parseAirPlace writes it for missing
     * pieces.
     */
    public static String NULL = "NULL";
    /**
     * Joins several values captured for the same key into one string, for example "10__ARR__20".
     * makeMap and parseTrainSeatRegex split on it, and parseMessageWithmap turns it into newlines
     * in ad text.
     */
    public static String spilt = "__ARR__";
    public static String spilt2 = "__SEAT__";
    public static String GROUP_SPLIT = "##";// 群组的分隔符
    public static String PICK_INPUT_SPLIT = "@";// 拾取输入的分隔符
    /**
     * A picked field is stored as PICK_SPLIT_START + reference + PICK_SPLIT_END by parseMessage,
     * and findString cuts the reference back out from between the two markers.
     */
    public static String PICK_SPLIT_START = "@&#";// 拾取的分隔符
    public static String PICK_SPLIT_END = "#&@";// 拾取的分隔符
    public static String ERROR = "#ERROR#";// 拾取或输入中输入的内容错误
    public static String TRAIN_KEY = "";
    private static final String CHARSETNAME = "UTF-8";
    /**
     * Upper-case hex digits indexed by a 4-bit value, read by encode.
     */
    private static final String hexString = "0123456789ABCDEF";
    /**
     * Cached class loaded once through the dex class loader in parseMessageWithmap and reused on
     * later calls, so the class lookup runs only on the first parse.
     */
    static Class parseHelper;
    /**
     * Loaded alongside parseHelper, and only during the call that first fills parseHelper.
     */
    static Class parseUtilCommon;

    /**
     * Whitespace-only text counts as null too, so " " is treated the same as null or "".
     */
    public static boolean isNull(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * True only when the map holds "is_return" with a value equal to the String "true", which
     * validateResultKeys stores when its func flag is set.
     */
    public static boolean isValid(Map<String, Object> map) {
        if (map != null && map.containsKey("is_return") && map.get("is_return").equals("true")) {
            return true;
        }
        return false;
    }

    /**
     * Returns a fresh, not yet searched Matcher, or null when the pattern fails to compile or
     * content is null; both exceptions are caught here, so callers must check for null.
     */
    public static Matcher matcherFind(String content, String regex) {
        Matcher m = null;
        try {
            m = Pattern.compile(regex).matcher(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return m;
    }

    /**
     * Runs a single find(), so this tells whether the regex occurs anywhere in content, not
     * whether the whole text matches.
     */
    public static boolean matcherFinded(String content, String regex) {
        Matcher m = matcherFind(content, regex);
        return m != null && m.find();
    }

    /**
     * The first find() only decides whether any replacement is needed; replaceAll then resets the
     * matcher and strips every match from the start. On no match or any exception, the original
     * content is returned unchanged.
     */
    public static String replaceMatcherAll(String content, String regex) {
        try {
            Matcher m = matcherFind(content, regex);
            if (m != null && m.find()) {
                content = m.replaceAll("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }

    // 校验前匹配
    public static boolean isValidMsg(String content, String include,
            String exclude) {
        // The include rule is checked first and then the exclude rule, and a blank rule is
        // skipped. A single term is tested as plain text with indexOf, while a comma-separated
        // list becomes a regex alternation, for example "退订,TD" becomes "(退订|TD)". Regex
        // metacharacters therefore only matter when a comma is present. Content must not be null
        // whenever a rule is given.
        boolean ic = isNull(include);
        boolean ec = isNull(exclude);

        if (!ic) {
            if (include.indexOf(",") == -1) {
                if (content.indexOf(include) == -1) {
                    return false;
                }
            } else {
                StringBuffer reg = new StringBuffer("(");
                reg.append(include.replaceAll(",", "|"));
                reg.append(")");
                if (!matcherFinded(content, reg.toString())) {
                    return false;
                }
            }
        }

        if (!ec) {
            if (exclude.indexOf(",") == -1) {
                if (content.indexOf(exclude) != -1) {
                    return false;
                }
            } else {
                StringBuffer reg = new StringBuffer("(");
                reg.append(exclude.replaceAll(",", "|"));
                reg.append(")");
                if (matcherFinded(content, reg.toString())) {
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * Each comma-separated name must map to an array whose first element is "true", and a blank
     * name falls back to the single name "deft". For "a,b" both map.get("a")[0] and
     * map.get("b")[0] must equal "true".
     */
    public static boolean isValidMatch(Map<String, String[]> map, String matchName) {
        if(isNull(matchName)) {
            matchName = "deft";
        }
        String[] rs = matchName.split(",");
        for(String s : rs) {
            if (!"true".equals(map.get(s)[0])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks only at the first match and returns one entry per capture group, in group order. A
     * group that did not take part, or that captured the literal text "null", becomes "". The
     * result is null when nothing matches or the pattern fails, and an empty list when the pattern
     * has no groups, which is why callers check list.size().
     */
    public static List<String> findRegex(String fromString, String patternString) {
        List<String> resList = null;
        try {
            Matcher matcher = matcherFind(fromString, patternString);
            if (matcher != null && matcher.find()) {
                int group = matcher.groupCount();
                resList = new ArrayList<String>();
                for (int i = 1; i <= group; i++) {
                    String res = matcher.group(i);
                    if (res != null && !res.equals("null")) {
                        resList.add(res);
                    } else {
                        resList.add("");
                    }
                }
                return resList;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resList;
    }

    /**
     * Returns the whole text of the first match, or "" when there is no match or the pattern or
     * input is invalid, so callers test the result with isNull rather than against null.
     */
    public static String getMatchString(String fromString, String patternString) {
        try {
            Pattern pattern = Pattern.compile(patternString);
            Matcher matcher = pattern.matcher(fromString);
            if (matcher.find()) {
                return matcher.group();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a JSON array string of reply_sms choices from fixed tables picked by province, title
     * number and, for one title, a package name and a type. Each entry carries action, type,
     * pName, pDesc, phone and send_code. Any combination not listed returns null.
     */
    private static String getfluxConfigByProvince(String province,
            String packageName, String type, String titleNo) {
        String result = null;
        if (!isNull(province)) {
            province = province.trim();
            // The province is trimmed before comparing, so surrounding spaces in the caller's
            // value do not stop a match.
            if ("广西".equals(province)) {
                if ("02003004".equals(titleNo)) {// 广西流量管家
                    StringBuffer strBuff = new StringBuffer();
                    strBuff.append("[");
                    strBuff.append("{");
                    strBuff.append("\"action\":\"reply_sms\",");
                    strBuff.append("\"type\":\"1\",");
                    strBuff.append("\"pName\":\"10元\",");
                    strBuff.append("\"pDesc\":\"100M;流量包\",");
                    strBuff.append("\"phone\":\"10655955361\",");
                    strBuff.append("\"send_code\":\"gxltll10\"");
                    strBuff.append("}");
                    strBuff.append(",{");
                    strBuff.append("\"action\":\"reply_sms\",");
                    strBuff.append("\"type\":\"1\",");
                    strBuff.append("\"pName\":\"20元\",");
                    strBuff.append("\"pDesc\":\"300M;流量包\",");
                    strBuff.append("\"action\":\"reply_sms\",");
                    strBuff.append("\"phone\":\"10655955361\",");
                    strBuff.append("\"send_code\":\"gxltll20\"");
                    strBuff.append("}");
                    strBuff.append(",{");
                    strBuff.append("\"action\":\"reply_sms\",");
                    strBuff.append("\"type\":\"1\",");
                    strBuff.append("\"pName\":\"30元\",");
                    strBuff.append("\"pDesc\":\"500M;流量包\",");
                    strBuff.append("\"action\":\"reply_sms\",");
                    strBuff.append("\"phone\":\"10655955361\",");
                    strBuff.append("\"send_code\":\"gxltll30\"");
                    strBuff.append("}");

                    strBuff.append(",{");
                    strBuff.append("\"action\":\"reply_sms\",");
                    strBuff.append("\"type\":\"2\",");
                    strBuff.append("\"pName\":\"10元\",");
                    strBuff.append("\"pDesc\":\"100M;叠加包\",");
                    strBuff.append("\"action\":\"reply_sms\",");
                    strBuff.append("\"phone\":\"10655955361\",");
                    strBuff.append("\"send_code\":\"gxltlldj10\"");
                    strBuff.append("}");

                    strBuff.append(",{");
                    strBuff.append("\"action\":\"reply_sms\",");
                    strBuff.append("\"type\":\"2\",");
                    strBuff.append("\"pName\":\"20元\",");
                    strBuff.append("\"pDesc\":\"300M;叠加包\",");
                    strBuff.append("\"action\":\"reply_sms\",");
                    strBuff.append("\"phone\":\"10655955361\",");
                    strBuff.append("\"send_code\":\"gxltlldj20\"");
                    strBuff.append("}");

                    strBuff.append(",{");
                    strBuff.append("\"action\":\"reply_sms\",");
                    strBuff.append("\"type\":\"2\",");
                    strBuff.append("\"pName\":\"30元\",");
                    strBuff.append("\"pDesc\":\"500M;叠加包\",");
                    strBuff.append("\"action\":\"reply_sms\",");
                    strBuff.append("\"phone\":\"10655955361\",");
                    strBuff.append("\"send_code\":\"gxltlldj30\"");
                    strBuff.append("}");

                    strBuff.append("]");
                    result = strBuff.toString();
                } else if ("02012004".equals(titleNo) && packageName != null
                        && type != null) {// 流量叠加包,流量包
                    // For this title both packageName and type must be non-null and must match a
                    // listed pair exactly; for example, the package 流量叠加包 only has the types 国内
                    // and 省内, and any other type leaves result null.
                    if ("流量叠加包".equals(packageName)) {
                        if ("国内".equals(type)) {
                            StringBuffer strBuff = new StringBuffer();
                            strBuff.append("[");
                            strBuff.append("{");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"type\":\"1\",");
                            strBuff.append("\"pName\":\"5元\",");
                            strBuff.append("\"pDesc\":\"30M\",");
                            strBuff.append("\"phone\":\"10655955361\",");
                            strBuff.append("\"send_code\":\"gxltlldj5\"");
                            strBuff.append("}");

                            strBuff.append(",{");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"type\":\"1\",");
                            strBuff.append("\"pName\":\"10元\",");
                            strBuff.append("\"pDesc\":\"100M\",");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"phone\":\"10655955361\",");
                            strBuff.append("\"send_code\":\"gxltlldj10\"");
                            strBuff.append("}");

                            strBuff.append(",{");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"type\":\"1\",");
                            strBuff.append("\"pName\":\"20元\",");
                            strBuff.append("\"pDesc\":\"300M\",");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"phone\":\"10655955361\",");
                            strBuff.append("\"send_code\":\"gxltlldj20\"");
                            strBuff.append("}");

                            strBuff.append(",{");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"type\":\"1\",");
                            strBuff.append("\"pName\":\"30元\",");
                            strBuff.append("\"pDesc\":\"500M\",");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"phone\":\"10655955361\",");
                            strBuff.append("\"send_code\":\"gxltlldj30\"");
                            strBuff.append("}");
                            strBuff.append("]");
                            result = strBuff.toString();
                        } else if ("省内".equals(type)) {
                            StringBuffer strBuff = new StringBuffer();
                            strBuff.append("[");
                            strBuff.append("{");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"type\":\"1\",");
                            strBuff.append("\"pName\":\"5元\",");
                            strBuff.append("\"pDesc\":\"30M\",");
                            strBuff.append("\"phone\":\"10655955361\",");
                            strBuff.append("\"send_code\":\"gxltlldj5\"");
                            strBuff.append("}");

                            strBuff.append(",{");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"type\":\"1\",");
                            strBuff.append("\"pName\":\"10元\",");
                            strBuff.append("\"pDesc\":\"100M\",");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"phone\":\"10655955361\",");
                            strBuff.append("\"send_code\":\"gxltlldj10\"");
                            strBuff.append("}");

                            strBuff.append(",{");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"type\":\"1\",");
                            strBuff.append("\"pName\":\"20元\",");
                            strBuff.append("\"pDesc\":\"300M\",");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"phone\":\"10655955361\",");
                            strBuff.append("\"send_code\":\"gxltlldj20\"");
                            strBuff.append("}");

                            strBuff.append(",{");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"type\":\"1\",");
                            strBuff.append("\"pName\":\"30元\",");
                            strBuff.append("\"pDesc\":\"500M\",");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"phone\":\"10655955361\",");
                            strBuff.append("\"send_code\":\"gxltlldj30\"");
                            strBuff.append("}");

                            strBuff.append(",{");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"type\":\"1\",");
                            strBuff.append("\"pName\":\"5元\",");
                            strBuff.append("\"pDesc\":\"500M;0:00-8:00使用\",");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"phone\":\"10655955361\",");
                            strBuff.append("\"send_code\":\"gxltllLLW5\"");
                            strBuff.append("}");
                            strBuff.append("]");
                            result = strBuff.toString();
                        }
                    } else if ("流量包".equals(packageName)) {
                        if ("国内".equals(type)) {
                            StringBuffer strBuff = new StringBuffer();
                            strBuff.append("[");
                            strBuff.append("{");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"type\":\"1\",");
                            strBuff.append("\"pName\":\"5元\",");
                            strBuff.append("\"pDesc\":\"30M\",");
                            strBuff.append("\"phone\":\"10655955361\",");
                            strBuff.append("\"send_code\":\"gxltll530\"");
                            strBuff.append("}");

                            strBuff.append(",{");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"type\":\"1\",");
                            strBuff.append("\"pName\":\"10元\",");
                            strBuff.append("\"pDesc\":\"100M\",");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"phone\":\"10655955361\",");
                            strBuff.append("\"send_code\":\"gxltll10\"");
                            strBuff.append("}");

                            strBuff.append(",{");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"type\":\"1\",");
                            strBuff.append("\"pName\":\"20元\",");
                            strBuff.append("\"pDesc\":\"300M\",");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"phone\":\"10655955361\",");
                            strBuff.append("\"send_code\":\"gxltll20\"");
                            strBuff.append("}");

                            strBuff.append(",{");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"type\":\"1\",");
                            strBuff.append("\"pName\":\"30元\",");
                            strBuff.append("\"pDesc\":\"500M\",");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"phone\":\"10655955361\",");
                            strBuff.append("\"send_code\":\"gxltll30\"");
                            strBuff.append("}");

                            strBuff.append(",{");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"type\":\"1\",");
                            strBuff.append("\"pName\":\"50元\",");
                            strBuff.append("\"pDesc\":\"1GB\",");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"phone\":\"10655955361\",");
                            strBuff.append("\"send_code\":\"gxltll1\"");
                            strBuff.append("}");

                            strBuff.append(",{");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"type\":\"1\",");
                            strBuff.append("\"pName\":\"100元\",");
                            strBuff.append("\"pDesc\":\"2.5GB\",");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"phone\":\"10655955361\",");
                            strBuff.append("\"send_code\":\"gxltll2.5\"");
                            strBuff.append("}");

                            strBuff.append(",{");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"type\":\"1\",");
                            strBuff.append("\"pName\":\"5元\",");
                            strBuff.append("\"pDesc\":\"500M;0:00-8:00使用\",");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"phone\":\"10655955361\",");
                            strBuff.append("\"send_code\":\"gxltllLLW5\"");
                            strBuff.append("}");

                            strBuff.append("]");
                            result = strBuff.toString();
                        } else if ("3G".equals(type)) {
                            StringBuffer strBuff = new StringBuffer();
                            strBuff.append("[");
                            strBuff.append("{");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"type\":\"1\",");
                            strBuff.append("\"pName\":\"10元\",");
                            strBuff.append("\"pDesc\":\"100M\",");
                            strBuff.append("\"phone\":\"10655955361\",");
                            strBuff.append("\"send_code\":\"gxltll10\"");
                            strBuff.append("}");

                            strBuff.append(",{");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"type\":\"1\",");
                            strBuff.append("\"pName\":\"20元\",");
                            strBuff.append("\"pDesc\":\"300M\",");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"phone\":\"10655955361\",");
                            strBuff.append("\"send_code\":\"gxltll20\"");
                            strBuff.append("}");

                            strBuff.append(",{");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"type\":\"1\",");
                            strBuff.append("\"pName\":\"30元\",");
                            strBuff.append("\"pDesc\":\"500M\",");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"phone\":\"10655955361\",");
                            strBuff.append("\"send_code\":\"gxltll30\"");
                            strBuff.append("}");

                            strBuff.append(",{");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"type\":\"1\",");
                            strBuff.append("\"pName\":\"10元\",");
                            strBuff.append("\"pDesc\":\"1G;0:00-8:00使用\",");
                            strBuff.append("\"action\":\"reply_sms\",");
                            strBuff.append("\"phone\":\"10655955361\",");
                            strBuff.append("\"send_code\":\"gxltllLLW10\"");
                            strBuff.append("}");

                            strBuff.append("]");
                            result = strBuff.toString();
                        }
                    }
                }
            } else if ("湖南".equals(province)) {
                // Three title numbers share one table for this province.
                if ("02007001".equals(titleNo) || "02009001".equals(titleNo)
                        || "02003001".equals(titleNo)) {
                    StringBuffer strBuff = new StringBuffer();
                    strBuff.append("[");
                    strBuff.append("{");
                    strBuff.append("\"action\":\"reply_sms\",");
                    strBuff.append("\"type\":\"1\",");
                    strBuff.append("\"pName\":\"10元\",");
                    strBuff.append("\"pDesc\":\"100M;流量包\",");
                    strBuff.append("\"phone\":\"10010\",");
                    strBuff.append("\"send_code\":\"LJKT3GLL10\"");
                    strBuff.append("}");

                    strBuff.append(",{");
                    strBuff.append("\"action\":\"reply_sms\",");
                    strBuff.append("\"type\":\"1\",");
                    strBuff.append("\"pName\":\"20元\",");
                    strBuff.append("\"pDesc\":\"300M;流量包\",");
                    strBuff.append("\"action\":\"reply_sms\",");
                    strBuff.append("\"phone\":\"10010\",");
                    strBuff.append("\"send_code\":\"LJKT3GLL20\"");
                    strBuff.append("}");

                    strBuff.append(",{");
                    strBuff.append("\"action\":\"reply_sms\",");
                    strBuff.append("\"type\":\"1\",");
                    strBuff.append("\"pName\":\"30元\",");
                    strBuff.append("\"pDesc\":\"500M;流量包\",");
                    strBuff.append("\"action\":\"reply_sms\",");
                    strBuff.append("\"phone\":\"10010\",");
                    strBuff.append("\"send_code\":\"LJKT3GLL30\"");
                    strBuff.append("}");

                    strBuff.append("]");
                    result = strBuff.toString();
                }
            }
        }

        return result;
    }

    /**
     * Runs the recognizer for one message and returns its map only when Monitor reports success
     * (type 1) and the caller supplied extendMap with a non-blank "version". Every other outcome
     * returns null, or a one-entry marker map when there was a result but no version.
     */
    public static Map<String, Object> parseMessage(String phoneNumber,
            String content, Map<String, String> extendMap) {
        if (debug) {
            System.out.println("parseMessage phoneNumber=" + phoneNumber + " content=" + content);
        }
        // The Monitor is shared with MyThread, which records the outcome kind in t.type and the
        // parsed data in th.resultMap.
        Monitor t = new Monitor();
        MyThread th = new MyThread(t, 1, phoneNumber, content, extendMap);

        String reLevel = extendMap == null ? null : extendMap.get("RECOGNIZE_LEVEL");
        if (reLevel != null) {
            try {
                switch (Integer.valueOf(reLevel)) {
                default:
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // run() is called directly rather than through a new thread, so parsing finishes on the
        // caller's thread before t.type is read.
        th.run();

        // Type 0 and every type other than 1 return null. Case 1 has no break, so when extendMap
        // is null or the result is empty without a version, control falls through to the null
        // return below.
        switch (t.type) {
        case 0:
            return null;
        case 1:
            Map<String, Object> result = th.resultMap;
            long startTime = System.currentTimeMillis();
            // Ads are added before the version check, so handleAd also changes a result that then
            // ends up replaced by the marker map.
            handleAd(phoneNumber, content, extendMap, result);
            if (extendMap != null) {

                // With a version, the ad JSON is rewritten into its final form and the caller's
                // extend entries are merged on top. Without one, a non-empty result is replaced by
                // {"nothing":"nothing"}, which tells the caller that something was recognized but
                // hides the fields.
                String sdkVersion = extendMap.get("version");
                if (!isNull(sdkVersion)) {
                    handleMap(result);
                    putExtendToMap(result, extendMap);
                    return result;
                } else if (result != null && !result.isEmpty()) {
                    Map<String, Object> resultw = new HashMap<String, Object>();
                    resultw.put("nothing", "nothing");
                    return resultw;
                }
            }
        case 2:
        default:
            return null;

        }
    }

    /**
     * Edits result in place: it records phoneNum and, based on title_num, adds, prepends to,
     * replaces or removes the "ADACTION" JSON array of buttons. Nothing happens when result is
     * null or has no title_num. Each button template keeps a "%d" group slot that String.format
     * fills with 1.
     */
    public static void handleAd(String phoneNumber, String content,
            Map<String, String> extendMap, Map<String, Object> result) {
        if (result != null) {
            String titleNum = (String) result.get("title_num");
            if (titleNum != null) {
                result.put("phoneNum", phoneNumber);
                String province = "";
                if (extendMap != null) {
                    province = extendMap.get("province");
                }
                // These title prefixes are matched first, so titles under them never receive a
                // button here, even if a later branch would otherwise match.
                if (titleNum.startsWith("02001")
                        || titleNum.startsWith("02004")
                        || titleNum.startsWith("02029")) {
                    // 这几类不追加广告按钮
                } else if (titleNum.equals("02033002")) {
                    // Because && binds tighter than ||, the button is added when the province is
                    // 山西, or when the content mentions 山西移动, whatever the province.
                    if (!isNull(province)
                            && province.equals("山西")
                            || (!isNull(content) && content
                                    .indexOf("山西移动") != -1)) {
                        StringBuffer strBuff = new StringBuffer();
                        strBuff.append("{");
                        strBuff.append("\"group\":\"%d\",");
                        strBuff.append("\"btn_name\":\"了解详情\",");
                        strBuff.append("\"action\":\"access_url\",");
                        strBuff.append("\"url\":\"http://www.sx.10086.cn/4gyjhx\"");
                        strBuff.append("}");
                        String ADACTION = "["
                                + String.format(strBuff.toString(), 1) + "]";
                        result.put("ADACTION", ADACTION);
                    }
                } else if (titleNum.equals("02034002") || titleNum.equals("02035002")) {
                    // Any existing button list is removed before the province test, so outside
                    // that province these titles end up with no ADACTION at all.
                    result.remove("ADACTION");
                    if (!isNull(province)
                            && province.equals("山西")) {
                        StringBuffer strBuff = new StringBuffer();
                        strBuff.append("{");
                        strBuff.append("\"group\":\"%d\",");
                        strBuff.append("\"btn_name\":\"上网管家\",");
                        strBuff.append("\"action\":\"access_url\",");
                        strBuff.append("\"url\":\"http://203.0.113.42:4553/wapserver/sxdownloadforall_02.jsp\"");
                        strBuff.append("}");
                        String ADACTION = "["
                                + String.format(strBuff.toString(), 1) + "]";
                        result.put("ADACTION", ADACTION);
                    }
                } else if (titleNum.equals("02025002")) {

                    StringBuffer strBuff = new StringBuffer();
                    strBuff.append("{");
                    strBuff.append("\"group\":\"%d\",");
                    strBuff.append("\"btn_name\":\"订阅天气预报\",");
                    strBuff.append("\"action\":\"reply_sms\",");
                    strBuff.append("\"send_code\":\"BLTQ\",");
                    strBuff.append("\"phone\":\"10086\"");
                    strBuff.append("}");
                    String ADACTION = "["
                            + String.format(strBuff.toString(), 1) + "]";
                    // When a button list already exists, the new button is placed first through
                    // addADACTION, and the old buttons are kept. The bracketed single-item list is
                    // used only when nothing was there.
                    String oldAd = (String) result.get("ADACTION");
                    if (!isNull(oldAd)) {
                        result.put("ADACTION",
                                addADACTION(oldAd, String.format(strBuff.toString(), 1)));
                    } else {
                        result.put("ADACTION", ADACTION);
                    }
                    result.put("view_button_two_text", "开通天气预报");
                } else if ("02024002".equals(titleNum)) {
                    StringBuffer strBuff = new StringBuffer();
                    strBuff.append("{");
                    strBuff.append("\"group\":\"%d\",");
                    strBuff.append("\"btn_name\":\"会员权益\",");
                    strBuff.append("\"action\":\"access_url\",");
                    strBuff.append("\"url\":\"http://www.partner.example/P/turn.action?t=uEnUfa\"");
                    strBuff.append("}");
                    String ADACTION = "["
                            + String.format(strBuff.toString(), 1) + "]";
                    String oldAd = (String) result.get("ADACTION");
                    if (!isNull(oldAd)) {
                        result.put("ADACTION",
                                addADACTION(oldAd, String.format(strBuff.toString(), 1)));
                    } else {
                        result.put("ADACTION", ADACTION);
                    }
                }else if("02027002".equals(titleNum)) {
                    StringBuffer strBuff = new StringBuffer();
                    strBuff.append("{");
                    strBuff.append("\"group\":\"%d\",");
                    strBuff.append("\"btn_name\":\"玩游戏\",");
                    strBuff.append("\"action\":\"access_url\",");
                    strBuff.append("\"url\":\"http://c.partner.example/u?a=uqIVnq\"");
                    strBuff.append("}");
                    String ADACTION = "["
                            + String.format(strBuff.toString(), 1) + "]";
                    String oldAd = (String) result.get("ADACTION");
                    if (!isNull(oldAd)) {
                        result.put("ADACTION",
                                addADACTION(oldAd, String.format(strBuff.toString(), 1)));
                    } else {
                        result.put("ADACTION", ADACTION);
                    }
                }else if("14001000".equals(titleNum)) {
                    StringBuffer strBuff = new StringBuffer();
                    strBuff.append("{");
                    strBuff.append("\"group\":\"%d\",");
                    strBuff.append("\"btn_name\":\"查看物流\",");
                    strBuff.append("\"action\":\"access_url\",");
                    strBuff.append("\"url\":\"http://h5.m.taobao.com/hd/7be2.html?sta=1&spm=a2141.7622098.1998259680.2\"");
                    strBuff.append("}");
                    String ADACTION = "["
                            + String.format(strBuff.toString(), 1) + "]";
                    
                    // These five titles replace any existing ADACTION instead of merging, and they
                    // tag the result with a fixed logkey.
                    result.put("logkey", "chakanshangpin");
                    result.put("ADACTION", ADACTION);
                }else if("14002000".equals(titleNum)) {
                    StringBuffer strBuff = new StringBuffer();
                    strBuff.append("{");
                    strBuff.append("\"group\":\"%d\",");
                    strBuff.append("\"btn_name\":\"查看物流\",");
                    strBuff.append("\"action\":\"access_url\",");
                    strBuff.append("\"url\":\"http://h5.m.taobao.com/hd/7be2.html?sta=1&spm=a2141.7622098.1998259680.1\"");
                    strBuff.append("}");
                    String ADACTION = "["
                            + String.format(strBuff.toString(), 1) + "]";
                    
                    result.put("logkey", "chakanshangpin");
                    result.put("ADACTION", ADACTION);
                }else if("14003000".equals(titleNum)) {
                    StringBuffer strBuff = new StringBuffer();
                    strBuff.append("{");
                    strBuff.append("\"group\":\"%d\",");
                    strBuff.append("\"btn_name\":\"查看订单\",");
                    strBuff.append("\"action\":\"access_url\",");
                    strBuff.append("\"url\":\"http://h5.m.taobao.com/hd/7be2.html?sta=4&spm=a2141.7622098.1998259680.4\"");
                    strBuff.append("}");
                    String ADACTION = "["
                            + String.format(strBuff.toString(), 1) + "]";
                    
                    result.put("logkey", "chakanshangpin");
                    result.put("ADACTION", ADACTION);
                }else if("14004000".equals(titleNum)) {
                    StringBuffer strBuff = new StringBuffer();
                    strBuff.append("{");
                    strBuff.append("\"group\":\"%d\",");
                    strBuff.append("\"btn_name\":\"立即付款\",");
                    strBuff.append("\"action\":\"access_url\",");
                    strBuff.append("\"url\":\"http://h5.m.taobao.com/hd/7be2.html?sta=0&spm=a2141.7622098.1998259680.3\"");
                    strBuff.append("}");
                    String ADACTION = "["
                            + String.format(strBuff.toString(), 1) + "]";
                    
                    result.put("logkey", "chakanshangpin");
                    result.put("ADACTION", ADACTION);
                }else if("14005000".equals(titleNum)) {
                    StringBuffer strBuff = new StringBuffer();
                    strBuff.append("{");
                    strBuff.append("\"group\":\"%d\",");
                    strBuff.append("\"btn_name\":\"我的淘宝\",");
                    strBuff.append("\"action\":\"access_url\",");
                    strBuff.append("\"url\":\"http://h5.m.taobao.com/hd/cda0.html?spm=a2141.7622103.1998259737\"");
                    strBuff.append("}");
                    String ADACTION = "["
                            + String.format(strBuff.toString(), 1) + "]";
                    
                    result.put("logkey", "chakanshangpin");
                    result.put("ADACTION", ADACTION);
                } else if ("02010001".equals(titleNum) || "02022001".equals(titleNum)) {
                    // The phone number to call back is read from a title-specific result key. When
                    // that key is blank, no button is added and any earlier ADACTION is left as it
                    // was.
                    String phone = "";
                    if ("02010001".equals(titleNum)) {
                        phone = (String) result.get("op_callsreminder_sidephonenum");
                    } else if ("02022001".equals(titleNum)) {
                        phone = (String) result.get("op_phonesecretary_sidephonenum");
                    }
                    if (!isNull(phone)) {
                        StringBuffer strBuff = new StringBuffer();
                        strBuff.append("{");
                        strBuff.append("\"group\":\"%d\",");
                        strBuff.append("\"btn_name\":\"一键回拔\",");
                        strBuff.append("\"action\":\"call_phone\",");
                        strBuff.append("\"phone\":\"" + phone + "\"");
                        strBuff.append("}");
                        String ADACTION = "["
                                + String.format(strBuff.toString(), 1) + "]";

                        result.put("ADACTION", ADACTION);
                        result.put("power", "广西");
                    }
                }
            }
        }

    }

    /**
     * Extend entries overwrite result entries that use the same key; a failure from putAll is
     * printed and ignored.
     */
    public static void putExtendToMap(Map<String, Object> result,
            Map<String, String> extendMap) {
        if (result != null && extendMap != null) {
            try {
                result.putAll(extendMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Round-trips ADACTION: the JSON text is parsed into maps, each map's action fields are folded
     * into hex-encoded action_data, and the list is serialized again. The old value stays in place
     * when the rebuilt string is blank, for example when the text was not a JSON array.
     */
    public static void handleMap(Map<String, Object> result) {
        if (result != null && !result.isEmpty()) {
            String org = (String) result.get("ADACTION");
            if (!isNull(org)) {
                List<Map<String, String>> map = parseJason(org);
                String change = toJson(map);
                if (!isNull(change)) {
                    result.put("ADACTION", change);
                    System.out.println("ADACTION=" + change);
                }
            }
        }
    }

    /**
     * Serializes each map with toJson(Map) and wraps them as "[a,b]", dropping the trailing comma.
     * A null or empty list returns "", not "[]", and that keeps handleMap from overwriting
     * ADACTION.
     */
    public static String toJson(List<Map<String, String>> resList) {
        StringBuffer sb = new StringBuffer();
        if (resList != null && !resList.isEmpty()) {
            try {
                sb.append("[");
                int size = resList.size();
                for (int i = 0; i < size; i++) {
                    sb.append(toJson(resList.get(i)));
                    sb.append(",");
                }
                String temp = sb.toString();
                if (temp.endsWith(",")) {
                    sb.deleteCharAt(temp.length() - 1);
                }
                sb.append("]");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Mutates res: for known action types, the fields that the action needs are removed and
     * replaced by "action_data", the hex from getJson of type plus those fields. For example,
     * {"action":"call_phone","phone":"123","btn_name":"x"} loses "phone" and gains action_data =
     * encode of {"type":"call_phone","phone":"123"}. Unknown action types are serialized as they
     * are.
     */
    public static String toJson(Map<String, String> res) {
        StringBuffer sb = new StringBuffer();
        String action_data = "";
        if (res != null && !res.isEmpty()) {
            String actionType = res.get("action");
            if ("reply_sms".equalsIgnoreCase(actionType)) {
                String code = res.get("send_code");
                String phone = res.get("phone");
                action_data = getJson("type", actionType, "send_code", code,
                        "phone", phone);
                res.remove("send_code");
                res.remove("phone");
                res.put("action_data", action_data);
            } else if ("send_sms".equalsIgnoreCase(actionType)) {
                String code = res.get("send_code");
                String phone = res.get("phone");
                action_data = getJson("type", actionType, "send_code", code,
                        "phone", phone);
                res.remove("send_code");
                res.remove("phone");
                res.put("action_data", action_data);
            } else if ("access_url".equalsIgnoreCase(actionType)) {
                String url = res.get("url");
                action_data = getJson("type", actionType, "url", url);
                res.remove("url");
                res.put("action_data", action_data);
            } else if ("down_url".equalsIgnoreCase(actionType)
                    || "download".equalsIgnoreCase(actionType)) {
                String url = res.get("url");
                action_data = getJson("type", actionType, "url", url);
                res.remove("url");
                res.put("action_data", action_data);
            } else if ("weibo_url".equalsIgnoreCase(actionType)) {
                String url = res.get("url");
                action_data = getJson("type", actionType, "url", url);
                res.remove("url");
                res.put("action_data", action_data);
            } else if ("call_phone".equalsIgnoreCase(actionType)
                    || "call".equalsIgnoreCase(actionType)) {
                String phoneNum = res.get("phone");
                action_data = getJson("type", actionType, "phone", phoneNum);
                res.remove("phone");
                res.put("action_data", action_data);
            } else if ("map_site".equalsIgnoreCase(actionType)
                    || "open_map".equalsIgnoreCase(actionType)) {
                String address = res.get("address");
                action_data = getJson("type", actionType, "address", address);
                res.remove("address");
                res.put("action_data", action_data);
            }

            sb.append(getJson(res));

        }
        return sb.toString();
    }

    /**
     * Writes every entry as a quoted string pair in the map's own iteration order, so a HashMap
     * from changeToMap2 gives no fixed key order. A null value becomes the text null inside
     * quotes, and an empty or null map gives "{}".
     */
    public static String getJson(Map<String, String> map) {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        if (map != null && !map.isEmpty()) {
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                sb.append("\"" + key + "\":" + "\"" + value + "\",");
            }

        }
        String temp = sb.toString();
        if (temp.endsWith(",")) {
            sb.deleteCharAt(temp.length() - 1);
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * Takes alternating keys and values, builds a flat JSON object and returns it hex-encoded. A
     * null or odd-length argument list returns "". For ("type","x"), the 12 bytes of {"type":"x"}
     * give 24 hex characters starting "7B22". With no arguments the result is the encoding of
     * "{}", that is "7B7D".
     */
    public static String getJson(String... obj) {
        StringBuffer sb = new StringBuffer();
        if (obj != null && obj.length % 2 == 0) {
            sb.append("{");
            for (int i = 0; i < obj.length; i += 2) {
                sb.append("\"" + obj[i] + "\":" + "\"" + obj[i + 1] + "\",");
            }
            String temp = sb.toString();
            if (temp.endsWith(",")) {
                sb.deleteCharAt(temp.length() - 1);
            }
            sb.append("}");
            String ss = sb.toString();
            System.out.println("before===================" + ss);
            ss = encode(ss);
            System.out.println("encode===================" + ss);
            return ss;
        }
        return "";
    }

    /**
     * Converts a JSON array of objects into one string map per element. Blank input gives an empty
     * list. On a parse failure, or an element that is not an object (optJSONObject returns null),
     * the exception is caught and the maps built so far are returned.
     */
    public static List<Map<String, String>> parseJason(String tp) {
        List<Map<String, String>> gourpMap = new ArrayList<Map<String, String>>();
        try {
            if (!isNull(tp)) {
                JSONArray jsonArray = new JSONArray(tp);
                for (int i = 0; i < jsonArray.length(); i++) {
                    changeToMap2(jsonArray.optJSONObject(i).toString(), gourpMap);
                }
                return gourpMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gourpMap;
    }

    /**
     * Each value is read with getString, which turns numbers and booleans into text. If the object
     * fails to parse, nothing is added to the list.
     */
    public static void changeToMap2(String temp,
            List<Map<String, String>> list) {

        try {
            Map<String, String> map = new HashMap<String, String>();
            JSONObject json = new JSONObject(temp);
            Iterator<String> iter = json.keys();
            while (iter.hasNext()) {
                String jsonKey = iter.next();
                map.put(jsonKey, json.getString(jsonKey));
            }
            list.add(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts value and a comma right after the first character of org, the opening bracket, so
     * the new button comes first: org "[{a}]" and value "{b}" give "[{b},{a}]". A blank org
     * returns "" and drops value.
     */
    public static String addADACTION(String org, String value) {
        try {
            StringBuffer buff = new StringBuffer();
            if (!isNull(org)) {
                buff.append(org);
                buff.insert(1, value + ",");
            }
            return buff.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps a bank name to a short code. Most names must match exactly, but four are found by
     * substring, so longer forms of those names still match. The checks run in order and the first
     * hit wins; blank or unknown names give "".
     */
    public static String getCodeByBankName(String bankName) {
        if (isNull(bankName)) {
            return "";
        }
        if (bankName.equals("招商银行")) {
            return "CMB";
        } else if (bankName.indexOf("工商银行") != -1) {
            return "ICBC";
        } else if (bankName.indexOf("建设银行") != -1) {
            return "CCB";
        } else if (bankName.equals("中国银行")) {
            return "BOC";
        } else if (bankName.equals("中国农业银行")) {
            return "ABC";
        } else if (bankName.equals("交通银行")) {
            return "COMM";
        } else if (bankName.equals("广发银行")) {
            return "GDB";
        } else if (bankName.equals("中信银行")) {
            return "CITIC";
        } else if (bankName.equals("兴业银行")) {
            return "CIB";
        } else if (bankName.indexOf("民生银行") != -1) {
            return "CMBC";
        } else if (bankName.equals("平安银行")) {
            return "SPABANK";
        } else if (bankName.equals("浦发银行")) {
            return "SPDB";
        } else if (bankName.indexOf("光大银行") != -1) {
            return "CEBBANK";
        } else if (bankName.equals("华夏银行")) {
            return "HXBANK";
        } else if (bankName.equals("宁波银行")) {
            return "NBBANK";
        } else if (bankName.equals("北京银行")) {
            return "BJBANK";
        } else if (bankName.equals("江苏银行")) {
            return "JSBANK";
        } else if (bankName.equals("上海农商银行")) {
            return "SHRCB";
        } else if (bankName.equals("包商银行")) {
            return "BSB";
        } else if (bankName.equals("杭州银行")) {
            return "HZCB";
        } else if (bankName.equals("南京银行")) {
            return "NJCB";
        } else if (bankName.equals("河北银行")) {
            return "BHB";
        } else if (bankName.equals("重庆农村商业银行")) {
            return "CQRCB";
        } else if (bankName.equals("盛京银行")) {
            return "SJBANK";
        } else if (bankName.equals("成都农商银行")) {
            return "CDRCB";
        } else if (bankName.equals("上饶银行")) {
            return "SRBANK";
        } else if (bankName.equals("尧都农村商业银行")) {
            return "YDRCB";
        } else if (bankName.equals("商丘市商业银行")) {
            return "SCBBANK";
        } else if (bankName.equals("广州银行")) {
            return "GZCB";
        } else if (bankName.equals("温州银行")) {
            return "WZCB";
        } else if (bankName.equals("天津银行")) {
            return "TCCB";
        } else if (bankName.equals("乌鲁木齐市商业银行")) {
            return "WCCB";
        } else if (bankName.equals("威海市商业银行")) {
            return "WHCCB";
        } else if (bankName.equals("哈尔滨银行")) {
            return "HRBANK";
        } else if (bankName.equals("重庆银行")) {
            return "CQBANK";
        } else if (bankName.equals("汉口银行")) {
            return "HKB";
        } else if (bankName.equals("南昌银行")) {
            return "NCCB";
        } else if (bankName.equals("徽商银行")) {
            return "HSBANK";
        } else if (bankName.equals("上海银行")) {
            return "SHBANK";
        } else {
            return "";
        }
    }

    /**
     * Asks ParseHelper for the sender's type and returns the extend flag for that category: DAILY,
     * FINANCE, or TELE for the three carrier types. A category whose flag key is missing counts as
     * off, because "true".equals(null) is false. Unknown types, an empty extendMap and any
     * exception, such as a null type map, all return true.
     */
    public static boolean isTypeOn(String phoneNumber,
            Map<String, String> extendMap) {
        try {
            Map<String, Object> resultMap = ParseHelper
                    .getPhoneType(phoneNumber);
            String type = (String) resultMap.get("type");
            if (extendMap != null && !extendMap.isEmpty()) {
                if ("生活".equals(type)) {
                    String flag = extendMap.get("DAILY");
                    return "true".equals(flag);
                } else if ("金融".equals(type)) {
                    String flag = extendMap.get("FINANCE");
                    return "true".equals(flag);
                } else if ("联通".equals(type) || "移动".equals(type)
                        || "电信".equals(type)) {
                    String flag = extendMap.get("TELE");
                    return "true".equals(flag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Filtering is off when extendMap is empty or contains "newTypeOpen". Otherwise a key counts
     * as off only when it is present and not exactly "true", so an absent key enables the
     * category, unlike the phone-number overload above.
     */
    public static boolean isTypeOn(Map<String, String> extendMap, String key) {
        if (extendMap != null && !extendMap.isEmpty()) {
            if (!extendMap.containsKey("newTypeOpen")) {
                if (extendMap.containsKey(key)) {
                    String flag = extendMap.get(key);
                    return "true".equals(flag);
                }
            }
        }
        return true;
    }

    public static Map<String, Object> parseMessageWithmap(String phoneNumber,
            String content, Map<String, String> extendMap) {

        try {
            // The "ALL" flag is checked first, so an explicit non-"true" value turns off parsing
            // of every category.
            if (!isTypeOn(extendMap, "ALL")) {
                return null;
            }
            if (debug) {
                System.out.println("parseMessageWithmap---------------------------------");
            }
            // The highlight cache is filled by the category parser and handed on to parseBaseMap,
            // so both steps share the same picked-field entries.
            HashMap<String, String> PIKCache = new HashMap<String, String>();

            // 去掉开头的分条序号，如 (1/2)
            String splitNum = getMatchString(content, regexSplitNum);
            boolean isSplit = false;
            if (!isNull(splitNum)) {
                content = content.replaceFirst(dealSpecialCharacters(splitNum),
                        "");
                isSplit = true;
            }
            // The helper class is loaded once and cached in static fields. Later calls skip the
            // class loader, and parseUtilCommon is only loaded during this first load.
            if (parseHelper == null) {
                ClassLoader classLoader = DexUtil.getDexClassLoader();
                if (debug) {
                    System.out.println("parseMessageWithmap classLoader="
                            + classLoader);
                }
                parseHelper = classLoader.loadClass("cn.com.xy.sms.sdk.Iservice.ParseHelper");
                if (parseUtilCommon == null) {
                    parseUtilCommon = classLoader.loadClass("cn.com.xy.sms.sdk.Iservice.ParseUtilCommon");
                }
            }
            if (debug) {
                System.out.println("parseHelper=" + parseHelper);
            }
            // getPhoneType is called reflectively with the Class object as receiver. For a static
            // method Method.invoke ignores the receiver. The returned map supplies "type" and, for
            // finance senders, "iscore".
            Method m = parseHelper.getMethod("getPhoneType", String.class);
            Map<String, Object> phoneType = (Map<String, Object>) m.invoke(
                    parseHelper, phoneNumber);

            Class util = null;
            if (phoneType != null) {
                String type = (String) phoneType.get("type");
                Integer iscore = (Integer) phoneType.get("iscore");
                if (debug) {
                    System.out.println("parseHelper=" + parseHelper + " type="
                            + type + " iscore=" + iscore);
                }
                // Only the five listed type strings select a parser class, and only when their
                // flag allows it; any other type leaves util null and the method returns null. For
                // the finance type, iscore is unboxed, so a missing value throws and ends up in
                // the catch below.
                if ("生活".equals(type)) {
                    if (isTypeOn(extendMap, "DAILY")) {
                        util = DexUtil.getClassBymap(extendMap,
                                "cn.com.xy.sms.sdk.Iservice.ParseUtilLife");
                    }
                } else if ("金融".equals(type)) {
                    if (isTypeOn(extendMap, "FINANCE")) {
                        if (iscore == 1) {
                            util = DexUtil.getClassBymap(extendMap,
                                    "cn.com.xy.sms.sdk.Iservice.ParseUtilFinanceCore");
                        } else {
                            util = DexUtil.getClassBymap(extendMap,
                                    "cn.com.xy.sms.sdk.Iservice.ParseUtilFinance");
                        }
                    }
                } else if ("联通".equals(type)) {
                    if (isTypeOn(extendMap, "TELE")) {
                        util = DexUtil.getClassBymap(extendMap,
                                "cn.com.xy.sms.sdk.Iservice.ParseUtilUnicom");
                    }
                } else if ("移动".equals(type)) {
                    if (isTypeOn(extendMap, "TELE")) {
                        util = DexUtil.getClassBymap(extendMap,
                                "cn.com.xy.sms.sdk.Iservice.ParseUtilMove");
                    }
                } else if ("电信".equals(type)) {
                    if (isTypeOn(extendMap, "TELE")) {
                        util = DexUtil.getClassBymap(extendMap,
                                "cn.com.xy.sms.sdk.Iservice.ParseUtilTelecom");
                    }
                }

            }

            if (util != null) {
                if (debug) {
                    System.out.println("cls: " + util.getName());
                }
                // The target class must declare parseFuncMessage with exactly these five parameter
                // types, using HashMap, not Map, for the third one. Otherwise getMethod throws
                // NoSuchMethodException and the whole call returns null.
                Method parseFuncMessage = util.getMethod("parseFuncMessage",
                        String.class, String.class, HashMap.class, boolean.class, Map.class);
                Map<String, Object> res = (Map<String, Object>) parseFuncMessage
                        .invoke(util, phoneNumber, content, PIKCache, isSplit, extendMap);
                if (res != null) {
                    // When the parser returns ad text, the array separators are turned into
                    // newlines and the map is run through parseBaseMap with the same highlight
                    // cache, and its result replaces res.
                    String ad = (String) res.get("ad_content_arr");
                    if (!isNull(ad)) {

                        Class baseUtil = DexUtil
                                .getClassBymap(
                                        extendMap,
                                        "cn.com.xy.sms.sdk.Iservice.ParseUtilBase");
                        ad = ad.replaceAll(spilt, "\n");

                        Method m2 = baseUtil.getMethod("parseBaseMap",
                                Map.class, String.class, HashMap.class);
                        if (m2 != null) {
                            res = (Map<String, Object>) m2.invoke(baseUtil,
                                    res, ad, PIKCache);
                        }
                    }
                }
                return res;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Escapes ASCII and full-width round brackets so that the text can be used as a regex in
     * replaceFirst, for example "(1/2)" becomes "\(1/2\)". Other metacharacters are left as they
     * are.
     */
    public static String dealSpecialCharacters(String dealStr) {
        return dealStr.replaceAll("\\(", "\\\\(").replaceAll("\\)", "\\\\)")
                .replaceAll("\\（", "\\\\（").replaceAll("\\）", "\\\\）");
    }

    public static int getLogCode(String titleNo) {

        // Only this one title number has a code; every other or blank title gives -1.
        if (!isNull(titleNo)) {
            if (titleNo.equals("01003004")) {
                return 24320;
            }
        }
        return -1;
    }

    public static int getLogCode(String titleNo, int type) {

        // The first two characters of the title pick a category, and the action type picks the
        // code within it. For example, "02..." with ACTION_MAP gives 327, and "04..." with
        // ACTION_URL finds no entry and then falls back to 328. A title of two characters or fewer
        // always returns -1.
        int code = -1;
        if (!isNull(titleNo)) {
            if (titleNo.length() > 2) {
                String tag = titleNo.substring(0, 2);
                if (tag.equals("01")) {
                    if (type == ACTION_CALL) {
                        code = 319;
                    } else if (type == ACTION_URL) {
                        code = 320;
                    } else if (type == ACTION_MAP) {
                        code = 321;
                    }
                } else if ("02".equals(tag)
                        || "07".equals(tag)) {
                    if (type == ACTION_CALL) {
                        code = 322;
                    } else if (type == ACTION_URL) {
                        code = 323;
                    } else if (type == ACTION_MAP) {
                        code = 327;
                    }
                } else if ("04".equals(tag)
                        || "05".equals(tag)) {
                    if (type == ACTION_CALL) {
                        code = 324;
                    }
                } else if ("06".equals(tag)) {
                    if (type == ACTION_CALL) {
                        code = 325;
                    }
                } else if ("03".equals(tag)) {
                    if (type == ACTION_CALL) {
                        code = 326;
                    }
                }

                // The URL fallback applies to every category, including the ones that define no
                // URL code, so ACTION_URL never yields -1 once the title is longer than two
                // characters.
                if (type == ACTION_URL && code == -1) {
                    code = 328;
                }
            }
        }
        return code;
    }

    public static String findString(String fromString) {
        String retStr = null;
        // Returns the text between the first @&# and the first #&@, past the start marker.
        // Returns null if either marker is missing or the end marker comes first.
        try {
            int ps = fromString.indexOf(ParseUtilCommon.PICK_SPLIT_START);
            if (ps != -1) {
                int pe = fromString.indexOf(ParseUtilCommon.PICK_SPLIT_END);
                if (pe != -1) {
                    retStr = fromString.substring(ps + ParseUtilCommon.PICK_SPLIT_START.length(), pe);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retStr;
    }

    /**
     * 包含正则字符串
     *
     * @param value
     * @return
     */
    public static String getIncludePatterStr(String value) {
        // Wraps the value in a single capture group and uses it as a regex verbatim, so
        // alternatives must already be written with "|". A blank value returns null, which callers
        // treat as no pattern.
        if (!isNull(value)) {
            StringBuffer sb = new StringBuffer();
            sb.append("(");
            sb.append(value);
            sb.append(")");
            return sb.toString();
        }
        return null;
    }

    /**
     * 根据sceneId, matchId获取模板解析正则
     *
     * @param content:短信内容
     * @param keyArray：需要获取字段数组
     * @param groupId :模板群组ID
     * @param id  :模板id
     * @param seqId :模板序列ID
     * @param userName：模板简码
     * @param PIKCache :高亮字段缓存
     * @param keyprefix:字段前缀
     * @return Map
     */
    public static Map<String, Object> parseMessage(String content, String[] keyArray,
            String groupId, String id, int seqId, String userName, HashMap<String, String> PIKCache, String keyprefix, Map<String, String> excludeKeywords) {
        // The pattern is fetched from ParseItemManager only when userName is non-empty, so a blank
        // userName always ends in a null result.
        String patternString = null;
        if (debug) {
            System.out.println("userName: " + userName);
        }
        if (userName != null && userName.length() > 0) {
            patternString = ParseItemManager.getParsePatternString(groupId, id, seqId);

            if (debug) {
                System.out.println("sceneId=" + groupId + " matchId=" + id + " type=" + seqId);
                System.out.println("patternString=" + patternString);
            }
        }
        if (isNull(content) || keyArray == null || keyArray.length == 0 || isNull(patternString)) {
            return null;
        }
        // 存储高亮拾取数据的标识和对应的下标数据
        if (PIKCache != null && !isNull(keyprefix)) {
            PIKCache.put("keyprefix", keyprefix);
        }
        try {
            Pattern pattern = Pattern.compile(patternString);
            Matcher matcher = pattern.matcher(content);
            if (matcher.find()) {
                Map<String, Object> resMap = new HashMap<String, Object>();
                // Capture groups are matched to keyArray by position, so group i fills keyArray[i
                // - 1]. If keyArray is shorter than the group count, the index error is caught and
                // the whole call returns null.
                for (int i = 1; i <= matcher.groupCount(); i++) {
                    String key = keyArray[i - 1];
                    if (key.startsWith("*")) {
                        key = key.substring(1);
                    }
                    // Any key ending in "ad_content_arr", such as a prefixed one, is stored under
                    // the bare name that parseMessageWithmap later reads.
                    if (key.endsWith("ad_content_arr")) {
                        key = "ad_content_arr";
                    }
                    String v = matcher.group(i);
                    // An empty capture is stored as the NULL placeholder rather than "", so that
                    // makeMap can later put a default in its place.
                    if (isNull(v)) {
                        v = NULL;
                    }

                    // Keys may carry a group prefix, written "g1##g2##rest". Only a three-part
                    // split counts as grouped, and the pick and input logic then reads the third
                    // part.
                    String[] groupKeyArr = key.split("\\" + GROUP_SPLIT);
                    String tempKey = key;
                    if (groupKeyArr.length == 3) {
                        tempKey = groupKeyArr[2];
                    }
                    // A pick key "pick@name@field" does not store the captured text. It stores the
                    // marker "@&#pick@name#&@" under "field", or "@&##ERROR##&@" when the group
                    // was empty. With the prefix "g1##g2##", the target becomes "g1##g2##field"
                    // and the marker holds "g1##g2##pick@name". The target is also registered in
                    // PIKCache with an empty value.
                    if (tempKey.startsWith("pick@")) {// 拾取字段
                        String[] keyArr = tempKey.split(PICK_INPUT_SPLIT);
                        if (groupKeyArr.length == 3) {
                            keyArr[2] = groupKeyArr[0] + GROUP_SPLIT + groupKeyArr[1] + GROUP_SPLIT + keyArr[2];
                        }
                        StringBuffer tempV = new StringBuffer(PICK_SPLIT_START);
                        if (v.equals(NULL)) {
                            tempV.append(ERROR);
                        } else {
                            if (groupKeyArr.length == 3) {
                                tempV.append(groupKeyArr[0] + GROUP_SPLIT + groupKeyArr[1]
                                        + GROUP_SPLIT + "pick@" + keyArr[1]);
                            } else {
                                tempV.append("pick@" + keyArr[1]);
                            }
                        }
                        tempV.append(PICK_SPLIT_END);
                        String keyRes = (String) resMap.get(keyArr[2]);
                        if (keyRes != null) {
                            keyRes = keyRes + spilt + tempV.toString();
                        } else {
                            keyRes = tempV.toString();
                        }
                        resMap.put(keyArr[2], keyRes);
                        if (PIKCache != null) {
                            PIKCache.put(keyArr[2], "");
                        }
                    } else if (tempKey.startsWith("input@")) {// 输入字段
                        // The full key is split here, not tempKey, so with a group prefix
                        // keyArr[0] is "g1##g2##input", while keyArr[1] and keyArr[2] are the same
                        // as without one. The stored value is "{name}", or "{#ERROR#}" for an
                        // empty group.
                        String[] keyArr = key.split(PICK_INPUT_SPLIT);
                        StringBuffer tempV = new StringBuffer("{");
                        if (v.equals(NULL)) {
                            tempV.append(ERROR);
                        } else {
                            tempV.append(keyArr[1]);
                        }
                        tempV.append("}");
                        if (groupKeyArr.length == 3) {
                            keyArr[2] = groupKeyArr[0] + GROUP_SPLIT + groupKeyArr[1] + GROUP_SPLIT + keyArr[2];
                        }
                        String keyRes = (String) resMap.get(keyArr[2]);
                        if (keyRes != null) {
                            keyRes = keyRes + spilt + tempV.toString();
                        } else {
                            keyRes = tempV.toString();
                        }
                        resMap.put(keyArr[2], keyRes);
                        if (PIKCache != null) {
                            PIKCache.put(keyArr[2], "");
                        }
                    } else {
                        // When the same key is captured more than once, the values are joined in
                        // group order: "10" then "20" under one key gives "10__ARR__20".
                        String res = (String) resMap.get(key);
                        if (res != null) {
                            resMap.put(key, res + spilt + v);
                        } else {
                            resMap.put(key, v);
                        }
                    }
                }

                // For each exclude entry whose key exists in the result, its value is treated as a
                // regex. Any match in the captured text discards the whole match, and the method
                // returns null.
                if (excludeKeywords != null && !excludeKeywords.isEmpty()) {
                    for (Map.Entry<String, String> entry : excludeKeywords.entrySet()) {
                        String tempV = (String) resMap.get(entry.getKey());
                        if (tempV != null) {
                            String patter = getIncludePatterStr(entry.getValue());
                            if (!isNull(patter)) {
                                String excluded = getMatchString(tempV, patter);
                                if (!isNull(excluded)) {// 包含不符合的内容
                                    resMap.clear();
                                    return null;
                                }
                            }
                        }
                    }
                }

                return resMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the set of result keys that keyArray should produce, applying the same '*', pick,
     * input and group rewrites as parseMessage, and compares only its size with resMap.size(). For
     * {"*a","pick@x@b","a"}, the set is {a,b}, so a two-entry map passes. With func set,
     * "is_return" is added after the check, which makes the map one entry larger.
     */
    public static boolean validateResultKeys(String[] keyArray, Map<String, Object> resMap, boolean func) {
        if (keyArray != null && resMap != null) {
            HashSet<String> set = new HashSet<String>();
            for (String key : keyArray) {
                if (key != null && key.startsWith("*")) {
                    key = key.substring(1);
                }
                if (key.indexOf("pick@") != -1 || key.indexOf("input@") != -1) {
                    String[] keyArr = key.split(PICK_INPUT_SPLIT);
                    if (keyArr.length == 3) {
                        String[] temp = keyArr[0].split("\\" + GROUP_SPLIT);
                        if (temp.length == 3) {
                            // For "g##h##pick@x@b" the '@' split gives "g##h##pick", "x" and "b".
                            // The first part splits into three on "##", so the expected key is
                            // "g##h##b", the same key that parseMessage stores.
                            key = temp[0] + GROUP_SPLIT + temp[1] + GROUP_SPLIT + keyArr[2];
                        } else {
                            key = keyArr[2];
                        }
                    }
                }
                set.add(key);
            }
            int size = resMap.size();
            if (size == set.size()) {
                if (func) {
                    resMap.put("is_return", "true");
                }
                return true;
            }
            return false;
        }

        return false;
    }

    /**
     * Builds the final result from a raw field map: title header, non-empty values, budget fields,
     * promoted keys, the caller's tokens (alternating key and value), default names and special
     * field handling. The result is null when res or tokens is null or tokens has odd length. It
     * throws when a default list does not line up with the values.
     */
    public static Map<String, Object> makeMap(Map<String, String> extendMap, Map<String, Object> res, String namber, String titleName,
            String id, String keyprefix, String power, Map<String, String> processTypes, Map<String, String> defalutKeyName, String... tokens) throws Exception {
        // 生成结果集
        if (res == null || tokens == null || tokens.length % 2 != 0) {
            return null;
        }
        Map<String, Object> rstMap = new HashMap<String, Object>();
        rstMap.put("title_num", namber);
        rstMap.put("title_name", titleName);
        rstMap.put("mactchs_id", id);
        // The text "null" is treated the same as a blank power, so no "power" key is written.
        if (!isNull(power) && !power.equals("null")) {
            rstMap.put("power", power);
        }
        String permitsepmoneyKey = null;
        // Values that are empty or exactly NULL are left out, so a field whose only capture was
        // empty is absent here, and defaults below then add the whole default value. The last key
        // containing "permitsepmoney;" triggers the budget step.
        for (String key : res.keySet()) {
            Object value = res.get(key);
            if (value != null && !value.equals("")
                    && !value.equals(NULL)) {
                if (key.startsWith("*")) {
                    key = key.substring(1);
                }
                rstMap.put(key, value);
                if (key.indexOf("permitsepmoney;") != -1) {
                    permitsepmoneyKey = key;
                }
            }
        }
        if (!isNull(permitsepmoneyKey)) {
            loadBudgetConfig(extendMap, rstMap, permitsepmoneyKey, keyprefix);
        }
        // The prefixed one-key-call and map-navigation values are also copied to unprefixed keys,
        // and the prefixed copies stay in the map.
        String oneKeyCall = (String) rstMap.get(keyprefix +"one_key_call");
        if (oneKeyCall != null) {
            rstMap.put("one_key_call", oneKeyCall);
        }
        String map_navigation = (String) rstMap.get(keyprefix +"map_navigation");
        if (map_navigation != null) {
            rstMap.put("map_navigation", map_navigation);
        }
        // Tokens are written after the parsed fields and overwrite them, but a null or empty token
        // value is skipped and leaves any parsed value in place.
        for (int i = 0; i < tokens.length; i += 2) {
            if (tokens[i + 1] != null && !tokens[i + 1].equals("")) {
                rstMap.put(tokens[i], tokens[i + 1]);
            }
        }
        // 处理中文为默认名称
        if (defalutKeyName != null) {
            for (Map.Entry<String, String> entry : defalutKeyName.entrySet()) {
                // 取出值中有为NULL的，取出默认名称进行替换，否则直接跳过
                if (entry.getKey().startsWith("append_")) {
                    String newKey = entry.getKey().replaceFirst("append_", "");
                    String tempValue = (String) rstMap.get(newKey);
                    if (!isNull(tempValue)) {
                        String[] res1 = entry.getValue().split(";");
                        int len = res1.length;
                        String[] arrVal = tempValue.split(spilt);
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < len; i++) {
                            if (!NULL.equals(res1[i])) {
                                if (!arrVal[i].endsWith(res1[i])) {
                                    arrVal[i] += res1[i];
                                }
                            }
                            if (i == 0) {
                                sb.append(arrVal[i]);
                            } else {
                                sb.append(spilt + arrVal[i]);
                            }
                        }
                        arrVal = null;
                        res1 = null;
                        rstMap.put(newKey, sb.toString());
                    }
                    continue;
                }
                String res1 = (String) rstMap.get(entry.getKey());
                if (res1 != null) {
                    // Adding a separator before the search lets a NULL in the last part be found
                    // too. Each NULL part is then replaced by the default at the same position:
                    // "NULL__ARR__B" with defaults "X__ARR__Y" gives "X__ARR__B". Different part
                    // counts throw.
                    if ((res1 + spilt).indexOf(NULL + spilt) != -1) {
                        String[] arrValue = res1.split(spilt);
                        String[] defaultValue = entry.getValue().split(spilt);
                        int len = arrValue.length;
                        int len2 = defaultValue.length;
                        if (len != len2) {
                            throw new Exception("默认名称的个数与获取的个数不一至.");
                        }

                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < len; i++) {
                            if (arrValue[i].equals(NULL)) {
                                if (i == 0) {
                                    sb.append(defaultValue[i]);
                                } else {
                                    sb.append(spilt + defaultValue[i]);
                                }
                            } else {
                                if (i == 0) {
                                    sb.append(arrValue[i]);
                                } else {
                                    sb.append(spilt + arrValue[i]);
                                }
                            }
                        }
                        rstMap.put(entry.getKey(), sb.toString());
                    }
                } else {
                    // When the key is missing from the map, the whole default string is stored
                    // unchanged.
                    rstMap.put(entry.getKey(), entry.getValue());
                }
            }
        }

        if (processTypes != null) {
            for (Map.Entry<String, String> entry : processTypes.entrySet()) {
                // Process types name fields without the prefix, so the prefix is added before the
                // lookup.
                String tempKey = keyprefix + entry.getKey();
                String tempV = (String) rstMap.get(tempKey);
                String processType = entry.getValue();
                if (processType != null) {
                    if (processType.equals("train_seat")) {
                        // The train-seat handler replaces the field with a nested map and adds a
                        // list of train numbers under the key plus "_LIST".
                        parseTrainSeatRegex(rstMap, tempV, tempKey);
                    } else if (processType.equals("airplane")) {// 飞机航班
                        if (!isNull(tempV)) {
                            StringBuffer stringBuffer = new StringBuffer();
                            String[] arrayString = tempV.split(spilt);
                            int len = arrayString.length;
                            String[] arrayString2 = new String[len];
                            for (int i = 0; i < len; i++) {
                                // Each flight part becomes a "city;airport;terminal;" string, and
                                // the field is stored as a String[] instead of text, so readers
                                // must expect an array here.
                                arrayString2[i] = parseAirPlace(arrayString[i]);
                            }
                            rstMap.put(tempKey, arrayString2);
                        }
                    }
                }
            }
        }

        return rstMap;
    }

    private static int getBudgetMoney(Map<String, Object> rstMap,
            String totalmoney, String curnum, String keyprefix) {
        // With a prefixed lowest-amount field present, the result is the total minus that amount,
        // rounded to two places and then to an integer: "1000.50" minus "100.25" gives 900.25 and
        // then 900. Otherwise curnum acts as a percent: "10" with 1234.5 gives round(12345) / 100
        // = 123.45, then 123, while "100" only rounds the total. Text that is not numeric throws
        // NumberFormatException.
        String lowmoney = (String) rstMap.get(keyprefix + "curlowmoney1");
        float permitmoney = Float.valueOf(totalmoney);
        if (!isNull(lowmoney)) {
            DecimalFormat dcmFmt = new DecimalFormat("0.00");
            permitmoney = Float.valueOf(dcmFmt.format(permitmoney
                    - Float.valueOf(lowmoney)));
        } else {
            if (!curnum.equals("100")) {
                permitmoney = Math.round(Integer.valueOf(curnum)
                        * permitmoney);
                permitmoney = permitmoney / 100;
            }
        }
        return Math.round(permitmoney);
    }

    private static void loadBudgetConfig(Map<String, String> extendMap,
            Map<String, Object> rstMap, String currentkey, String keyprefix) {
        // The key must split into exactly three ';' parts: the target key, a percent, and a plan
        // kind, as in "x_permitsepmoney;100;constructionBudget". Any other shape is ignored.
        if (currentkey != null && currentkey.indexOf(";") != -1) {
            String[] tempArr = currentkey.split(";");
            if (tempArr != null && tempArr.length == 3) {
                String money = (String) rstMap.get(currentkey);
                // The raw amount is copied to the prefixed current-amount key only when that key
                // is absent, so an amount parsed earlier is kept.
                if (!rstMap.containsKey(keyprefix + "curmoney1")) {
                    rstMap.put(keyprefix + "curmoney1", money);
                }

                // This plan needs a card number, which it reads from the prefixed cardnum field.
                // It stores five fixed period pairs as "config", writes the computed amount into
                // the template and into the target key, and sets a show-change flag. The send-back
                // number is added only for one sender number together with province 广西.
                if ("constructionBudget".equals(tempArr[2])) {
                    String cardnum = (String) rstMap.get(keyprefix + "cardnum");
                    if (!isNull(cardnum)) {
                        boolean isGuangxijianhang = false;
                        if (extendMap != null && !extendMap.isEmpty()) {
                            String phoneNumber = extendMap.get("phoneNumber");
                            String province = extendMap.get("province");
                            if (!isNull(phoneNumber)
                                    && phoneNumber.equals("106980095533")
                                    && !isNull(province)
                                    && province.equals("广西")) {
                                isGuangxijianhang = true;
                            }
                        }
                        int curmoney = getBudgetMoney(rstMap, money, tempArr[1],
                                keyprefix);
                        List<String[]> configList = new ArrayList<String[]>();
                        configList.add(new String[] { "3", "68" });
                        configList.add(new String[] { "6", "63" });
                        configList.add(new String[] { "12", "54" });
                        configList.add(new String[] { "18", "54" });
                        configList.add(new String[] { "24", "56" });
                        rstMap.put("config", configList);
                        rstMap.put("logkey", "fenqi");
                        rstMap.put(
                                "budgetSmsTemplate",
                                "CCZZ" + "#" + cardnum + "#" + curmoney
                                        + "#periods");
                        rstMap.put(tempArr[0], curmoney + "");
                        rstMap.put("view_isshowchange", true);
                        if (isGuangxijianhang) {
                            rstMap.put("view_sendback_num", "95533");
                        }
                    }
                } else if (tempArr[2].startsWith("guangfaBudget")) {
                    String cardnum = (String) rstMap.get(keyprefix + "cardnum");
                    if (!isNull(cardnum)) {
                        List<String[]> configList = new ArrayList<String[]>();
                        configList.add(new String[] { "6", "70" });
                        configList.add(new String[] { "12", "70" });
                        configList.add(new String[] { "18", "72" });
                        configList.add(new String[] { "24", "72" });
                        rstMap.put("config", configList);
                        rstMap.put("logkey", "fenqi");
                        // For the "Single" variant the amount is held as a float, so the template
                        // and target key get text such as "900.0". The other variants use a
                        // template without an amount and leave the target key unchanged.
                        if (tempArr[2].endsWith("Single")) {
                            float curmoney = getBudgetMoney(rstMap, money,
                                    tempArr[1], keyprefix);
                            rstMap.put("budgetSmsTemplate", "ZDY" + cardnum
                                    + "periods" + curmoney);
                            rstMap.put(tempArr[0], curmoney + "");
                        } else {
                            rstMap.put("budgetSmsTemplate", "SZF" + cardnum
                                    + "periods");
                        }
                    }
                }

            }
        }
    }

    /*
     * 飞机航班号
     */
    public static String parseAirPlace(String tem) {
        // City names are tested in array order and the first prefix match wins, so a name listed
        // earlier takes priority over a later one that starts the same way.
        String[] citys = { "嘉峪关", "香港", "上海", "南京", "南通", "无锡", "常州", "徐州", "盐城",
                "连云港", "杭州", "宁波", "温州", "舟山", "黄岩", "义乌", "济南", "青岛", "威海", "烟台", "临沂",
                "潍坊", "东营", "济宁", "福州", "厦门", "泉州", "龙岩", "南昌", "赣州", "九江", "景德镇", "合肥",
                "黄山", "安庆", "阜阳", "北京", "天津", "石家庄", "秦皇岛", "太原", "大同", "长治", "运城", "呼和浩特",
                "海拉尔", "赤峰", "满洲", "乌兰", "锡林", "包头", "通辽", "沈阳", "大连", "锦州", "丹东", "长春",
                "吉林", "延吉", "哈尔滨", "齐齐哈尔", "佳木斯", "牡丹江", "西安", "汉中", "延安", "榆林", "安康五",
                "兰州", "西宁", "银川", "乌鲁木齐", "阿克苏", "新疆", "广州", "深圳", "珠海", "汕头", "南宁", "桂林",
                "柳州", "北海", "梧州", "海口", "三亚", "武汉", "宜昌", "荆州", "襄樊", "恩施", "长沙", "张家界",
                "常德", "永州", "怀化", "郑州", "洛阳", "南阳", "重庆", "万州", "成都", "泸州", "九寨沟", "攀枝花",
                "南充", "宜宾", "绵阳", "西昌", "广元", "达州", "昆明", "丽江", "德宏", "保山", "迪庆", "文山", "昭通",
                "贵阳", "铜仁", "安顺", "拉萨", "昌都" };

        // Three passes prepare the text: airline phrases are removed (two non-alphanumeric
        // characters before 航空, or one before 航 when no 空 or 站 follows, with an optional 中国 in
        // front), then opening brackets with an optional 飞, then closing brackets.
        String s = "[/s/S]*((?:(?:中国)?[^A-Za-z0-9]{2}航空)|(?:中国)?[^A-Za-z0-9]{1}航(?!空|站))";
        tem = replaceMatcherAll(tem, s);
        s = "[/s/S]*(飞\\(|飞（|\\(|（)";
        tem = replaceMatcherAll(tem, s);
        s = "[/s/S]*(\\)|）)";
        tem = replaceMatcherAll(tem, s);
        List<String> list = findRegex(tem, regex);

        String end = null;
        // 截取末尾的航站楼部分
        if (list != null && list.size() == 1) {
            end = list.get(0);
            if (end != null && end.trim().length() == 0) {
                end = null;
            } else {
                tem = tem.substring(0, tem.length() - end.length());
            }
        }

        int len = citys.length;
        String city = null;
        for (int i = 0; i < len; i++) {
            // The form with 市 is tested before the bare name of the same entry, so "上海市..."
            // records the city as "上海市" and removes the whole prefix.
            if (tem.startsWith(citys[i] + "市")) {
                city = citys[i] + "市";
                tem = tem.replaceFirst(citys[i] + "市", "");
                break;
            }
            if (tem.startsWith(citys[i])) {
                city = citys[i];
                tem = tem.replaceFirst(citys[i], "");
                break;
            }

        }

        // The remaining text with 机场 removed is the airport part, and a blank remainder counts as
        // missing.
        if (tem != null) {
            tem = tem.replaceAll("机场", "");
            if (tem.trim().length() == 0) {
                tem = null;
            }
        }

        // Output is always "city;airport;terminal;" with NULL for missing parts and a trailing
        // ';'. "上海浦东机场T2" gives "上海;浦东;T2;".
        StringBuffer sb = new StringBuffer();

        sb.append(city == null ? NULL : city);
        sb.append(";");
        sb.append(tem == null ? NULL : tem);
        sb.append(";");
        sb.append(end == null ? NULL : end);
        sb.append(";");

        return sb.toString();
    }

    public static void parseTrainSeatRegex(Map<String, Object> rstMap,
            String value, String currentKey) {
        String mubanRegex = "(([A-Za-z0-9/]+次)?(\\d+车)?车?((?:(?:[上中下]?)+铺?[A-Za-z0-9_]+[号](?:[上中下]?)+铺?)|(?:(?:\\d+张)?[一二特无]等?软?座(?: ){0,}(?:\\d+张|[A-Za-z0-9_]+[号])?|(?:商务座|硬座|硬卧)(?: ){0,}(?:\\d+张|[A-Za-z0-9_]+[号]\\d+张)?|\\d+张))?)";
        // Parts that are only NULL are removed with their separators, and the remaining parts are
        // joined into one string before scanning. Then the characters in the listed Unicode ranges
        // and 厢 are stripped.
        String r2 = spilt + NULL;
        value = value.replaceAll(r2, "").replaceAll(spilt, "");
        String regex4 = "([\\u0021-\\u002e\\u003a-\\u0040\\u007b-\\u007f\\u2014-\\u2033\\u3001-\\u3017\\uff01-\\uff0f\\uff1a-\\uff20\\uff3b-\\uff40\\uff5b-\\uff5e\\uffe0-\\uffe5]|厢)";
        /** 车次拾取座位规则的匹配. */
        String SEAT_REGEX = "(^(硬[座卧])?_?(\\d+车厢?)?_?(\\d+[号上中下铺]+)?)";
        LinkedHashMap<String, HashMap<String, StringBuffer>> mapSeat = new LinkedHashMap<String, HashMap<String, StringBuffer>>();
        String temp = null;
        List<String> list = null;
        int oldlen = 0, newlen = 0;
        String sci = null;
        String sch = null;
        List<String> cheCi = new ArrayList<String>();
        List<String> cheCiIndex = new ArrayList<String>();
        HashMap<String, StringBuffer> tempMap = null;
        StringBuffer tepsb;
        temp = replaceMatcherAll(value, regex4);
        String tempseat;
        // Each pass reads train number (group 1), car (group 2) and seat (group 3), then looks for
        // a following seat type, car or berth. Train number and car carry over from earlier passes
        // when a part omits them. "G123次5车12A号" gives {"G123次": {"5车": "12A号"}}, with ["G123次"] as
        // the train list.
        do {
            oldlen = temp.length();
            list = findRegex(temp, mubanRegex);
            if (list != null && list.size() == 4) {
                if (!isNull(list.get(1))) {
                    sci = list.get(1);
                }
                if (!isNull(list.get(2))) {
                    sch = list.get(2);
                } else if (sch == null) {
                    sch = "";
                }
                tempMap = mapSeat.get(sci);
                if (tempMap == null) {
                    tempMap = new HashMap<String, StringBuffer>();
                    mapSeat.put(sci, tempMap);
                    cheCi.add(sci);
                }
                tempseat = list.get(3);
                // The matched text itself is passed to replaceFirst as a regex, to remove it from
                // the front of the work string.
                temp = temp.replaceFirst(list.get(0), "");
                list = findRegex(temp, SEAT_REGEX);
                if (list != null && list.size() == 4) {
                    if (!isNull(list.get(2))) {
                        sch = list.get(2);
                    }
                    if (isNull(tempseat) && !isNull(list.get(1))) {
                        tempseat = list.get(1);
                    }
                    if (!isNull(list.get(3))) {
                        if (!isNull(tempseat)) {
                            tempseat += ";";
                        }
                        tempseat += list.get(3);
                    }
                    temp = temp.replaceFirst(list.get(0), "");
                }
                // Seats for the same train and car are joined with commas; a blank first seat
                // leaves an empty buffer, which a later seat fills without a leading comma.
                tepsb = tempMap.get(sch);
                if (tepsb == null || tepsb.length() == 0) {
                    if (isNull(tempseat)) {
                        tempMap.put(sch, new StringBuffer());
                    } else {
                        tempMap.put(sch, new StringBuffer(tempseat));
                    }
                } else {
                    tepsb.append(",");
                    tepsb.append(tempseat);
                }

            }
            // The loop ends when a pass removes nothing or the text is used up, so at most one
            // pass runs per character of input.
            newlen = temp.length();
        } while (oldlen != newlen && newlen != 0);// 查找空的时候，list为空，防止死循环
        // With seats found, the field becomes the insertion-ordered train-to-car map, plus a list
        // of train numbers in first-seen order; with none found, the field is removed from the
        // result.
        if (!mapSeat.isEmpty()) {
            rstMap.put(currentKey, mapSeat);
            rstMap.put(currentKey + "_LIST", cheCi);
        } else {
            rstMap.remove(currentKey);
        }
    }

    public static boolean isInstallPackageName(Context context, String package_name) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // getPackageGids throws NameNotFoundException for a package that is not installed, so
            // reaching the next line means the package exists. Other exceptions are not caught and
            // reach the caller.
            pm.getPackageGids(package_name);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    // 校验前匹配
    public static boolean isValidMsg(String content, String include,
            String exclude, String spilt) {
        // Works like the comma version, but with a caller-chosen separator that defaults to ",".
        // The separator is used as a regex in replaceAll, so with ";" the include "a;b" becomes
        // "(a|b)".
        boolean ic = isNull(include);
        boolean ec = isNull(exclude);
        if (isNull(spilt)) {
            spilt = ",";
        }
        if (!ic) {
            if (include.indexOf(spilt) == -1) {
                if (content.indexOf(include) == -1) {
                    return false;
                }
            } else {
                StringBuffer reg = new StringBuffer("(");
                reg.append(include.replaceAll(spilt, "|"));
                reg.append(")");
                if (!matcherFinded(content, reg.toString())) {
                    return false;
                }
            }
        }

        if (!ec) {
            if (exclude.indexOf(spilt) == -1) {
                if (content.indexOf(exclude) != -1) {
                    return false;
                }
            } else {
                StringBuffer reg = new StringBuffer("(");
                reg.append(exclude.replaceAll(spilt, "|"));
                reg.append(")");
                if (matcherFinded(content, reg.toString())) {
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * Turns the UTF-8 bytes into upper-case hex, two characters per byte, so a 3-byte Chinese
     * character gives 6 characters. Masking before the shift removes sign extension: the byte 0xE4
     * is -28 as an int, -28 & 0xf0 is 0xE0, and shifting by 4 gives 14, which is "E". The result
     * is null only if UTF-8 is unsupported.
     */
    public static String encode(String src) {
        try {
            byte[] bytes = src.getBytes(CHARSETNAME);
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (int i = 0; i < bytes.length; i++) {
                sb.append(hexString.charAt((bytes[i] & 0xf0) >> 4));
                sb.append(hexString.charAt((bytes[i] & 0x0f) >> 0));
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
