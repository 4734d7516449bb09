package com.core.lib.http.model;

/**
 * The profile fields to change. hobby and personality are comma-separated dictionary ids.
 */
public class UserInfo {
    private String hobby;
    private String personality;
    private int matchProvince;
    private int matchAgeStart;
    private int matchAgeEnd;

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

    public int getMatchProvince() {
        return matchProvince;
    }

    public void setMatchProvince(int matchProvince) {
        this.matchProvince = matchProvince;
    }

    public int getMatchAgeStart() {
        return matchAgeStart;
    }

    public void setMatchAgeStart(int matchAgeStart) {
        this.matchAgeStart = matchAgeStart;
    }

    public int getMatchAgeEnd() {
        return matchAgeEnd;
    }

    public void setMatchAgeEnd(int matchAgeEnd) {
        this.matchAgeEnd = matchAgeEnd;
    }
}
