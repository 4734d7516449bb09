/*
 * Each setter returns the same builder and keeps none of its arguments, so build gives a config
 * with no settings, unlike the SDK, whose builder carries the values set on it into the config
 * that styles its auth page.
 */
package com.g.gysdk.cta;

/**
 * Stand-in for the one-click login SDK's ELoginThemeConfig (com.g.gysdk, not served by any
 * registry): the look of the auth page. The stand-in shows no auth page, so the builder's values
 * are not kept.
 */
public class ELoginThemeConfig {

    public static class Builder {

        public Builder setStatusBar(int color, int navigationBarColor, boolean lightColor) {
            return this;
        }

        public Builder setAuthNavLayout(int navColor, int height, boolean isTransparent, boolean isHidden) {
            return this;
        }

        public Builder setAuthNavTextView(String navText, int navTextColor, int navTextSize, boolean navTextNormal,
                                          String clauseNavText, int clauseNavTextColor, int clauseNavTextSize) {
            return this;
        }

        public Builder setAuthNavReturnImgView(String imgPath, int width, int height, boolean hidden, int offsetX) {
            return this;
        }

        public Builder setLogoImgView(String imgPath, int width, int height, boolean hidden, int offsetY,
                                      int offsetYBottom, int offsetX) {
            return this;
        }

        public Builder setNumberView(int color, int size, int offsetY, int offsetYBottom, int offsetX) {
            return this;
        }

        public Builder setSwitchView(String text, int color, int size, boolean hidden, int offsetY,
                                     int offsetYBottom, int offsetX) {
            return this;
        }

        public Builder setLogBtnLayout(String imgPath, int width, int height, int offsetY, int offsetYBottom, int offsetX) {
            return this;
        }

        public Builder setLogBtnTextView(String text, int color, int size) {
            return this;
        }

        public Builder setSloganView(int color, int size, int offsetY, int offsetYBottom, int offsetX) {
            return this;
        }

        public Builder setPrivacyLayout(int width, int offsetY, int offsetYBottom, int offsetX) {
            return this;
        }

        public Builder setPrivacyClauseView(int baseColor, int clauseColor, int size) {
            return this;
        }

        public Builder setPrivacyTextView(String textBefore, String textAfter1, String textAfter2, String textEnd) {
            return this;
        }

        public Builder setPrivacyClauseText(String clauseName1, String clauseUrl1, String clauseName2,
                                            String clauseUrl2, String clauseName3, String clauseUrl3) {
            return this;
        }

        public ELoginThemeConfig build() {
            return new ELoginThemeConfig();
        }
    }
}
