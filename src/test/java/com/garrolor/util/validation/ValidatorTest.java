/*
 * Tests Validator's ID-card and Luhn checks: each valid number is followed by copies that change
 * one part, so each failure isolates one rule.
 */
package com.garrolor.util.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorTest {

	@Test
	public void idCard18ChecksRegionDateAndCheckDigit() {
		assertTrue(Validator.isValidIdCard18("11010519491231002X"));
		// Lower-case x passes as the check digit; the next lines alter only the check digit,
		// region code, or month.
		assertTrue(Validator.isValidIdCard18("11010519491231002x"));
		assertFalse(Validator.isValidIdCard18("110105194912310021"));
		assertFalse(Validator.isValidIdCard18("99010519491231002X"));
		assertFalse(Validator.isValidIdCard18("11010519491331002X"));
	}

	@Test
	public void idCard15NeedsKnownRegionAndValidDate() {
		assertTrue(Validator.isValidIdCard15("110105491231002"));
		assertFalse(Validator.isValidIdCard15("990105491231002"));
		assertFalse(Validator.isValidIdCard15("110105491331002"));
	}

	@Test
	public void bankCardUsesLuhnCheckDigit() {
		assertTrue(Validator.isValidLuhn("79927398713"));
		assertFalse(Validator.isValidLuhn("79927398710"));
		assertFalse(Validator.isValidLuhn("7992a398713"));
	}
}
