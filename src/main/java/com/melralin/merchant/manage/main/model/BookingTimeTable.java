/*
 * Carries a booking timetable decoded from JSON as three lists: time slot labels, ground names
 * and, under "GroundBookingArray", a list of lists of GroundBooking entries.
 */
package com.melralin.merchant.manage.main.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BookingTimeTable {
    /**
     * No field has a default, so each list is null when its key is absent, and nothing here checks
     * that the lists' sizes agree.
     */
    @JSONField(name="TimeSlot")
    private List<String> dateList;
    @JSONField(name= "DetailGroundName")
    private List<String> venuesNameList;
    @JSONField(name="GroundBookingArray")
    private List<List<GroundBooking>> groundBookingList;

    public List<String> getDateList() {
        return dateList;
    }

    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }

    public List<String> getVenuesNameList() {
        return venuesNameList;
    }

    public void setVenuesNameList(List<String> venuesNameList) {
        this.venuesNameList = venuesNameList;
    }

    public List<List<GroundBooking>> getGroundBookingList() {
        return groundBookingList;
    }

    public void setGroundBookingList(List<List<GroundBooking>> groundBookingList) {
        this.groundBookingList = groundBookingList;
    }
}
