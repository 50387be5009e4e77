/*
 * Builds a fixed table of 31 colours in a package-private constructor, so only code in this
 * package can create one and read the array by index 0 to 30.
 */
package com.calnonex.thermostat;

import android.graphics.Color;

public class ParColor
{
    /**
     * Each Color.rgb call packs the three channels into one opaque ARGB int; for example
     * (255,241,67) at index 13 becomes 0xFFFFF143. An index outside 0 to 30 throws
     * ArrayIndexOutOfBoundsException.
     */
    int []parColor=new int[31];
    ParColor()
    {
        parColor[0]=Color.rgb(75,99,174);
        parColor[1]=Color.rgb(0,97,175);
        parColor[2]=Color.rgb(66,197,229);
        parColor[3]=Color.rgb(99,199,201);

        parColor[4]=Color.rgb(110,204,180);
        parColor[5]=Color.rgb(123,207,166);
        parColor[6]=Color.rgb(27,209,165);
        parColor[7]=Color.rgb(87,151,121);

        parColor[8]=Color.rgb(136,196,89);
        parColor[9]=Color.rgb(141,198,63);
        parColor[10]=Color.rgb(163,217,0);
        parColor[11]=Color.rgb(187,203,71);

        parColor[12]=Color.rgb(201,221,34);
        parColor[13]=Color.rgb(255,241,67);
        parColor[14]=Color.rgb(240,198,73);
        parColor[15]=Color.rgb(191,147,78);

        parColor[16]=Color.rgb(154,94,72);
        parColor[17]=Color.rgb(228,137,77);
        parColor[18]=Color.rgb(244,124,93);
        parColor[19]=Color.rgb(249,144,111);

        parColor[20]=Color.rgb(237,87,54);
        parColor[21]=Color.rgb(237,28,36);
        parColor[22]=Color.rgb(209,40,80);
        parColor[23]=Color.rgb(227,119,129);

        parColor[24]=Color.rgb(244,143,160);
        parColor[25]=Color.rgb(225,144,172);
        parColor[26]=Color.rgb(229,184,195);
        parColor[27]=Color.rgb(228,198,208);

        parColor[28]=Color.rgb(184,154,201);
        parColor[29]=Color.rgb(114,94,130);
        parColor[30]=Color.rgb(131,61,147);
    }

}
