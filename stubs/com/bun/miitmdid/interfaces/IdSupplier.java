// Stand-in for the MIIT OAID SDK in this project: the ids a supporting device gives.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
