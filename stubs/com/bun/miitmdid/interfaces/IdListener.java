// Stand-in for the OAID service (the device-id SDK OaidHelper asks): its answer callback.
package com.bun.miitmdid.interfaces;

public interface IdListener {
    void onIds(IdSupplier supplier);
}
