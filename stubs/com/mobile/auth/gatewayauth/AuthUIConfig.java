// Stand-in for the one-tap phone-number login SDK in this project: the look of the authorisation page, which is never shown.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    /**
     * Every setter drops its value and create returns an empty config; in the SDK these settings
     * style the authorisation page.
     */
    public static class Builder {
        public Builder setNavTextColor(int v) { return this; }
        public Builder setNavColor(int v) { return this; }
        public Builder setStatusBarColor(int v) { return this; }
        public Builder setLogoHeight(int v) { return this; }
        public Builder setLogoWidth(int v) { return this; }
        public Builder setLogBtnWidth(int v) { return this; }
        public Builder setLogBtnHeight(int v) { return this; }
        public Builder setLogoOffsetY(int v) { return this; }
        public Builder setNumberColor(int v) { return this; }
        public Builder setLogBtnTextColor(int v) { return this; }
        public Builder setSwitchAccTextColor(int v) { return this; }
        public Builder setWebNavColor(int v) { return this; }
        public Builder setScreenOrientation(int v) { return this; }
        public Builder setNavReturnImgPath(String v) { return this; }
        public Builder setPageBackgroundPath(String v) { return this; }
        public Builder setLogoImgPath(String v) { return this; }
        public Builder setSloganText(String v) { return this; }
        public Builder setLogBtnBackgroundPath(String v) { return this; }
        public Builder setPrivacyBefore(String v) { return this; }
        public Builder setPrivacyEnd(String v) { return this; }
        public Builder setCheckedImgPath(String v) { return this; }
        public Builder setUncheckedImgPath(String v) { return this; }
        public Builder setSwitchAccHidden(boolean v) { return this; }
        public Builder setPrivacyState(boolean v) { return this; }
        public Builder setCheckboxHidden(boolean v) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyColor(int base, int link) { return this; }

        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
