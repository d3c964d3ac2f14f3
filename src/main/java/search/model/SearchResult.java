/*
 * Groups the results of one keyword search into four separate pages: users, moments, groups and
 * rooms. Each page is null until its setter is called, so a reader must check each one before use.
 * The keyword defaults to "".
 */
package search.model;

import chatroom.core.model.Room;

import group.model.GroupInfo;

import moment.model.MomentInfo;

import renlalia.model.RenlaliaUser;

public class SearchResult {
    private String keyword = "";

    /**
     * Each result kind pages on its own, with its own cursor and end flag inside its PagedResult.
     */
    private PagedResult<RenlaliaUser> users;
    private PagedResult<MomentInfo> moments;
    private PagedResult<GroupInfo> groups;
    private PagedResult<Room> rooms;


    public PagedResult<GroupInfo> getGroups() {
        return groups;
    }

    public PagedResult<MomentInfo> getMoments() {
        return moments;
    }

    public PagedResult<Room> getRooms() {
        return rooms;
    }

    public String getKeyword() {
        return keyword;
    }

    public PagedResult<RenlaliaUser> getUsers() {
        return users;
    }

    public void setGroups(PagedResult<GroupInfo> groups) {
        this.groups = groups;
    }

    public void setMoments(PagedResult<MomentInfo> moments) {
        this.moments = moments;
    }

    public void setRooms(PagedResult<Room> rooms) {
        this.rooms = rooms;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setUsers(PagedResult<RenlaliaUser> users) {
        this.users = users;
    }

}
