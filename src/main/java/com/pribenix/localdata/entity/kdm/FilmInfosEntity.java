/*
 * Plain holder for one ticketNum string under a nullable Long id.
 */
package com.pribenix.localdata.entity.kdm;


public class FilmInfosEntity {
    public Long id;
    public String ticketNum;

    public FilmInfosEntity(Long id, String ticketNum) {
        this.id = id;
        this.ticketNum = ticketNum;
    }

    /**
     * Leaves both id and ticketNum null.
     */
    public FilmInfosEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTicketNum() {
        return this.ticketNum;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }
}
