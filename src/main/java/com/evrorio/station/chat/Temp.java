/*
 * Temp is an empty public class with no fields or methods.
 */
package com.evrorio.station.chat;

public class Temp {}
