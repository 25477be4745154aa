/* Stand-in for the old AMap location SDK: the type of the wallet's location callback field; no member is called. */
package com.amap.api.location;

public interface e {
}
