package com.core.lib.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Dict;
import com.core.lib.http.model.response.DictionaryResponse;
import com.core.lib.ui.dialog.DialogManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.CacheStore;

/**
 * Names of the profile values, from the data dictionary that SysRepository.dictionary caches as
 * JSON in the "dictionary" file of the cache store. Each entry has a list type (5 marital status,
 * 6 job, 7 job detail, 9 education, 10 income, 11 hobbies, 12 personalities, 15 wished education,
 * 16 wished income, 17 traits, 18 housing, 19 blood type, 20 premarital sex, 21 living with
 * parents, 23 provinces, 24 report reasons), an id and a name. The file is read again whenever
 * it changes.
 */
public final class UserInfoTools {

    private static DictionaryResponse dictionary;
    private static long loadedAt = -1;

    private UserInfoTools() {
    }

    private static synchronized DictionaryResponse dictionary() {
        File file = CacheStore.from(MyApplication.getInstance()).file("dictionary");
        if (file.lastModified() != loadedAt) {
            loadedAt = file.lastModified();
            dictionary = null;
            if (file.exists()) {
                try {
                    dictionary = JSON.parseObject(new String(Files.readAllBytes(file.toPath()),
                            StandardCharsets.UTF_8), DictionaryResponse.class);
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
            }
            if (dictionary == null) {
                // missing, or still being written (SysRepository writes it in place): read it again next time
                loadedAt = -1;
            }
        }
        return dictionary;
    }

    /** @return the entries of that list type, in dictionary order (empty before the dictionary arrived) */
    public static ArrayList<Dict> getList(int type) {
        ArrayList<Dict> list = new ArrayList<>();
        DictionaryResponse response = dictionary();
        if (response != null && response.getListDict() != null) {
            for (Dict dict : response.getListDict()) {
                if (dict.getType() == type) {
                    list.add(dict);
                }
            }
        }
        return list;
    }

    /** @return the name of the entry with that id in that list type, or "" when there is none */
    private static String getName(int type, int id) {
        for (Dict dict : getList(type)) {
            if (dict.getId() == id) {
                return dict.getName();
            }
        }
        return "";
    }

    /** Offers the names of that list type in a bottom sheet; the id of the one tapped goes to the listener. */
    public static void choose(Context context, int type, OnChosenListener listener) {
        ArrayList<Dict> dicts = getList(type);
        List<String> names = new ArrayList<>();
        for (Dict dict : dicts) {
            names.add(dict.getName());
        }
        DialogManager.showBottomSheetDialog(context, names, (dialog, which) -> listener.onChosen((int) dicts.get(which).getId()));
    }

    /** Told of the entry chosen in {@link #choose}. */
    public interface OnChosenListener {
        void onChosen(int id);
    }

    public static String getMarriage(int id) {
        return getName(5, id);
    }

    public static String getWork(int id) {
        return getName(6, id);
    }

    public static String getWorkSUB(int id) {
        return getName(7, id);
    }

    public static String getEdu(int id) {
        return getName(9, id);
    }

    public static String getIncome(int id) {
        return getName(10, id);
    }

    public static String getMatchEdu(int id) {
        return getName(15, id);
    }

    public static String getMatchIncome(int id) {
        return getName(16, id);
    }

    public static String getCharm(int id) {
        return getName(17, id);
    }

    public static String getHouse(int id) {
        return getName(18, id);
    }

    public static String getBloodType(int id) {
        return getName(19, id);
    }

    public static String getPremaritalSex(int id) {
        return getName(20, id);
    }

    public static String getParentsLiveWith(int id) {
        return getName(21, id);
    }

    public static String getMatchProvince(int id) {
        return getName(23, id);
    }
}
