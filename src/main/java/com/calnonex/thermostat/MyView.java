/*
 * A View subclass that only stores values set by other code: a temperature split into an integer
 * part and a fractional part, plus a begin and an end index. The setters store any int without
 * range checks and do not trigger a redraw.
 */
package com.calnonex.thermostat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MyView extends View
{
    private int myViewTempI;                               //中间的温度设置曲线的温度值
    private int myViewTempF;                               //中间的温度设置曲线的温度值的小数
    /**
     * Begin and end default to 0 and 47; nothing here keeps begin at or below end.
     */
    private int myViewPartBegin = 0;
    private int myViewPartEnd=47;

    public MyView(Context context)
    {
        super(context);
    }

    public MyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MyView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    //--------------------------------------

    public int getMyViewTempI() { return myViewTempI; }

    public void setMyViewTempI(int setTempI) { myViewTempI = setTempI; }

    public int getMyViewTempF()
    {
        return myViewTempF;
    }

    public void setMyViewTempF(int setTempF)
    {
        myViewTempF = setTempF;
    }

    public int getMyViewPartBegin()
    {
        return myViewPartBegin;
    }

    public void setMyViewPartBegin(int setPartBegin)
    {
        myViewPartBegin = setPartBegin;
    }

    public int getMyViewPartEnd()
    {
        return myViewPartEnd;
    }

    public void setMyViewPartEnd(int setPartEnd)
    {
        myViewPartEnd = setPartEnd;
    }
}
