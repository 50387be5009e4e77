/*
 * Static helpers that convert temperatures between Celsius and Fahrenheit, returning unchanged any
 * string that is not a plain decimal number.
 */
package com.calnonex.thermostat;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Units {

    /**
     * 判断字符串是否是数字形式
     * @param str
     * @return true or false
     */
    public static boolean isNumeric(String str){
        // Accepts an optional minus sign, digits and an optional fraction; "+3", "1." and ".5" are
        // rejected.
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    /**
     * 根据设置的单位将摄氏度转换成华氏度
     * @param ori
     * @param cen
     * @return 转换后字符串
     */
    public static String showTemp(String ori, boolean cen) {
        String result;

        result = ori;

        if(isNumeric(result)){
            double temp = Float.parseFloat(result);

            if(!cen){//摄氏度转换为华氏度
                result = "" + (int)Math.round((temp * 1.8 + 32));
            }
        }
        return result;
    }

    /**
     * 华氏度转换成摄氏度
     * @param ori
     * @return 转换后字符串
     */
    public static String F2C(String ori) {

        String result;

        result = ori;

        if(isNumeric(result)){
            // Rounds to tenths, then lowers an odd tenth count by one: 70 → 21.11 → 211 → 210 →
            // "21.0".
            float cel = Math.round(((double)(Float.parseFloat(result) - 32) / 1.8) * 10);
            result = "" + (cel % 2 == 0 ? cel : (cel - 1)) / 10;
            Log.i("temp cul", result);
        }

        return result;
    }

    /**
     * 摄氏度转换成华氏度
     * @param ori
     * @return 华氏度
     */
    public static int C2F(float ori) {
        // Rounds before adding 32: 21.5 → 38.7 → 39 → 71.
        return (int) Math.round(((double) ori * 1.8)) + 32;
    }
}
