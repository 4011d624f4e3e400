/*
 * Declares the same six Room operations as ProductAccess, but on the Listprod1 table. They cover
 * an abort-on-conflict bulk insert, a full delete, a full read, a read of at most one row, and
 * reads split by Network_Flag.
 */
package com.ixdelio.esensesfas.Room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface Product_OneAccess {

    @Insert(onConflict =  OnConflictStrategy.ABORT)
    void insertMultipleListRecord(List<Listprod1> mainlist);

    @Query("DELETE FROM Listprod1")
    void clearTable();

    @Query("SELECT * FROM Listprod1")
    List<Listprod1> fetchAllData();

    @Query("SELECT * FROM Listprod1 LIMIT 1")
    List<Listprod1> checkData();

    @Query("SELECT * FROM Listprod1 WHERE Network_Flag = 1")
    List<Listprod1> getServerData();

    /**
     * A row whose flag is NULL matches neither this query nor getServerData.
     */
    @Query("SELECT * FROM Listprod1 WHERE Network_Flag = 0 OR Network_Flag = \"\"")
    List<Listprod1> getWithoutServerData();
}
