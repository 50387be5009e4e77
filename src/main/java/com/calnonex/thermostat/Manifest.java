/*
 * Holds one custom permission name as a string constant.
 */
package com.calnonex.thermostat;

public final class Manifest {
    public static final class permission {

        public static final String thermostat = "getui.permission.GetuiService.com.radiant.thermostat";
    }
}
