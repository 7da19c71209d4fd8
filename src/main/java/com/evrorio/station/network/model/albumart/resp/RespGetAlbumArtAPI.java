/*
 * A class with no fields, so Gson maps no JSON keys into it.
 */
package com.evrorio.station.network.model.albumart.resp;

public class RespGetAlbumArtAPI {
}
