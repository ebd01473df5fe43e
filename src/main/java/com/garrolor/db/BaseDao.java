/*
 * Holds the DbHelper that each DAO subclass runs its SQL through.
 */
package com.garrolor.db;

class BaseDao {

    protected final DbHelper db;

    protected BaseDao(DbHelper db) {
        this.db = db;
    }
}
