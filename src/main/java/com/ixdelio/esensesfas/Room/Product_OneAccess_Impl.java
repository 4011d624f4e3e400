/*
 * Stores and reads Listprod1 rows in a single table through a RoomDatabase: a batch insert, a full
 * delete, and four SELECT * queries that differ only in their WHERE or LIMIT clause. The
 * constructor builds two reusable statement holders, an insertion adapter and a shared DELETE.
 * Both write methods run their holder inside a transaction that commits only if
 * setTransactionSuccessful is reached. Each read method acquires a pooled query and maps every
 * cursor row to a new Listprod1 by fixed column name. It then closes the cursor and releases the
 * query in a finally block, so a mapping failure still frees both.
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

/**
 * Every method works against the database passed to the constructor and keeps no rows between
 * calls, so each read reflects the table as it is at that moment.
 */
public final class Product_OneAccess_Impl implements Product_OneAccess {
  /**
   * Owns every transaction, cursor and statement used here; it is fixed at construction and shared
   * by both holders below.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT for Listprod1; insert(List) binds and executes it once for each element of
   * the list.
   */
  private final EntityInsertionAdapter __insertionAdapterOfListprod1;

  /**
   * Holds the DELETE so clearTable can reuse one statement across calls; each acquire must be
   * matched by a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public Product_OneAccess_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfListprod1 = new EntityInsertionAdapter<Listprod1>(__db) {
      @Override
      public String createQuery() {
        // The thirteen columns are listed in the order bind fills placeholders 1 to 13. nullif(?,
        // 0) turns an id of 0 into NULL and passes any other id unchanged, e.g. id 0 is written as
        // NULL while id 7 is written as 7. OR ABORT means a constraint conflict, such as a
        // duplicate id, aborts the statement with an exception.
        return "INSERT OR ABORT INTO `Listprod1`(`id`,`Network_Flag`,`subjectname`,`subjectcode`,`standardText`,`mediumname`,`mediumcode`,`boardname`,`boardcode`,`catname`,`catcode`,`sfasprodID`,`OrderGroupID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Listprod1 value) {
        // The id is bound as a number so that a value of 0 reaches nullif in the query and becomes
        // NULL.
        stmt.bindLong(1, value.getId());
        // Each string field is checked first and written with bindNull when it is null instead of
        // being passed to bindString. Indexes 2 to 13 follow the column list in createQuery
        // exactly, so reordering either side shifts values into the wrong columns.
        if (value.getNetwork_Flag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNetwork_Flag());
        }
        if (value.getSubjectname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubjectname());
        }
        if (value.getSubjectcode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubjectcode());
        }
        if (value.getStandardText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStandardText());
        }
        if (value.getMediumname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMediumname());
        }
        if (value.getMediumcode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMediumcode());
        }
        if (value.getBoardname() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBoardname());
        }
        if (value.getBoardcode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBoardcode());
        }
        if (value.getCatname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCatname());
        }
        if (value.getCatcode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCatcode());
        }
        if (value.getSfasprodID() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSfasprodID());
        }
        if (value.getOrderGroupID() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOrderGroupID());
        }
      }
    };
    // The DELETE has no WHERE clause, so it removes every row, and it has no placeholders, so
    // nothing is bound before it runs.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Listprod1";
        return _query;
      }
    };
  }

  @Override
  public void insertMultipleListRecord(List<Listprod1> listprod2) {
    // One transaction makes the batch all-or-nothing. If the third of five elements hits a
    // duplicate id, the exception skips setTransactionSuccessful, and endTransaction rolls back
    // the two rows already inserted.
    __db.beginTransaction();
    try {
      // An empty list inserts nothing and the empty transaction still commits.
      __insertionAdapterOfListprod1.insert(listprod2);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, so the transaction begun above is always ended on this
      // thread.
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    // The statement is taken before the transaction opens and returned in the finally block after
    // endTransaction. This way it goes back to the holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored; running this on an already empty table is not an
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public List<Listprod1> fetchAllData() {
    // The SQL has no placeholders, hence the argument count of 0 when acquiring the pooled query.
    final String _sql = "SELECT * FROM Listprod1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is absent, e.g. a table without OrderGroupID fails
      // here before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNetworkFlag = _cursor.getColumnIndexOrThrow("Network_Flag");
      final int _cursorIndexOfSubjectname = _cursor.getColumnIndexOrThrow("subjectname");
      final int _cursorIndexOfSubjectcode = _cursor.getColumnIndexOrThrow("subjectcode");
      final int _cursorIndexOfStandardText = _cursor.getColumnIndexOrThrow("standardText");
      final int _cursorIndexOfMediumname = _cursor.getColumnIndexOrThrow("mediumname");
      final int _cursorIndexOfMediumcode = _cursor.getColumnIndexOrThrow("mediumcode");
      final int _cursorIndexOfBoardname = _cursor.getColumnIndexOrThrow("boardname");
      final int _cursorIndexOfBoardcode = _cursor.getColumnIndexOrThrow("boardcode");
      final int _cursorIndexOfCatname = _cursor.getColumnIndexOrThrow("catname");
      final int _cursorIndexOfCatcode = _cursor.getColumnIndexOrThrow("catcode");
      final int _cursorIndexOfSfasprodID = _cursor.getColumnIndexOrThrow("sfasprodID");
      final int _cursorIndexOfOrderGroupID = _cursor.getColumnIndexOrThrow("OrderGroupID");
      // Sized to the row count; an empty table yields an empty list, not null.
      final List<Listprod1> _result = new ArrayList<Listprod1>(_cursor.getCount());
      // The cursor starts before the first row, so each call to moveToNext advances one row and
      // the loop ends when it returns false.
      while (_cursor.moveToNext()) {
        final Listprod1 _item;
        _item = new Listprod1();
        final int _tmpId;
        // The id is read as an int. String columns are copied with getString, so a SQL NULL in a
        // column becomes a null field on the item.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpNetwork_Flag;
        _tmpNetwork_Flag = _cursor.getString(_cursorIndexOfNetworkFlag);
        _item.setNetwork_Flag(_tmpNetwork_Flag);
        final String _tmpSubjectname;
        _tmpSubjectname = _cursor.getString(_cursorIndexOfSubjectname);
        _item.setSubjectname(_tmpSubjectname);
        final String _tmpSubjectcode;
        _tmpSubjectcode = _cursor.getString(_cursorIndexOfSubjectcode);
        _item.setSubjectcode(_tmpSubjectcode);
        final String _tmpStandardText;
        _tmpStandardText = _cursor.getString(_cursorIndexOfStandardText);
        _item.setStandardText(_tmpStandardText);
        final String _tmpMediumname;
        _tmpMediumname = _cursor.getString(_cursorIndexOfMediumname);
        _item.setMediumname(_tmpMediumname);
        final String _tmpMediumcode;
        _tmpMediumcode = _cursor.getString(_cursorIndexOfMediumcode);
        _item.setMediumcode(_tmpMediumcode);
        final String _tmpBoardname;
        _tmpBoardname = _cursor.getString(_cursorIndexOfBoardname);
        _item.setBoardname(_tmpBoardname);
        final String _tmpBoardcode;
        _tmpBoardcode = _cursor.getString(_cursorIndexOfBoardcode);
        _item.setBoardcode(_tmpBoardcode);
        final String _tmpCatname;
        _tmpCatname = _cursor.getString(_cursorIndexOfCatname);
        _item.setCatname(_tmpCatname);
        final String _tmpCatcode;
        _tmpCatcode = _cursor.getString(_cursorIndexOfCatcode);
        _item.setCatcode(_tmpCatcode);
        final String _tmpSfasprodID;
        _tmpSfasprodID = _cursor.getString(_cursorIndexOfSfasprodID);
        _item.setSfasprodID(_tmpSfasprodID);
        final String _tmpOrderGroupID;
        _tmpOrderGroupID = _cursor.getString(_cursorIndexOfOrderGroupID);
        _item.setOrderGroupID(_tmpOrderGroupID);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws: the cursor is closed and the query is released back to Room's
      // pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Listprod1> checkData() {
    // LIMIT 1 makes the returned list hold one row when the table has any rows and zero when it is
    // empty. The mapping below is identical to fetchAllData.
    final String _sql = "SELECT * FROM Listprod1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNetworkFlag = _cursor.getColumnIndexOrThrow("Network_Flag");
      final int _cursorIndexOfSubjectname = _cursor.getColumnIndexOrThrow("subjectname");
      final int _cursorIndexOfSubjectcode = _cursor.getColumnIndexOrThrow("subjectcode");
      final int _cursorIndexOfStandardText = _cursor.getColumnIndexOrThrow("standardText");
      final int _cursorIndexOfMediumname = _cursor.getColumnIndexOrThrow("mediumname");
      final int _cursorIndexOfMediumcode = _cursor.getColumnIndexOrThrow("mediumcode");
      final int _cursorIndexOfBoardname = _cursor.getColumnIndexOrThrow("boardname");
      final int _cursorIndexOfBoardcode = _cursor.getColumnIndexOrThrow("boardcode");
      final int _cursorIndexOfCatname = _cursor.getColumnIndexOrThrow("catname");
      final int _cursorIndexOfCatcode = _cursor.getColumnIndexOrThrow("catcode");
      final int _cursorIndexOfSfasprodID = _cursor.getColumnIndexOrThrow("sfasprodID");
      final int _cursorIndexOfOrderGroupID = _cursor.getColumnIndexOrThrow("OrderGroupID");
      // getCount is 0 or 1 here, so this list never holds more than one element.
      final List<Listprod1> _result = new ArrayList<Listprod1>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Listprod1 _item;
        _item = new Listprod1();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpNetwork_Flag;
        _tmpNetwork_Flag = _cursor.getString(_cursorIndexOfNetworkFlag);
        _item.setNetwork_Flag(_tmpNetwork_Flag);
        final String _tmpSubjectname;
        _tmpSubjectname = _cursor.getString(_cursorIndexOfSubjectname);
        _item.setSubjectname(_tmpSubjectname);
        final String _tmpSubjectcode;
        _tmpSubjectcode = _cursor.getString(_cursorIndexOfSubjectcode);
        _item.setSubjectcode(_tmpSubjectcode);
        final String _tmpStandardText;
        _tmpStandardText = _cursor.getString(_cursorIndexOfStandardText);
        _item.setStandardText(_tmpStandardText);
        final String _tmpMediumname;
        _tmpMediumname = _cursor.getString(_cursorIndexOfMediumname);
        _item.setMediumname(_tmpMediumname);
        final String _tmpMediumcode;
        _tmpMediumcode = _cursor.getString(_cursorIndexOfMediumcode);
        _item.setMediumcode(_tmpMediumcode);
        final String _tmpBoardname;
        _tmpBoardname = _cursor.getString(_cursorIndexOfBoardname);
        _item.setBoardname(_tmpBoardname);
        final String _tmpBoardcode;
        _tmpBoardcode = _cursor.getString(_cursorIndexOfBoardcode);
        _item.setBoardcode(_tmpBoardcode);
        final String _tmpCatname;
        _tmpCatname = _cursor.getString(_cursorIndexOfCatname);
        _item.setCatname(_tmpCatname);
        final String _tmpCatcode;
        _tmpCatcode = _cursor.getString(_cursorIndexOfCatcode);
        _item.setCatcode(_tmpCatcode);
        final String _tmpSfasprodID;
        _tmpSfasprodID = _cursor.getString(_cursorIndexOfSfasprodID);
        _item.setSfasprodID(_tmpSfasprodID);
        final String _tmpOrderGroupID;
        _tmpOrderGroupID = _cursor.getString(_cursorIndexOfOrderGroupID);
        _item.setOrderGroupID(_tmpOrderGroupID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Listprod1> getServerData() {
    // Returns only rows whose Network_Flag compares equal to 1. A row with NULL there never
    // matches, because comparing NULL yields NULL rather than true.
    final String _sql = "SELECT * FROM Listprod1 WHERE Network_Flag = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNetworkFlag = _cursor.getColumnIndexOrThrow("Network_Flag");
      final int _cursorIndexOfSubjectname = _cursor.getColumnIndexOrThrow("subjectname");
      final int _cursorIndexOfSubjectcode = _cursor.getColumnIndexOrThrow("subjectcode");
      final int _cursorIndexOfStandardText = _cursor.getColumnIndexOrThrow("standardText");
      final int _cursorIndexOfMediumname = _cursor.getColumnIndexOrThrow("mediumname");
      final int _cursorIndexOfMediumcode = _cursor.getColumnIndexOrThrow("mediumcode");
      final int _cursorIndexOfBoardname = _cursor.getColumnIndexOrThrow("boardname");
      final int _cursorIndexOfBoardcode = _cursor.getColumnIndexOrThrow("boardcode");
      final int _cursorIndexOfCatname = _cursor.getColumnIndexOrThrow("catname");
      final int _cursorIndexOfCatcode = _cursor.getColumnIndexOrThrow("catcode");
      final int _cursorIndexOfSfasprodID = _cursor.getColumnIndexOrThrow("sfasprodID");
      final int _cursorIndexOfOrderGroupID = _cursor.getColumnIndexOrThrow("OrderGroupID");
      final List<Listprod1> _result = new ArrayList<Listprod1>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Listprod1 _item;
        _item = new Listprod1();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpNetwork_Flag;
        _tmpNetwork_Flag = _cursor.getString(_cursorIndexOfNetworkFlag);
        _item.setNetwork_Flag(_tmpNetwork_Flag);
        final String _tmpSubjectname;
        _tmpSubjectname = _cursor.getString(_cursorIndexOfSubjectname);
        _item.setSubjectname(_tmpSubjectname);
        final String _tmpSubjectcode;
        _tmpSubjectcode = _cursor.getString(_cursorIndexOfSubjectcode);
        _item.setSubjectcode(_tmpSubjectcode);
        final String _tmpStandardText;
        _tmpStandardText = _cursor.getString(_cursorIndexOfStandardText);
        _item.setStandardText(_tmpStandardText);
        final String _tmpMediumname;
        _tmpMediumname = _cursor.getString(_cursorIndexOfMediumname);
        _item.setMediumname(_tmpMediumname);
        final String _tmpMediumcode;
        _tmpMediumcode = _cursor.getString(_cursorIndexOfMediumcode);
        _item.setMediumcode(_tmpMediumcode);
        final String _tmpBoardname;
        _tmpBoardname = _cursor.getString(_cursorIndexOfBoardname);
        _item.setBoardname(_tmpBoardname);
        final String _tmpBoardcode;
        _tmpBoardcode = _cursor.getString(_cursorIndexOfBoardcode);
        _item.setBoardcode(_tmpBoardcode);
        final String _tmpCatname;
        _tmpCatname = _cursor.getString(_cursorIndexOfCatname);
        _item.setCatname(_tmpCatname);
        final String _tmpCatcode;
        _tmpCatcode = _cursor.getString(_cursorIndexOfCatcode);
        _item.setCatcode(_tmpCatcode);
        final String _tmpSfasprodID;
        _tmpSfasprodID = _cursor.getString(_cursorIndexOfSfasprodID);
        _item.setSfasprodID(_tmpSfasprodID);
        final String _tmpOrderGroupID;
        _tmpOrderGroupID = _cursor.getString(_cursorIndexOfOrderGroupID);
        _item.setOrderGroupID(_tmpOrderGroupID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Listprod1> getWithoutServerData() {
    // Returns rows whose Network_Flag equals 0 or the quoted value after OR. A row with a NULL
    // Network_Flag fails both comparisons and also fails getServerData, so it is reachable only
    // through fetchAllData or checkData.
    final String _sql = "SELECT * FROM Listprod1 WHERE Network_Flag = 0 OR Network_Flag = \"\"";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNetworkFlag = _cursor.getColumnIndexOrThrow("Network_Flag");
      final int _cursorIndexOfSubjectname = _cursor.getColumnIndexOrThrow("subjectname");
      final int _cursorIndexOfSubjectcode = _cursor.getColumnIndexOrThrow("subjectcode");
      final int _cursorIndexOfStandardText = _cursor.getColumnIndexOrThrow("standardText");
      final int _cursorIndexOfMediumname = _cursor.getColumnIndexOrThrow("mediumname");
      final int _cursorIndexOfMediumcode = _cursor.getColumnIndexOrThrow("mediumcode");
      final int _cursorIndexOfBoardname = _cursor.getColumnIndexOrThrow("boardname");
      final int _cursorIndexOfBoardcode = _cursor.getColumnIndexOrThrow("boardcode");
      final int _cursorIndexOfCatname = _cursor.getColumnIndexOrThrow("catname");
      final int _cursorIndexOfCatcode = _cursor.getColumnIndexOrThrow("catcode");
      final int _cursorIndexOfSfasprodID = _cursor.getColumnIndexOrThrow("sfasprodID");
      final int _cursorIndexOfOrderGroupID = _cursor.getColumnIndexOrThrow("OrderGroupID");
      final List<Listprod1> _result = new ArrayList<Listprod1>(_cursor.getCount());
      // This mapping matches the other read methods column for column. Any change to Listprod1's
      // columns must be made in every read method here and in the INSERT above.
      while (_cursor.moveToNext()) {
        final Listprod1 _item;
        _item = new Listprod1();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpNetwork_Flag;
        _tmpNetwork_Flag = _cursor.getString(_cursorIndexOfNetworkFlag);
        _item.setNetwork_Flag(_tmpNetwork_Flag);
        final String _tmpSubjectname;
        _tmpSubjectname = _cursor.getString(_cursorIndexOfSubjectname);
        _item.setSubjectname(_tmpSubjectname);
        final String _tmpSubjectcode;
        _tmpSubjectcode = _cursor.getString(_cursorIndexOfSubjectcode);
        _item.setSubjectcode(_tmpSubjectcode);
        final String _tmpStandardText;
        _tmpStandardText = _cursor.getString(_cursorIndexOfStandardText);
        _item.setStandardText(_tmpStandardText);
        final String _tmpMediumname;
        _tmpMediumname = _cursor.getString(_cursorIndexOfMediumname);
        _item.setMediumname(_tmpMediumname);
        final String _tmpMediumcode;
        _tmpMediumcode = _cursor.getString(_cursorIndexOfMediumcode);
        _item.setMediumcode(_tmpMediumcode);
        final String _tmpBoardname;
        _tmpBoardname = _cursor.getString(_cursorIndexOfBoardname);
        _item.setBoardname(_tmpBoardname);
        final String _tmpBoardcode;
        _tmpBoardcode = _cursor.getString(_cursorIndexOfBoardcode);
        _item.setBoardcode(_tmpBoardcode);
        final String _tmpCatname;
        _tmpCatname = _cursor.getString(_cursorIndexOfCatname);
        _item.setCatname(_tmpCatname);
        final String _tmpCatcode;
        _tmpCatcode = _cursor.getString(_cursorIndexOfCatcode);
        _item.setCatcode(_tmpCatcode);
        final String _tmpSfasprodID;
        _tmpSfasprodID = _cursor.getString(_cursorIndexOfSfasprodID);
        _item.setSfasprodID(_tmpSfasprodID);
        final String _tmpOrderGroupID;
        _tmpOrderGroupID = _cursor.getString(_cursorIndexOfOrderGroupID);
        _item.setOrderGroupID(_tmpOrderGroupID);
        _result.add(_item);
      }
      // There is no ORDER BY, so rows come back in whatever order SQLite yields them; callers
      // cannot rely on insertion order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
