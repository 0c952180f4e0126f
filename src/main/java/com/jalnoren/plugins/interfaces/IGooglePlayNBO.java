/*
 * What callers get from App.getPlugin(IGooglePlayNBO.class): a purchase check and its stored
 * answer.
 */
package com.jalnoren.plugins.interfaces;

public interface IGooglePlayNBO {

    /**
     * Asks the store what was bought, stores whether the membership is among it, then runs
     * onComplete.
     */
    void check(Runnable onComplete);

    boolean isAllow();
}
