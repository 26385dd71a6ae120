/*
 * Plain holder for one user's name, image, content and master description, three int fields
 * (userRole, userPanelRole, userMasterType), and a nullable Long id.
 */
package com.pribenix.localdata.entity;


public class UserEntity {
    public Long id;
    public String userName;
    public String userImage;
    /**
     * The int fields are 0 after the no-argument constructor, so 0 cannot be told apart from a
     * value that was never set.
     */
    public int userRole;
    public String content;
    public int userPanelRole;
    public int userMasterType;
    public String userMasterDesc;

    /**
     * Parameters follow field order. userPanelRole and userMasterType are adjacent ints, so
     * swapping them compiles without error; the same holds for userName and userImage.
     */
    public UserEntity(Long id, String userName, String userImage, int userRole, String content, int userPanelRole, int userMasterType, String userMasterDesc) {
        this.id = id;
        this.userName = userName;
        this.userImage = userImage;
        this.userRole = userRole;
        this.content = content;
        this.userPanelRole = userPanelRole;
        this.userMasterType = userMasterType;
        this.userMasterDesc = userMasterDesc;
    }

    public UserEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return this.userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public int getUserRole() {
        return this.userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUserPanelRole() {
        return this.userPanelRole;
    }

    public void setUserPanelRole(int userPanelRole) {
        this.userPanelRole = userPanelRole;
    }

    public int getUserMasterType() {
        return this.userMasterType;
    }

    public void setUserMasterType(int userMasterType) {
        this.userMasterType = userMasterType;
    }

    public String getUserMasterDesc() {
        return this.userMasterDesc;
    }

    public void setUserMasterDesc(String userMasterDesc) {
        this.userMasterDesc = userMasterDesc;
    }
}
