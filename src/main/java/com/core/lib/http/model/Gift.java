package com.core.lib.http.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * A gift that can be sent. price is in diamonds. selected marks the gift picked in the gift panel.
 * Two gifts are equal when their ids are, so a gift built from an id alone finds the stored one.
 */
public class Gift implements Serializable {
    private String giftId;
    private String giftUrl;
    private String svgaUrl;
    private int price;
    private boolean selected;

    public Gift() {
    }

    public Gift(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Gift && Objects.equals(((Gift) o).giftId, giftId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(giftId);
    }

    @Override
    public String toString() {
        return "Gift{giftId=" + giftId + ", price=" + price + "}";
    }
}
