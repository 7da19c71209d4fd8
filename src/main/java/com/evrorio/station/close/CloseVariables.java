/*
 * Holds a single constant naming the environment as "production".
 */
package com.evrorio.station.close;

public class CloseVariables {

    public static final String environment  = "production";
}
