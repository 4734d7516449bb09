/*
 * Maps a numeric profile field type and value to display text through UserInfoTools. When no text
 * is found, it falls back to a placeholder string chosen by an edit flag. getInstance returns one
 * lazily created shared instance and also records that flag, so queryValue uses whichever flag the
 * latest getInstance call passed.
 */
package com.core.lib.util;

import com.base.lib.util.StringUtils;
import com.core.lib.MyApplication;

import unnamed.AppResources;

/**
 * 资料工具类
 */
public class CurrentUserUtils {

    private static volatile CurrentUserUtils instance = null;
    /**
     * Static and overwritten on every getInstance call, so the mode belongs to the class, not to
     * the returned instance.
     */
    private static boolean mIsEditOperate;

    /**
     * 使用volatile和synchronized进行双重检查机制（Double-Check），并记录是否为编辑操作
     * 同时具备了懒加载和线程安全的特点
     */
    public static CurrentUserUtils getInstance(boolean isEditOperate) {
        mIsEditOperate = isEditOperate;
        if (instance == null) {
            synchronized (CurrentUserUtils.class) {
                if (instance == null) {
                    instance = new CurrentUserUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the mapped text only when value is positive and the lookup is non-empty; otherwise
     * it returns str_select in edit mode and str_secret outside it. For example, key_type 9 with
     * value 0 skips the lookup and returns the placeholder.
     */
    public String queryValue(int key_type, int value) {
        String selectStr = mIsEditOperate
                ? MyApplication.getInstance().getString(AppResources.string.str_select)
                : MyApplication.getInstance().getString(AppResources.string.str_secret);
        if (value > 0) {
            String str_result = getStringById(key_type, value);
            if (!StringUtils.isEmpty(str_result)) {
                return str_result;
            }
        }
        return selectStr;
    }

    private String getStringById(int key_type, int value) {
        String getStr = "";
        // Key types without a case, such as 8, leave the empty string, which queryValue then
        // replaces with the placeholder.
        switch (key_type) {
            case 5://婚恋状态
                getStr = UserInfoTools.getMarriage(value);
                break;
            case 6://职业
                getStr = UserInfoTools.getWork(value);
                break;
            case 7://职业细分
                getStr = UserInfoTools.getWorkSUB(value);
                break;
            case 9://学历
                getStr = UserInfoTools.getEdu(value);
                break;
            case 10://收入
                getStr = UserInfoTools.getIncome(value);
                break;
            case 15://学历
                getStr = UserInfoTools.getMatchEdu(value);
                break;
            case 16://收入
                getStr = UserInfoTools.getMatchIncome(value);
                break;
            case 17://特征
                getStr = UserInfoTools.getCharm(value);
                break;
            case 18://房屋
                getStr = UserInfoTools.getHouse(value);
                break;
            case 19:
                getStr = UserInfoTools.getBloodType(value);
                break;
            case 20://婚前性行为
                getStr = UserInfoTools.getPremaritalSex(value);
                break;
            case 21://父母同住
                getStr = UserInfoTools.getParentsLiveWith(value);
                break;
            case 23://地区
                getStr = UserInfoTools.getMatchProvince(value);
                break;
            default:
                break;
        }
        return getStr;
    }

}
