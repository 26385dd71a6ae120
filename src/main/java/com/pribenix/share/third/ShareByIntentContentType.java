/*
 * Lists the MIME type strings that the intent share helper switches on; source retention drops the
 * annotation at compile time.
 */
package com.pribenix.share.third;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ShareByIntentContentType {

    String TEXT = "text/plain";
    String VIDEO = "video/*";
    String IMAGE = "image/*";
    String AUDIO = "audio/*";
    String FILE = "*/*";
}
