/*
 * Provides two helpers for doctor lists: a sort that orders doctors by initial letter and then
 * name, and a way to work out that initial from a name. The sort puts "#" initials last and then
 * moves the doctor whose id matches the cached main doctor id to the front. getLetter lowercases
 * the first letter of the first character's pinyin and returns "#" for empty input, a leading
 * digit, or anything outside a to z.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.utlis;

import android.text.TextUtils;

import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_base.entity.DoctorInfo;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.DoctorInfoCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CommonBizUtil {

    /**
     * Sorts the list in place; the comparator is typed on DoctorInfo, so DoctorInfoCheck must be a
     * subtype of it.
     */
    public static void sort(ArrayList<DoctorInfoCheck> SourceDateList) {
        Collections.sort(SourceDateList, new Comparator<DoctorInfo>() {
            @Override
            public int compare(DoctorInfo o1, DoctorInfo o2) {
                if (o1.getInitial().equals(o2.getInitial())) {//判断拼音首字母是否相同
                    return o1.getRealName().compareTo(o2.getRealName());//相同则比较名字
                } else {
                    // Initials differ here, so "#" sorts after any letter: comparing "#" with "a"
                    // returns 1.
                    if ("#".equals(o1.getInitial())) {//#号往后排
                        return 1;
                    } else if ("#".equals(o2.getInitial())) {
                        return -1;
                    } else {
                        return o1.getInitial().compareTo(o2.getInitial());//按首字母升序
                    }
                }
            }
        });

        // 当前主医生移到列表最前
        for (int i = 0; SourceDateList.size() > i; i++) {

            // The id comparison calls equals on getSysUserId, so a null user id in the list would
            // throw.
            if (SourceDateList.get(i).getSysUserId().equals(CacheDataSource.getDoctorMainId())) {

                // remove(i) followed by add(0, …) shifts the earlier elements down by one and
                // keeps the rest in sorted order.
                SourceDateList.add(0, SourceDateList.remove(i));
            }
        }

    }

    //获取拼音首字母（汉字转换成拼音，英文字母不变，数字和特殊符号则为#）
    public static String getLetter(String username) {

        if (TextUtils.isEmpty(username)) {
            return "#";
        }

        //判断是否是数字开头
        boolean b = Character.isDigit(username.toLowerCase().charAt(0));
        if (b) {
            return "#";
        }


        String token = username.substring(0, 1);
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(token);
        // Only the first character is converted, and only the first token's target is used; an
        // empty target falls through to "#".
        if (null != tokens && tokens.size() > 0 && tokens.get(0).target.length() > 0) {
            String firstLetter = tokens.get(0).target.substring(0, 1).toLowerCase();
            char[] letters = firstLetter.toCharArray();
            // A first pinyin letter outside a to z, even after lowercasing, maps to "#".
            if (letters[0] > 'z' || letters[0] < 'a') {
                return "#";
            }

            return firstLetter;
        }

        return "#";
    }
}
