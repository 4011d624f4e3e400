package com.ixdelio.esensesfas.Room;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Local cache of the product tables and the territory report. Room.databaseBuilder finds the
 * generated EsenseDatabase_Impl by name; its tables, version and identity hash must stay in step
 * with this declaration.
 */
@Database(entities = {Listprod.class, Listrpt.class, Listprod1.class, Listprod2.class}, version = 6, exportSchema = false)
public abstract class EsenseDatabase extends RoomDatabase {

    public abstract ProductAccess daoAccess();

    public abstract TeretoryAccess daoTeretory();

    public abstract Product_OneAccess daoProduct_One();

    public abstract Product_TwoAcess daoProduct_Two();

    /**
     * Version 6 added OrderGroupID to Listprod1; the other tables kept their columns.
     */
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `Listprod1` ADD COLUMN `OrderGroupID` TEXT");
        }
    };
}
