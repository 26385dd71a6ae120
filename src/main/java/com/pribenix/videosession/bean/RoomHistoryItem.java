/*
 * Declares a class with no members; instances carry no data.
 */
package com.pribenix.videosession.bean;

public class RoomHistoryItem {
}
