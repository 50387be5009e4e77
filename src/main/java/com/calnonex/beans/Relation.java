package com.calnonex.beans;

/**
 * Result of MyTimer.CompareTo. CONTAINS and BECONTAINS are mirror images of each other.
 */
public enum Relation {
	CONTAINS,//comm包含search
	BECONTAINS,//comm包含在search内
	CROSS,//交叉
	NONE//不相关
}
