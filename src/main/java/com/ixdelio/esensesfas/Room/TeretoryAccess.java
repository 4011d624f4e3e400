/*
 * Declares the data-access operations for Listrpt rows: bulk and single insert, clearing the
 * table, fetching all rows, and, per level, a code lookup returning a list paired with a name
 * lookup returning one record.
 */
package com.ixdelio.esensesfas.Room;

import java.util.List;

public interface TeretoryAccess {

    void insertMultipleListRecord(List<Listrpt> listData);

    void insertOnlySingleRecord(Listrpt listData);

    void clearTable();

    List<Listrpt> fetchAllData();

    /**
     * Every list lookup below takes a parameter named TSM_CODE and every single-record lookup one
     * named TSM_NAME, whatever the level.
     */
    List<Listrpt> getSrTsi(String TSM_CODE);

    Listrpt getSrTsiCode(String TSM_NAME);

    List<Listrpt> getSrTsm(String TSM_CODE);

    Listrpt getSrTsmCode(String TSM_NAME);

    List<Listrpt> getTsi(String TSM_CODE);

    Listrpt getTsiCode(String TSM_NAME);

    List<Listrpt> getTsm(String TSM_CODE);

    Listrpt getTsmCode(String TSM_NAME);

    List<Listrpt> getAsm(String TSM_CODE);

    Listrpt getAsmCode(String TSM_NAME);

    List<Listrpt> getRsm(String TSM_CODE);

    Listrpt getRsmCode(String TSM_NAME);

}
