package com.evrorio.station.network;

/**
 * Settings of the station API. BASE_URL points at the backend on this machine unless the system
 * property "station.api.url" says otherwise; it may be changed at run time (read per service).
 */
public class ApiConstants {

    public static String mobileNumber;

    /**
     * Retrofit requires a base URL that ends with "/".
     */
    public static String BASE_URL = System.getProperty("station.api.url", "http://127.0.0.1:8080/");

    /** Value of the x-api-key header the app sends. */
    public static String API_KEY = System.getProperty("station.api.key", "YOUR_API_KEY");
}
