// Replacement of TakePhoto (TException) for this project.
package com.jph.takephoto.model;

public class TException extends Exception {
    public TException(String detailMessage) { super(detailMessage); }

    public String getDetailMessage() { return getMessage(); }
}
