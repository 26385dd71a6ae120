/*
 * Orders FriendBean objects by a pinyin key built from each friendName, so Chinese names sort by
 * their spoken reading. compare builds the key for both names on every call and compares the keys
 * with String.compareTo. getPingYin turns each Chinese character into its first toneless lowercase
 * pinyin reading and uppercase A–Z into lowercase, and keeps all other characters as they are.
 */
package com.pribenix.videosession.utils;

import com.jess.arms.utils.LogUtils;
import com.pribenix.videosession.bean.FriendBean;

import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 排序的工具类
 */
public class PinyinComparator implements Comparator<Object>
{


    @Override
    public int compare(Object o1, Object o2)
    {
        // Both arguments must be FriendBean instances, or the cast throws ClassCastException.
        FriendBean friendBean1 = (FriendBean)o1;
        FriendBean friendBean2 = (FriendBean)o2;
        String pinyin1 = getPingYin(friendBean1.friendName);
        String pinyin2 = getPingYin(friendBean2.friendName);
        return (pinyin1.compareTo(pinyin2));
    }

    public String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        // The trim runs outside the try, so a null friendName throws out of compare instead of
        // being logged.
        char[] input = inputString.trim().toCharArray();
        String output = "";

        try {
            for (int i = 0; i < input.length; i++) {
                // For example, "Li王" gives "l", then "li", then "liwang".
                if (Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                    // Only the first reading of a character with several readings is used.
                    output += temp[0];
                }else if(input[i]>='A'&&input[i]<='Z'){
                    output += Character.toString(input[i]);
                    // Lowercasing the whole accumulated string is harmless, because the earlier
                    // pinyin is already lowercase.
                    output=output.toLowerCase();
                }else {
                    output += Character.toString(input[i]);
                }
            }
        } catch (Exception e) {
            // If a conversion throws, the key built up to that character is returned.
            LogUtils.e("Exception",e.toString());
        }
        return output;
    }
}
