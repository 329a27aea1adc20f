/*
 * Static helpers for UI code: toasts through ToastUtils, showing and hiding the soft keyboard,
 * float arithmetic done in BigDecimal, a six-digit random number, a '~' to '/' swap and text-width
 * measurement. The methods keep no shared state and can be called in any order. The keyboard
 * helpers that fall back to the window's decor view need a Context that is an Activity.
 */
package com.hospital.cloudbutler.lib_commin_ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DesityUtil {
    private static final String TAG = "DesityUtil";

    /**
     * 底部显示提示信息
     *
     * @param string
     */

    public static void showToast(String string) {
        ToastUtils.showShort(string);
        ToastUtils.getDefaultMaker().setGravity(Gravity.BOTTOM, 0, 60);
    }
    public static void showToastGravity(String string) {
        ToastUtils.showShort(string);
        // Both toast methods set gravity on the same default maker: bottom with a 60 offset here,
        // centred in this method.
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
    }
    public static void showToastLong(String string) {
        ToastUtils.showLong(string);
    }

    /**
     * 显示提示信息
     */

    private static Toast mToast;

    public static void showToast(@StringRes int string) {

        ToastUtils.showShort(string);
    }
    /**
     * 随机生成6位数字
     */
    public static int Random(){
        // Math.random() is in [0, 1), so the product lies in [100000, 1000000) and the cast
        // truncates it to 100000..999999; e.g. 0.5 gives (4.5 + 1) * 100000 = 550000.
        return (int)((Math.random()*9+1)*100000);
    }
    public static String json2String(String jsonStr) {
        // Copies the input one character at a time and writes '/' in place of each '~', so "a~b~c"
        // becomes "a/b/c". Empty input returns an empty string.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < jsonStr.length(); i++) {
            char ch = jsonStr.charAt(i);
            if (ch == '~') {
                buffer.append("/");
            } else {
                buffer.append(ch);
            }
        }
        return buffer.toString();
    }

    /**
     * 隐藏键盘
     *
     * @param context
     */
    public static void closeKeyBoard(Context context) {
        // The cast needs an Activity. peekDecorView returns null before the decor view exists, and
        // then nothing is hidden.
        View view = ((Activity) context).getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param context
     */
    public static void closeKeyBoard(Context context, View v) {
        if (v != null) {
            InputMethodManager inputmanger = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } else {
            View view = ((Activity) context).getWindow().peekDecorView();
            InputMethodManager inputmanger = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openKeyBoard(Context mContext, View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }



    /**
     * 提供（相对）精确的加法运算。
     *
     * @param x 被加数
     * @param y 加数
     * @return 两个参数的和.
     */

    public static Float add(Float x, Float y) {
        // Each Float is unboxed and widened to double, so a null argument throws
        // NullPointerException. The BigDecimal holds the float's exact binary value, and the
        // result is narrowed back to float.
        BigDecimal b1 = new BigDecimal(Float.valueOf(x.floatValue()));

        BigDecimal b2 = new BigDecimal(Float.valueOf(y.floatValue()));

        return Float.valueOf(b1.add(b2).floatValue());
    }

    /**
     * 提供（相对）精确的减法运算。
     *
     * @param x 被减数
     * @param y 减数
     * @return 两个参数的差.
     */

    public static Float sub(Float x, Float y) {
        BigDecimal b1 = new BigDecimal(Float.valueOf(x.floatValue()));
        BigDecimal b2 = new BigDecimal(Float.valueOf(y.floatValue()));
        return Float.valueOf(b1.subtract(b2).floatValue());
    }


    public static Float mul(Float x, Float y) {

        BigDecimal b1 = new BigDecimal(Float.valueOf(x.floatValue()));

        BigDecimal b2 = new BigDecimal(Float.valueOf(y.floatValue()));

        // Locale.ROOT fixes '.' as the separator, so Float.parseFloat can read the string back.
        // For example, 1.25 * 1.25 = 1.5625 formats to "1.56" and the method returns 1.56f.
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

        String string = format.format(b1.multiply(b2).floatValue());

        return Float.parseFloat(string);
    }


    public static String mul(String x, String y) {

        BigDecimal b1 = new BigDecimal(Float.valueOf(x));

        BigDecimal b2 = new BigDecimal(Float.valueOf(y));

        // With no locale given, the default locale picks the separator of the returned string.
        // Non-numeric input makes Float.valueOf throw NumberFormatException.
        DecimalFormat format = new DecimalFormat("0.##");

        String string = format.format(b1.multiply(b2).floatValue());

        return string;
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param x     被除数
     * @param y     除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     * @throws IllegalAccessException
     */
    public static Float div(Float x, Float y, int scale) throws IllegalAccessException {
        if (scale < 0) throw new IllegalAccessException("精确度不能小于0");
        BigDecimal b1 = new BigDecimal(Float.valueOf(x.floatValue()));
        BigDecimal b2 = new BigDecimal(Float.valueOf(y.floatValue()));
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // This replaces the pattern's two fraction digits with scale. div(10f, 3f, 2) gives 3.33f
        // and scale 0 gives 3f. A zero divisor makes divide throw ArithmeticException.
        format.setMaximumFractionDigits(scale);
        // 4 表示四舍五入
        String string = format.format(b1.divide(b2, scale, 4).floatValue());
        return Float.parseFloat(string);
    }

    /**
     * 至于计算字符串占用宽度的一个粗略算法
     *
     * @param context  上下文
     * @param content: 该字符串
     */
    public static int getCharacterWidth(Context context, String content, float size) {
        if (null == content || "".equals(content)) {
            return 0;
        }
        int width = 0;
        Paint paint = new Paint();
        // size is in sp and is converted to pixels, so the result is a pixel width truncated by
        // the int cast.
        paint.setTextSize(ConvertUtils.sp2px(size));
        width = (int) paint.measureText(content);
        return width;
    }

}
