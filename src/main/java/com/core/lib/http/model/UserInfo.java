package com.core.lib.http.model;

/**
 * The profile fields to change. hobby and personality are comma-separated dictionary ids; the
 * match fields are the dating conditions (province 23, education 15 and income 16 are dictionary
 * ids). Fields left null are not sent, so the server keeps what it has for them.
 */
public class UserInfo {
    private String hobby;
    private String personality;
    private Integer matchProvince;
    private Integer matchAgeStart;
    private Integer matchAgeEnd;
    private Integer matchHeightStart;
    private Integer matchHeightEnd;
    private Integer matchEdu;
    private Integer matchIncome;

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getPersonality() {
        return personality;
    }

    public void setPersonality(String personality) {
        this.personality = personality;
    }

    public Integer getMatchProvince() {
        return matchProvince;
    }

    public void setMatchProvince(Integer matchProvince) {
        this.matchProvince = matchProvince;
    }

    public Integer getMatchAgeStart() {
        return matchAgeStart;
    }

    public void setMatchAgeStart(Integer matchAgeStart) {
        this.matchAgeStart = matchAgeStart;
    }

    public Integer getMatchAgeEnd() {
        return matchAgeEnd;
    }

    public void setMatchAgeEnd(Integer matchAgeEnd) {
        this.matchAgeEnd = matchAgeEnd;
    }

    public Integer getMatchHeightStart() {
        return matchHeightStart;
    }

    public void setMatchHeightStart(Integer matchHeightStart) {
        this.matchHeightStart = matchHeightStart;
    }

    public Integer getMatchHeightEnd() {
        return matchHeightEnd;
    }

    public void setMatchHeightEnd(Integer matchHeightEnd) {
        this.matchHeightEnd = matchHeightEnd;
    }

    public Integer getMatchEdu() {
        return matchEdu;
    }

    public void setMatchEdu(Integer matchEdu) {
        this.matchEdu = matchEdu;
    }

    public Integer getMatchIncome() {
        return matchIncome;
    }

    public void setMatchIncome(Integer matchIncome) {
        this.matchIncome = matchIncome;
    }
}
