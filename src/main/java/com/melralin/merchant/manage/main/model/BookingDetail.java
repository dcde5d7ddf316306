/*
 * Holds the details of one booking as fastjson decodes them from a JSON object: who booked, their
 * mobile number, the ground, sport item and stadium names, and the start and end times. Each field
 * is bound to a capitalised JSON key through @JSONField and is read and written through a plain
 * getter and setter.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

public class BookingDetail {
    /**
     * Every field starts as an empty string, so a key missing from the JSON leaves "" rather than
     * null.
     */
    @JSONField(name = "BookingPerson")
    private String bookingPerson="";
    @JSONField(name = "BookingMobile")
    private String bookingMobile="";
    /**
     * The field name differs from its key: it is read and written as "DetailGroundName", so
     * renaming the field does not change the JSON.
     */
    @JSONField(name = "DetailGroundName")
    private String groundName="";
    @JSONField(name = "SportItemName")
    private String sportItemName="";
    @JSONField(name = "StadiumName")
    private String stadiumName="";
    /**
     * Both times stay as the raw strings received; nothing here parses them or checks that the
     * start comes before the end.
     */
    @JSONField(name = "BookingStartTime")
    private String bookingStartTime="";
    @JSONField(name = "BookingEndTime")
    private String bookingEndTime="";

    public String getBookingPerson() {
        return bookingPerson;
    }

    public void setBookingPerson(String bookingPerson) {
        this.bookingPerson = bookingPerson;
    }

    public String getBookingMobile() {
        return bookingMobile;
    }

    public void setBookingMobile(String bookingMobile) {
        this.bookingMobile = bookingMobile;
    }

    public String getGroundName() {
        return groundName;
    }

    public void setGroundName(String groundName) {
        this.groundName = groundName;
    }

    public String getSportItemName() {
        return sportItemName;
    }

    public void setSportItemName(String sportItemName) {
        this.sportItemName = sportItemName;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    public String getBookingStartTime() {
        return bookingStartTime;
    }

    public void setBookingStartTime(String bookingStartTime) {
        this.bookingStartTime = bookingStartTime;
    }

    public String getBookingEndTime() {
        return bookingEndTime;
    }

    public void setBookingEndTime(String bookingEndTime) {
        this.bookingEndTime = bookingEndTime;
    }
}
