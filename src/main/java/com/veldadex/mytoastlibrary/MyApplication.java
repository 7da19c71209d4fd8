/*
 * Application subclass that adds no behaviour beyond Application itself.
 */
package com.veldadex.mytoastlibrary;

import android.app.Application;

public class MyApplication extends Application {
}
