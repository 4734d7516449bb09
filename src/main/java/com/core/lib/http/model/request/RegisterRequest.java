/*
 * Carries every registration field through one eight-argument constructor, in the order mobile,
 * nickname, gender, age, os, province, city, register type, and gives each a getter and setter. No
 * value is checked or defaulted here, so the request holds exactly what the caller passes.
 */
package com.core.lib.http.model.request;

/**
 * Registration data. provinceId is -1 when only a located city is known.
 */
public class RegisterRequest extends BaseRequest {
    private String mobile;
    private String nickName;
    private int gender;
    private int age;
    private int os;
    private int provinceId;
    /**
     * City name as text, the one location value present when provinceId is -1.
     */
    private String city;
    private int registerType;

    /**
     * Arguments are positional and several are int, so swapping gender, age, os, provinceId or
     * registerType still compiles.
     */
    public RegisterRequest(String mobile, String nickName, int gender, int age, int os, int provinceId, String city, int registerType) {
        this.mobile = mobile;
        this.nickName = nickName;
        this.gender = gender;
        this.age = age;
        this.os = os;
        this.provinceId = provinceId;
        this.city = city;
        this.registerType = registerType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getOs() {
        return os;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getRegisterType() {
        return registerType;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }
}
