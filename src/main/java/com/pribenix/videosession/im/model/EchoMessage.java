/*
 * ScImMessage subtype adding no members, giving only a distinct runtime type.
 */
package com.pribenix.videosession.im.model;

import com.jess.arms.bean.ScImMessage;

public class EchoMessage extends ScImMessage {
    
}
