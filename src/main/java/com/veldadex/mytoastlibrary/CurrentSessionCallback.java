/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package com.veldadex.mytoastlibrary;

public interface CurrentSessionCallback {
}
