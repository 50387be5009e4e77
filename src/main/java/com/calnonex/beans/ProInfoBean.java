/*
 * Data holder pairing a list of ProInfo entries with an int choosex; the accessors store and
 * return the list reference as given.
 */
package com.calnonex.beans;

import java.util.List;

public class ProInfoBean {

    private int choosex;
    private List<ProInfo> namelist;

    public int getChoosex() {
        return choosex;
    }

    public void setChoosex(int choosex) {
        this.choosex = choosex;
    }

    public List<ProInfo> getNamelist() {
        return namelist;
    }

    public void setNamelist(List<ProInfo> namelist) {
        this.namelist = namelist;
    }
}
