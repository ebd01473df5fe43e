/*
 * Serializable withdrawal record with account name and number, bank name, remark, float amount and
 * date-time string.
 */
package com.garrolor.interfaces.wallet;

import com.garrolor.data.address.HasAccountName;
import com.garrolor.data.address.HasAccountNumber;
import com.garrolor.data.address.HasAmount;
import com.garrolor.data.address.HasBankName;
import com.garrolor.data.address.HasDateTime;
import com.garrolor.data.address.HasRemark;

import java.io.Serializable;

public interface WithdrawListItem extends HasAccountName, HasRemark, HasAccountNumber, HasAmount, HasBankName, HasDateTime,
		Serializable {
	/**
	 * Status comes back as a plain string here, not as an int code or enum.
	 */
	String get_status();
}
