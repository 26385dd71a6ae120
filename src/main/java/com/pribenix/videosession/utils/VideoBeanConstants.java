/*
 * Holds one string constant used as the private room welcome key.
 */
package com.pribenix.videosession.utils;

public class VideoBeanConstants {
    // 私人房 欢迎
    public static final String WELCOME_PRIVATE_ROOM = "first_private_room_welcome";
}
