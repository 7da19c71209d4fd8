/*
 * Declares an empty public class with no fields or methods.
 */
package com.evrorio.station.network.view.contents;

public class Temp {}
