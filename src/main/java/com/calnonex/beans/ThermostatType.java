/*
 * Enumerates four thermostat models with no values or behaviour attached.
 */
package com.calnonex.beans;

/**
 * 温控器型号
 */
public enum ThermostatType {
    THERMOSTAT_TYPE_196,
    THERMOSTAT_TYPE_177,
    THERMOSTAT_TYPE_197,
    THERMOSTAT_TYPE_197_NA,
}
