/*
 * Declares a public class with no fields or methods.
 */
package com.pribenix.baseui.view.adapter;

public class RoomJoinUserAdapter {
}
