/*
 * Exposes three int counts: unhandled referrals, signed items and uncompleted files.
 */
package com.garrolor.interfaces.bubble;

public interface BubblesData {

	int get_unhandledReferralCount();

	int get_signedCount();

	int get_uncompletedFileCount();

}
