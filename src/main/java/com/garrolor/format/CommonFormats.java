/*
 * Provides shared formatting objects. Message strings are loaded from app resources when the class
 * first loads. Each date and number getter builds its format on the first call and then returns
 * that same instance to every caller. Because one instance is shared, a caller that changes a
 * returned format's pattern or settings changes it for all later callers.
 */
package com.garrolor.format;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

/**
 * 管理常用数据类型格式的Java Class
 */

public class CommonFormats {

    /**
     * These constants read MyApp's context during class initialization, so the app context must
     * already be available before any member of this class is first used.
     */
    public static final String invalidIdNumberMsg = MyApp.getAppContext().getString(R.string.non15or18idNumber);

    public static final String idParityErrorMsg = MyApp.getAppContext().getString(R.string.idParityError);

    public static final String PHONE_INVALID_SUFFIX = MyApp.getAppContext().getString(R.string.phoneNumberError);

    public static final String EMPTY_PREFIX = MyApp.getAppContext().getString(R.string.pleaseFill);

    public static final String EMPTY_SUFFIX = MyApp.getAppContext().getString(R.string.name);

    /**
     * 普通时间格式
     * yyyy-MM-dd HH:mm:ss
     */
    private static SimpleDateFormat dateTimeFormat;

    /**
     * 中文日期格式
     * yyyy年MM月dd日 HH:mm
     */
    private static SimpleDateFormat dateTimeCnFormat;

    /**
     * 日期格式
     * yyyy-MM-dd
     */
    private static SimpleDateFormat dateFormat;

    /**
     * 带千位分隔符、保留两位小数的数字格式
     */
    private static DecimalFormat decimalFormat;

    /**
     * 使用默认格式来转化数字显示
     */
    private static NumberFormat numberFormat;

    /**
     * 获取普通时间格式
     * yyyy-MM-dd HH:mm:ss
     *
     * @return SimpleDateFormat
     */
    public static SimpleDateFormat getDateTimeFormat() {
        if (dateTimeFormat == null) {
            dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        return dateTimeFormat;
    }


    /**
     * 中文日期格式
     * yyyy年MM月dd日 HH:mm
     *
     * @return SimpleDateFormat
     */
    public static SimpleDateFormat getDateTimeCnFormat() {
        if (dateTimeCnFormat == null) {
            dateTimeCnFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        }
        return dateTimeCnFormat;
    }

    /**
     * 日期格式
     * yyyy-MM-dd
     *
     * @return SimpleDateFormat
     */
    public static SimpleDateFormat getDateFormat() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
        return dateFormat;
    }

    /**
     * 带千位分隔符、保留两位小数的数字格式
     *
     * @return DecimalFormat
     */
    public static DecimalFormat getPriceFormat() {
        if (decimalFormat == null) {
            // The pattern groups digits by three and always shows two decimals. With default
            // half-even rounding and comma grouping, 1234.5 becomes 1,234.50 and 0.126 becomes
            // 0.13.
            decimalFormat = new DecimalFormat(",##0.00");
        }
        return decimalFormat;
    }

    /**
     * 使用默认格式来转化数字显示
     *
     * @return NumberFormat
     */
    public static NumberFormat getNumberFormat() {
        if (numberFormat == null) {
            numberFormat = NumberFormat.getNumberInstance();
            // At most two fraction digits, rounded half up, with no grouping and no padded zeros:
            // 1234.567 gives 1234.57, 2.5 gives 2.5, and 3.0 gives 3.
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setRoundingMode(RoundingMode.HALF_UP);
            numberFormat.setGroupingUsed(false);
        }
        return numberFormat;
    }

}
