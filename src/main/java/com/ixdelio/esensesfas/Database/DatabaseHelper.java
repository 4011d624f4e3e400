/*
 * Opens the eSense_sfas.db SQLite database through ORMLite, reading table definitions from the
 * generated raw config, and hands out one cached DAO for TerritoryCoverag rows keyed by Integer.
 * The framework calls onCreate when the database file is first created and onUpgrade when
 * DATABASE_VERSION is raised. Both rebuild the single table from scratch, so stored rows survive
 * neither.
 */
package com.ixdelio.esensesfas.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.vo.TerritoryCoverag;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "eSense_sfas.db";
    /**
     * Raising this makes the framework call onUpgrade on next open, which discards all
     * TerritoryCoverag rows.
     */
    private static final int DATABASE_VERSION = 1;
    private Dao<TerritoryCoverag,Integer> territoryCoveragDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // ignoreErrors set to true lets the drop succeed when the table does not exist yet, so
            // creation always starts from an empty schema.
            TableUtils.dropTable(connectionSource, TerritoryCoverag.class,true);
            TableUtils.createTable(connectionSource, TerritoryCoverag.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Unable to create datbases", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {
        try {
            TableUtils.dropTable(connectionSource, TerritoryCoverag.class,true);
            // onCreate drops and recreates the table, so the upgrade reduces to a full rebuild.
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Unable to upgrade database from version " + oldVer + " to new "
                    + newVer, e);
        }
    }

    public Dao<TerritoryCoverag,Integer> getTerritorDo() throws SQLException{
        // Created on the first call and reused afterwards; a getDao failure reaches the caller as
        // SQLException and leaves the field null, so the next call retries.
        if(territoryCoveragDao==null) territoryCoveragDao=getDao(TerritoryCoverag.class);
        return territoryCoveragDao;
    }


}
