/*
 * Has no fields, so Gson decodes any JSON into it as an empty object.
 */
package com.evrorio.station.network.model.contents.virginblog;

public class RespGetBlogsVirgin {
}
