/*
 * Preference keys, each prefixed, so ALLOW is stored as googleplaynbo_ALLOW.
 */
package com.jalnoren.plugin.googleplaynbo.config;

public enum PrefKeys {
    ALLOW; // 会员是否已购买

    public String key() {
        return "googleplaynbo_" + name();
    }
}
