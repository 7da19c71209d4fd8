/*
 * A class with no fields, so Gson maps no JSON keys into it.
 */
package com.evrorio.station.network.model.contents.blogarabiya;

public class ResonseBlogArabiya {
}
