/*
 * Gson model of the close-screen reply, carrying English and Arabic texts, button labels and
 * images for Android and iOS, store links and flags, and Serializable so it can travel as an
 * intent extra.
 */
package com.evrorio.station.close;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CloseAppObject implements Serializable {


    @SerializedName("statusCode")
    @Expose
    public int statusCode;
    /**
     * Boolean fields with initializers keep those values when the key is absent, since Gson builds
     * the object through its no-arg constructor, while an explicit JSON null sets them to null.
     */
    @SerializedName("isActive")
    @Expose
    public Boolean isActive = true;
    @SerializedName("en_image_android")
    @Expose
    public String en_image_android;
    @SerializedName("en_image_ios")
    @Expose
    public String en_image_ios;
    @SerializedName("en_text")
    @Expose
    public String en_text;
    @SerializedName("en_text_top")
    @Expose
    public String en_text_top;
    @SerializedName("ar_image_android")
    @Expose
    public String ar_image_android;
    @SerializedName("ar_image_ios")
    @Expose
    public String ar_image_ios;
    @SerializedName("ar_text")
    @Expose
    public String ar_text;
    @SerializedName("ar_text_top")
    @Expose
    public String ar_text_top;
    @SerializedName("btn_text_remind_en")
    @Expose
    public String btn_text_remind_en;
    @SerializedName("btn_text_remind_ar")
    @Expose
    public String btn_text_remind_ar;
    @SerializedName("btn_text_download_en")
    @Expose
    public String btn_text_download_en;
    @SerializedName("btn_text_download_ar")
    @Expose
    public String btn_text_download_ar;
    @SerializedName("is_android_device")
    @Expose
    public Boolean is_android_device = false;
    /**
     * Chooses which language set CloseAppActivity shows, and false, the default, selects the
     * Arabic fields.
     */
    @SerializedName("is_english")
    @Expose
    public Boolean is_english = false;
    @SerializedName("ios_url")
    @Expose
    public String ios_url;
    @SerializedName("force_download")
    @Expose
    public Boolean force_download = false;
    @SerializedName("android_url")
    @Expose
    public String android_url;


}
