/*
 * StationAdsModel is a plain holder for five string ad settings, each with a getter and a setter.
 * Its field and accessor names use underscores, such as post_ads and pop_up_sms, and toString
 * prints all five fields.
 */
package com.evrorio.station.all_radio_stations.data;

public class StationAdsModel {

    /**
     * All five fields have no initializer and stay null until their setters run.
     */
    private String post_ads;

    private String player_mpu;

    private String post_mpu;

    private String messaging_mpu;

    private String pop_up_sms;

    public String getPost_ads() {
        return post_ads;
    }

    public void setPost_ads(String post_ads) {
        this.post_ads = post_ads;
    }

    public String getPlayer_mpu() {
        return player_mpu;
    }

    public void setPlayer_mpu(String player_mpu) {
        this.player_mpu = player_mpu;
    }

    public String getPost_mpu() {
        return post_mpu;
    }

    public void setPost_mpu(String post_mpu) {
        this.post_mpu = post_mpu;
    }

    public String getMessaging_mpu() {
        return messaging_mpu;
    }

    public void setMessaging_mpu(String messaging_mpu) {
        this.messaging_mpu = messaging_mpu;
    }

    public String getPop_up_sms() {
        return pop_up_sms;
    }

    public void setPop_up_sms(String pop_up_sms) {
        this.pop_up_sms = pop_up_sms;
    }

    @Override
    public String toString() {
        // The output begins with the literal ClassPojo, followed by each field as name = value; a
        // field that was never set prints as null.
        return "ClassPojo [post_ads = " + post_ads + ", player_mpu = " + player_mpu + ", post_mpu = " + post_mpu + ", messaging_mpu = " + messaging_mpu + ", pop_up_sms = " + pop_up_sms + "]";
    }
}
