/*
 * Declares the Room operations on the Listprod table. They cover a bulk insert that aborts on
 * conflict, deleting every row, reading every row, reading at most one row, and reads split by
 * Network_Flag.
 */
package com.ixdelio.esensesfas.Room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ProductAccess {

    @Insert(onConflict =  OnConflictStrategy.ABORT)
    void insertMultipleListRecord(List<Listprod> mainlist);

    @Query("DELETE FROM Listprod")
    void clearTable();

    @Query("SELECT * FROM Listprod")
    List<Listprod> fetchAllData();

    @Query("SELECT * FROM Listprod LIMIT 1")
    List<Listprod> checkData();

    @Query("SELECT * FROM Listprod WHERE Network_Flag = 1")
    List<Listprod> getServerData();

    /**
     * A row whose flag is NULL matches neither this query nor getServerData, so neither filtered
     * read returns it.
     */
    @Query("SELECT * FROM Listprod WHERE Network_Flag = 0 OR Network_Flag = \"\"")
    List<Listprod> getWithoutServerData();
}
