/*
 * Response shape for a wallet balance. It carries the current balance as text and a list of
 * changes, each with its time, type, amount and the balance after it.
 */
package com.ralrera.shundaolahuodriver.bean;

import java.util.List;

public class Balance extends Result {

    public Data data;


    public static class Data {

        public String currentBalance;
        public List<BalanceChange> balanceChangeList;

        public static class BalanceChange {

            public String changeTime;
            public String changeType;
            public String changeAmount;
            public String balanceAfterChange;
        }
    }
}
