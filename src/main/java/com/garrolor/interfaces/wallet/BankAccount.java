/*
 * Serializable bank account with a string id, account name, full and last-four account numbers,
 * bank name and a default flag.
 */
package com.garrolor.interfaces.wallet;

import com.garrolor.data.address.HasAccountName;
import com.garrolor.data.address.HasAccountNumber;
import com.garrolor.data.address.HasBankName;
import com.garrolor.data.address.HasDefaultFlag;
import com.garrolor.data.address.HasId;

import java.io.Serializable;

public interface BankAccount extends HasAccountName, HasId, HasAccountNumber, HasBankName, HasDefaultFlag, Serializable {
	/**
	 * The account's dictionary id, kept as a string.
	 */
	String get_accountDictionaryId();

}
