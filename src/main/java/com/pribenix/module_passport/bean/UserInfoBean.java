/*
 * A Serializable bean of user and profile fields, mostly public and mirrored by getters and
 * setters. A few methods derive values: whether role is 0, and year, month and day numbers parsed
 * from the birthday string, which fall back to 0 for any missing or malformed part. Label is a
 * nested id and name pair held in the labels list. It is also Serializable, so the list's elements
 * can be written along with the bean.
 */
package com.pribenix.module_passport.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user and the personal profile (/personal/user/getInfo); stored serialized by LoginUtil.
 */
public class UserInfoBean implements Serializable {
    /**
     * A fixed id keeps earlier serialized copies readable after compatible field changes. Changing
     * it makes those copies fail to deserialize.
     */
    private static final long serialVersionUID = 323456789L;

    /**
     * The fields are public, so a deserializer or caller can set them directly. The accessors
     * below add no checks.
     */
    public String uId;
    public String uToken;
    public String uMobile;
    public String uImage;
    public String uNickname;
    public String uDvcid;
    public String uMbtpe;
    public float uWallet;
    public String expand;
    public int userFlag;
    public int idType;
    public int movieId;
    public String favoriteMovie;
    public int role;//0 普通用户 1、2 明星/KOL
    public int userPanelRole;
    public int userMasterType;
    /**
     * Stored as a String, so compare it with "1", not the number 1.
     */
    public String gender;//0 保密 1 男 2 女
    public int age;
    /**
     * birthdayPart splits this on '-' and expects year, month and day in that order.
     */
    public String birthday;//yyyy-MM-dd
    public String province;
    public String provinceCode;
    public String city;
    public String cityCode;
    public String signature;
    public String lightName;
    public String lightValue;
    public String lightIntro;
    public String labelName;
    public int labelId;
    /**
     * Null until set. getLabels returns it as is.
     */
    public List<Label> labels;
    public int vAuth;
    public String authLabels;
    public String indexPermission;

    /**
     * Declares no serialVersionUID, so its id is computed from the class shape and changes
     * whenever the class changes.
     */
    public static class Label implements Serializable {
        public int labelId;
        public String labelName;

        public int getLabelId() {
            return labelId;
        }

        public String getLabelName() {
            return labelName;
        }
    }

    /**
     * Only role 0 counts as a normal user; every other value returns false.
     */
    public boolean isNormalUser() {
        return role == 0;
    }

    /**
     * "1990-05-07" gives 1990. getMonth gives 5 and getDay gives 7, because parseInt drops the
     * leading zero.
     */
    public int getYear() {
        return birthdayPart(0);
    }

    public int getMonth() {
        return birthdayPart(1);
    }

    public int getDay() {
        return birthdayPart(2);
    }

    /**
     * A null birthday, too few parts or non-digit text each throw, land in the catch and return 0.
     * So 0 means both unknown and invalid. "1990-05" gives day 0, and "1990/05/07" gives 0 for
     * every part because nothing splits.
     */
    private int birthdayPart(int i) {
        try {
            return Integer.parseInt(birthday.split("-")[i]);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getuToken() {
        return uToken;
    }

    public void setuToken(String uToken) {
        this.uToken = uToken;
    }

    public String getuMobile() {
        return uMobile;
    }

    public void setuMobile(String uMobile) {
        this.uMobile = uMobile;
    }

    public String getuImage() {
        return uImage;
    }

    public void setuImage(String uImage) {
        this.uImage = uImage;
    }

    public String getuNickname() {
        return uNickname;
    }

    public void setuNickname(String uNickname) {
        this.uNickname = uNickname;
    }

    public String getuDvcid() {
        return uDvcid;
    }

    public String getuMbtpe() {
        return uMbtpe;
    }

    public float getuWallet() {
        return uWallet;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public int getMovieId() {
        return movieId;
    }

    public void setMovieId(int movieId) {
        this.movieId = movieId;
    }

    public String getFavoriteMovie() {
        return favoriteMovie;
    }

    public void setFavoriteMovie(String favoriteMovie) {
        this.favoriteMovie = favoriteMovie;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getUserPanelRole() {
        return userPanelRole;
    }

    public void setUserPanelRole(int userPanelRole) {
        this.userPanelRole = userPanelRole;
    }

    public int getUserMasterType() {
        return userMasterType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * age is stored separately and not derived from birthday, so the two can disagree.
     */
    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getLightName() {
        return lightName;
    }

    public void setLightName(String lightName) {
        this.lightName = lightName;
    }

    public String getLightValue() {
        return lightValue;
    }

    public void setLightValue(String lightValue) {
        this.lightValue = lightValue;
    }

    public String getLightIntro() {
        return lightIntro;
    }

    public void setLightIntro(String lightIntro) {
        this.lightIntro = lightIntro;
    }

    /**
     * The single labelName and labelId fields are separate from the labels list, and nothing here
     * keeps them in step.
     */
    public String getLabelName() {
        return labelName;
    }

    public int getLabelId() {
        return labelId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this bean.
     */
    public List<Label> getLabels() {
        return labels;
    }

    /**
     * Keeps the given list without copying it, so later changes to that list show through.
     */
    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    public int getvAuth() {
        return vAuth;
    }

    public String getAuthLabels() {
        return authLabels;
    }

    public String getIndexPermission() {
        return indexPermission;
    }
}
