/*
 * Plain holder for one mudra's texts and asset names, filled field by field.
 */
package com.fenrorex.premium;

public class Mudra {
	String name;
	String icon;
	String description;
	String bigimage;
	String shortdescr;
}
