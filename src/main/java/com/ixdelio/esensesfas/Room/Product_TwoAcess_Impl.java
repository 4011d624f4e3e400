/*
 * Implements the Product_TwoAcess data-access contract for Listprod2 rows on top of a Room
 * database. Writes pass through one insertion adapter and one shared DELETE statement, both built
 * once in the constructor and reused on every call. Every read opens a cursor from a pooled
 * RoomSQLiteQuery, maps each row into a new Listprod2 column by column, and closes the cursor and
 * releases the query in a finally block. The read methods differ only in their WHERE clause: all
 * rows, the first row, or rows for one sfasprodID filtered by Network_Flag.
 */
package com.ixdelio.esensesfas.Room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class Product_TwoAcess_Impl implements Product_TwoAcess {
  /**
   * Shared database handle that every method uses to open transactions and run queries.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused; it turns a Listprod2 into a bound INSERT statement per element.
   */
  private final EntityInsertionAdapter __insertionAdapterOfListprod2;

  /**
   * Reusable DELETE statement; callers must acquire it and release it again after use.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public Product_TwoAcess_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter's bind order must match the seven placeholders in createQuery, because values
    // are bound by position.
    this.__insertionAdapterOfListprod2 = new EntityInsertionAdapter<Listprod2>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL before insert, so the column's own NULL handling
        // decides the stored id; for example an unsaved Listprod2 with id 0 inserts NULL, while id
        // 5 inserts 5. OR ABORT makes a conflicting row throw instead of replacing it.
        return "INSERT OR ABORT INTO `Listprod2`(`id`,`Network_Flag`,`sfasprod_priceID`,`price`,`download`,`yearUse`,`sfasprodID`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Listprod2 value) {
        // The id is a primitive and is always bound; each String field below is bound as NULL when
        // absent, because bindString does not accept null.
        stmt.bindLong(1, value.getId());
        if (value.getNetwork_Flag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNetwork_Flag());
        }
        if (value.getSfasprod_priceID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSfasprod_priceID());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrice());
        }
        if (value.getDownload() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDownload());
        }
        if (value.getYearUse() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getYearUse());
        }
        if (value.getSfasprodID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSfasprodID());
        }
      }
    };
    // No WHERE clause, so running it removes every Listprod2 row.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Listprod2";
        return _query;
      }
    };
  }

  @Override
  public void insertMultipleListRecord(List<Listprod2> listData) {
    // The whole list is inserted in one transaction: if any row fails, the exception skips
    // setTransactionSuccessful and endTransaction rolls back the rows already written, so either
    // all rows land or none do.
    __db.beginTransaction();
    try {
      __insertionAdapterOfListprod2.insert(listData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    // The statement is acquired before the transaction opens and released only after it ends, so
    // it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public List<Listprod2> fetchAllData() {
    final String _sql = "SELECT * FROM Listprod2";
    // No placeholders, so the pooled query is acquired with 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop; getColumnIndexOrThrow throws if the
      // table lacks a column, so a schema change without matching mapping fails here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNetworkFlag = _cursor.getColumnIndexOrThrow("Network_Flag");
      final int _cursorIndexOfSfasprodPriceID = _cursor.getColumnIndexOrThrow("sfasprod_priceID");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfDownload = _cursor.getColumnIndexOrThrow("download");
      final int _cursorIndexOfYearUse = _cursor.getColumnIndexOrThrow("yearUse");
      final int _cursorIndexOfSfasprodID = _cursor.getColumnIndexOrThrow("sfasprodID");
      // The list is presized to the cursor's row count; an empty table gives an empty list, never
      // null.
      final List<Listprod2> _result = new ArrayList<Listprod2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Listprod2 _item;
        _item = new Listprod2();
        final int _tmpId;
        // id is read as an int; the String columns below come back as null when the stored value
        // is NULL.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpNetwork_Flag;
        _tmpNetwork_Flag = _cursor.getString(_cursorIndexOfNetworkFlag);
        _item.setNetwork_Flag(_tmpNetwork_Flag);
        final String _tmpSfasprod_priceID;
        _tmpSfasprod_priceID = _cursor.getString(_cursorIndexOfSfasprodPriceID);
        _item.setSfasprod_priceID(_tmpSfasprod_priceID);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpDownload;
        _tmpDownload = _cursor.getString(_cursorIndexOfDownload);
        _item.setDownload(_tmpDownload);
        final String _tmpYearUse;
        _tmpYearUse = _cursor.getString(_cursorIndexOfYearUse);
        _item.setYearUse(_tmpYearUse);
        final String _tmpSfasprodID;
        _tmpSfasprodID = _cursor.getString(_cursorIndexOfSfasprodID);
        _item.setSfasprodID(_tmpSfasprodID);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and returning the query to its pool happen even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Listprod2> checkData() {
    // LIMIT 1 makes the result hold zero or one row, so an empty list means the table has no rows.
    final String _sql = "SELECT * FROM Listprod2 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNetworkFlag = _cursor.getColumnIndexOrThrow("Network_Flag");
      final int _cursorIndexOfSfasprodPriceID = _cursor.getColumnIndexOrThrow("sfasprod_priceID");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfDownload = _cursor.getColumnIndexOrThrow("download");
      final int _cursorIndexOfYearUse = _cursor.getColumnIndexOrThrow("yearUse");
      final int _cursorIndexOfSfasprodID = _cursor.getColumnIndexOrThrow("sfasprodID");
      final List<Listprod2> _result = new ArrayList<Listprod2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Listprod2 _item;
        _item = new Listprod2();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpNetwork_Flag;
        _tmpNetwork_Flag = _cursor.getString(_cursorIndexOfNetworkFlag);
        _item.setNetwork_Flag(_tmpNetwork_Flag);
        final String _tmpSfasprod_priceID;
        _tmpSfasprod_priceID = _cursor.getString(_cursorIndexOfSfasprodPriceID);
        _item.setSfasprod_priceID(_tmpSfasprod_priceID);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpDownload;
        _tmpDownload = _cursor.getString(_cursorIndexOfDownload);
        _item.setDownload(_tmpDownload);
        final String _tmpYearUse;
        _tmpYearUse = _cursor.getString(_cursorIndexOfYearUse);
        _item.setYearUse(_tmpYearUse);
        final String _tmpSfasprodID;
        _tmpSfasprodID = _cursor.getString(_cursorIndexOfSfasprodID);
        _item.setSfasprodID(_tmpSfasprodID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Listprod2> getServerData(String product_id) {
    // Only rows whose Network_Flag compares equal to 1 and whose sfasprodID matches the argument
    // are returned.
    final String _sql = "SELECT * FROM Listprod2 WHERE Network_Flag = 1 AND sfasprodID =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null product_id binds SQL NULL, and `sfasprodID = NULL` is never true, so null always
    // yields an empty list.
    if (product_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, product_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNetworkFlag = _cursor.getColumnIndexOrThrow("Network_Flag");
      final int _cursorIndexOfSfasprodPriceID = _cursor.getColumnIndexOrThrow("sfasprod_priceID");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfDownload = _cursor.getColumnIndexOrThrow("download");
      final int _cursorIndexOfYearUse = _cursor.getColumnIndexOrThrow("yearUse");
      final int _cursorIndexOfSfasprodID = _cursor.getColumnIndexOrThrow("sfasprodID");
      final List<Listprod2> _result = new ArrayList<Listprod2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Listprod2 _item;
        _item = new Listprod2();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpNetwork_Flag;
        _tmpNetwork_Flag = _cursor.getString(_cursorIndexOfNetworkFlag);
        _item.setNetwork_Flag(_tmpNetwork_Flag);
        final String _tmpSfasprod_priceID;
        _tmpSfasprod_priceID = _cursor.getString(_cursorIndexOfSfasprodPriceID);
        _item.setSfasprod_priceID(_tmpSfasprod_priceID);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpDownload;
        _tmpDownload = _cursor.getString(_cursorIndexOfDownload);
        _item.setDownload(_tmpDownload);
        final String _tmpYearUse;
        _tmpYearUse = _cursor.getString(_cursorIndexOfYearUse);
        _item.setYearUse(_tmpYearUse);
        final String _tmpSfasprodID;
        _tmpSfasprodID = _cursor.getString(_cursorIndexOfSfasprodID);
        _item.setSfasprodID(_tmpSfasprodID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Listprod2> getWithoutServerData(String product_id) {
    // The flag test is the opposite side of getServerData's filter: a row matches if its
    // Network_Flag equals either alternative in the OR, and its sfasprodID matches the argument.
    final String _sql = "SELECT * FROM Listprod2 WHERE (Network_Flag = 0 OR Network_Flag = \"\") AND sfasprodID =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (product_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, product_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNetworkFlag = _cursor.getColumnIndexOrThrow("Network_Flag");
      final int _cursorIndexOfSfasprodPriceID = _cursor.getColumnIndexOrThrow("sfasprod_priceID");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfDownload = _cursor.getColumnIndexOrThrow("download");
      final int _cursorIndexOfYearUse = _cursor.getColumnIndexOrThrow("yearUse");
      final int _cursorIndexOfSfasprodID = _cursor.getColumnIndexOrThrow("sfasprodID");
      final List<Listprod2> _result = new ArrayList<Listprod2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Listprod2 _item;
        _item = new Listprod2();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpNetwork_Flag;
        _tmpNetwork_Flag = _cursor.getString(_cursorIndexOfNetworkFlag);
        _item.setNetwork_Flag(_tmpNetwork_Flag);
        final String _tmpSfasprod_priceID;
        _tmpSfasprod_priceID = _cursor.getString(_cursorIndexOfSfasprodPriceID);
        _item.setSfasprod_priceID(_tmpSfasprod_priceID);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpDownload;
        _tmpDownload = _cursor.getString(_cursorIndexOfDownload);
        _item.setDownload(_tmpDownload);
        final String _tmpYearUse;
        _tmpYearUse = _cursor.getString(_cursorIndexOfYearUse);
        _item.setYearUse(_tmpYearUse);
        final String _tmpSfasprodID;
        _tmpSfasprodID = _cursor.getString(_cursorIndexOfSfasprodID);
        _item.setSfasprodID(_tmpSfasprodID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Listprod2> getSecondList(String product_id) {
    // Returns every row for the product, whatever its Network_Flag, so it covers the rows both
    // flag-filtered queries return.
    final String _sql = "SELECT * FROM Listprod2 WHERE sfasprodID =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in the other lookups, a null product_id matches no row and gives an empty list.
    if (product_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, product_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNetworkFlag = _cursor.getColumnIndexOrThrow("Network_Flag");
      final int _cursorIndexOfSfasprodPriceID = _cursor.getColumnIndexOrThrow("sfasprod_priceID");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfDownload = _cursor.getColumnIndexOrThrow("download");
      final int _cursorIndexOfYearUse = _cursor.getColumnIndexOrThrow("yearUse");
      final int _cursorIndexOfSfasprodID = _cursor.getColumnIndexOrThrow("sfasprodID");
      final List<Listprod2> _result = new ArrayList<Listprod2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Listprod2 _item;
        _item = new Listprod2();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpNetwork_Flag;
        _tmpNetwork_Flag = _cursor.getString(_cursorIndexOfNetworkFlag);
        _item.setNetwork_Flag(_tmpNetwork_Flag);
        final String _tmpSfasprod_priceID;
        _tmpSfasprod_priceID = _cursor.getString(_cursorIndexOfSfasprodPriceID);
        _item.setSfasprod_priceID(_tmpSfasprod_priceID);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpDownload;
        _tmpDownload = _cursor.getString(_cursorIndexOfDownload);
        _item.setDownload(_tmpDownload);
        final String _tmpYearUse;
        _tmpYearUse = _cursor.getString(_cursorIndexOfYearUse);
        _item.setYearUse(_tmpYearUse);
        final String _tmpSfasprodID;
        _tmpSfasprodID = _cursor.getString(_cursorIndexOfSfasprodID);
        _item.setSfasprodID(_tmpSfasprodID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
