/* Stand-in for the Baidu location SDK: the options are accepted and have no effect on the stand-in's fix. */
package com.baidu.location;

public class LocationClientOption {
    public void aI(String coordinateType) {
    }

    public void aR(String addressType) {
    }

    public void O(int scanSpanMillis) {
    }

    public void P(int timeoutMillis) {
    }

    public void setPriority(int priority) {
    }

    public void i(boolean b) {
    }

    public void j(boolean b) {
    }

    public void k(boolean b) {
    }

    public void l(boolean b) {
    }

    public void m(boolean b) {
    }

    public void n(boolean b) {
    }

    public void o(boolean b) {
    }

    public void p(boolean b) {
    }
}
