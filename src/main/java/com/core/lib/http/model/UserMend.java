/*
 * Holds a user's extended profile and dating conditions as plain fields that are read and written
 * only through their getters and setters, with no checks or conversion. The fields are primitives,
 * so an int that was never set reads 0 and a String that was never set reads null. Unlike the
 * Integer fields of UserInfo, an unset value here cannot be told apart from an explicit 0.
 */
package com.core.lib.http.model;

import java.io.Serializable;

/**
 * The further profile data of a user. The int fields are dictionary ids, 0 when not given;
 * hobby and personality are comma-separated dictionary ids. The match fields are the dating conditions.
 */
public class UserMend implements Serializable {
    /**
     * Each value is stored and returned exactly as set; no getter derives, rounds or maps
     * anything, so callers read what the server sent.
     */
    private int height;
    private int educationId;
    private int industry;
    private int job;
    private int relationshipId;
    private int incomeId;
    private int house;
    /**
     * charm is one of four String fields, with matchDescribe, hobby and personality; these read
     * null, not 0, until they are set.
     */
    private String charm;
    private int bloodType;
    private int liveWithParent;
    private int liveBeforeMarry;
    private String matchDescribe;
    /**
     * hobby and personality hold the same comma-separated text as the UserInfo fields of the same
     * names, for example "3,7" for two ids; split on commas to get each id.
     */
    private String hobby;
    private String personality;
    /**
     * The match fields mirror those of UserInfo but are int, so copying a field that was never set
     * into UserInfo gives 0 rather than null, and a 0 is not left out of the request the way a
     * null is.
     */
    private int matchProvince;
    /**
     * matchAgeStart and matchAgeEnd bound one range, as the two height fields do; each setter
     * stores one end alone, so keeping start no greater than end is up to the caller.
     */
    private int matchAgeStart;
    private int matchAgeEnd;
    private int matchHeightStart;
    private int matchHeightEnd;
    private int matchEdu;
    private int matchIncome;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getEducationId() {
        return educationId;
    }

    public void setEducationId(int educationId) {
        this.educationId = educationId;
    }

    public int getIndustry() {
        return industry;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
    }

    public int getJob() {
        return job;
    }

    public void setJob(int job) {
        this.job = job;
    }

    public int getRelationshipId() {
        return relationshipId;
    }

    public void setRelationshipId(int relationshipId) {
        this.relationshipId = relationshipId;
    }

    public int getIncomeId() {
        return incomeId;
    }

    public void setIncomeId(int incomeId) {
        this.incomeId = incomeId;
    }

    public int getHouse() {
        return house;
    }

    public void setHouse(int house) {
        this.house = house;
    }

    public String getCharm() {
        return charm;
    }

    public void setCharm(String charm) {
        this.charm = charm;
    }

    public int getBloodType() {
        return bloodType;
    }

    public void setBloodType(int bloodType) {
        this.bloodType = bloodType;
    }

    public int getLiveWithParent() {
        return liveWithParent;
    }

    public void setLiveWithParent(int liveWithParent) {
        this.liveWithParent = liveWithParent;
    }

    public int getLiveBeforeMarry() {
        return liveBeforeMarry;
    }

    public void setLiveBeforeMarry(int liveBeforeMarry) {
        this.liveBeforeMarry = liveBeforeMarry;
    }

    public String getMatchDescribe() {
        return matchDescribe;
    }

    public void setMatchDescribe(String matchDescribe) {
        this.matchDescribe = matchDescribe;
    }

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

    public int getMatchHeightStart() {
        return matchHeightStart;
    }

    public void setMatchHeightStart(int matchHeightStart) {
        this.matchHeightStart = matchHeightStart;
    }

    public int getMatchHeightEnd() {
        return matchHeightEnd;
    }

    public void setMatchHeightEnd(int matchHeightEnd) {
        this.matchHeightEnd = matchHeightEnd;
    }

    public int getMatchEdu() {
        return matchEdu;
    }

    public void setMatchEdu(int matchEdu) {
        this.matchEdu = matchEdu;
    }

    public int getMatchIncome() {
        return matchIncome;
    }

    /**
     * Like every setter here, it accepts any int, including 0 or a negative value, without a range
     * check.
     */
    public void setMatchIncome(int matchIncome) {
        this.matchIncome = matchIncome;
    }
}
