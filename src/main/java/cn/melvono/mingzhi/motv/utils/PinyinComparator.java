/*
 * Orders friend entries by the pinyin spelling of their friendName, so names in Chinese characters
 * sort alphabetically alongside Latin ones. compare casts both arguments to
 * UserFriendBean.FriendBean, converts each name through getPingYin and compares the resulting
 * strings lexicographically.
 */
package cn.melvono.mingzhi.motv.utils;

import cn.melvono.mingzhi.motv.bean.UserFriendBean;

import com.jess.arms.utils.LogUtils;

import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 拼音排序
 */

public class PinyinComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        // An object that is not a FriendBean makes the cast throw ClassCastException, and a null
        // friendName fails at the trim call in getPingYin.
        UserFriendBean.FriendBean h1 = (UserFriendBean.FriendBean) o1;
        UserFriendBean.FriendBean h2 = (UserFriendBean.FriendBean) o2;
        String str1 = getPingYin(h1.friendName);
        String str2 = getPingYin(h2.friendName);
        // This is plain String.compareTo, so digits and punctuation sort by char code before
        // lowercase letters; for example, "1a" comes before "an".
        return str1.compareTo(str2);
    }

    /**
           * 汉字转换为汉语拼音
           *
           * @param inputString
           * @return
           */
        public String getPingYin(String inputString) {
            // Output is lowercase and toneless, with ü written as v, so 绿 becomes "lv".
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);

            char[] input = inputString.trim().toCharArray();
            String output = "";

            try {
                for (char curchar : input) {
                    // Only the CJK range U+4E00–U+9FA5 is converted, using the first reading of a
                    // character with several readings. Any other character is appended as it is,
                    // capitals lowercased, so "张a" yields "zhanga".
                    if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                        output += temp[0];
                    } else if(curchar >= 'A' && curchar <= 'Z'){
                        output+=java.lang.Character.toString(curchar);
                        output=output.toLowerCase();
                    } else {
                        output += java.lang.Character.toString(curchar);
                    }
                }
            } catch (Exception e) {
                LogUtils.e("Exception", e.toString());
            }
            return output;
        }
    }
