/*
 * Holds one call-log entry with plain accessors: number, name, type, date, time and duration text,
 * ring time and SIM id. Name has a setter only.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * One call of the call log.
 */
public class CallLogBean {
    private String number;
    private String name;
    /**
     * Call type is an int code whose meaning comes from the code that fills it.
     */
    private int type;
    /**
     * date is a long, while time and duration are strings, so any formatting happens before they
     * are stored.
     */
    private long date;
    private String time;
    private String duration;
    /**
     * ring_time and simid are ints that read as zero when unset.
     */
    private int ring_time;
    private int simid;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getRing_time() {
        return ring_time;
    }

    public void setRing_time(int ring_time) {
        this.ring_time = ring_time;
    }

    public int getSimid() {
        return simid;
    }

    public void setSimid(int simid) {
        this.simid = simid;
    }
}
