/* Stand-in for the AppLovin MAX SDK (ad service), written for this project: the reward that a
 * rewarded ad grants. */
package com.applovin.mediation;

/**
 * The reward the user earned by watching a rewarded ad; the project reads nothing from it.
 */
public class MaxReward {
    private final String label;
    private final int amount;

    public MaxReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }
}
