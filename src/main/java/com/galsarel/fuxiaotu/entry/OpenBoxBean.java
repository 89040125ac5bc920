package com.galsarel.fuxiaotu.entry;

/**
 * What a gift box held: type 1 is gold (goldNum), otherwise a card (cardNo). Both numbers come as
 * strings.
 */
public class OpenBoxBean {
    public int type;
    public String goldNum;
    public String cardNo;

    public int getType() {
        return type;
    }

    public String getGoldNum() {
        return goldNum;
    }

    public String getCardNo() {
        return cardNo;
    }
}
