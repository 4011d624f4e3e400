/*
 * Implements ProductAccess on top of a RoomDatabase. Inserts go through one insertion adapter
 * whose INSERT OR ABORT statement binds sixteen Listprod columns, and deleting reuses one shared
 * DELETE statement. Each of the four reads runs a fixed SELECT, maps every cursor row to a new
 * Listprod by column name, and returns the list. Both writes run in a transaction that is marked
 * successful only after the statement finishes, so an exception rolls the work back. Every read
 * closes its cursor and releases its query in a finally block.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductAccess_Impl implements ProductAccess {
  // Every statement, query and transaction in this class runs against this one database.
  private final RoomDatabase __db;

  // This adapter is built once in the constructor and reused on every insert call. It is declared
  // with a raw type, so the compiler does not check the element type passed to insert.
  private final EntityInsertionAdapter __insertionAdapterOfListprod;

  // This statement holds the shared DELETE. Each acquire must be matched by a release, or later
  // calls cannot reuse the statement.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public ProductAccess_Impl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL text and bind fills its sixteen placeholders from one Listprod.
    // The adapter runs this pair once for each element of the list.
    this.__insertionAdapterOfListprod = new EntityInsertionAdapter<Listprod>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a slNo of 0 as NULL. For example, slNo 0 is written as NULL while
        // slNo 7 is written as 7. OR ABORT makes a conflicting row throw, which ends the whole
        // insert call.
        return "INSERT OR ABORT INTO `Listprod`(`slNo`,`price`,`download`,`yearUse`,`subjectname`,`subjectcode`,`standardText`,`mediumname`,`mediumcode`,`boardname`,`boardcode`,`catname`,`catcode`,`sfasprod_priceID`,`sfasprodID`,`Network_Flag`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Listprod value) {
        // Placeholder indexes 1 to 16 follow the column list above in order. slNo is a primitive
        // int, so it needs no null check.
        stmt.bindLong(1, value.getSlNo());
        // Each String column binds NULL when its getter returns null, because Android's bindString
        // rejects a null value. The same pattern repeats for indexes 2 to 16.
        if (value.getPrice() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPrice());
        }
        if (value.getDownload() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDownload());
        }
        if (value.getYearUse() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getYearUse());
        }
        if (value.getSubjectname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubjectname());
        }
        if (value.getSubjectcode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubjectcode());
        }
        if (value.getStandardText() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStandardText());
        }
        if (value.getMediumname() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMediumname());
        }
        if (value.getMediumcode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMediumcode());
        }
        if (value.getBoardname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBoardname());
        }
        if (value.getBoardcode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBoardcode());
        }
        if (value.getCatname() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCatname());
        }
        if (value.getCatcode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCatcode());
        }
        if (value.getSfasprod_priceID() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSfasprod_priceID());
        }
        if (value.getSfasprodID() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSfasprodID());
        }
        // Network_Flag is bound as text like every other String column. Both filtered reads
        // compare this stored value.
        if (value.getNetwork_Flag() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNetwork_Flag());
        }
      }
    };
    // The DELETE text has no placeholders, so nothing is bound before it executes.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Listprod";
        return _query;
      }
    };
  }

  // Inserts the whole list as a single atomic unit.
  @Override
  public void insertMultipleListRecord(List<Listprod> mainlist) {
    // The transaction wraps the whole batch. If the third of five rows aborts, none of the five
    // stay in the table.
    __db.beginTransaction();
    try {
      __insertionAdapterOfListprod.insert(mainlist);
      // This line is reached only if every row was inserted. When insert throws it is skipped, and
      // endTransaction then rolls the batch back.
      __db.setTransactionSuccessful();
    } finally {
      // The finally block always closes the transaction, which commits or rolls back depending on
      // whether it was marked successful.
      __db.endTransaction();
    }
  }

  // Deletes every row of Listprod within its own transaction.
  @Override
  public void clearTable() {
    // The statement is acquired before the transaction begins, and the finally block returns it
    // afterwards.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      // The returned count of deleted rows is ignored. An empty table simply deletes zero rows
      // without an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction has ended, so it goes back for reuse
      // even when the delete throws.
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  // Returns every row, or an empty list when the table is empty, never null.
  @Override
  public List<Listprod> fetchAllData() {
    final String _sql = "SELECT * FROM Listprod";
    // The second argument is 0 because the SQL has no placeholders. The pooled query must be
    // released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs synchronously on the calling thread, and the cursor is consumed before the
    // method returns.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop, so the table's column order
      // does not matter. A missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfSlNo = _cursor.getColumnIndexOrThrow("slNo");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfDownload = _cursor.getColumnIndexOrThrow("download");
      final int _cursorIndexOfYearUse = _cursor.getColumnIndexOrThrow("yearUse");
      final int _cursorIndexOfSubjectname = _cursor.getColumnIndexOrThrow("subjectname");
      final int _cursorIndexOfSubjectcode = _cursor.getColumnIndexOrThrow("subjectcode");
      final int _cursorIndexOfStandardText = _cursor.getColumnIndexOrThrow("standardText");
      final int _cursorIndexOfMediumname = _cursor.getColumnIndexOrThrow("mediumname");
      final int _cursorIndexOfMediumcode = _cursor.getColumnIndexOrThrow("mediumcode");
      final int _cursorIndexOfBoardname = _cursor.getColumnIndexOrThrow("boardname");
      final int _cursorIndexOfBoardcode = _cursor.getColumnIndexOrThrow("boardcode");
      final int _cursorIndexOfCatname = _cursor.getColumnIndexOrThrow("catname");
      final int _cursorIndexOfCatcode = _cursor.getColumnIndexOrThrow("catcode");
      final int _cursorIndexOfSfasprod_priceID = _cursor.getColumnIndexOrThrow("sfasprod_priceID");
      final int _cursorIndexOfSfasprodID = _cursor.getColumnIndexOrThrow("sfasprodID");
      final int _cursorIndexOfNetworkFlag = _cursor.getColumnIndexOrThrow("Network_Flag");
      // The list is presized to the row count, and an empty cursor yields an empty list.
      final List<Listprod> _result = new ArrayList<Listprod>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Listprod _item;
        _item = new Listprod();
        // A NULL slNo reads back as 0, matching the nullif in the insert. getString below returns
        // null for NULL, so null fields round-trip unchanged.
        _item.setSlNo(_cursor.getInt(_cursorIndexOfSlNo));
        _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
        _item.setDownload(_cursor.getString(_cursorIndexOfDownload));
        _item.setYearUse(_cursor.getString(_cursorIndexOfYearUse));
        _item.setSubjectname(_cursor.getString(_cursorIndexOfSubjectname));
        _item.setSubjectcode(_cursor.getString(_cursorIndexOfSubjectcode));
        _item.setStandardText(_cursor.getString(_cursorIndexOfStandardText));
        _item.setMediumname(_cursor.getString(_cursorIndexOfMediumname));
        _item.setMediumcode(_cursor.getString(_cursorIndexOfMediumcode));
        _item.setBoardname(_cursor.getString(_cursorIndexOfBoardname));
        _item.setBoardcode(_cursor.getString(_cursorIndexOfBoardcode));
        _item.setCatname(_cursor.getString(_cursorIndexOfCatname));
        _item.setCatcode(_cursor.getString(_cursorIndexOfCatcode));
        _item.setSfasprod_priceID(_cursor.getString(_cursorIndexOfSfasprod_priceID));
        _item.setSfasprodID(_cursor.getString(_cursorIndexOfSfasprodID));
        _item.setNetwork_Flag(_cursor.getString(_cursorIndexOfNetworkFlag));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns at most one row, so callers can check for emptiness instead of loading the whole
  // table.
  @Override
  public List<Listprod> checkData() {
    // With LIMIT 1 the list holds either 0 or 1 element. Which row comes back is not fixed,
    // because there is no ORDER BY.
    final String _sql = "SELECT * FROM Listprod LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSlNo = _cursor.getColumnIndexOrThrow("slNo");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfDownload = _cursor.getColumnIndexOrThrow("download");
      final int _cursorIndexOfYearUse = _cursor.getColumnIndexOrThrow("yearUse");
      final int _cursorIndexOfSubjectname = _cursor.getColumnIndexOrThrow("subjectname");
      final int _cursorIndexOfSubjectcode = _cursor.getColumnIndexOrThrow("subjectcode");
      final int _cursorIndexOfStandardText = _cursor.getColumnIndexOrThrow("standardText");
      final int _cursorIndexOfMediumname = _cursor.getColumnIndexOrThrow("mediumname");
      final int _cursorIndexOfMediumcode = _cursor.getColumnIndexOrThrow("mediumcode");
      final int _cursorIndexOfBoardname = _cursor.getColumnIndexOrThrow("boardname");
      final int _cursorIndexOfBoardcode = _cursor.getColumnIndexOrThrow("boardcode");
      final int _cursorIndexOfCatname = _cursor.getColumnIndexOrThrow("catname");
      final int _cursorIndexOfCatcode = _cursor.getColumnIndexOrThrow("catcode");
      final int _cursorIndexOfSfasprod_priceID = _cursor.getColumnIndexOrThrow("sfasprod_priceID");
      final int _cursorIndexOfSfasprodID = _cursor.getColumnIndexOrThrow("sfasprodID");
      final int _cursorIndexOfNetworkFlag = _cursor.getColumnIndexOrThrow("Network_Flag");
      // From here on the mapping matches fetchAllData line for line; only the SQL text differs.
      final List<Listprod> _result = new ArrayList<Listprod>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Listprod _item;
        _item = new Listprod();
        _item.setSlNo(_cursor.getInt(_cursorIndexOfSlNo));
        _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
        _item.setDownload(_cursor.getString(_cursorIndexOfDownload));
        _item.setYearUse(_cursor.getString(_cursorIndexOfYearUse));
        _item.setSubjectname(_cursor.getString(_cursorIndexOfSubjectname));
        _item.setSubjectcode(_cursor.getString(_cursorIndexOfSubjectcode));
        _item.setStandardText(_cursor.getString(_cursorIndexOfStandardText));
        _item.setMediumname(_cursor.getString(_cursorIndexOfMediumname));
        _item.setMediumcode(_cursor.getString(_cursorIndexOfMediumcode));
        _item.setBoardname(_cursor.getString(_cursorIndexOfBoardname));
        _item.setBoardcode(_cursor.getString(_cursorIndexOfBoardcode));
        _item.setCatname(_cursor.getString(_cursorIndexOfCatname));
        _item.setCatcode(_cursor.getString(_cursorIndexOfCatcode));
        _item.setSfasprod_priceID(_cursor.getString(_cursorIndexOfSfasprod_priceID));
        _item.setSfasprodID(_cursor.getString(_cursorIndexOfSfasprodID));
        _item.setNetwork_Flag(_cursor.getString(_cursorIndexOfNetworkFlag));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only the rows whose Network_Flag equals 1.
  @Override
  public List<Listprod> getServerData() {
    // A NULL flag never equals 1, so such rows are left out here as well as from
    // getWithoutServerData.
    final String _sql = "SELECT * FROM Listprod WHERE Network_Flag = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSlNo = _cursor.getColumnIndexOrThrow("slNo");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfDownload = _cursor.getColumnIndexOrThrow("download");
      final int _cursorIndexOfYearUse = _cursor.getColumnIndexOrThrow("yearUse");
      final int _cursorIndexOfSubjectname = _cursor.getColumnIndexOrThrow("subjectname");
      final int _cursorIndexOfSubjectcode = _cursor.getColumnIndexOrThrow("subjectcode");
      final int _cursorIndexOfStandardText = _cursor.getColumnIndexOrThrow("standardText");
      final int _cursorIndexOfMediumname = _cursor.getColumnIndexOrThrow("mediumname");
      final int _cursorIndexOfMediumcode = _cursor.getColumnIndexOrThrow("mediumcode");
      final int _cursorIndexOfBoardname = _cursor.getColumnIndexOrThrow("boardname");
      final int _cursorIndexOfBoardcode = _cursor.getColumnIndexOrThrow("boardcode");
      final int _cursorIndexOfCatname = _cursor.getColumnIndexOrThrow("catname");
      final int _cursorIndexOfCatcode = _cursor.getColumnIndexOrThrow("catcode");
      final int _cursorIndexOfSfasprod_priceID = _cursor.getColumnIndexOrThrow("sfasprod_priceID");
      final int _cursorIndexOfSfasprodID = _cursor.getColumnIndexOrThrow("sfasprodID");
      final int _cursorIndexOfNetworkFlag = _cursor.getColumnIndexOrThrow("Network_Flag");
      final List<Listprod> _result = new ArrayList<Listprod>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Listprod _item;
        _item = new Listprod();
        _item.setSlNo(_cursor.getInt(_cursorIndexOfSlNo));
        _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
        _item.setDownload(_cursor.getString(_cursorIndexOfDownload));
        _item.setYearUse(_cursor.getString(_cursorIndexOfYearUse));
        _item.setSubjectname(_cursor.getString(_cursorIndexOfSubjectname));
        _item.setSubjectcode(_cursor.getString(_cursorIndexOfSubjectcode));
        _item.setStandardText(_cursor.getString(_cursorIndexOfStandardText));
        _item.setMediumname(_cursor.getString(_cursorIndexOfMediumname));
        _item.setMediumcode(_cursor.getString(_cursorIndexOfMediumcode));
        _item.setBoardname(_cursor.getString(_cursorIndexOfBoardname));
        _item.setBoardcode(_cursor.getString(_cursorIndexOfBoardcode));
        _item.setCatname(_cursor.getString(_cursorIndexOfCatname));
        _item.setCatcode(_cursor.getString(_cursorIndexOfCatcode));
        _item.setSfasprod_priceID(_cursor.getString(_cursorIndexOfSfasprod_priceID));
        _item.setSfasprodID(_cursor.getString(_cursorIndexOfSfasprodID));
        _item.setNetwork_Flag(_cursor.getString(_cursorIndexOfNetworkFlag));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows whose flag is 0 or empty.
  @Override
  public List<Listprod> getWithoutServerData() {
    // The filter ORs two conditions. A row matches if its flag compares equal to 0 or to the empty
    // value; NULL satisfies neither.
    final String _sql = "SELECT * FROM Listprod WHERE Network_Flag = 0 OR Network_Flag = \"\"";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSlNo = _cursor.getColumnIndexOrThrow("slNo");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfDownload = _cursor.getColumnIndexOrThrow("download");
      final int _cursorIndexOfYearUse = _cursor.getColumnIndexOrThrow("yearUse");
      final int _cursorIndexOfSubjectname = _cursor.getColumnIndexOrThrow("subjectname");
      final int _cursorIndexOfSubjectcode = _cursor.getColumnIndexOrThrow("subjectcode");
      final int _cursorIndexOfStandardText = _cursor.getColumnIndexOrThrow("standardText");
      final int _cursorIndexOfMediumname = _cursor.getColumnIndexOrThrow("mediumname");
      final int _cursorIndexOfMediumcode = _cursor.getColumnIndexOrThrow("mediumcode");
      final int _cursorIndexOfBoardname = _cursor.getColumnIndexOrThrow("boardname");
      final int _cursorIndexOfBoardcode = _cursor.getColumnIndexOrThrow("boardcode");
      final int _cursorIndexOfCatname = _cursor.getColumnIndexOrThrow("catname");
      final int _cursorIndexOfCatcode = _cursor.getColumnIndexOrThrow("catcode");
      final int _cursorIndexOfSfasprod_priceID = _cursor.getColumnIndexOrThrow("sfasprod_priceID");
      final int _cursorIndexOfSfasprodID = _cursor.getColumnIndexOrThrow("sfasprodID");
      final int _cursorIndexOfNetworkFlag = _cursor.getColumnIndexOrThrow("Network_Flag");
      // The list is built row by row with the same mapping used by every read in this class.
      final List<Listprod> _result = new ArrayList<Listprod>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Listprod _item;
        _item = new Listprod();
        _item.setSlNo(_cursor.getInt(_cursorIndexOfSlNo));
        _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
        _item.setDownload(_cursor.getString(_cursorIndexOfDownload));
        _item.setYearUse(_cursor.getString(_cursorIndexOfYearUse));
        _item.setSubjectname(_cursor.getString(_cursorIndexOfSubjectname));
        _item.setSubjectcode(_cursor.getString(_cursorIndexOfSubjectcode));
        _item.setStandardText(_cursor.getString(_cursorIndexOfStandardText));
        _item.setMediumname(_cursor.getString(_cursorIndexOfMediumname));
        _item.setMediumcode(_cursor.getString(_cursorIndexOfMediumcode));
        _item.setBoardname(_cursor.getString(_cursorIndexOfBoardname));
        _item.setBoardcode(_cursor.getString(_cursorIndexOfBoardcode));
        _item.setCatname(_cursor.getString(_cursorIndexOfCatname));
        _item.setCatcode(_cursor.getString(_cursorIndexOfCatcode));
        _item.setSfasprod_priceID(_cursor.getString(_cursorIndexOfSfasprod_priceID));
        _item.setSfasprodID(_cursor.getString(_cursorIndexOfSfasprodID));
        _item.setNetwork_Flag(_cursor.getString(_cursorIndexOfNetworkFlag));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the query are both released here, whether or not the mapping succeeded.
      _cursor.close();
      _statement.release();
    }
  }
}
