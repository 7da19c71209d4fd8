/*
 * Declares no fields, so any JSON decoded into it yields an empty object.
 */
package com.evrorio.station.network.model.contents.localnewskh;

public class ResponseLocalNewsKh {
}
