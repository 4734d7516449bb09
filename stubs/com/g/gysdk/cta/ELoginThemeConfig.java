package com.g.gysdk.cta;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the one-click login SDK's ELoginThemeConfig (com.g.gysdk, not served by any
 * registry): the look of the auth page. The stand-in shows no auth page, so the builder only
 * keeps the values it is given, by setter name.
 */
public class ELoginThemeConfig {

    private final Map<String, Object[]> values;

    private ELoginThemeConfig(Map<String, Object[]> values) {
        this.values = values;
    }

    public Object[] get(String name) {
        return values.get(name);
    }

    public static class Builder {

        private final Map<String, Object[]> values = new LinkedHashMap<>();

        private Builder put(String name, Object... args) {
            values.put(name, args);
            return this;
        }

        public Builder setStatusBar(int color, int navigationBarColor, boolean lightColor) {
            return put("statusBar", color, navigationBarColor, lightColor);
        }

        public Builder setAuthNavLayout(int navColor, int height, boolean isTransparent, boolean isHidden) {
            return put("authNavLayout", navColor, height, isTransparent, isHidden);
        }

        public Builder setAuthNavTextView(String navText, int navTextColor, int navTextSize, boolean navTextNormal,
                                          String clauseNavText, int clauseNavTextColor, int clauseNavTextSize) {
            return put("authNavTextView", navText, navTextColor, navTextSize, navTextNormal,
                    clauseNavText, clauseNavTextColor, clauseNavTextSize);
        }

        public Builder setAuthNavReturnImgView(String imgPath, int width, int height, boolean hidden, int offsetX) {
            return put("authNavReturnImgView", imgPath, width, height, hidden, offsetX);
        }

        public Builder setLogoImgView(String imgPath, int width, int height, boolean hidden, int offsetY,
                                      int offsetYBottom, int offsetX) {
            return put("logoImgView", imgPath, width, height, hidden, offsetY, offsetYBottom, offsetX);
        }

        public Builder setNumberView(int color, int size, int offsetY, int offsetYBottom, int offsetX) {
            return put("numberView", color, size, offsetY, offsetYBottom, offsetX);
        }

        public Builder setSwitchView(String text, int color, int size, boolean hidden, int offsetY,
                                     int offsetYBottom, int offsetX) {
            return put("switchView", text, color, size, hidden, offsetY, offsetYBottom, offsetX);
        }

        public Builder setLogBtnLayout(String imgPath, int width, int height, int offsetY, int offsetYBottom, int offsetX) {
            return put("logBtnLayout", imgPath, width, height, offsetY, offsetYBottom, offsetX);
        }

        public Builder setLogBtnTextView(String text, int color, int size) {
            return put("logBtnTextView", text, color, size);
        }

        public Builder setSloganView(int color, int size, int offsetY, int offsetYBottom, int offsetX) {
            return put("sloganView", color, size, offsetY, offsetYBottom, offsetX);
        }

        public Builder setPrivacyLayout(int width, int offsetY, int offsetYBottom, int offsetX) {
            return put("privacyLayout", width, offsetY, offsetYBottom, offsetX);
        }

        public Builder setPrivacyClauseView(int baseColor, int clauseColor, int size) {
            return put("privacyClauseView", baseColor, clauseColor, size);
        }

        public Builder setPrivacyTextView(String textBefore, String textAfter1, String textAfter2, String textEnd) {
            return put("privacyTextView", textBefore, textAfter1, textAfter2, textEnd);
        }

        public Builder setPrivacyClauseText(String clauseName1, String clauseUrl1, String clauseName2,
                                            String clauseUrl2, String clauseName3, String clauseUrl3) {
            return put("privacyClauseText", clauseName1, clauseUrl1, clauseName2, clauseUrl2, clauseName3, clauseUrl3);
        }

        public ELoginThemeConfig build() {
            return new ELoginThemeConfig(new LinkedHashMap<>(values));
        }
    }
}
