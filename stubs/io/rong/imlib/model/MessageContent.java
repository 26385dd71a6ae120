// Stand-in for the RongCloud IM SDK in this project: the base of message bodies.
package io.rong.imlib.model;

public abstract class MessageContent {
}
