/*
 * Static format checks for calendar dates, landline and mobile numbers, email addresses, 15- and
 * 18-digit ID numbers and Luhn card numbers. The ID checks share a lazily filled table of
 * two-digit province prefixes. The 15-digit check also needs a date earlier than now, found
 * through isPastDate and parseDate. The Luhn check recomputes the last digit from the rest via
 * computeLuhnCheckDigit.
 */
package com.garrolor.util.validation;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {

	private static Map<String, String> regionCodes;

	/**
	 * Month is taken 1-based and stored 0-based. Days are only range-checked, and since
	 * GregorianCalendar is lenient by default, 2000-02-31 rolls over to 2 March. Non-numeric or
	 * null parts give null through NumberFormatException.
	 */
	public static Calendar parseDate(String year, String month, String day) {
		Calendar calendar = null;
		try {
			int yy = Integer.parseInt(year);
			int mm = Integer.parseInt(month) - 1;
			if (mm < 0 || mm >= 12) {
				return null;
			}
			int dd = Integer.parseInt(day);
			if (dd < 1 || dd > 31) {
				return null;
			}
			calendar = new GregorianCalendar(yy, mm, dd);
		} catch (NumberFormatException e) {
			calendar = null;
		}
		return calendar;
	}

	private static Map<String, String> getRegionCodes() {
		if (regionCodes == null) {
			regionCodes = new HashMap<String, String>();
			regionCodes.put("11", "北京");
			regionCodes.put("12", "天津");
			regionCodes.put("13", "河北");
			regionCodes.put("14", "山西");
			regionCodes.put("15", "内蒙古");
			regionCodes.put("21", "辽宁");
			regionCodes.put("22", "吉林");
			regionCodes.put("23", "黑龙江");
			regionCodes.put("31", "上海");
			regionCodes.put("32", "江苏");
			regionCodes.put("33", "浙江");
			regionCodes.put("34", "安徽");
			regionCodes.put("35", "福建");
			regionCodes.put("36", "江西");
			regionCodes.put("37", "山东");
			regionCodes.put("41", "河南");
			regionCodes.put("42", "湖北");
			regionCodes.put("43", "湖南");
			regionCodes.put("44", "广东");
			regionCodes.put("45", "广西");
			regionCodes.put("46", "海南");
			regionCodes.put("50", "重庆");
			regionCodes.put("51", "四川");
			regionCodes.put("52", "贵州");
			regionCodes.put("53", "云南");
			regionCodes.put("54", "西藏");
			regionCodes.put("61", "陕西");
			regionCodes.put("62", "甘肃");
			regionCodes.put("63", "青海");
			regionCodes.put("64", "宁夏");
			regionCodes.put("65", "新疆");
		}
		return regionCodes;
	}

	public static boolean isBlank(String string) {
		boolean isBlank = false;
		if (null == string || "".equals(string)) {
			isBlank = true;
		} else {
			// 遍历每个字符，判断是否全为空白符
			for (int i = 0; i < string.length(); i++) {
				char c = string.charAt(i);
				// Only space, tab, CR and LF count as blank; isBlank becomes true only if the loop
				// reaches the last character without breaking, so "  a" stops at index 2 and stays
				// false.
				if ((' ' != c) && ('\t' != c) && ('\r' != c) && ('\n' != c)) {
					// 存在一个非空字符，则不再继续检查
					break;
				}

				if (i == string.length() - 1) {
					isBlank = true;
				}
			}
		}
		return isBlank;
	}

	public static boolean isTelephone(String phone) {
		// An optional area code of 0 plus 2 or 3 digits, then an optional '-' or space, then 7 or
		// 8 digits; "010-12345678" matches.
		return phone.matches("^([0]{1}[0-9]{2,3}[- ]?)?[0-9]{7,8}$");
	}

	private static boolean isPastDate(String yy, String mm, String dd) {
		Calendar calendar = parseDate(yy, mm, dd);
		if (calendar == null) {
			return false;
		}
		// The calendar is at 00:00 local time, so today's date already counts as past.
		long specifiedDateMillis = calendar.getTimeInMillis();
		long currentTimeMillis = System.currentTimeMillis();
		return specifiedDateMillis < currentTimeMillis;
	}

	/**
	 * 判断是否是手机号码
	 */
	public static boolean isMobile(String phone) {
		return phone.matches("^1[3|4|5|7|8][0-9]{9}$");
	}

	/**
	 * 判断是否是邮箱
	 */
	public static boolean isEmail(String email) {
		Pattern p;
		Matcher m;
		// The local part takes letters, digits, '_', '-' and '.'; the domain is dotted labels or a
		// bracketed numeric prefix, ending in 2 to 4 letters or 1 to 3 digits and an optional ']'.
		String regEx1 = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		boolean isMatch = false;
		p = Pattern.compile(regEx1);
		m = p.matcher(email);
		isMatch = m.matches();
		return isMatch;
	}

	/**
	 * 身份证有效验证 15位的老身份证
	 */
	public static boolean isValidIdCard15(String idcard) {
		if (isBlank(idcard) || !Pattern.compile("^\\d{15}$").matcher(idcard).matches()) {
			return false;
		}

		String r = getRegionCodes().get(idcard.substring(0, 2));
		if (null == r) {
			return false;
		}

		return isPastDate(idcard.substring(6, 8), idcard.substring(8, 10), idcard.substring(10, 12));
	}

	/**
	 * 身份证有效验证 18位的新身份证
	 */
	public static boolean isValidIdCard18(String idcard) {
		boolean isValid = false;

		// The final check character is optional, so a 17-digit match reaches substring(17) as an
		// empty string, which equals neither "x" nor any digit, giving false.
		Pattern p = Pattern.compile("^(\\d{6})(19|20)(\\d{2})(1[0-2]|0[1-9])(0[1-9]|[1-2][0-9]|3[0-1])(\\d{3})(\\d|X|x)?$");
		Matcher m = p.matcher(idcard);
		int[] arrInt = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		// arrCh maps the weighted sum mod 11 to the expected check digit; its 10 at index 2 stands
		// for 'X', which is handled separately below.
		int[] arrCh = { 1, 0, 10, 9, 8, 7, 6, 5, 4, 3, 2 };
		if (m.matches() && getRegionCodes().get(idcard.substring(0, 2)) != null) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += Integer.valueOf(idcard.substring(i, i + 1)) * arrInt[i];
			}
			int mod = sum % 11;
			String check = idcard.substring(17);

			if (mod == 2) {
				isValid = check.equalsIgnoreCase("x") ? true : false;
			} else {
				isValid = check.equals("" + arrCh[mod]) ? true : false;
			}
		}
		return isValid;
	}

	/**
	 * 验证银行卡号
	 */
	public static boolean isValidLuhn(String cardId) {
		boolean valid = false;
		// Luhn校验规则：
		// 1.将未带校验位的卡号从右依次编号，位于奇数位号上的数字乘以2
		// 2.将奇位乘积的个十位全部相加，再加上所有偶数位上的数字
		// 3.将加法和加上校验位能被 10 整除。
		char checkDigit = cardId.length() == 0 ? 'N' : computeLuhnCheckDigit(cardId.substring(0, cardId.length() - 1));
		if (!(checkDigit == 'N') && cardId.charAt(cardId.length() - 1) == checkDigit) {
			valid = true;
		}
		return valid;
	}

	/**
	 * 银行卡号校验码的生成算法
	 */
	private static char computeLuhnCheckDigit(String numericString) {
		if (numericString == null || numericString.trim().length() == 0 || !numericString.matches("\\d+")) {
			// algorithm doesn't apply to empty or non-numeric strings
			return 'N';
		}
		char[] chars = numericString.trim().toCharArray();
		int sum = 0;
		int i = chars.length - 1;
		int pos = 0;

		// Example: payload 7992739871 read from the right doubles 1, 8, 3, 2, 9 to 2, 7, 6, 4, 9
		// (sum 28) and adds 7, 9, 7, 9, 7 (39), totalling 67, so the check digit is 3.
		while (i >= 0) {
			// chars[i] - 48 turns the ASCII digit into its value
			int digit = chars[i] - 48;
			if (pos % 2 == 0) {
				// double every second digit, starting from the rightmost one
				digit *= 2;
				// a product of 10 or more contributes the sum of its digits
				if (digit >= 10)
					digit = digit / 10 + digit % 10;
			}
			sum += digit;
			pos++;
			i--;
		}
		sum %= 10;
		// A sum already divisible by 10 needs check digit 0, not 10.
		if (sum == 0)
			return '0';
		// 10 - sum is the check digit, returned as its character '1'..'9'
		sum = 10 - sum;
		char c = (char) ('0' + sum);
		return c;
	}
}
