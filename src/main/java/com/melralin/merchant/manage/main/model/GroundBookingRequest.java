/*
 * Holds the ids of the ground bookings to make, plus the name and mobile of the person booking.
 * Unlike the models beside it, it has no @JSONField bindings, so any key names come from whatever
 * serializer handles it.
 */
package com.melralin.merchant.manage.main.model;

public class GroundBookingRequest {

    /**
     * Null until set; the setter keeps the caller's array itself, so later changes to that array
     * show through.
     */
    private int[] GroundBookingIDs ;
    private String BookingPerson = "";
    private String BookingMobile = "";

    public int[] getGroundBookingIDs() {
        return GroundBookingIDs;
    }

    public void setGroundBookingIDs(int[] groundBookingIDs) {
        GroundBookingIDs = groundBookingIDs;
    }

    public String getBookingPerson() {
        return BookingPerson;
    }

    public void setBookingPerson(String bookingPerson) {
        BookingPerson = bookingPerson;
    }

    public String getBookingMobile() {
        return BookingMobile;
    }

    public void setBookingMobile(String bookingMobile) {
        BookingMobile = bookingMobile;
    }
}
