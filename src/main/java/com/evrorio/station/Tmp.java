/*
 * Declares an empty class with no fields or methods.
 */
package com.evrorio.station;

public class Tmp {
}
