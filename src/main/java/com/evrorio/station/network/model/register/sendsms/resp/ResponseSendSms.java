/*
 * Has no fields, so a successful send reports only that a body arrived.
 */
package com.evrorio.station.network.model.register.sendsms.resp;

public class ResponseSendSms {
}
