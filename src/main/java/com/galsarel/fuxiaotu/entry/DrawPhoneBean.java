package com.galsarel.fuxiaotu.entry;

import java.util.List;

/**
 * The result of a lottery draw: the drawn prize's id and what it gave.
 */
public class DrawPhoneBean {
    public int id;
    public List<Reward> rewards;

    public int getId() {
        return id;
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    public static class Reward {
        public String value;

        public String getValue() {
            return value;
        }
    }
}
