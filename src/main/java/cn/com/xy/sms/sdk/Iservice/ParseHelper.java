/*
 * Classifies a sender number string into one category label by checking it against fixed lists and
 * pattern rules, and packs the result into a small map. getPhoneType runs four exact-match lists
 * in a set order, then a suffix rule and two sets of prefix rules. The first rule that matches
 * wins, and the method passes a "label;true" string to getTypeMap, which splits it into a "type"
 * entry and an integer "iscore" flag. Both methods are static, so there is no shared state: each
 * call builds a fresh map, or returns null when nothing matches.
 */
package cn.com.xy.sms.sdk.Iservice;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static methods and no fields, so callers need no instance, and concurrent calls share
 * nothing that could interfere.
 */
public class ParseHelper {
    
	/**
	 * Turns a "type" or "type;flag" string into a map with keys "type" and "iscore". How many
	 * pieces the split gives decides which keys are filled: one or two pieces give both keys, and
	 * any other count gives an empty map. getPhoneType always calls it with a two-piece string
	 * ending in ";true".
	 */
	public static Map<String,Object> getTypeMap(String str){
    	// Stays null when str is null, so a null input gives a null result, not an empty map;
    	// callers have to tell those two cases apart.
    	Map<String,Object> map = null;
    	if(str!=null){
    		// The map is created before the split, so any non-null input returns a map, even one
    		// with no entries.
    		map = new HashMap<String,Object>();
    		// String.split drops trailing empty pieces. For example, "a;" gives ["a"], one piece,
    		// and is treated like "a". Both ";" and ";;" give an empty array, which fits neither
    		// branch below, so an empty map comes back.
    		String[] pieces=str.split(";");
    		if(pieces!=null){
    			// With a single piece there is no flag to read, so iscore falls back to 0. For
    			// example, "x" maps to type "x" with iscore 0. An empty input "" also lands here,
    			// giving type "" with iscore 0.
    			if(pieces.length==1){
    				map.put("type", pieces[0]);
    				// iscore holds an autoboxed Integer 0 or 1, not a Boolean, so code that reads
    				// it must cast to Integer or Number.
    				map.put("iscore", 0);
    			}else if(pieces.length==2){
    				// Three or more pieces fit neither branch. For example, "a;true;b" yields an
    				// empty map with no "type" and no "iscore" key, so readers must not assume
    				// either key is present.
    				map.put("type", pieces[0]);
        			// Only the exact lower-case string "true" sets the flag; "TRUE", " true" or
        			// "1" all give 0. Putting the literal first means the call never runs on the
        			// piece itself.
        			if("true".equals(pieces[1])){
        				map.put("iscore", 1);
        			}else{
        				// Any second piece other than "true" counts as not set. For example,
        				// "a;false" and "a;yes" both give iscore 0 with type "a".
        				map.put("iscore", 0);
        			}
    			}
    		}
    		
    	}
    	// Returns null, an empty map, or a map with both keys, depending on the cases above.
    	return map;
    }
	
	/**
	 * Returns the getTypeMap result for the first group that matches. The order is: four
	 * exact-match lists, then the "95599" suffix rule, the "10086" prefix rule and the last prefix
	 * list; if none match, it returns null. Every match passes a label ending in ";true", so a
	 * non-null result always has iscore 1. The argument must not be null, because the first equals
	 * call is made on it and would throw NullPointerException. Matching is literal and
	 * case-sensitive on the whole string, so leading spaces or a country-code prefix defeat every
	 * exact match.
	 */
	public static Map<String,Object> getPhoneType(String phoneNumber){
		
		// Set to true by whichever comparison matches. Each group runs only while it is still
		// false, and a true value is turned into a return straight after that group.
		boolean isSucess = false;
		
		//电信
		{		
			// equals matches whole strings only, which is why "106591141", "106591141000" and
			// "1065911410190" are all listed. Input "1065911410190" is not matched by the shorter
			// entries and only hits its own entry further down.
			if (phoneNumber.equals("106597009"))
				isSucess = true;
			else if (phoneNumber.equals("10659000"))
				isSucess = true;
			else if (phoneNumber.equals("10659226"))
				isSucess = true;
			else if (phoneNumber.equals("106591000188"))
				isSucess = true;
			else if (phoneNumber.equals("1065911476"))
				isSucess = true;
			else if (phoneNumber.equals("106591141"))
				isSucess = true;
			else if (phoneNumber.equals("106591141000"))
				isSucess = true;
			else if (phoneNumber.equals("10659114101"))
				isSucess = true;
			else if (phoneNumber.equals("1065911410190"))
				isSucess = true;
			else if (phoneNumber.equals("10659114641"))
				isSucess = true;
			else if (phoneNumber.equals("1065911468"))
				isSucess = true;
			else if (phoneNumber.equals("106598187"))
				isSucess = true;
			else if (phoneNumber.equals("1065975510001"))
				isSucess = true;
			else if (phoneNumber.equals("1065921701"))
				isSucess = true;
			else if (phoneNumber.equals("10659235"))
				isSucess = true;
			else if (phoneNumber.equals("106597111"))
				isSucess = true;
			else if (phoneNumber.equals("1062999802"))
				isSucess = true;
			else if (phoneNumber.equals("10001777601"))
				isSucess = true;
			else if (phoneNumber.equals("10000"))
				isSucess = true;
			else if (phoneNumber.equals("10001"))
				isSucess = true;
			else if (phoneNumber.equals("11868"))
				isSucess = true;
			else if (phoneNumber.equals("1000109"))
				isSucess = true;
			else if (phoneNumber.equals("10001102"))
				isSucess = true;
			else if (phoneNumber.equals("118388"))
				isSucess = true;
			else if (phoneNumber.equals("100018"))
				isSucess = true;
			else if (phoneNumber.equals("10001888"))
				isSucess = true;
			else if (phoneNumber.equals("118114"))
				isSucess = true;
			else if (phoneNumber.equals("1065985035"))
				isSucess = true;
			else if (phoneNumber.equals("10001999"))
				isSucess = true;
			else if (phoneNumber.equals("106597500262"))
				isSucess = true;
			else if (phoneNumber.equals("106597286"))
				isSucess = true;
			else if (phoneNumber.equals("10659877"))
				isSucess = true;
			else if (phoneNumber.equals("106598771"))
				isSucess = true;
			else if (phoneNumber.equals("1313677"))
				isSucess = true;
			else if (phoneNumber.equals("478457"))
				isSucess = true;
			else if (phoneNumber.equals("1065975710001"))
				isSucess = true;
			else if (phoneNumber.equals("10659786"))
				isSucess = true;
			else if (phoneNumber.equals("118200"))
				isSucess = true;
			else if (phoneNumber.equals("106598731"))
				isSucess = true;
			else if (phoneNumber.equals("1186666"))
				isSucess = true;
			else if (phoneNumber.equals("852147963"))
				isSucess = true;
			else if (phoneNumber.equals("118100"))
				isSucess = true;
			else if (phoneNumber.equals("11803080"))
				isSucess = true;
			else if (phoneNumber.equals("106596700"))
				isSucess = true;
			else if (phoneNumber.equals("10007"))
				isSucess = true;
			else if (phoneNumber.equals("10006011"))
				isSucess = true;
			else if (phoneNumber.equals("10006"))
				isSucess = true;
			else if (phoneNumber.equals("10005888"))
				isSucess = true;
			else if (phoneNumber.equals("10001703"))
				isSucess = true;
			else if (phoneNumber.equals("10001701"))
				isSucess = true;
			else if (phoneNumber.equals("10001009"))
				isSucess = true;
			else if (phoneNumber.equals("10000666"))
				isSucess = true;
			else if (phoneNumber.equals("100001"))
				isSucess = true;
			else if (phoneNumber.equals("10008"))
				isSucess = true;
			else if (phoneNumber.equals("106590099"))
				isSucess = true;
			else if (phoneNumber.equals("106594221"))
				isSucess = true;
			else if (phoneNumber.equals("10659349"))
				isSucess = true;
			else if (phoneNumber.equals("106592999168"))
				isSucess = true;
			else if (phoneNumber.equals("1065920008735"))
				isSucess = true;
			else if (phoneNumber.equals("1065920008"))
				isSucess = true;
			else if (phoneNumber.equals("10659199"))
				isSucess = true;
			else if (phoneNumber.equals("10659101"))
				isSucess = true;
			else if (phoneNumber.equals("1065911410"))
				isSucess = true;
			else if (phoneNumber.equals("1065902002022"))
				isSucess = true;
			else if (phoneNumber.equals("02155641651"))
				isSucess = true;
		}
		// Returning here means a number in this first list is never checked against the later
		// groups, even if it would also fit a prefix or suffix rule below.
		if (isSucess) {
			// Produces type "电信" with iscore 1.
			return getTypeMap("电信;true");
		}
		
		//银行
		if (!isSucess)
		{			
			// Entries here that end in "95599" would also get "金融" from the suffix rule further
			// down. The others, such as those ending in "95566", "95533" or "95588", get that
			// label only from this list, so removing one of them changes its result to null or to
			// a later group's label.
			if (phoneNumber.equals("1065751695599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106573095599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106573450295599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("1065902095599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106575195599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106575208895599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106575321095599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("1065755895599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106575595599001"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("1065730295599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("1065730195599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("10655988195599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("1069095599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("10659695599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106363095599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("10659295599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("10655020395599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("1065502195599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106592010295599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106559695599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("10657565095599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106586095599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106575595599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("1065502895599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106380095599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106059395599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("075595599"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("95599"))
			{
				// Bare "95599" would also match the suffix rule below, with the same label, so
				// this entry only changes which check returns.
				isSucess = true;
			}
			else if (phoneNumber.equals("05946893068"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106575595566"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106573095566"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("10657302895566"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("1065730259995566"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("1065730095566"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("1065502595566"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("1065712038095566"))
			{
				isSucess = true;
			}	
			else if (phoneNumber.equals("1065573095566"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("1065735124065566"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106501695566"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106583095566"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("10690361195566"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("95566"))
			{
				// Bare "95566" matches no suffix or prefix rule below, so without this entry the
				// method would return null for it.
				isSucess = true;
			}
			else if (phoneNumber.equals("1065730095533"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("1065730251955338888"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106596095533"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("1069003737391018"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106980095533"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("95533"))
			{
				// As with "95566", no later rule covers bare "95533"; this exact entry is the only
				// way it gets a label.
				isSucess = true;
			}
			else if (phoneNumber.equals("10625533"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("10602795588"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("10602895588"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("10657109080330001"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106573002395588"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("106573095588"))
			{
				isSucess = true;
			}
			else if (phoneNumber.equals("95588"))
			{
				// Last entry of this group; "95588" also has no later rule, so it depends on being
				// listed here.
				isSucess = true;
			}		
		}
		// Produces type "金融" with iscore 1, the same map the suffix rule further down returns.
		if (isSucess) {
			return getTypeMap("金融;true");
		}
		
		//移动
		if (!isSucess)
		{			
			// Many entries here begin with "10086" and would reach "移动" through the prefix rule
			// below anyway. Others, such as "10658000" or "13800138000", do not start with "10086"
			// and get this label only from this list.
			if (phoneNumber.equals("10088"))
				isSucess = true;
			else if (phoneNumber.equals("10620121"))
				isSucess = true;
			else if (phoneNumber.equals("10628121"))
				isSucess = true;
			else if (phoneNumber.equals("10629121"))
				isSucess = true;
			else if (phoneNumber.equals("1064899370000"))
				isSucess = true;
			else if (phoneNumber.equals("10654002300"))
				isSucess = true;
			else if (phoneNumber.equals("106558123"))
				isSucess = true;	
			else if (phoneNumber.equals("10657061335004"))
				isSucess = true;	
			else if (phoneNumber.equals("106571604"))
				isSucess = true;	
			else if (phoneNumber.equals("106575550024"))
				isSucess = true;	
			else if (phoneNumber.equals("10658000"))
				isSucess = true;	
			else if (phoneNumber.equals("1065800711"))
				isSucess = true;	
			else if (phoneNumber.equals("10658029"))
				isSucess = true;	
			else if (phoneNumber.equals("10658033"))
				isSucess = true;	
			else if (phoneNumber.equals("1065803315"))
				isSucess = true;	
			else if (phoneNumber.equals("10658080"))
				isSucess = true;	
			else if (phoneNumber.equals("106580808"))
				isSucess = true;	
			else if (phoneNumber.equals("10658088"))
				isSucess = true;	
			else if (phoneNumber.equals("10658098"))
				isSucess = true;	
			else if (phoneNumber.equals("106580988"))
				isSucess = true;	
			else if (phoneNumber.equals("10658102"))
				isSucess = true;	
			else if (phoneNumber.equals("10658114"))
				isSucess = true;	
			else if (phoneNumber.equals("10658121"))
				isSucess = true;	
			else if (phoneNumber.equals("10658126"))
				isSucess = true;	
			else if (phoneNumber.equals("10658139"))
				isSucess = true;	
			else if (phoneNumber.equals("10658211"))
				isSucess = true;	
			else if (phoneNumber.equals("10658213"))
				isSucess = true;	
			else if (phoneNumber.equals("10658215"))
				isSucess = true;	
			else if (phoneNumber.equals("10658216"))
				isSucess = true;	
			else if (phoneNumber.equals("10658221"))
				isSucess = true;	
			else if (phoneNumber.equals("10658222"))
				isSucess = true;	
			else if (phoneNumber.equals("10658258"))
				isSucess = true;	
			else if (phoneNumber.equals("10658267"))
				isSucess = true;	
			else if (phoneNumber.equals("10658269"))
				isSucess = true;	
			else if (phoneNumber.equals("10658288"))
				isSucess = true;	
			else if (phoneNumber.equals("1065828881"))
				isSucess = true;	
			else if (phoneNumber.equals("10658306"))
				isSucess = true;	
			else if (phoneNumber.equals("10658309"))
				isSucess = true;	
			else if (phoneNumber.equals("10658310"))
				isSucess = true;	
			else if (phoneNumber.equals("10658313"))
				isSucess = true;	
			else if (phoneNumber.equals("106583666"))
				isSucess = true;	
			else if (phoneNumber.equals("106583978"))
				isSucess = true;	
			else if (phoneNumber.equals("10658452"))
				isSucess = true;	
			else if (phoneNumber.equals("1065845805"))
				isSucess = true;	
			else if (phoneNumber.equals("10658460"))
				isSucess = true;	
			else if (phoneNumber.equals("10658464"))
				isSucess = true;	
			else if (phoneNumber.equals("10658472"))
				isSucess = true;	
			else if (phoneNumber.equals("1065847702"))
				isSucess = true;	
			else if (phoneNumber.equals("106584780145"))
				isSucess = true;	
			else if (phoneNumber.equals("10658497"))
				isSucess = true;	
			else if (phoneNumber.equals("10658500"))
				isSucess = true;	
			else if (phoneNumber.equals("10658503"))
				isSucess = true;	
			else if (phoneNumber.equals("10658505"))
				isSucess = true;	
			else if (phoneNumber.equals("10658513333"))
				isSucess = true;	
			else if (phoneNumber.equals("10658515"))
				isSucess = true;	
			else if (phoneNumber.equals("106585190123"))
				isSucess = true;	
			else if (phoneNumber.equals("10658522"))
				isSucess = true;	
			else if (phoneNumber.equals("10658541"))
				isSucess = true;	
			else if (phoneNumber.equals("1065858318240031003"))
				isSucess = true;	
			else if (phoneNumber.equals("10658585"))
				isSucess = true;	
			else if (phoneNumber.equals("10658591"))
				isSucess = true;	
			else if (phoneNumber.equals("10658600"))
				isSucess = true;	
			else if (phoneNumber.equals("10658602"))
				isSucess = true;	
			else if (phoneNumber.equals("10658610"))
				isSucess = true;	
			else if (phoneNumber.equals("10658613"))
				isSucess = true;	
			else if (phoneNumber.equals("10658622"))
				isSucess = true;	
			else if (phoneNumber.equals("10658636"))
				isSucess = true;	
			else if (phoneNumber.equals("10658659"))
				isSucess = true;	
			else if (phoneNumber.equals("106586602"))
				isSucess = true;	
			else if (phoneNumber.equals("106586608"))
				isSucess = true;	
			else if (phoneNumber.equals("106586631"))
				isSucess = true;	
			else if (phoneNumber.equals("10658666"))
				isSucess = true;	
			else if (phoneNumber.equals("10658666660"))
				isSucess = true;	
			else if (phoneNumber.equals("10658678"))
				isSucess = true;	
			else if (phoneNumber.equals("10658681"))
				isSucess = true;	
			else if (phoneNumber.equals("1065868201"))
				isSucess = true;	
			else if (phoneNumber.equals("10658683320"))
				isSucess = true;	
			else if (phoneNumber.equals("10658686"))
				isSucess = true;	
			else if (phoneNumber.equals("10658691"))
				isSucess = true;	
			else if (phoneNumber.equals("10658698"))
				isSucess = true;	
			else if (phoneNumber.equals("10658800"))
				isSucess = true;	
			else if (phoneNumber.equals("10658830"))
				isSucess = true;	
			else if (phoneNumber.equals("10658880"))
				isSucess = true;	
			else if (phoneNumber.equals("10658880531"))
				isSucess = true;	
			else if (phoneNumber.equals("10658888"))
				isSucess = true;	
			else if (phoneNumber.equals("1065888810"))
				isSucess = true;	
			else if (phoneNumber.equals("1065889955"))
				isSucess = true;	
			else if (phoneNumber.equals("1065889956"))
				isSucess = true;	
			else if (phoneNumber.equals("10658999"))
				isSucess = true;	
			else if (phoneNumber.equals("106589996700"))
				isSucess = true;	
			else if (phoneNumber.equals("106593005"))
				isSucess = true;	
			else if (phoneNumber.equals("10086024"))
				isSucess = true;	
			else if (phoneNumber.equals("1008611000"))
				isSucess = true;	
			else if (phoneNumber.equals("10086410"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641000028338"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641002526791"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641002681623"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641003879431"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641004895663"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641004997531"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641005230901"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641005483603"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641005897605"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641006214021"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641007149809"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641007219879"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641007280813"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641007330049"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641007475837"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641007670455"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641007776357"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641009635519"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641010417939"))
				isSucess = true;	
			else if (phoneNumber.equals("100864101085969"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641011192025"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641012154713"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641012802833"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641013311405"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641013642985"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641020298171"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641020582857"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641020676521"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641021806904"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641021838475"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641022523241"))
				isSucess = true;	
			else if (phoneNumber.equals("10086410228005"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641025430709"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641025489413"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641026937073"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641027681685"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641027759209"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641027946973"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641028138159"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641028456785"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641028730889"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641029154307"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641029302569"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641029625369"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641029955671"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641030269723"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641030687331"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641030900123"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641031290905"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641031735149"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641038934509"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641051501689"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641072937180"))
				isSucess = true;	
			else if (phoneNumber.equals("1008641091391513"))
				isSucess = true;	
			else if (phoneNumber.equals("10657020070111"))
				isSucess = true;	
			else if (phoneNumber.equals("10657020102800"))
				isSucess = true;	
			else if (phoneNumber.equals("10657109061707"))
				isSucess = true;	
			else if (phoneNumber.equals("106571610600240000"))
				isSucess = true;	
			else if (phoneNumber.equals("106573020775"))
				isSucess = true;	
			else if (phoneNumber.equals("1065730300560086"))
				isSucess = true;	
			else if (phoneNumber.equals("106573030793"))
				isSucess = true;	
			else if (phoneNumber.equals("10657306500210010"))
				isSucess = true;	
			else if (phoneNumber.equals("10657306500210011"))
				isSucess = true;	
			else if (phoneNumber.equals("1065730732011000"))
				isSucess = true;	
			else if (phoneNumber.equals("1065731235778"))
				isSucess = true;	
			else if (phoneNumber.equals("106573230000"))
				isSucess = true;	
			else if (phoneNumber.equals("10657345034210902"))
				isSucess = true;	
			else if (phoneNumber.equals("10657345034220130010"))
				isSucess = true;	
			else if (phoneNumber.equals("106575321901"))
				isSucess = true;	
			else if (phoneNumber.equals("10658080773"))
				isSucess = true;	
			else if (phoneNumber.equals("10658208"))
				isSucess = true;	
			else if (phoneNumber.equals("10658277"))
				isSucess = true;	
			else if (phoneNumber.equals("10658300"))
				isSucess = true;	
			else if (phoneNumber.equals("10658777"))
				isSucess = true;	
			else if (phoneNumber.equals("1069031801127086844"))
				isSucess = true;	
			else if (phoneNumber.equals("1252004411"))
				isSucess = true;	
			else if (phoneNumber.equals("13800138000"))
				isSucess = true;	
		}
		// Produces type "移动" with iscore 1. Numbers that reach this point unmatched have failed
		// all three exact lists so far.
		if (isSucess) {
			return getTypeMap("移动;true");
		}
		
		//联通
		if (!isSucess)
		{			
			// Only exact strings match here. For example, "10010022" hits this list, while
			// "10010999" is not listed; it falls through to the prefix list at the end and still
			// comes back as "联通". Entries without one of those prefixes, such as "81730311",
			// depend on this list alone.
			if (phoneNumber.equals("02038965340"))
				isSucess = true;
			else if (phoneNumber.equals("10010022"))
				isSucess = true;
			else if (phoneNumber.equals("10016"))
				isSucess = true;
			else if (phoneNumber.equals("10018"))
				isSucess = true;
			else if (phoneNumber.equals("10018888"))
				isSucess = true;
			else if (phoneNumber.equals("101901"))
				isSucess = true;
			else if (phoneNumber.equals("10198"))
				isSucess = true;	
			else if (phoneNumber.equals("106281561"))
				isSucess = true;	
			else if (phoneNumber.equals("1065507729531610"))
				isSucess = true;	
			else if (phoneNumber.equals("10655101099"))
				isSucess = true;	
			else if (phoneNumber.equals("10655101901"))
				isSucess = true;
			else if (phoneNumber.equals("1065510198"))
				isSucess = true;	
			else if (phoneNumber.equals("10655101981"))
				isSucess = true;	
			else if (phoneNumber.equals("10655106"))
				isSucess = true;	
			else if (phoneNumber.equals("10655114"))
				isSucess = true;	
			else if (phoneNumber.equals("10655130"))
				isSucess = true;	
			else if (phoneNumber.equals("10655133"))
				isSucess = true;	
			else if (phoneNumber.equals("1065513303405188"))
				isSucess = true;	
			else if (phoneNumber.equals("10655158"))
				isSucess = true;	
			else if (phoneNumber.equals("10655198666"))
				isSucess = true;	
			else if (phoneNumber.equals("10655226"))
				isSucess = true;	
			else if (phoneNumber.equals("106553507"))
				isSucess = true;	
			else if (phoneNumber.equals("10655369"))
				isSucess = true;	
			else if (phoneNumber.equals("10655398"))
				isSucess = true;	
			else if (phoneNumber.equals("10655455"))
				isSucess = true;	
			else if (phoneNumber.equals("1065547702"))
				isSucess = true;	
			else if (phoneNumber.equals("10655516"))
				isSucess = true;	
			else if (phoneNumber.equals("10655555"))
				isSucess = true;	
			else if (phoneNumber.equals("10655655"))
				isSucess = true;	
			else if (phoneNumber.equals("10655701"))
				isSucess = true;	
			else if (phoneNumber.equals("106557020"))
				isSucess = true;	
			else if (phoneNumber.equals("10655708107"))
				isSucess = true;
			else if (phoneNumber.equals("10655708111"))
				isSucess = true;
			else if (phoneNumber.equals("106557284"))
				isSucess = true;
			else if (phoneNumber.equals("10655745"))
				isSucess = true;
			else if (phoneNumber.equals("106557550"))
				isSucess = true;
			else if (phoneNumber.equals("10655766"))
				isSucess = true;
			else if (phoneNumber.equals("1065577003"))
				isSucess = true;
			else if (phoneNumber.equals("106557777"))
				isSucess = true;
			else if (phoneNumber.equals("106557899"))
				isSucess = true;
			else if (phoneNumber.equals("106558004"))
				isSucess = true;
			else if (phoneNumber.equals("10655810018"))
				isSucess = true;
			else if (phoneNumber.equals("10655810045"))
				isSucess = true;
			else if (phoneNumber.equals("106558116114"))
				isSucess = true;
			else if (phoneNumber.equals("106558130"))
				isSucess = true;
			else if (phoneNumber.equals("106558366"))
				isSucess = true;
			else if (phoneNumber.equals("10655843"))
				isSucess = true;
			else if (phoneNumber.equals("106558452"))
				isSucess = true;
			else if (phoneNumber.equals("106558567"))
				isSucess = true;
			else if (phoneNumber.equals("106558666"))
				isSucess = true;
			else if (phoneNumber.equals("10655869"))
				isSucess = true;
			else if (phoneNumber.equals("106558700"))
				isSucess = true;
			else if (phoneNumber.equals("1065588"))
				isSucess = true;
			else if (phoneNumber.equals("106558810011"))
				isSucess = true;
			else if (phoneNumber.equals("1065588111"))
				isSucess = true;
			else if (phoneNumber.equals("106558822"))
				isSucess = true;
			else if (phoneNumber.equals("10655884"))
				isSucess = true;
			else if (phoneNumber.equals("10655888"))
				isSucess = true;
			else if (phoneNumber.equals("106558891"))
				isSucess = true;
			else if (phoneNumber.equals("10655898"))
				isSucess = true;
			else if (phoneNumber.equals("10655901003"))
				isSucess = true;
			else if (phoneNumber.equals("1065591603"))
				isSucess = true;
			else if (phoneNumber.equals("10655933"))
				isSucess = true;
			else if (phoneNumber.equals("1065595333333"))
				isSucess = true;
			else if (phoneNumber.equals("10655955"))
				isSucess = true;
			else if (phoneNumber.equals("1065596130"))
				isSucess = true;
			else if (phoneNumber.equals("10656114"))
				isSucess = true;
			else if (phoneNumber.equals("10656666"))
				isSucess = true;
			else if (phoneNumber.equals("106692022020"))
				isSucess = true;
			else if (phoneNumber.equals("1069099116114"))
				isSucess = true;
			else if (phoneNumber.equals("81730311"))
				isSucess = true;
			else if (phoneNumber.equals("81730318"))
				isSucess = true;
			else if (phoneNumber.equals("81730319"))
				isSucess = true;
			else if (phoneNumber.equals("81730335"))
				isSucess = true;
			else if (phoneNumber.equals("95131209327772"))
				isSucess = true;
			else if (phoneNumber.equals("10010"))
				isSucess = true;
			else if (phoneNumber.equals("10011"))
				isSucess = true;
			else if (phoneNumber.equals("10015888"))
				isSucess = true;
			else if (phoneNumber.equals("10018866"))
				isSucess = true;
			else if (phoneNumber.equals("10060"))
				isSucess = true;
			else if (phoneNumber.equals("10655057750950"))
				isSucess = true;
			else if (phoneNumber.equals("1065511131"))
				isSucess = true;
			else if (phoneNumber.equals("10655231"))
				isSucess = true;
			else if (phoneNumber.equals("10655350"))
				isSucess = true;
			else if (phoneNumber.equals("106553506"))
				isSucess = true;
			else if (phoneNumber.equals("10655477"))
				isSucess = true;
			else if (phoneNumber.equals("10655480"))
				isSucess = true;
			else if (phoneNumber.equals("106555062"))
				isSucess = true;
			else if (phoneNumber.equals("106555161"))
				isSucess = true;
			else if (phoneNumber.equals("10655702116114"))
				isSucess = true;
			else if (phoneNumber.equals("10655706"))
				isSucess = true;
			else if (phoneNumber.equals("10655710198"))
				isSucess = true;
			else if (phoneNumber.equals("106557201002"))
				isSucess = true;
			else if (phoneNumber.equals("10655721390"))
				isSucess = true;
			else if (phoneNumber.equals("10655748"))
				isSucess = true;
			else if (phoneNumber.equals("10655754440001"))
				isSucess = true;
			else if (phoneNumber.equals("10655758"))
				isSucess = true;
			else if (phoneNumber.equals("106557710010"))
				isSucess = true;
			else if (phoneNumber.equals("10655773"))
				isSucess = true;
			else if (phoneNumber.equals("106557733"))
				isSucess = true;
			else if (phoneNumber.equals("10655786"))
				isSucess = true;
			else if (phoneNumber.equals("10655811"))
				isSucess = true;
			else if (phoneNumber.equals("106558133"))
				isSucess = true;
			else if (phoneNumber.equals("1065581605201"))
				isSucess = true;
			else if (phoneNumber.equals("10655819"))
				isSucess = true;
			else if (phoneNumber.equals("106558299"))
				isSucess = true;
			else if (phoneNumber.equals("10655831"))
				isSucess = true;
			else if (phoneNumber.equals("106558350"))
				isSucess = true;
			else if (phoneNumber.equals("106558440"))
				isSucess = true;
			else if (phoneNumber.equals("106558455"))
				isSucess = true;
			else if (phoneNumber.equals("106558551"))
				isSucess = true;
			else if (phoneNumber.equals("106558579"))
				isSucess = true;
			else if (phoneNumber.equals("10655871"))
				isSucess = true;
			else if (phoneNumber.equals("106558718"))
				isSucess = true;
			else if (phoneNumber.equals("106558722"))
				isSucess = true;
			else if (phoneNumber.equals("106558810168"))
				isSucess = true;
			else if (phoneNumber.equals("106558837"))
				isSucess = true;
			else if (phoneNumber.equals("10655913"))
				isSucess = true;
			else if (phoneNumber.equals("10655925"))
				isSucess = true;
			else if (phoneNumber.equals("10655929"))
				isSucess = true;
			else if (phoneNumber.equals("106559531009"))
				isSucess = true;
			else if (phoneNumber.equals("106559536003300"))
				isSucess = true;
			else if (phoneNumber.equals("10655958"))
				isSucess = true;
			else if (phoneNumber.equals("1065596710010"))
				isSucess = true;
			else if (phoneNumber.equals("106559999"))
				isSucess = true;
		}
		// Produces type "联通" with iscore 1. After this point only pattern rules remain.
		if (isSucess) {
			return getTypeMap("联通;true");
		}
		
		//金融2
		if (!isSucess)
		{			
			// The suffix rule runs before both prefix rules. For example, "1008695599" is in none
			// of the exact lists, so it reaches this check and returns "金融" rather than "移动".
			// endsWith on a string shorter than five characters is simply false.
			if (phoneNumber.endsWith("95599"))
			{
				// Any string of any length with this ending matches here, so this single rule
				// covers every unlisted number that ends in "95599".
				isSucess = true;
			}
		}
		if (isSucess) {
			// Uses the same label string as the exact financial group above, so callers cannot
			// tell from the map which of the two rules matched.
			return getTypeMap("金融;true");
		}
		
		//移动2
		if (!isSucess)
		{			
			// startsWith accepts any tail after the prefix, so "10086" itself and "1008612345"
			// both match. "+8610086" does not, because the prefix must sit at index 0.
			if (phoneNumber.startsWith("10086"))
			{
				// Any "10086..." number that ends in "95599" never reaches this line, because the
				// suffix rule above has already returned.
				isSucess = true;
			}			
		}
		if (isSucess) {
			// Produces the same "移动" map as the exact list above.
			return getTypeMap("移动;true");
		}
		
		//联通2
		if (!isSucess)
		{			
			// None of these six prefixes begins another, so no string can start with two of them.
			// Their order in the chain therefore never changes the result; it only decides which
			// comparison ends the chain.
			if (phoneNumber.startsWith("10010"))
			{
				// Also covers "10010" and "10011" themselves, although the exact "联通" list has
				// already returned for those two strings.
				isSucess = true;
			}
			else if (phoneNumber.startsWith("10012"))
			{
				isSucess = true;
			}
			else if (phoneNumber.startsWith("10013"))
			{
				isSucess = true;
			}
			else if (phoneNumber.startsWith("10178"))
			{
				isSucess = true;
			}
			else if (phoneNumber.startsWith("116114"))
			{
				// The only six-character prefix here, so "11611" or "116" alone fails it.
				// "1161145" passes, because any tail is allowed.
				isSucess = true;
			}
			else if (phoneNumber.startsWith("10011"))
			{
				isSucess = true;
			}			
		}
		// Last chance for a label; if none of these prefixes matched, the method gives up.
		if(isSucess){
			// Produces the same "联通" map as the exact list above.
			return getTypeMap("联通;true");
		}
		
		// Reached only when no list or rule matched, including for an empty string, so callers
		// must handle a null result. Unlike getTypeMap, this method never returns an empty map,
		// because every label string it passes splits into two pieces.
		return null;
	}

}
