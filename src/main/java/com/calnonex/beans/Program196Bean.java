/*
 * Holds a program reply: an error code, three strings ct, st and ft, and a list of program
 * integers. Getters return the stored values, except getCt and getSt, which fall back to "5.0"
 * when InputUtil.isFloat rejects the stored text.
 */
package com.calnonex.beans;

import android.text.TextUtils;

import java.util.List;

import szacs.com.common.utils.InputUtil;

public class Program196Bean {

    private int error;
    private String ct;
    private String st;
    private String ft;
    private List<Integer> program;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getCt() {
        // Callers get either the stored text or "5.0", never text that isFloat rejected.
        return InputUtil.isFloat(ct) ? ct : "5.0";
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getSt() {
        return InputUtil.isFloat(st) ? st : "5.0";
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getFt() {
        return ft;
    }

    public void setFt(String ft) {
        this.ft = ft;
    }

    public List<Integer> getProgram() {
        return program;
    }

    public void setProgram(List<Integer> program) {
        this.program = program;
    }

    private boolean isEmpty(String str){
        return "null".equalsIgnoreCase(str)||TextUtils.isEmpty(str);
    }
}
