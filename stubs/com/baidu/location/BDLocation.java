/* Stand-in for the Baidu location SDK: one fix, read from "lat,lng,city,province,district,address". */
package com.baidu.location;

public class BDLocation {
    private final String[] parts;

    BDLocation(String fix) {
        parts = (fix + ",,,,,,").split(",", -1);
    }

    private String part(int i) {
        return parts[i].isEmpty() ? null : parts[i];
    }

    public double getLatitude() {
        return part(0) == null ? 0 : Double.parseDouble(parts[0]);
    }

    public double getLongitude() {
        return part(1) == null ? 0 : Double.parseDouble(parts[1]);
    }

    public String getCity() {
        return part(2);
    }

    public String getProvince() {
        return part(3);
    }

    public String getDistrict() {
        return part(4);
    }

    /** The address. */
    public String cY() {
        return part(5);
    }

    /** The street. */
    public String cZ() {
        // This stub always returns null here, whereas the Baidu SDK returns the street that comes
        // with the fix.
        return null;
    }

    /** The street number. */
    public String da() {
        return null;
    }
}
