/*
 * Serializable balance entry with a name, a float amount, a date-time string and a boolean from
 * get_symbol.
 */
package com.garrolor.interfaces.wallet;

import com.garrolor.data.address.HasAmount;
import com.garrolor.data.address.HasDateTime;
import com.garrolor.data.address.HasName;

import java.io.Serializable;

public interface BalanceListItem extends HasName, HasAmount, HasDateTime, Serializable {
	boolean get_symbol();

}
