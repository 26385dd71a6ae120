/*
 * Parcelable holder for an image path, a selection flag and a selection index, passed between
 * Android components through a Parcel.
 */
package com.pribenix.videosession.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EditPostImgBean implements Parcelable {

    public String imgPath;
    public boolean isSelect;

    /**
     * Starts at -1 for objects built with the no-argument constructor; a parceled copy keeps
     * whatever value was written.
     */
    public int selectedIndex = -1;

    public EditPostImgBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, first the string, then the byte, then the
     * int; changing one order without the other misreads the fields.
     */
    protected EditPostImgBean(Parcel in) {
        imgPath = in.readString();
        isSelect = in.readByte() != 0;
        selectedIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgPath);
        // The boolean goes out as byte 1 or 0 and is read back as true for any nonzero byte.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeInt(selectedIndex);
    }

    @Override
    public int describeContents() {
        // 0 reports that the parceled content holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances and typed arrays when unparceling.
     */
    public static final Parcelable.Creator<EditPostImgBean> CREATOR = new Parcelable.Creator<EditPostImgBean>() {
        @Override
        public EditPostImgBean createFromParcel(Parcel source) {
            return new EditPostImgBean(source);
        }

        @Override
        public EditPostImgBean[] newArray(int size) {
            return new EditPostImgBean[size];
        }
    };
}
