/*
 * Unit tests, run under Robolectric, that pin the results of ParseUtilCommon's static helpers for
 * given inputs: log codes, bank codes, include and exclude checks, regex and marker extraction,
 * and split-number prefixes. Each test only calls the helpers and asserts on the results, and no
 * test state is shared. The last test swaps in a package-manager shadow through @Config so that
 * the installed-app check can tell a present package from an absent one.
 */
package cn.com.xy.sms.sdk.Iservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import android.content.Context;
import android.content.pm.PackageManager;

/** Log and bank codes, the checks and text helpers a parse rests on, and the installed-app check. */
@RunWith(RobolectricTestRunner.class)
public class ParseUtilCommonTest {

    @Test
    public void logCodeOfATitleAlone() {
        // Only the first category string has a single-argument code; a neighbouring category and
        // null both give the -1 sentinel.
        assertEquals(24320, ParseUtilCommon.getLogCode("01003004"));
        assertEquals(-1, ParseUtilCommon.getLogCode("01003005"));
        assertEquals(-1, ParseUtilCommon.getLogCode(null));
    }

    @Test
    public void logCodeByCategoryAndActionWithTheUrlFallback() {
        // The action constants are copied to locals so the expected lists below read as one row
        // per category.
        int call = ParseUtilCommon.ACTION_CALL, url = ParseUtilCommon.ACTION_URL, map = ParseUtilCommon.ACTION_MAP;
        assertEquals(Arrays.asList(319, 320, 321), Arrays.asList(ParseUtilCommon.getLogCode("01003004", call),
                ParseUtilCommon.getLogCode("01003004", url), ParseUtilCommon.getLogCode("01003004", map)));
        assertEquals(Arrays.asList(322, 323, 327), Arrays.asList(ParseUtilCommon.getLogCode("07000001", call),
                ParseUtilCommon.getLogCode("02012004", url), ParseUtilCommon.getLogCode("02000001", map)));
        assertEquals(Arrays.asList(324, 324, 325, 326), Arrays.asList(ParseUtilCommon.getLogCode("04000001", call),
                ParseUtilCommon.getLogCode("05000001", call), ParseUtilCommon.getLogCode("06000001", call),
                ParseUtilCommon.getLogCode("03000001", call)));
        // No call code exists for these categories with the URL action, so they fall back to the
        // shared 328, which the second line shows also holds for an unlisted category.
        assertEquals(328, ParseUtilCommon.getLogCode("04000001", url));
        assertEquals(328, ParseUtilCommon.getLogCode("09000000", url));
        // The fallback applies to the URL action only: the map and SMS actions on such categories,
        // and a too-short category, give -1.
        assertEquals(-1, ParseUtilCommon.getLogCode("04000001", map));
        assertEquals(-1, ParseUtilCommon.getLogCode("09000000", ParseUtilCommon.ACTION_SMS));
        assertEquals(-1, ParseUtilCommon.getLogCode("01", call));
    }

    @Test
    public void bankCodesMatchExactlyOrForFourBanksAnywhere() {
        assertEquals("CMB", ParseUtilCommon.getCodeByBankName("招商银行"));
        // Matching differs per bank. An extra prefix gives "" for this name, yet the next names
        // still yield codes with a prefix or a trailing suffix. Blank input gives "".
        assertEquals("", ParseUtilCommon.getCodeByBankName("中国招商银行"));
        assertEquals("ICBC", ParseUtilCommon.getCodeByBankName("中国工商银行"));
        assertEquals("CCB", ParseUtilCommon.getCodeByBankName("中国建设银行信用卡"));
        assertEquals("CMBC", ParseUtilCommon.getCodeByBankName("中国民生银行"));
        assertEquals("CEBBANK", ParseUtilCommon.getCodeByBankName("中国光大银行"));
        assertEquals("SHBANK", ParseUtilCommon.getCodeByBankName("上海银行"));
        assertEquals("", ParseUtilCommon.getCodeByBankName(" "));
    }

    @Test
    public void validMsgNeedsAnIncludeAndNoExclude() {
        assertTrue(ParseUtilCommon.isValidMsg("您的验证码是1234", "验证码", "退订"));
        assertFalse(ParseUtilCommon.isValidMsg("您的验证码是1234", "余额", null));
        assertTrue(ParseUtilCommon.isValidMsg("您的余额是12元", "验证码,余额", ""));
        assertFalse(ParseUtilCommon.isValidMsg("您的余额是12元，回复TD退订", "余额", "退订"));
        assertFalse(ParseUtilCommon.isValidMsg("您的余额是12元，回复TD退订", null, "广告,TD"));
        // A pattern in a comma list is matched as a regex. The same pattern given alone, on the
        // next line, does not match, so a lone include is not read as a regex here.
        assertTrue(ParseUtilCommon.isValidMsg("余额12元", "余额\\d+元,x", null));
        assertFalse(ParseUtilCommon.isValidMsg("余额12元", "余额\\d+元", null));
        assertTrue(ParseUtilCommon.isValidMsg("您的余额是12元", "验证码;余额", "广告;退订", ";"));
        // With ";" as the separator, the comma-joined include is one term and matches nothing. A
        // null separator, as on the next line, falls back to the comma.
        assertFalse(ParseUtilCommon.isValidMsg("您的余额是12元", "验证码,余额", null, ";"));
        assertTrue(ParseUtilCommon.isValidMsg("您的余额是12元", "验证码,余额", null, null));
    }

    @Test
    public void validMatchNeedsEveryNamedResultTrue() {
        Map<String, String[]> map = new HashMap<String, String[]>();
        map.put("deft", new String[] { "true" });
        map.put("a", new String[] { "true" });
        map.put("b", new String[] { "false" });
        // With no names given, the check passes here, where "deft" is true. With names, every
        // named entry must hold "true", so "b" fails the list.
        assertTrue(ParseUtilCommon.isValidMatch(map, null));
        assertTrue(ParseUtilCommon.isValidMatch(map, "a,deft"));
        assertFalse(ParseUtilCommon.isValidMatch(map, "a,b"));
    }

    @Test
    public void regexHelpersGiveGroupsMatchesAndRemovals() {
        // The optional group that did not take part comes back as "" rather than null. A failed
        // match returns null, not an empty list.
        assertEquals(Arrays.asList("12", ""), ParseUtilCommon.findRegex("余额12元", "余额(\\d+)(角)?元"));
        assertNull(ParseUtilCommon.findRegex("余额元", "余额(\\d+)元"));
        assertEquals("12元", ParseUtilCommon.getMatchString("余额12元", "\\d+元"));
        // An invalid pattern such as "(" gives "" instead of throwing.
        assertEquals("", ParseUtilCommon.getMatchString("余额12元", "("));
        assertEquals("余额元，欠元", ParseUtilCommon.replaceMatcherAll("余额12元，欠3元", "\\d+"));
        assertEquals("(a|b)", ParseUtilCommon.getIncludePatterStr("a|b"));
        // An empty include gives null, so callers must check for it before compiling.
        assertNull(ParseUtilCommon.getIncludePatterStr(""));
    }

    @Test
    public void findStringReadsBetweenThePickMarkers() {
        // The text between "@&#" and "#&@" is returned as is, inner "@" included. A missing end
        // marker, or markers in the wrong order, gives null.
        assertEquals("pick@city", ParseUtilCommon.findString("到@&#pick@city#&@站"));
        assertNull(ParseUtilCommon.findString("到@&#pick@city站"));
        assertNull(ParseUtilCommon.findString("#&@到@&#"));
    }

    @Test
    public void aSplitNumberPrefixIsFoundAndRemovedAsLiteralText() {
        for (String prefix : new String[] { "(1/2)", "( 1/2 )", "<1/2>" }) {
            String content = prefix + "您的余额是12元";
            String found = ParseUtilCommon.getMatchString(content, ParseUtilCommon.regexSplitNum);
            assertEquals(prefix, found);
            // The found prefix holds regex metacharacters, so it is escaped before replaceFirst.
            // Unescaped, "(1/2)" would be read as a group and leave the parentheses behind.
            assertEquals("您的余额是12元", content.replaceFirst(ParseUtilCommon.dealSpecialCharacters(found), ""));
        }
        // Full-width parentheses are escaped as well.
        assertEquals("\\（1/2\\）", ParseUtilCommon.dealSpecialCharacters("（1/2）"));
        // A fraction that runs into following text, as in these two cases, is not taken as a split
        // prefix.
        assertEquals("", ParseUtilCommon.getMatchString("1/23次列车", ParseUtilCommon.regexSplitNum));
        assertEquals("", ParseUtilCommon.getMatchString("1/2入住", ParseUtilCommon.regexSplitNum));
    }

    /**
     * Robolectric's getPackageGids answers for any name; Android throws NameNotFoundException for
     * a package that isn't installed, and so does this, through getPackageInfo.
     */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class InstalledGidsPackageManager extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected int[] getPackageGids(String packageName) throws PackageManager.NameNotFoundException {
            // Only whether this throws matters, so an empty gid array is returned on success.
            RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return new int[0];
        }
    }

    @Test
    @Config(shadows = InstalledGidsPackageManager.class)
    public void installedPackageIsFoundAndAMissingOneIsNot() {
        Context context = RuntimeEnvironment.getApplication();
        // The test app's own package is always installed under Robolectric, while the made-up name
        // is not.
        assertTrue(ParseUtilCommon.isInstallPackageName(context, context.getPackageName()));
        assertFalse(ParseUtilCommon.isInstallPackageName(context, "com.example.not.installed"));
    }
}
