/*
 * Reads the gender and the age out of a 15- or 18-digit identity number, turns a gender code into
 * its display name, and checks one form field against a CheckType. Callers get the single shared
 * instance through getInstance(). The parsing methods read fixed character positions and do not
 * check the length or the check digit first. validateField is where a number is checked, so a
 * caller should run it before getGenderCode or getAgeFromIdCard.
 */
package com.garrolor.idcard;

import android.text.TextUtils;

import com.garrolor.format.CommonFormats;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.validation.Validator;
import com.garrolor.ui.textcallback.ActivityView;

import java.util.Calendar;

public class IdCardUtils {
  private static IdCardUtils instance;

  /**
   * The instance is built lazily on the first call. The lock and the second null check stop two
   * threads that race past the first check from each building one.
   */
  public static IdCardUtils getInstance() {
    if (instance == null) {
      synchronized (IdCardUtils.class) {
        if (instance == null) {
          instance = new IdCardUtils();
        }
      }
    }

    return instance;
  }

  private IdCardUtils() {

  }

  // 性别鉴别
  public int getGenderCode(String idNumber) {
    int gender = 1;
    // 如果用户的身份号码 是15位的
    String flagNumber;
    // 截取出身份证的第17位 15为老身份编码 18为最新的身份证编码
    if (idNumber.length() == 15) {
      // In the 15-digit layout the last character, index 14, carries the gender.
      flagNumber = idNumber.substring(14, 15);
    } else {
      // Any length other than 15 is read with the 18-digit layout, which takes the 17th character.
      // For example, a digit of 4 gives 4 % 2 == 0, so the result is 2.
      flagNumber = idNumber.substring(16, 17);
    }

    try {
      gender = Integer.parseInt(flagNumber) % 2 == 1 ? 1 : 2;
    } catch (NumberFormatException e) {
      gender = -1;
    }

    return gender;
  }

  /**
   * Any code other than 1 or 2, including the -1 error code, maps to an empty name.
   */
  public String getGenderName(int gender) {
    String genderName;
    switch (gender) {
      case 1:
        genderName = "男";
        break;
      case 2:
        genderName = "女";
        break;
      default:
        genderName = "";
    }

    return genderName;
  }

  public int getAgeFromIdCard(String idCardNo) {
    String seperatedYearString;
    String seperatedMonthString;
    String seperatedDayString;
    // The 15-digit layout stores a two-digit year at indexes 6–7, which is prefixed with "19". The
    // 18-digit layout stores a full yyyymmdd at indexes 6–13.
    if (idCardNo.length() == 15) {
      seperatedYearString = "19" + idCardNo.substring(6, 8);
      seperatedMonthString = idCardNo.substring(8, 10);
      seperatedDayString = idCardNo.substring(10, 12);
    } else {
      seperatedYearString = idCardNo.substring(6, 10);
      seperatedMonthString = idCardNo.substring(10, 12);
      seperatedDayString = idCardNo.substring(12, 14);
    }

    Calendar birthDate = Validator.parseDate(
        seperatedYearString, seperatedMonthString, seperatedDayString);

    int age;

    if (birthDate == null) {
      age = -1;
    } else { // 得到当前的系统时间
      Calendar now = Calendar.getInstance();
      // 当前年份
      int currentYear = now.get(Calendar.YEAR);
      // The age starts as the difference in years. It is lowered by one only when the current
      // month comes before the birth month; the day is not compared.
      age = currentYear - birthDate.get(Calendar.YEAR);
      // 当前月份
      int currentMonth = now.get(Calendar.MONTH);
      if (currentMonth < birthDate.get(Calendar.MONTH)) {
        age -= 1;
      }

      // A result of zero or less becomes -1, the same value given for an unparsable birth date.
      // For example, years 34 apart with current month index 2 and birth month index 5 give 33.
      if (age <= 0) {
        age = -1;
      }
    }

    return age;
  }

  // 校验字段
  public boolean validateField(String no, CheckType type, String fieldName, ActivityView behaviour) {
    boolean valid = false;

    String safeName = fieldName != null
        ? fieldName
        : "";

    switch (type) {
      case Name:
        if (TextUtils.isEmpty(no)) {
          if (behaviour != null) {
            behaviour.showMessage(CommonFormats.EMPTY_PREFIX + safeName + CommonFormats.EMPTY_SUFFIX);
          }
        } else {
          valid = true;
        }
        break;
      case Phone:
        // Phone accepts either a mobile or a landline number, while Telephone and MobilePhone each
        // accept only one kind.
        if (!TextUtils.isEmpty(no)
            && (Validator.isMobile(no) || Validator.isTelephone(no))) {
          valid = true;
        } else {
          if (behaviour != null) {
            behaviour.showMessage(safeName + CommonFormats.PHONE_INVALID_SUFFIX);
          }
        }
        break;
      case Telephone:
        if (!TextUtils.isEmpty(no)
            && Validator.isTelephone(no)) {
          valid = true;
        } else {
          if (behaviour != null) {
            behaviour.showMessage(safeName + CommonFormats.PHONE_INVALID_SUFFIX);
          }
        }
        break;
      case MobilePhone:
        if (!TextUtils.isEmpty(no)
            && Validator.isMobile(no)) {
          valid = true;
        } else {
          if (behaviour != null) {
            behaviour.showMessage(safeName + CommonFormats.PHONE_INVALID_SUFFIX);
          }
        }
        break;
      // IdNumber and any other value fall here. The length check comes first, so the message
      // separates a wrong length from a number that ViewUtils.isValidIdNumber rejects.
      default: // IdNumber
        if (TextUtils.isEmpty(no) || (no.length() != 15 && no.length() != 18)) {
          if (behaviour != null) {
            behaviour.showMessage(safeName + CommonFormats.invalidIdNumberMsg);
          }
        } else if (!ViewUtils.isValidIdNumber(no)) {
          if (behaviour != null) {
            behaviour.showMessage(safeName + CommonFormats.idParityErrorMsg);
          }
        }
        else {
          valid = true;
        }
    }

    return valid;
  }

  public enum CheckType {
    Name, Phone, Telephone, MobilePhone, IdNumber
  }
}
