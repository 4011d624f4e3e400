/*
 * Declares operations on Listprod2 rows: a list insert, clearTable, and five list-returning reads,
 * three of which take a but_id string.
 */
package com.ixdelio.esensesfas.Room;

import java.util.List;

public interface Product_TwoAcess {
    void insertMultipleListRecord(List<Listprod2> listprod2);

    void clearTable();

    List<Listprod2> fetchAllData();

    List<Listprod2> checkData();

    List<Listprod2> getSecondList(String but_id);

    List<Listprod2> getServerData(String but_id);

    List<Listprod2> getWithoutServerData(String but_id);
}
