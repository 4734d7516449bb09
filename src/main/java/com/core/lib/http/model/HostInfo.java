/*
 * Carries one host's pricing, activity counters, earnings and balance as a mutable, Serializable
 * bean whose accessors store and return values unchanged. Two long identifiers, userId and guid,
 * are separate fields that nothing here keeps in step. Income totals are long, balance is an int,
 * and balanceCash is a double paired with a currency string. No toString is declared, so printing
 * an instance shows Object's class-name-and-hash form.
 */
package com.core.lib.http.model;

import java.io.Serializable;

public class HostInfo implements Serializable {
    /**
     * Declared first, but its accessors sit at the end of the class. It reads 0 until set.
     */
    private long userId;

    public int getHostType() {
        return hostType;
    }

    public void setHostType(int hostType) {
        this.hostType = hostType;
    }

    private int hostType;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getAudioPrice() {
        return audioPrice;
    }

    public void setAudioPrice(int audioPrice) {
        this.audioPrice = audioPrice;
    }

    /**
     * Both prices are ints, so fractional amounts cannot be represented, unlike balanceCash.
     */
    private int price;
    private int audioPrice;


    public int getTotalMsg() {
        return totalMsg;
    }

    public void setTotalMsg(int totalMsg) {
        this.totalMsg = totalMsg;
    }

    private int totalMsg;

    public int getTotalMinute() {
        return totalMinute;
    }

    public void setTotalMinute(int totalMinute) {
        this.totalMinute = totalMinute;
    }

    public int getTotalAudioMinute() {
        return totalAudioMinute;
    }

    public void setTotalAudioMinute(int totalAudioMinute) {
        this.totalAudioMinute = totalAudioMinute;
    }

    private int totalMinute;
    private int totalAudioMinute;

    public long getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(long totalIncome) {
        this.totalIncome = totalIncome;
    }

    public long getMonthlyIncome() {
        return monthlyIncome;
    }

    public void setMonthlyIncome(long monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    /**
     * Long totals can exceed the int ceiling of 2,147,483,647, which the int counters such as
     * totalMinute cannot.
     */
    private long totalIncome;
    private long monthlyIncome;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    /**
     * An int kept separate from balanceCash and balanceCurrency. Nothing here converts between
     * them or keeps them consistent.
     */
    private int balance;

    public double getBalanceCash() {
        return balanceCash;
    }

    public void setBalanceCash(double balanceCash) {
        this.balanceCash = balanceCash;
    }

    private double balanceCash;

    public String getBalanceCurrency() {
        return balanceCurrency;
    }

    public void setBalanceCurrency(String balanceCurrency) {
        this.balanceCurrency = balanceCurrency;
    }

    private String balanceCurrency;

    public long getGuid() {
        return guid;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    private long guid;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * Kept as text. No date parsing or format check happens here, so any string, including null,
     * is stored.
     */
    private String addTime;

    public int getTotalSendText() {
        return totalSendText;
    }

    public void setTotalSendText(int totalSendText) {
        this.totalSendText = totalSendText;
    }

    public int getTotalSendPhoto() {
        return totalSendPhoto;
    }

    public void setTotalSendPhoto(int totalSendPhoto) {
        this.totalSendPhoto = totalSendPhoto;
    }

    public int getTotalSendVideo() {
        return totalSendVideo;
    }

    public void setTotalSendVideo(int totalSendVideo) {
        this.totalSendVideo = totalSendVideo;
    }

    public int getTotalSendCallAudi() {
        return totalSendCallAudi;
    }

    public void setTotalSendCallAudi(int totalSendCallAudi) {
        this.totalSendCallAudi = totalSendCallAudi;
    }

    public int getTotalSendCallVideo() {
        return totalSendCallVideo;
    }

    public void setTotalSendCallVideo(int totalSendCallVideo) {
        this.totalSendCallVideo = totalSendCallVideo;
    }

    public int getReceiveAudio() {
        return receiveAudio;
    }

    public void setReceiveAudio(int receiveAudio) {
        this.receiveAudio = receiveAudio;
    }

    public int getConnectAudio() {
        return connectAudio;
    }

    public void setConnectAudio(int connectAudio) {
        this.connectAudio = connectAudio;
    }

    public int getReceiveVideo() {
        return receiveVideo;
    }

    public void setReceiveVideo(int receiveVideo) {
        this.receiveVideo = receiveVideo;
    }

    public int getConnectVideo() {
        return connectVideo;
    }

    public void setConnectVideo(int connectVideo) {
        this.connectVideo = connectVideo;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getHostStar() {
        return hostStar;
    }

    public void setHostStar(int hostStar) {
        this.hostStar = hostStar;
    }

    /**
     * Plain int counters with no lower or upper bound enforced. A negative value set by a caller
     * is returned as is, and values past the int range cannot be held.
     */
    private int totalSendText;
    private int totalSendPhoto;
    private int totalSendVideo;
    private int totalSendCallAudi;
    private int totalSendCallVideo;
    private int receiveAudio;
    private int connectAudio;
    private int receiveVideo;
    private int connectVideo;
    /**
     * groupId and hostStar are int codes stored as given. Each reads 0 until set.
     */
    private int groupId;
    private int hostStar;
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
