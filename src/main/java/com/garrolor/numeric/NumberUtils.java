/*
 * Parses user-typed numeric text with strict patterns. The methods return 0 for empty input and -1
 * for any text that does not fit the pattern, so callers can tell blank input from bad input.
 */
package com.garrolor.numeric;

public class NumberUtils {
  /**
   * "0" and "42" are accepted, but "01", "-3" and "+3" give -1. Digits beyond the int range, such
   * as ten 9s, also give -1 through the caught exception.
   */
  public static int parseNaturalInt(String integer) {
    if (integer.length() == 0) {
      return 0;
    }
    // 由1～9中的一个数字、其后跟一串（数目不限）0～9，或由单个0构成的字符串为有效自然整数
    if (integer.matches("^[1-9](\\d+)?$|^0$")) {
      try {
        return Integer.parseInt(integer);
      } catch (NumberFormatException e) {
        return -1;
      }
    } else {
      return -1;
    }
  }

  /**
   * Empty text counts as below the limit and unparsable text does not. For example, ("", 5) gives
   * true, ("abc", 5) gives false and ("4.9", 5) gives true.
   */
  public static boolean isBelow(String strDouble, double limit) {
    boolean r = true;
    if (strDouble.length() != 0) {
      try {
        r = Double.parseDouble(strDouble.toString()) < limit;
      } catch (NumberFormatException e) {
        return false;
      }
    }
    return r;
  }


  public static float parseFloat(String decimal) {
    if (decimal.length() == 0) {
      return 0;
    }
    // 由1～9中的一个数字开头，其后跟有一串（数目不限）0～9或可能的一个小数点，或由单个0构成后跟可能的小数点，
    // 此类字符串为有效小数
    if (decimal.matches("^[1-9]((\\d+)?(\\.(\\d+)?)?)?$|^0(\\.(\\d+)?)?$")) {
      return Float.parseFloat(decimal);
    } else {
      return -1;
    }
  }

  /**
   * The input is trimmed first, and "" or "." gives 0. At most two decimals are allowed, and a
   * bare leading dot is accepted: ".5" gives 0.5, while "1.234" or "1,00" gives -1.
   */
  public static float parseCurrency(String currency) {
    float money = -1;
    String trimedCurrency = currency.trim();

    if (trimedCurrency.length() == 0 || trimedCurrency.equals(".")) {
      money = 0;
    } else {
      try {
        if (trimedCurrency.matches("^(([1-9]\\d*)|0)(\\.(\\d{0,2})?)?$|^(\\.(\\d{0,2})?)$")) {
          money = Float.parseFloat(trimedCurrency);
        }
      } catch (Exception e) {
        // do nothing;
      }
    }

    return money;
  }
}
