/*
 * Serializable node of a nested fan-home layout: each instance carries a name, a type, an end
 * flag, button settings and a list of ItemFanBean entries. drawList holds child instances of this
 * same class, so the data can nest to any depth.
 */
package com.pribenix.videosession.bean.newfan;

import java.io.Serializable;
import java.util.ArrayList;

public class NewHomeFanBean implements Serializable {
    /**
     * Child nodes of the same type; serializing a node also serializes every child level reached
     * through this list.
     */
    private ArrayList<NewHomeFanBean> drawList;
    private String drawName;
    private int drawType;
    //显示按钮
    private int drawButton;
    private int isEnd;
    private String drawButtonText;
    private int drawButtonJumpType;
    private String drawButtonJumpUrl;

    /**
     * Read and written through getDrawData and setDrawData rather than getList and setList.
     */
    private ArrayList<ItemFanBean> list;

    public ArrayList<NewHomeFanBean> getDrawList() {
        return drawList;
    }

    public void setDrawList(ArrayList<NewHomeFanBean> drawList) {
        this.drawList = drawList;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public String getDrawName() {
        return drawName;
    }

    public void setDrawName(String drawName) {
        this.drawName = drawName;
    }

    public int getDrawType() {
        return drawType;
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }

    public int getDrawButton() {
        return drawButton;
    }

    /**
     * This is the only declared constructor, so Java adds no no-argument one; every field other
     * than isEnd starts at zero or null.
     */
    public NewHomeFanBean(int isEnd) {
        this.isEnd = isEnd;
    }

    public void setDrawButton(int drawButton) {
        this.drawButton = drawButton;
    }

    public String getDrawButtonText() {
        return drawButtonText;
    }

    public void setDrawButtonText(String drawButtonText) {
        this.drawButtonText = drawButtonText;
    }

    public int getDrawButtonJumpType() {
        return drawButtonJumpType;
    }

    public void setDrawButtonJumpType(int drawButtonJumpType) {
        this.drawButtonJumpType = drawButtonJumpType;
    }

    public String getDrawButtonJumpUrl() {
        return drawButtonJumpUrl;
    }

    public void setDrawButtonJumpUrl(String drawButtonJumpUrl) {
        this.drawButtonJumpUrl = drawButtonJumpUrl;
    }

    public ArrayList<ItemFanBean> getDrawData() {
        return list;
    }

    public void setDrawData(ArrayList<ItemFanBean> drawData) {
        this.list = drawData;
    }
}
