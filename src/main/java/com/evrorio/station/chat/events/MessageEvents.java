/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.evrorio.station.chat.events;

public class MessageEvents {

}
