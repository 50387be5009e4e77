/*
 * Collects key/value pairs as a flat JSON object of string fields and returns that object
 * AES-encrypted as Base64 text. Callers add all pairs first, then call getAESPara to close the
 * object and encrypt it.
 */
package com.calnonex.thermostat;

import android.util.Log;

public class AESURLRequest {

    private String AESPara = "";
    /**
     * 添加加密URL参数
     * */
    public void addAESPara(String key,String value){
        AESPara += "\""+escape(key)+"\":\""+escape(value)+"\",";
    }

    // escapes backslashes and quotes so a value cannot break out of its JSON string
    private static String escape(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * 获取加密之后的内容
     */
    public String getAESPara() {

        if (AESPara.equals("")) {
            return AESPara;
        }

        int len = AESPara.length();

        // Removes the trailing comma left by the last addAESPara, so "a":"1", becomes "a":"1"
        // before the braces are added.
        AESPara = AESPara.substring(0, len-1);
        AESPara = "{"+AESPara+"}";
        String msg = "";
        try {
            msg = new AESCrypt().encrypt(AESPara);
            Log.v("加密后的数据",msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If encryption throws, the stack trace is printed and the empty string is returned.
        return msg;
    }
}
