/*
 * Declares an empty public class with no fields or methods.
 */
package com.evrorio.station.old;

public class Adhoc {}
