/*
 * Carries one int valueFlag, set at construction and replaceable later through setValueFlag.
 */
package com.galsarel.fuxiaotu.entry.event;

public class UpdateUserLevel {
    public int valueFlag;

    public UpdateUserLevel(int valueFlag) {
        this.valueFlag = valueFlag;
    }

    public int getValueFlag() {
        return valueFlag;
    }

    public void setValueFlag(int valueFlag) {
        this.valueFlag = valueFlag;
    }
}
