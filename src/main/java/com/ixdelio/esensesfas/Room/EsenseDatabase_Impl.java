/*
 * Builds and manages the SQLite database behind four tables, Listprod, Listrpt, Listprod1 and
 * Listprod2, using Room. createOpenHelper hands Room a callback that creates or drops these tables
 * and stores the connection on open. After a migration, the same callback checks that every
 * table's columns match what the entity classes expect. createInvalidationTracker names the same
 * four tables so observers learn of writes to them, and clearAllTables empties all four in one
 * transaction. Each of the four access objects is built lazily, at most once per database
 * instance, and receives this database.
 */
package com.ixdelio.esensesfas.Room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EsenseDatabase_Impl extends EsenseDatabase {
  // This field and the next three are volatile so that the double-checked locking in their getters
  // publishes a fully built object to other threads; each stays null until its getter first runs.
  private volatile ProductAccess _productAccess;

  private volatile TeretoryAccess _teretoryAccess;

  private volatile Product_OneAccess _productOneAccess;

  private volatile Product_TwoAcess _productTwoAcess;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 6 is the schema version that RoomOpenHelper compares with the stored file's version
    // to decide between creating tables and running migrations. It also compares the identity hash
    // passed at the end with the one kept in room_master_table, to catch a schema that changed
    // without a version change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Listprod uses slNo as its key while the other three tables use id; every other column is
        // nullable TEXT, so values such as price are stored as strings.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Listprod` (`slNo` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `price` TEXT, `download` TEXT, `yearUse` TEXT, `subjectname` TEXT, `subjectcode` TEXT, `standardText` TEXT, `mediumname` TEXT, `mediumcode` TEXT, `boardname` TEXT, `boardcode` TEXT, `catname` TEXT, `catcode` TEXT, `sfasprod_priceID` TEXT, `sfasprodID` TEXT, `Network_Flag` TEXT)");
        // Every name is wrapped in backticks, which matters for the column drop because DROP is an
        // SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Listrpt` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `yearmonth` TEXT, `drop` TEXT, `converted` TEXT, `P2` TEXT, `P1` TEXT, `visited` TEXT, `total` TEXT, `territory` TEXT, `tsiname` TEXT, `tsicode` TEXT, `srtsiname` TEXT, `srtsicode` TEXT, `tsmname` TEXT, `tsmcode` TEXT, `srtsmname` TEXT, `srtsmcode` TEXT, `asmname` TEXT, `asmcode` TEXT, `rsmname` TEXT, `rsmcode` TEXT, `zsmname` TEXT, `zsmcode` TEXT)");
        // Listprod1 and Listprod2 each hold a subset of Listprod's columns under the same names,
        // and Listprod1 adds OrderGroupID.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Listprod1` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Network_Flag` TEXT, `subjectname` TEXT, `subjectcode` TEXT, `standardText` TEXT, `mediumname` TEXT, `mediumcode` TEXT, `boardname` TEXT, `boardcode` TEXT, `catname` TEXT, `catcode` TEXT, `sfasprodID` TEXT, `OrderGroupID` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Listprod2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Network_Flag` TEXT, `sfasprod_priceID` TEXT, `price` TEXT, `download` TEXT, `yearUse` TEXT, `sfasprodID` TEXT)");
        // The master table keeps a single fixed row whose hash must equal the one given to
        // RoomOpenHelper; INSERT OR REPLACE keeps it one row when the tables are created again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"292aecbf17ae2ed723acf91e3a2d5939\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped; room_master_table stays and its row is
        // rewritten when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `Listprod`");
        _db.execSQL("DROP TABLE IF EXISTS `Listrpt`");
        _db.execSQL("DROP TABLE IF EXISTS `Listprod1`");
        _db.execSQL("DROP TABLE IF EXISTS `Listprod2`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Builder callbacks may be absent, hence the null check; each registered one receives the
        // freshly created database in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and table tracking started before the builder callbacks run, so
        // those callbacks already see a database whose changes are tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each table is checked the same way. The expected columns, with name, type, not-null flag
        // and primary key position, are built by hand, then read back from the file and compared.
        // Any difference, such as a missing column or a column whose nullability changed, throws
        // IllegalStateException carrying both descriptions, so a faulty migration stops the open
        // instead of leaving a mismatched table in use.
        final HashMap<String, TableInfo.Column> _columnsListprod = new HashMap<String, TableInfo.Column>(16);
        // Only the key column is NOT NULL with primary key position 1; position 0 on the other
        // columns means they are not part of the key.
        _columnsListprod.put("slNo", new TableInfo.Column("slNo", "INTEGER", true, 1));
        _columnsListprod.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsListprod.put("download", new TableInfo.Column("download", "TEXT", false, 0));
        _columnsListprod.put("yearUse", new TableInfo.Column("yearUse", "TEXT", false, 0));
        _columnsListprod.put("subjectname", new TableInfo.Column("subjectname", "TEXT", false, 0));
        _columnsListprod.put("subjectcode", new TableInfo.Column("subjectcode", "TEXT", false, 0));
        _columnsListprod.put("standardText", new TableInfo.Column("standardText", "TEXT", false, 0));
        _columnsListprod.put("mediumname", new TableInfo.Column("mediumname", "TEXT", false, 0));
        _columnsListprod.put("mediumcode", new TableInfo.Column("mediumcode", "TEXT", false, 0));
        _columnsListprod.put("boardname", new TableInfo.Column("boardname", "TEXT", false, 0));
        _columnsListprod.put("boardcode", new TableInfo.Column("boardcode", "TEXT", false, 0));
        _columnsListprod.put("catname", new TableInfo.Column("catname", "TEXT", false, 0));
        _columnsListprod.put("catcode", new TableInfo.Column("catcode", "TEXT", false, 0));
        _columnsListprod.put("sfasprod_priceID", new TableInfo.Column("sfasprod_priceID", "TEXT", false, 0));
        _columnsListprod.put("sfasprodID", new TableInfo.Column("sfasprodID", "TEXT", false, 0));
        _columnsListprod.put("Network_Flag", new TableInfo.Column("Network_Flag", "TEXT", false, 0));
        // Empty sets mean the table must have no foreign keys and no indices, so one found in the
        // file makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysListprod = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListprod = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListprod = new TableInfo("Listprod", _columnsListprod, _foreignKeysListprod, _indicesListprod);
        // TableInfo.read reads the actual columns, foreign keys and indices from the open file, so
        // the check sees the schema the migration really left behind.
        final TableInfo _existingListprod = TableInfo.read(_db, "Listprod");
        if (! _infoListprod.equals(_existingListprod)) {
          throw new IllegalStateException("Migration didn't properly handle Listprod(com.ixdelio.esensesfas.Room.Listprod).\n"
                  + " Expected:\n" + _infoListprod + "\n"
                  + " Found:\n" + _existingListprod);
        }
        final HashMap<String, TableInfo.Column> _columnsListrpt = new HashMap<String, TableInfo.Column>(23);
        _columnsListrpt.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsListrpt.put("yearmonth", new TableInfo.Column("yearmonth", "TEXT", false, 0));
        _columnsListrpt.put("drop", new TableInfo.Column("drop", "TEXT", false, 0));
        _columnsListrpt.put("converted", new TableInfo.Column("converted", "TEXT", false, 0));
        _columnsListrpt.put("P2", new TableInfo.Column("P2", "TEXT", false, 0));
        _columnsListrpt.put("P1", new TableInfo.Column("P1", "TEXT", false, 0));
        _columnsListrpt.put("visited", new TableInfo.Column("visited", "TEXT", false, 0));
        _columnsListrpt.put("total", new TableInfo.Column("total", "TEXT", false, 0));
        _columnsListrpt.put("territory", new TableInfo.Column("territory", "TEXT", false, 0));
        _columnsListrpt.put("tsiname", new TableInfo.Column("tsiname", "TEXT", false, 0));
        _columnsListrpt.put("tsicode", new TableInfo.Column("tsicode", "TEXT", false, 0));
        _columnsListrpt.put("srtsiname", new TableInfo.Column("srtsiname", "TEXT", false, 0));
        _columnsListrpt.put("srtsicode", new TableInfo.Column("srtsicode", "TEXT", false, 0));
        _columnsListrpt.put("tsmname", new TableInfo.Column("tsmname", "TEXT", false, 0));
        _columnsListrpt.put("tsmcode", new TableInfo.Column("tsmcode", "TEXT", false, 0));
        _columnsListrpt.put("srtsmname", new TableInfo.Column("srtsmname", "TEXT", false, 0));
        _columnsListrpt.put("srtsmcode", new TableInfo.Column("srtsmcode", "TEXT", false, 0));
        _columnsListrpt.put("asmname", new TableInfo.Column("asmname", "TEXT", false, 0));
        _columnsListrpt.put("asmcode", new TableInfo.Column("asmcode", "TEXT", false, 0));
        _columnsListrpt.put("rsmname", new TableInfo.Column("rsmname", "TEXT", false, 0));
        _columnsListrpt.put("rsmcode", new TableInfo.Column("rsmcode", "TEXT", false, 0));
        _columnsListrpt.put("zsmname", new TableInfo.Column("zsmname", "TEXT", false, 0));
        _columnsListrpt.put("zsmcode", new TableInfo.Column("zsmcode", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListrpt = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListrpt = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListrpt = new TableInfo("Listrpt", _columnsListrpt, _foreignKeysListrpt, _indicesListrpt);
        final TableInfo _existingListrpt = TableInfo.read(_db, "Listrpt");
        if (! _infoListrpt.equals(_existingListrpt)) {
          throw new IllegalStateException("Migration didn't properly handle Listrpt(com.ixdelio.esensesfas.Room.Listrpt).\n"
                  + " Expected:\n" + _infoListrpt + "\n"
                  + " Found:\n" + _existingListrpt);
        }
        // Listprod1 is checked like Listprod; its 13 columns include OrderGroupID, which no other
        // table has.
        final HashMap<String, TableInfo.Column> _columnsListprod1 = new HashMap<String, TableInfo.Column>(13);
        _columnsListprod1.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsListprod1.put("Network_Flag", new TableInfo.Column("Network_Flag", "TEXT", false, 0));
        _columnsListprod1.put("subjectname", new TableInfo.Column("subjectname", "TEXT", false, 0));
        _columnsListprod1.put("subjectcode", new TableInfo.Column("subjectcode", "TEXT", false, 0));
        _columnsListprod1.put("standardText", new TableInfo.Column("standardText", "TEXT", false, 0));
        _columnsListprod1.put("mediumname", new TableInfo.Column("mediumname", "TEXT", false, 0));
        _columnsListprod1.put("mediumcode", new TableInfo.Column("mediumcode", "TEXT", false, 0));
        _columnsListprod1.put("boardname", new TableInfo.Column("boardname", "TEXT", false, 0));
        _columnsListprod1.put("boardcode", new TableInfo.Column("boardcode", "TEXT", false, 0));
        _columnsListprod1.put("catname", new TableInfo.Column("catname", "TEXT", false, 0));
        _columnsListprod1.put("catcode", new TableInfo.Column("catcode", "TEXT", false, 0));
        _columnsListprod1.put("sfasprodID", new TableInfo.Column("sfasprodID", "TEXT", false, 0));
        _columnsListprod1.put("OrderGroupID", new TableInfo.Column("OrderGroupID", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListprod1 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListprod1 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListprod1 = new TableInfo("Listprod1", _columnsListprod1, _foreignKeysListprod1, _indicesListprod1);
        final TableInfo _existingListprod1 = TableInfo.read(_db, "Listprod1");
        if (! _infoListprod1.equals(_existingListprod1)) {
          throw new IllegalStateException("Migration didn't properly handle Listprod1(com.ixdelio.esensesfas.Room.Listprod1).\n"
                  + " Expected:\n" + _infoListprod1 + "\n"
                  + " Found:\n" + _existingListprod1);
        }
        // Listprod2 has 7 columns: the key plus six that Listprod also carries under the same
        // names.
        final HashMap<String, TableInfo.Column> _columnsListprod2 = new HashMap<String, TableInfo.Column>(7);
        _columnsListprod2.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsListprod2.put("Network_Flag", new TableInfo.Column("Network_Flag", "TEXT", false, 0));
        _columnsListprod2.put("sfasprod_priceID", new TableInfo.Column("sfasprod_priceID", "TEXT", false, 0));
        _columnsListprod2.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsListprod2.put("download", new TableInfo.Column("download", "TEXT", false, 0));
        _columnsListprod2.put("yearUse", new TableInfo.Column("yearUse", "TEXT", false, 0));
        _columnsListprod2.put("sfasprodID", new TableInfo.Column("sfasprodID", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListprod2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListprod2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListprod2 = new TableInfo("Listprod2", _columnsListprod2, _foreignKeysListprod2, _indicesListprod2);
        final TableInfo _existingListprod2 = TableInfo.read(_db, "Listprod2");
        if (! _infoListprod2.equals(_existingListprod2)) {
          throw new IllegalStateException("Migration didn't properly handle Listprod2(com.ixdelio.esensesfas.Room.Listprod2).\n"
                  + " Expected:\n" + _infoListprod2 + "\n"
                  + " Found:\n" + _existingListprod2);
        }
      }
    }, "292aecbf17ae2ed723acf91e3a2d5939", "d55bc87552eb4e2d3a5c145ecf9a956d");
    // The file is opened under configuration.name, where a null name gives an in-memory database,
    // and the configured factory builds the helper whose callback is the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the created tables exactly; a table left out here would not notify
    // observers when its rows change.
    return new InvalidationTracker(this, "Listprod","Listrpt","Listprod1","Listprod2");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, because the deletes and
    // VACUUM below can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or, if a
      // statement fails, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Listprod`");
      _db.execSQL("DELETE FROM `Listrpt`");
      _db.execSQL("DELETE FROM `Listprod1`");
      _db.execSQL("DELETE FROM `Listprod2`");
      // Without this call, the endTransaction in finally would roll back all four deletes.
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally makes a failed delete roll back instead of leaving the
      // connection inside an open transaction.
      super.endTransaction();
      // A full WAL checkpoint writes logged changes back into the main file before VACUUM; the
      // cursor is closed at once since only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call was nested in a
      // caller's transaction; the rows are still deleted but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ProductAccess daoAccess() {
    // Double-checked locking: the unsynchronized read serves every call after the first, and the
    // second null test under the lock stops two threads from each building an instance. The other
    // three getters follow the same pattern.
    if (_productAccess != null) {
      return _productAccess;
    } else {
      synchronized(this) {
        if(_productAccess == null) {
          _productAccess = new ProductAccess_Impl(this);
        }
        return _productAccess;
      }
    }
  }

  @Override
  public TeretoryAccess daoTeretory() {
    if (_teretoryAccess != null) {
      return _teretoryAccess;
    } else {
      synchronized(this) {
        if(_teretoryAccess == null) {
          _teretoryAccess = new TeretoryAccess_Impl(this);
        }
        return _teretoryAccess;
      }
    }
  }

  @Override
  public Product_OneAccess daoProduct_One() {
    if (_productOneAccess != null) {
      return _productOneAccess;
    } else {
      synchronized(this) {
        if(_productOneAccess == null) {
          _productOneAccess = new Product_OneAccess_Impl(this);
        }
        return _productOneAccess;
      }
    }
  }

  @Override
  public Product_TwoAcess daoProduct_Two() {
    if (_productTwoAcess != null) {
      return _productTwoAcess;
    } else {
      synchronized(this) {
        if(_productTwoAcess == null) {
          _productTwoAcess = new Product_TwoAcess_Impl(this);
        }
        return _productTwoAcess;
      }
    }
  }
}
