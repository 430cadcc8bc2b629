// Stand-in for the OAID service (the device-id SDK OaidHelper asks): the ids it found.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    /**
     * "" when the service has none.
     */
    String getOAID();
}
