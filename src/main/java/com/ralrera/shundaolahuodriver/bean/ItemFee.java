/*
 * A fee row held in memory with name, amount, type and id, plus the isKeyEdit and isValueEdit
 * flags. The constructor sets all of them, and all stay freely writable afterwards.
 */
package com.ralrera.shundaolahuodriver.bean;

public class ItemFee {

    public String feeName;
    public String feeAmount;
    public String feeType;
    public String id;
    public boolean isKeyEdit;
    public boolean isValueEdit;

    public ItemFee(String feeName, String feeAmount, String feeType, String id, boolean isKeyEdit, boolean isValueEdit) {
        this.feeName = feeName;
        this.feeAmount = feeAmount;
        this.feeType = feeType;
        this.id = id;
        this.isKeyEdit = isKeyEdit;
        this.isValueEdit = isValueEdit;
    }
}
