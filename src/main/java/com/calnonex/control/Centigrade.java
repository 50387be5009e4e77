package com.calnonex.control;

import java.util.Locale;

/**
 * A temperature in degrees Celsius as the cloud sends it ("21.5").
 */
public class Centigrade {

    private final String source;

    public Centigrade(String source) {
        this.source = source == null ? "" : source.trim();
    }

    /** True when the text holds a number. */
    public boolean isSignificant() {
        return source.matches("-?[0-9]+(\\.[0-9]+)?");
    }

    /** The value in Fahrenheit, in whole degrees when rounded is true, else with one decimal. */
    public String getFahString(boolean rounded) {
        double fah = Double.parseDouble(source) * 1.8 + 32;
        return rounded ? String.valueOf(Math.round(fah)) : String.format(Locale.US, "%.1f", fah);
    }

    /** The integer part and the fraction digits, e.g. {"21", "5"}; "21" gives {"21", "0"}. */
    public String[] getCenArray() {
        String[] parts = source.split("\\.");
        return new String[]{parts[0], parts.length > 1 ? parts[1] : "0"};
    }
}
