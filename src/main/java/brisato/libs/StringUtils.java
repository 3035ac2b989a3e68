/*
 * Static string helpers: URL encoding, MD5 and HMAC-SHA256 hex digests, lenient number parsing
 * that falls back to 0, masking of phones, tails and emails, formatting of Unix timestamps in
 * seconds, pulling ids and substrings out of paths, format checks, and money formatting with two
 * decimals or a 万 suffix. The date formatters reuse toLong, and formatWan builds on
 * divideByTenThousand.
 */
package brisato.libs;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StringUtils {

	// urlEncode
	public static String urlEncode(String str) {
		// Null and empty input both return "".
		String rtnStr = "";
		if ((str != null) && (!str.equals(""))) {
			try {
				rtnStr = URLEncoder.encode(new String(str.getBytes(), "UTF-8"), "UTF-8");
			} catch (Exception e) {
			}
		}
		return rtnStr;
	}

	/**
	 * Returns 32 lowercase hex characters, or null if MD5 or UTF-8 is unavailable; a null argument
	 * throws NullPointerException.
	 */
	public static String md5(String string) {
		String resultString = null;
		byte[] bt;
		try {
			bt = MessageDigest.getInstance("MD5").digest(
					string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return resultString;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return resultString;
		}

		StringBuilder hex = new StringBuilder(bt.length * 2);
		for (byte b : bt) {
			// A byte below 0x10 would print as one digit, for example "a", so a "0" is prepended
			// to make "0a".
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		resultString = hex.toString();

		return resultString;

	}

	public static float toFloat(String string) {
		float result = 0;
		try {
			result = Float.parseFloat(string);
		} catch (Exception e) {
		}
		return result;
	}
	
	public static double toDouble(String string) {
		double result = 0;
		try {
			result = Double.parseDouble(string);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Expects at least 11 characters: "13812345678" becomes "138****5678". Shorter or null input
	 * falls into the catch and returns "0".
	 */
	public static String maskPhone(String inputedPhone) {
		String rtn = "0";
		try {
			rtn = inputedPhone.substring(0, 3) + "****"
					+ inputedPhone.substring(7, 11);
		} catch (Exception e) {

		}

		return rtn;

	}
	
	/**
	 * Keeps the last four characters after "****", so "6222000012345678" gives "****5678"; strings
	 * shorter than four characters, or null, return "0".
	 */
	public static String maskTail(String str) {
		String rtn = "0";
		try {
			rtn ="" + "****"+ str.substring(str.length()-4);
		} catch (Exception e) {

		}

		return rtn;

	}
	
	/**
	 * Keeps the first three characters of the part before "@", so a local part "abcdef" becomes
	 * "abc****@" plus the domain. A shorter local part returns the input unmasked, and an input
	 * without "@" whose text is three or more characters long throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String maskEmail(String email){
		
		String[] arr = email.split("@");
		if(arr[0].length()<3){
			return email;
		}else{
			return arr[0].substring(0,3) + "****@" + arr[1];
		}
		
	}

	public static int toInt(String string) {
		int result = 0;
		try {
			result = Integer.parseInt(string);
		} catch (Exception e) {
		}
		return result;
	}

	public static long toLong(String string) {
		long result = 0;
		try {
			result = Long.parseLong(string);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Left-pads with zeros to n characters: padLeft(7, 3) gives "007". Longer numbers come back
	 * unchanged, and for negatives the zeros go before the sign, so padLeft(-5, 3) gives "0-5".
	 */
	public static String padLeft(int num, int n) {
		String s = num + "";
		int len = n - s.length();
		for (int i = 0; i < len; i++) {
			s = "0" + s;
		}
		return s;
	}

	public static String formatDate(String timestamp) {

		// The timestamp is in seconds and is multiplied by 1000 for Date; an unparseable string
		// becomes 0 and formats as the epoch date in the device time zone.
		long l = toLong(timestamp);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = sdf.format(new Date(l * 1000L));

		return dateStr;
	}

	public static String formatMonthDay(String timestamp) {

		long l = toLong(timestamp);
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		String dateStr = sdf.format(new Date(l * 1000L));
		// Only parts that start with "0" are touched, and those are 01 to 09, so "03-05" becomes
		// "3月5日" while "10" keeps its zero.
		String[] arr = dateStr.split("-");
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].startsWith("0")) {
				arr[i] = arr[i].replace("0", "");
			}
		}
		String newStr = arr[0] + "月" + arr[1] + "日";

		return newStr;
	}

	public static String formatTimestamp(String timestamp, String regex) {

		long l = toLong(timestamp);
		// regex is a SimpleDateFormat pattern, not a regular expression.
		SimpleDateFormat sdf = new SimpleDateFormat(regex);
		String dateStr = sdf.format(new Date(l * 1000L));

		return dateStr;
	}

	/**
	 * Both strings are encoded with the platform default charset, and the result is 64 lowercase
	 * hex characters; any failure is rethrown unchecked.
	 */
	public static String hmacSha256(String message, String secret) {
		try {
			byte[] secrets = secret.getBytes();
			SecretKeySpec sk = new SecretKeySpec(secrets, "HmacSHA256");
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(sk);
			return toHex(mac.doFinal(message.getBytes()));
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	private static String toHex(byte[] bytes) {

		String str = "";
		for (int i = 0; i < bytes.length; i++) {
			int tmp = bytes[i] & 0xff;

			String tmpStr = Integer.toHexString(tmp);
			if (tmpStr.length() == 1) {
				str = str + "0" + tmpStr;
			} else {
				str = str + tmpStr;
			}
		}
		return str;
	}

	// 对/id/(后面的数字) 解析
	public static String extractId(String string) {
		String id = null;

		if (string.contains("/id/") == false) {
			return null;
		} else {
			String substring = string.substring(string.indexOf("/id/") + 4);

			int index = substring.indexOf("/");
			if (index == -1) {
				id = substring;
			} else {
				id = substring.substring(0, index);
			}

		}

		return id;

	}

	// 取fristStr之后（跳过一个字符）到secondStr之前的内容
	public static String extractBetween(String string, String fristStr,
			String secondStr) {
		// Skips one extra character after fristStr: for "name: Bob; age" with ":" and ";", the
		// substring starts at "Bob; age" and the result is "Bob". A missing secondStr returns the
		// rest trimmed.
		if (string != null && string.contains(fristStr)
				&& string.endsWith(fristStr) == false) {
			String substring = string.substring(string.indexOf(fristStr)
					+ fristStr.length() + 1);

			int secondIndex = substring.indexOf(secondStr);
			if (secondIndex == -1) {
				return substring.trim();
			} else {
				return substring.substring(0, secondIndex).trim();
			}

		}
		return null;

	}

	// 邮政编码
	public static boolean isPostalCode(String postalCode) {
		// Six digits with a non-zero first digit; matches() needs the whole string, so "100000"
		// passes and "012345" fails.
		String regex = "[1-9]\\d{5}(?!\\d)";
		return postalCode.matches(regex);
	}

	public static boolean isEmail(String inputedEmail) {
		String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		return inputedEmail.matches(regex);
	}
	
	public static String trimTrailingZeros(String str){
		
		if(str.indexOf(".") > 0){
		    // Only strings with a "." after position 0 are trimmed: "12.500" becomes "12.5", while
		    // "12.000" becomes "12." and then "12" after the next step.
		    str = str.replaceAll("0+?$", "");//去掉后面无用的零
		    str = str.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
		}
		return str;
		
	}
	
	/**
	 * Adds the values exactly with BigDecimal: ("0.1", "0.2") gives "0.3". Any null or unparseable
	 * entry makes the whole result "0", as does calling with no arguments.
	 */
	public static String sumDecimal(String... decimals){
		
		String s = "0";
		
		try {
			
			BigDecimal total = new BigDecimal("0");
			
			for(int i=0; i< decimals.length; i++){
				total = total.add(new BigDecimal(decimals[i]));
			}
			
			s = total.toString();
			
		} catch (Exception e) {
		}
		
		return s;
		
	}
	
	/**
	 * 大于10000，就用万为单位
	 */
	public static String formatWan(String money){
		String string = "" ;
		
		try {
			// Only whole numbers parse; "12345.6" or other text falls into the catch and comes
			// back unchanged. Exactly 10000 stays "10000" because the check is strictly greater.
			int moneyint  = Integer.parseInt(money);
			
			if(moneyint > 10000){
				
				string = divideByTenThousand(moneyint+"")+"万";
				
			}else{
				string = moneyint+"";
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			return money;
		}
		
		
		return string;
		
	}
	
	public static String divideByTenThousand(String money){
		
		try {
			
			// Adds 0.005 to round half up, then keeps two decimals: "15678" gives 1.5678 + 0.005 =
			// 1.5728, which becomes "1.57".
			String result = String.valueOf(Float.parseFloat(money) / 10000 + 0.005f);
			return result.substring(0, result.lastIndexOf(".") + 3);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return money;
		
	}
	
	public static String formatAmount(String money){
		
		if (TextUtils.isEmpty(money)) {
			return null;
		}

		// Pads to two decimals: "12" becomes "12.00" and "12.5" becomes "12.50". Longer fractions
		// are rounded half up by adding 0.005 and cutting, so "12.345" becomes "12.35". new
		// BigDecimal(0.005) holds the double's exact value, slightly above 0.005.
		if (!money.contains(".")) {
			money += ".00";
		} else if ((money.length() - money.lastIndexOf(".")) == 2) {
			money += "0";
		} else {
			BigDecimal bigDecimal = new BigDecimal(money);
			String result = bigDecimal.add(new BigDecimal(0.005)).toString();
			return result.substring(0, result.lastIndexOf(".") + 3);
		}
		
		return money;
		
	}
	
	public static String formatAmount(double money){
		
		// String.valueOf never returns an empty string here; the padding and rounding then follow
		// the String overload, so 3.0 prints as "3.0" and becomes "3.00".
		String s = String.valueOf(money);
		
		if (TextUtils.isEmpty(s)) {
			return null;
		}

		if (!s.contains(".")) {
			s += ".00";
		} else if ((s.length() - s.lastIndexOf(".")) == 2) {
			s += "0";
		} else {
			BigDecimal bigDecimal = new BigDecimal(s);
			String result = bigDecimal.add(new BigDecimal(0.005)).toString();
			return result.substring(0, result.lastIndexOf(".") + 3);
		}
		
		return s;
		
	}

}
