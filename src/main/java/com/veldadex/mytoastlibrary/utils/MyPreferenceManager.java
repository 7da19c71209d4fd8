/*
 * Empty class with no fields or methods.
 */
package com.veldadex.mytoastlibrary.utils;

public class MyPreferenceManager {
}
