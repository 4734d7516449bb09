/*
 * Describes one purchasable service item as a mutable, Serializable bean. It holds an id and name,
 * several description lines, a type code, price with currency text, bean and day counts, country
 * and language, a store product id, validity and recommendation flags, a version, an original
 * price and a selected flag. Getters return fields exactly as stored, with no checks or
 * conversion, and toString prints all of them. Many fields are declared after their accessors,
 * which Java allows because declaration order does not affect member lookup.
 */
package com.core.lib.http.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the set or types of fields changes the derived
 * stream identifier and breaks reading previously serialized copies.
 */
public class DictPayService implements Serializable {
    private String serviceId;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public String getServiceDescTwo() {
        return serviceDescTwo;
    }

    public void setServiceDescTwo(String serviceDescTwo) {
        this.serviceDescTwo = serviceDescTwo;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * A double, so decimal amounts such as 0.1 are held as binary approximations. Exact currency
     * arithmetic needs care on the caller's side.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrencyTag() {
        return currencyTag;
    }

    public void setCurrencyTag(String currencyTag) {
        this.currencyTag = currencyTag;
    }

    public int getBeanNumber() {
        return beanNumber;
    }

    public void setBeanNumber(int beanNumber) {
        this.beanNumber = beanNumber;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getStoreProductId() {
        return storeProductId;
    }

    public void setStoreProductId(String storeProductId) {
        this.storeProductId = storeProductId;
    }

    /**
     * An int rather than a boolean. Any value is accepted, and its meaning is not defined in this
     * class.
     */
    public int getIsvalid() {
        return isvalid;
    }

    public void setIsvalid(int isvalid) {
        this.isvalid = isvalid;
    }

    /**
     * False until setSelected changes it. Nothing here keeps at most one item selected across a
     * list, so a caller that wants single selection must clear the other items itself.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    private String serviceName;
    private String serviceDesc;
    private String serviceDescTwo;
    private String serviceDescThree;
    /**
     * The description fields are independent Strings, each null until set. No accessor combines or
     * orders them.
     */
    private String serviceDescFour;

    public String getServiceDescSix() {
        return serviceDescSix;
    }

    public void setServiceDescSix(String serviceDescSix) {
        this.serviceDescSix = serviceDescSix;
    }

    public String getServiceDescSeven() {
        return serviceDescSeven;
    }

    public void setServiceDescSeven(String serviceDescSeven) {
        this.serviceDescSeven = serviceDescSeven;
    }

    private String serviceDescSix;
    private String serviceDescSeven;
    private int serviceType;
    private double price;
    private String currency;
    private String currencyTag;
    private int beanNumber;
    private int dayNumber;
    private String country;
    private String language;
    private String storeProductId;
    private int isvalid;
    private int isRecommend;

    public String getServiceDescThree() {
        return serviceDescThree;
    }

    public void setServiceDescThree(String serviceDescThree) {
        this.serviceDescThree = serviceDescThree;
    }

    public String getServiceDescFour() {
        return serviceDescFour;
    }

    public void setServiceDescFour(String serviceDescFour) {
        this.serviceDescFour = serviceDescFour;
    }

    private boolean selected;

    /**
     * Defaults to 0 when never set. Nothing in this class compares or increments it.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    private int version;
    /**
     * Held as text, unlike price, which is a double. The two cannot be compared without parsing,
     * and a null or non-numeric value passes through unchecked.
     */
    private String originalPrice;

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }


    @Override
    public String toString() {
        // Concatenates every field in a fixed order. price prints in Java's double form, so 9.99
        // shows as 9.99 and 10 as 10.0. originalPrice is appended without quotes, although it is a
        // String, so "12" prints as originalPrice=12 and null as originalPrice=null.
        return "DictPayService{" +
                "serviceId='" + serviceId + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", serviceDesc='" + serviceDesc + '\'' +
                ", serviceDescTwo='" + serviceDescTwo + '\'' +
                ", serviceDescThree='" + serviceDescThree + '\'' +
                ", serviceDescFour='" + serviceDescFour + '\'' +
                ", serviceDescSix='" + serviceDescSix + '\'' +
                ", serviceDescSeven='" + serviceDescSeven + '\'' +
                ", serviceType=" + serviceType +
                ", price=" + price +
                ", currency='" + currency + '\'' +
                ", currencyTag='" + currencyTag + '\'' +
                ", beanNumber=" + beanNumber +
                ", dayNumber=" + dayNumber +
                ", country='" + country + '\'' +
                ", language='" + language + '\'' +
                ", storeProductId='" + storeProductId + '\'' +
                ", isvalid=" + isvalid +
                ", isRecommend=" + isRecommend +
                ", selected=" + selected +
                ", version=" + version +
                ", originalPrice=" + originalPrice +
                '}';
    }
}
