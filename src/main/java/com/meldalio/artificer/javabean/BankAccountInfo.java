/*
 * Serializable, read-only holder of an account name, an account number and maxMoney as a float.
 */
package com.meldalio.artificer.javabean;

import java.io.Serializable;

public class BankAccountInfo implements Serializable {

    private String bankAccountName;
    private String bankAccount;
    private float maxMoney;

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public float getMaxMoney() {
        return maxMoney;
    }
}
