package com.calnonex.beans;

/**
 * A reply of an old endpoint; no screen reads its fields.
 */
public class UnitBean {
}
