/*
 * Validates an identifier string of 15 or 18 characters and returns a decoded message string, one
 * per failed check or a final one when every check passes. validateIdCard runs the checks in
 * order: length, the isDigitsOnly pattern, the isDateFormat pattern, an age and future-date test,
 * month and day ranges, a two-character prefix lookup in getRegionCodes, and for 18-character
 * input a weighted check character. The helpers keep no state between calls. Any exception,
 * including a null input failing at length(), is caught and yields the same message as the
 * date-pattern failure.
 */
package app.cache.prefs;

import app.plugin.manager.cache.prefs.StringDecoder;
import app.plugin.manager.cache.prefs.TextDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardValidator{
	/**
	 * True only when the whole string matches the pattern decoded with key 106, because matches()
	 * needs the entire input to fit and not just part of it. The pattern is compiled again on
	 * every call.
	 */
	public static boolean isDigitsOnly(String str){
		Pattern p=Pattern.compile(StringDecoder.decode(new byte[]{},106));
		Matcher m=p.matcher(str);
		if(m.matches()){
			return true;
		}else{
			return false;
		}
	}
	public static String validateIdCard(String idCardNO){
		// lastarr needs 11 entries, one per possible remainder of a sum mod 11. power needs at
		// least 17 entries, one weight for each of the first 17 characters of Ai.
		String lastarr[]={TextDecoder.decode(new byte[]{},202),TextDecoder.decode(new byte[]{},53),TextDecoder.decode(new byte[]{},44),StringDecoder.decode(new byte[]{},13),TextDecoder.decode(new byte[]{},182),StringDecoder.decode(new byte[]{},72),StringDecoder.decode(new byte[]{},220),TextDecoder.decode(new byte[]{},74),StringDecoder.decode(new byte[]{},46),TextDecoder.decode(new byte[]{},244),TextDecoder.decode(new byte[]{},122)};
		String Ai="";
		String power[]={StringDecoder.decode(new byte[]{},221),StringDecoder.decode(new byte[]{},74),TextDecoder.decode(new byte[]{},147),TextDecoder.decode(new byte[]{},52),TextDecoder.decode(new byte[]{},122),TextDecoder.decode(new byte[]{},15),TextDecoder.decode(new byte[]{},254),StringDecoder.decode(new byte[]{},225),TextDecoder.decode(new byte[]{},119),TextDecoder.decode(new byte[]{},40),StringDecoder.decode(new byte[]{},150),StringDecoder.decode(new byte[]{},73),StringDecoder.decode(new byte[]{},124),StringDecoder.decode(new byte[]{},17),TextDecoder.decode(new byte[]{},187),StringDecoder.decode(new byte[]{},21),StringDecoder.decode(new byte[]{},142)};
		try{
			if(idCardNO.length()!=15 && idCardNO.length()!=18){
				return TextDecoder.decode(new byte[]{},203);
			}
			if(idCardNO.length()==18){
				Ai=idCardNO.substring(0,17);
			}else if(idCardNO.length()==15){
				// For 15-character input, a decoded string is inserted after the first six
				// characters so that the same offsets can be used for both lengths below.
				Ai=idCardNO.substring(0,6)+TextDecoder.decode(new byte[]{},39)+idCardNO.substring(6,15);
			}
			// The later Integer.parseInt calls depend on this check. A NumberFormatException that
			// still occurs ends in the catch block.
			if(isDigitsOnly(Ai)==false){
				return StringDecoder.decode(new byte[]{},101);
			}
			// Characters 6 to 9, 10 to 11 and 12 to 13 of Ai are read as year, month and day.
			String strYear=Ai.substring(6,10);
			String strMonth=Ai.substring(10,12);
			String strDay=Ai.substring(12,14);
			if(isDateFormat(strYear+TextDecoder.decode(new byte[]{},222)+strMonth+StringDecoder.decode(new byte[]{},12)+strDay)==false){
				return StringDecoder.decode(new byte[]{},67);
			}
			GregorianCalendar gc=new GregorianCalendar();
			SimpleDateFormat s=new SimpleDateFormat(TextDecoder.decode(new byte[]{},23));
			// Rejects a birth year more than 150 years before the current year, and a parsed date
			// later than now, which makes the millisecond difference negative. A ParseException
			// from s.parse goes to the catch block.
			if((gc.get(Calendar.YEAR)-Integer.parseInt(strYear))>150 || (gc.getTime().getTime()-s.parse(strYear+StringDecoder.decode(new byte[]{},125)+strMonth+TextDecoder.decode(new byte[]{},3)+strDay).getTime())<0){
				return TextDecoder.decode(new byte[]{},37);
			}
			// For example, month "13" fails on > 12 and "00" fails on == 0. The day check below
			// rejects "32" and "00", and it tests only the 1 to 31 range.
			if(Integer.parseInt(strMonth)>12 || Integer.parseInt(strMonth)==0){
				return StringDecoder.decode(new byte[]{},249);
			}
			if(Integer.parseInt(strDay)>31 || Integer.parseInt(strDay)==0){
				return StringDecoder.decode(new byte[]{},29);
			}
			// The table is rebuilt on every call. Only whether the first two characters are
			// present as a key matters here.
			Hashtable h=IdCardValidator.getRegionCodes();
			if(h.get(Ai.substring(0,2))==null){
				return StringDecoder.decode(new byte[]{},159);
			}
			// weighted sum of the first 17 digits; the sum mod 11 picks the check character
			int TotalmulAiWi=0;
			// The loop needs Ai to hold at least 17 characters. A shorter Ai throws an exception
			// that the catch block handles.
			for(int i=0;i<17;i++){
				TotalmulAiWi=TotalmulAiWi+Integer.parseInt(String.valueOf(Ai.charAt(i)))*Integer.parseInt(power[i]);
			}
			// For example, a weighted sum of 200 gives 200 % 11 = 2, so lastarr[2] is appended to
			// Ai.
			int modValue=TotalmulAiWi%11;
			String strVerifyCode=lastarr[modValue];
			Ai=Ai+strVerifyCode;
			// A 15-character input has no check character, so the one computed for it is not
			// compared.
			if(idCardNO.length()==18){
				if(Ai.equals(idCardNO)==false){
					return TextDecoder.decode(new byte[]{},225);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			return StringDecoder.decode(new byte[]{},67);
		}
		return StringDecoder.decode(new byte[]{},169);
	}
	/**
	 * True only when the whole string matches the pattern decoded with key 14. validateIdCard
	 * passes year, a decoded separator, month, another separator and day.
	 */
	public static boolean isDateFormat(String date){
		Pattern p=Pattern.compile(StringDecoder.decode(new byte[]{},14));
		Matcher m=p.matcher(date);
		if(m.matches()){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Builds a new Hashtable on every call. Where a key is put twice, the later put replaces the
	 * earlier value.
	 */
	public static Hashtable getRegionCodes(){
		Hashtable h=new Hashtable();
		h.put(TextDecoder.decode(new byte[]{},211),StringDecoder.decode(new byte[]{},85));
		h.put(TextDecoder.decode(new byte[]{},89),StringDecoder.decode(new byte[]{},39));
		h.put(TextDecoder.decode(new byte[]{},233),StringDecoder.decode(new byte[]{},92));
		h.put(StringDecoder.decode(new byte[]{},135),StringDecoder.decode(new byte[]{},195));
		h.put(StringDecoder.decode(new byte[]{},180),StringDecoder.decode(new byte[]{},38));
		h.put(StringDecoder.decode(new byte[]{},97),StringDecoder.decode(new byte[]{},106));
		h.put(TextDecoder.decode(new byte[]{},98),StringDecoder.decode(new byte[]{},146));
		h.put(StringDecoder.decode(new byte[]{},94),StringDecoder.decode(new byte[]{},111));
		h.put(TextDecoder.decode(new byte[]{},188),TextDecoder.decode(new byte[]{},240));
		h.put(StringDecoder.decode(new byte[]{},156),StringDecoder.decode(new byte[]{},65));
		h.put(TextDecoder.decode(new byte[]{},172),TextDecoder.decode(new byte[]{},100));
		h.put(StringDecoder.decode(new byte[]{},142),TextDecoder.decode(new byte[]{},134));
		h.put(StringDecoder.decode(new byte[]{},150),StringDecoder.decode(new byte[]{},124));
		h.put(StringDecoder.decode(new byte[]{},184),StringDecoder.decode(new byte[]{},114));
		h.put(StringDecoder.decode(new byte[]{},188),StringDecoder.decode(new byte[]{},250));
		h.put(StringDecoder.decode(new byte[]{},128),StringDecoder.decode(new byte[]{},163));
		h.put(TextDecoder.decode(new byte[]{},148),TextDecoder.decode(new byte[]{},29));
		h.put(StringDecoder.decode(new byte[]{},148),TextDecoder.decode(new byte[]{},18));
		h.put(TextDecoder.decode(new byte[]{},179),TextDecoder.decode(new byte[]{},84));
		h.put(StringDecoder.decode(new byte[]{},22),TextDecoder.decode(new byte[]{},163));
		h.put(TextDecoder.decode(new byte[]{},19),StringDecoder.decode(new byte[]{},251));
		h.put(TextDecoder.decode(new byte[]{},56),StringDecoder.decode(new byte[]{},228));
		h.put(StringDecoder.decode(new byte[]{},6),StringDecoder.decode(new byte[]{},89));
		h.put(StringDecoder.decode(new byte[]{},62),StringDecoder.decode(new byte[]{},115));
		h.put(StringDecoder.decode(new byte[]{},221),TextDecoder.decode(new byte[]{},242));
		h.put(StringDecoder.decode(new byte[]{},179),StringDecoder.decode(new byte[]{},26));
		h.put(TextDecoder.decode(new byte[]{},197),TextDecoder.decode(new byte[]{},59));
		h.put(TextDecoder.decode(new byte[]{},78),TextDecoder.decode(new byte[]{},77));
		h.put(TextDecoder.decode(new byte[]{},49),TextDecoder.decode(new byte[]{},7));
		h.put(StringDecoder.decode(new byte[]{},117),StringDecoder.decode(new byte[]{},84));
		h.put(StringDecoder.decode(new byte[]{},62),TextDecoder.decode(new byte[]{},133));
		h.put(TextDecoder.decode(new byte[]{},78),TextDecoder.decode(new byte[]{},183));
		h.put(StringDecoder.decode(new byte[]{},142),TextDecoder.decode(new byte[]{},20));
		h.put(TextDecoder.decode(new byte[]{},28),StringDecoder.decode(new byte[]{},121));
		h.put(StringDecoder.decode(new byte[]{},249),StringDecoder.decode(new byte[]{},95));
		return h;
	}
}
