/*
 * Holds one room entry with room, film and hall ids and names, exposed through getters only, plus
 * public itemType and hasRoom fields that can be set directly. It is Serializable for Java
 * serialization.
 */
package com.pribenix.mainticket.bean;

import java.io.Serializable;

/**
 * A screening room of a film in the pack-room list.
 */
public class FilmRoom implements Serializable {

    public int itemType;
    public boolean hasRoom;
    private String roomId;
    private String filmId;
    private String filmName;
    private String hallId;
    private String hallName;

    public String getRoomId() {
        return roomId;
    }

    public String getFilmId() {
        return filmId;
    }

    public String getFilmName() {
        return filmName;
    }

    public String getHallId() {
        return hallId;
    }

    public String getHallName() {
        return hallName;
    }
}
