/*
 * Stores and reads Listrpt rows in a Room table of the same name. Writes go through one reusable
 * insert adapter and one shared DELETE statement, each run inside a transaction opened on the
 * shared RoomDatabase, so a failure rolls the whole call back. Reads borrow a pooled
 * RoomSQLiteQuery, bind at most one string argument, and copy each cursor row column by column
 * into a new Listrpt. The name lookups return every matching row as a list. The code lookups fold
 * all matching rows into one Listrpt through addCounts, which sums six count columns that are
 * stored as text.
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
 * The raw-typed EntityInsertionAdapter field and its insert calls would raise unchecked warnings
 * across the class, so the annotation silences them for every member below.
 */
@SuppressWarnings("unchecked")
public final class TeretoryAccess_Impl implements TeretoryAccess {
  /**
   * One database handle shared by the insert adapter, the delete statement and every query method.
   * Every transaction this class opens begins and ends on it, and every read runs through its
   * query method.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and kept for the object's life. It compiles the INSERT text only
   * when first used, then reuses that compiled statement, calling bind for each entity before
   * executing it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfListrpt;

  /**
   * Cached DELETE statement. Acquire hands out the compiled statement and release must give it
   * back. Until it is released, further acquires compile a fresh statement, so clearTable pairs
   * the two calls in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  /**
   * Takes the RoomDatabase that owns the Listrpt table and only stores it. Neither helper compiles
   * SQL here: each calls createQuery when first acquired, so building this object does not touch
   * the database.
   */
  public TeretoryAccess_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfListrpt = new EntityInsertionAdapter<Listrpt>(__db) {
      @Override
      public String createQuery() {
        // The column list order fixes the placeholder numbers used by bind: id is the first and
        // zsmcode the twenty-third, so adding or moving a column means changing both this text and
        // the indexes below. nullif(?, 0) stores NULL when the id is 0, and for an integer primary
        // key SQLite then picks the next rowid. OR ABORT makes a duplicate key throw and undo only
        // this statement, and the caller's transaction handling decides what happens to earlier
        // rows.
        return "INSERT OR ABORT INTO `Listrpt`(`id`,`yearmonth`,`drop`,`converted`,`P2`,`P1`,`visited`,`total`,`territory`,`tsiname`,`tsicode`,`srtsiname`,`srtsicode`,`tsmname`,`tsmcode`,`srtsmname`,`srtsmcode`,`asmname`,`asmcode`,`rsmname`,`rsmcode`,`zsmname`,`zsmcode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 23 placeholders for one entity and is called by the adapter once per element,
      // before each execute. The id is bound with bindLong and no null check, while every other
      // field is a String that gets its own null test.
      @Override
      public void bind(SupportSQLiteStatement stmt, Listrpt value) {
        stmt.bindLong(1, value.getId());
        // Android's bindString rejects a null value with an IllegalArgumentException, so each
        // nullable field is routed to bindNull instead. A null yearmonth is stored as SQL NULL and
        // later reads back as null through getString.
        if (value.getYearmonth() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getYearmonth());
        }
        // drop, converted, P2, P1, visited and total (placeholders 3 to 8) are the six counts that
        // addCounts later sums. They are stored as text exactly as given, so a value such as " 12"
        // keeps its spaces in the table.
        if (value.getDrop() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDrop());
        }
        if (value.getConverted() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConverted());
        }
        if (value.getP2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getP2());
        }
        if (value.getP1() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getP1());
        }
        if (value.getVisited() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVisited());
        }
        if (value.getTotal() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTotal());
        }
        // From here on the fields are the territory and the name and code pairs that the lookup
        // methods filter on. Each name sits one index before its code, for example tsiname at 10
        // and tsicode at 11.
        if (value.getTerritory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTerritory());
        }
        if (value.getTsiname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTsiname());
        }
        if (value.getTsicode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTsicode());
        }
        if (value.getSrtsiname() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSrtsiname());
        }
        if (value.getSrtsicode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSrtsicode());
        }
        if (value.getTsmname() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTsmname());
        }
        if (value.getTsmcode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTsmcode());
        }
        if (value.getSrtsmname() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSrtsmname());
        }
        if (value.getSrtsmcode() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSrtsmcode());
        }
        if (value.getAsmname() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAsmname());
        }
        if (value.getAsmcode() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAsmcode());
        }
        if (value.getRsmname() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getRsmname());
        }
        if (value.getRsmcode() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRsmcode());
        }
        if (value.getZsmname() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getZsmname());
        }
        // zsmcode fills the last placeholder. Room binds by number, so the highest index used here
        // must equal the 23 question marks in createQuery.
        if (value.getZsmcode() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getZsmcode());
        }
      }
    };
    // Delete statement held in the shared-statement cache. It has no placeholders, so it is reused
    // exactly as acquired with nothing to bind or clear between calls.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every Listrpt row is removed while the table and its schema
        // stay in place.
        final String _query = "DELETE FROM Listrpt";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list inside one transaction, so either every element is stored or, if any
   * insert throws, none are. An empty list opens and commits an empty transaction and stores
   * nothing.
   */
  @Override
  public void insertMultipleListRecord(final List<Listrpt> listrpt) {
    // Opened before the adapter runs, so all row inserts share one commit instead of
    // autocommitting one by one, and a failure part-way can undo the rows already written.
    __db.beginTransaction();
    try {
      // Runs the cached INSERT once per element in list order. A duplicate key aborts with an
      // exception, which jumps past the success mark below.
      __insertionAdapterOfListrpt.insert(listrpt);
      // Reached only when every insert has returned. endTransaction commits only if this mark was
      // set.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even after an exception. Without the success mark it rolls back, so a list of 5 whose
      // third row clashes on its key leaves none of the 5 in the table.
      __db.endTransaction();
    }
  }

  /**
   * Single-row counterpart of insertMultipleListRecord, using the same adapter and the same
   * commit-or-roll-back pattern. A clash on a non-zero id throws from insert and leaves the table
   * unchanged.
   */
  @Override
  public void insertOnlySingleRecord(final Listrpt listrpt) {
    __db.beginTransaction();
    try {
      // The key the database assigns is not returned by this method, so a Listrpt passed in with
      // id 0 still has id 0 afterwards. Any assigned key has to be read back through a query such
      // as fetchAllData.
      __insertionAdapterOfListrpt.insert(listrpt);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the Listrpt table in one transaction using the cached DELETE statement. Calling it on
   * an already empty table deletes nothing and does not throw.
   */
  @Override
  public void clearTable() {
    // Acquired before the transaction begins and released in the finally after it ends, so the
    // shared statement goes back to the cache even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, and this method discards that
      // number.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes last in the finally. If it were skipped, the cached statement would stay
      // marked as in use, and every later clearTable would compile a new statement instead of
      // reusing this one.
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  /**
   * Reads every row of the table into a new list, one Listrpt per row. An empty table yields an
   * empty list, never null. The SQL has no ORDER BY, so the order is whatever SQLite returns and
   * nothing here sorts it.
   */
  @Override
  public List<Listrpt> fetchAllData() {
    final String _sql = "SELECT * FROM Listrpt";
    // Borrows a pooled query object sized for zero arguments. It has to be released in the finally
    // below so the pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs synchronously on the calling thread and opens no transaction of its own.
    // Room's query checks the thread and throws on the main thread unless the database was built
    // to allow main-thread queries.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop, and reused for every row.
      // getColumnIndexOrThrow throws IllegalArgumentException for a missing name, so a table
      // lacking any of these 23 columns fails here before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfYearmonth = _cursor.getColumnIndexOrThrow("yearmonth");
      final int _cursorIndexOfDrop = _cursor.getColumnIndexOrThrow("drop");
      final int _cursorIndexOfConverted = _cursor.getColumnIndexOrThrow("converted");
      final int _cursorIndexOfP2 = _cursor.getColumnIndexOrThrow("P2");
      final int _cursorIndexOfP1 = _cursor.getColumnIndexOrThrow("P1");
      final int _cursorIndexOfVisited = _cursor.getColumnIndexOrThrow("visited");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfTerritory = _cursor.getColumnIndexOrThrow("territory");
      final int _cursorIndexOfTsiname = _cursor.getColumnIndexOrThrow("tsiname");
      final int _cursorIndexOfTsicode = _cursor.getColumnIndexOrThrow("tsicode");
      final int _cursorIndexOfSrtsiname = _cursor.getColumnIndexOrThrow("srtsiname");
      final int _cursorIndexOfSrtsicode = _cursor.getColumnIndexOrThrow("srtsicode");
      final int _cursorIndexOfTsmname = _cursor.getColumnIndexOrThrow("tsmname");
      final int _cursorIndexOfTsmcode = _cursor.getColumnIndexOrThrow("tsmcode");
      final int _cursorIndexOfSrtsmname = _cursor.getColumnIndexOrThrow("srtsmname");
      final int _cursorIndexOfSrtsmcode = _cursor.getColumnIndexOrThrow("srtsmcode");
      final int _cursorIndexOfAsmname = _cursor.getColumnIndexOrThrow("asmname");
      final int _cursorIndexOfAsmcode = _cursor.getColumnIndexOrThrow("asmcode");
      final int _cursorIndexOfRsmname = _cursor.getColumnIndexOrThrow("rsmname");
      final int _cursorIndexOfRsmcode = _cursor.getColumnIndexOrThrow("rsmcode");
      final int _cursorIndexOfZsmname = _cursor.getColumnIndexOrThrow("zsmname");
      final int _cursorIndexOfZsmcode = _cursor.getColumnIndexOrThrow("zsmcode");
      // getCount only presizes the list. With zero rows the list is simply empty, and it grows if
      // needed.
      final List<Listrpt> _result = new ArrayList<Listrpt>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends when it returns false. Each pass builds a fresh Listrpt, so no two list entries
      // share an object.
      while(_cursor.moveToNext()) {
        final Listrpt _item;
        _item = new Listrpt();
        final int _tmpId;
        // The key is read with getInt and handed to setId before the text fields, following the
        // same column order the insert used.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpYearmonth;
        // getString returns null for a SQL NULL, so a field that bind stored as null reads back as
        // null and reaches the setter unchanged. No defaults are filled in.
        _tmpYearmonth = _cursor.getString(_cursorIndexOfYearmonth);
        _item.setYearmonth(_tmpYearmonth);
        final String _tmpDrop;
        _tmpDrop = _cursor.getString(_cursorIndexOfDrop);
        _item.setDrop(_tmpDrop);
        final String _tmpConverted;
        _tmpConverted = _cursor.getString(_cursorIndexOfConverted);
        _item.setConverted(_tmpConverted);
        final String _tmpP2;
        _tmpP2 = _cursor.getString(_cursorIndexOfP2);
        _item.setP2(_tmpP2);
        final String _tmpP1;
        _tmpP1 = _cursor.getString(_cursorIndexOfP1);
        _item.setP1(_tmpP1);
        final String _tmpVisited;
        _tmpVisited = _cursor.getString(_cursorIndexOfVisited);
        _item.setVisited(_tmpVisited);
        final String _tmpTotal;
        // total is copied as the stored text. Nothing is summed in this method, so each list entry
        // shows only its own row's counts.
        _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final String _tmpTerritory;
        _tmpTerritory = _cursor.getString(_cursorIndexOfTerritory);
        _item.setTerritory(_tmpTerritory);
        final String _tmpTsiname;
        _tmpTsiname = _cursor.getString(_cursorIndexOfTsiname);
        _item.setTsiname(_tmpTsiname);
        final String _tmpTsicode;
        _tmpTsicode = _cursor.getString(_cursorIndexOfTsicode);
        _item.setTsicode(_tmpTsicode);
        final String _tmpSrtsiname;
        _tmpSrtsiname = _cursor.getString(_cursorIndexOfSrtsiname);
        _item.setSrtsiname(_tmpSrtsiname);
        final String _tmpSrtsicode;
        _tmpSrtsicode = _cursor.getString(_cursorIndexOfSrtsicode);
        _item.setSrtsicode(_tmpSrtsicode);
        final String _tmpTsmname;
        _tmpTsmname = _cursor.getString(_cursorIndexOfTsmname);
        _item.setTsmname(_tmpTsmname);
        final String _tmpTsmcode;
        _tmpTsmcode = _cursor.getString(_cursorIndexOfTsmcode);
        _item.setTsmcode(_tmpTsmcode);
        final String _tmpSrtsmname;
        _tmpSrtsmname = _cursor.getString(_cursorIndexOfSrtsmname);
        _item.setSrtsmname(_tmpSrtsmname);
        final String _tmpSrtsmcode;
        _tmpSrtsmcode = _cursor.getString(_cursorIndexOfSrtsmcode);
        _item.setSrtsmcode(_tmpSrtsmcode);
        final String _tmpAsmname;
        _tmpAsmname = _cursor.getString(_cursorIndexOfAsmname);
        _item.setAsmname(_tmpAsmname);
        final String _tmpAsmcode;
        _tmpAsmcode = _cursor.getString(_cursorIndexOfAsmcode);
        _item.setAsmcode(_tmpAsmcode);
        final String _tmpRsmname;
        _tmpRsmname = _cursor.getString(_cursorIndexOfRsmname);
        _item.setRsmname(_tmpRsmname);
        final String _tmpRsmcode;
        _tmpRsmcode = _cursor.getString(_cursorIndexOfRsmcode);
        _item.setRsmcode(_tmpRsmcode);
        final String _tmpZsmname;
        _tmpZsmname = _cursor.getString(_cursorIndexOfZsmname);
        _item.setZsmname(_tmpZsmname);
        final String _tmpZsmcode;
        _tmpZsmcode = _cursor.getString(_cursorIndexOfZsmcode);
        _item.setZsmcode(_tmpZsmcode);
        _result.add(_item);
      }
      // The return value is fixed here, but the finally block still runs before the caller gets
      // the list, closing the cursor and releasing the query.
      return _result;
    } finally {
      // Closing the cursor frees its window, and the pooled query is returned right after. Both
      // happen even when getColumnIndexOrThrow or a setter throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose rsmname equals the argument under SQL =, each as its own Listrpt with
   * its own unsummed counts. No match gives an empty list.
   */
  @Override
  public List<Listrpt> getRsm(final String rsmName) {
    // The value goes through one placeholder rather than being spliced into the SQL, so quotes or
    // percent signs in a name are compared literally.
    final String _sql = "SELECT * FROM Listrpt WHERE rsmname =?";
    // The 1 sizes the pooled query for one argument, matching the single question mark above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as SQL NULL, and rsmname = NULL is never true in SQL. A null argument
    // therefore always returns an empty list rather than the rows whose rsmname is null.
    if (rsmName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rsmName);
    }
    // From here on the body reads rows exactly as fetchAllData does, only over the filtered
    // cursor.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfYearmonth = _cursor.getColumnIndexOrThrow("yearmonth");
      final int _cursorIndexOfDrop = _cursor.getColumnIndexOrThrow("drop");
      final int _cursorIndexOfConverted = _cursor.getColumnIndexOrThrow("converted");
      final int _cursorIndexOfP2 = _cursor.getColumnIndexOrThrow("P2");
      final int _cursorIndexOfP1 = _cursor.getColumnIndexOrThrow("P1");
      final int _cursorIndexOfVisited = _cursor.getColumnIndexOrThrow("visited");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfTerritory = _cursor.getColumnIndexOrThrow("territory");
      final int _cursorIndexOfTsiname = _cursor.getColumnIndexOrThrow("tsiname");
      final int _cursorIndexOfTsicode = _cursor.getColumnIndexOrThrow("tsicode");
      final int _cursorIndexOfSrtsiname = _cursor.getColumnIndexOrThrow("srtsiname");
      final int _cursorIndexOfSrtsicode = _cursor.getColumnIndexOrThrow("srtsicode");
      final int _cursorIndexOfTsmname = _cursor.getColumnIndexOrThrow("tsmname");
      final int _cursorIndexOfTsmcode = _cursor.getColumnIndexOrThrow("tsmcode");
      final int _cursorIndexOfSrtsmname = _cursor.getColumnIndexOrThrow("srtsmname");
      final int _cursorIndexOfSrtsmcode = _cursor.getColumnIndexOrThrow("srtsmcode");
      final int _cursorIndexOfAsmname = _cursor.getColumnIndexOrThrow("asmname");
      final int _cursorIndexOfAsmcode = _cursor.getColumnIndexOrThrow("asmcode");
      final int _cursorIndexOfRsmname = _cursor.getColumnIndexOrThrow("rsmname");
      final int _cursorIndexOfRsmcode = _cursor.getColumnIndexOrThrow("rsmcode");
      final int _cursorIndexOfZsmname = _cursor.getColumnIndexOrThrow("zsmname");
      final int _cursorIndexOfZsmcode = _cursor.getColumnIndexOrThrow("zsmcode");
      // With, say, four rows for one rsmname, the list is presized to four and ends with four
      // separate entries.
      final List<Listrpt> _result = new ArrayList<Listrpt>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Listrpt _item;
        _item = new Listrpt();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpYearmonth;
        _tmpYearmonth = _cursor.getString(_cursorIndexOfYearmonth);
        _item.setYearmonth(_tmpYearmonth);
        final String _tmpDrop;
        _tmpDrop = _cursor.getString(_cursorIndexOfDrop);
        _item.setDrop(_tmpDrop);
        final String _tmpConverted;
        _tmpConverted = _cursor.getString(_cursorIndexOfConverted);
        _item.setConverted(_tmpConverted);
        final String _tmpP2;
        _tmpP2 = _cursor.getString(_cursorIndexOfP2);
        _item.setP2(_tmpP2);
        final String _tmpP1;
        _tmpP1 = _cursor.getString(_cursorIndexOfP1);
        _item.setP1(_tmpP1);
        final String _tmpVisited;
        _tmpVisited = _cursor.getString(_cursorIndexOfVisited);
        _item.setVisited(_tmpVisited);
        final String _tmpTotal;
        _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final String _tmpTerritory;
        _tmpTerritory = _cursor.getString(_cursorIndexOfTerritory);
        _item.setTerritory(_tmpTerritory);
        final String _tmpTsiname;
        _tmpTsiname = _cursor.getString(_cursorIndexOfTsiname);
        _item.setTsiname(_tmpTsiname);
        final String _tmpTsicode;
        _tmpTsicode = _cursor.getString(_cursorIndexOfTsicode);
        _item.setTsicode(_tmpTsicode);
        final String _tmpSrtsiname;
        _tmpSrtsiname = _cursor.getString(_cursorIndexOfSrtsiname);
        _item.setSrtsiname(_tmpSrtsiname);
        final String _tmpSrtsicode;
        _tmpSrtsicode = _cursor.getString(_cursorIndexOfSrtsicode);
        _item.setSrtsicode(_tmpSrtsicode);
        final String _tmpTsmname;
        _tmpTsmname = _cursor.getString(_cursorIndexOfTsmname);
        _item.setTsmname(_tmpTsmname);
        final String _tmpTsmcode;
        _tmpTsmcode = _cursor.getString(_cursorIndexOfTsmcode);
        _item.setTsmcode(_tmpTsmcode);
        final String _tmpSrtsmname;
        _tmpSrtsmname = _cursor.getString(_cursorIndexOfSrtsmname);
        _item.setSrtsmname(_tmpSrtsmname);
        final String _tmpSrtsmcode;
        _tmpSrtsmcode = _cursor.getString(_cursorIndexOfSrtsmcode);
        _item.setSrtsmcode(_tmpSrtsmcode);
        final String _tmpAsmname;
        _tmpAsmname = _cursor.getString(_cursorIndexOfAsmname);
        _item.setAsmname(_tmpAsmname);
        final String _tmpAsmcode;
        _tmpAsmcode = _cursor.getString(_cursorIndexOfAsmcode);
        _item.setAsmcode(_tmpAsmcode);
        final String _tmpRsmname;
        _tmpRsmname = _cursor.getString(_cursorIndexOfRsmname);
        _item.setRsmname(_tmpRsmname);
        final String _tmpRsmcode;
        _tmpRsmcode = _cursor.getString(_cursorIndexOfRsmcode);
        _item.setRsmcode(_tmpRsmcode);
        final String _tmpZsmname;
        _tmpZsmname = _cursor.getString(_cursorIndexOfZsmname);
        _item.setZsmname(_tmpZsmname);
        final String _tmpZsmcode;
        _tmpZsmcode = _cursor.getString(_cursorIndexOfZsmcode);
        _item.setZsmcode(_tmpZsmcode);
        _result.add(_item);
      }
      // Each entry keeps its own counts. Merging rows into one result happens only in the code
      // lookups such as getRsmCode.
      return _result;
    } finally {
      // The same cleanup order as fetchAllData: the cursor is closed, then the one-argument query
      // goes back to the pool, on both the normal and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every row whose asmname equals the argument. Mapping, ordering and cleanup match getRsm,
   * and only the filtered column differs. No match, or a null argument, gives an empty list.
   */
  @Override
  public List<Listrpt> getAsm(final String asmName) {
    // asmname is the only filter. The binding below is by position, so changing the filtered
    // column means editing only this SQL text.
    final String _sql = "SELECT * FROM Listrpt WHERE asmname =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument follows the SQL rule that = NULL matches nothing, so the list comes back
    // empty.
    if (asmName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, asmName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfYearmonth = _cursor.getColumnIndexOrThrow("yearmonth");
      final int _cursorIndexOfDrop = _cursor.getColumnIndexOrThrow("drop");
      final int _cursorIndexOfConverted = _cursor.getColumnIndexOrThrow("converted");
      final int _cursorIndexOfP2 = _cursor.getColumnIndexOrThrow("P2");
      final int _cursorIndexOfP1 = _cursor.getColumnIndexOrThrow("P1");
      final int _cursorIndexOfVisited = _cursor.getColumnIndexOrThrow("visited");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfTerritory = _cursor.getColumnIndexOrThrow("territory");
      final int _cursorIndexOfTsiname = _cursor.getColumnIndexOrThrow("tsiname");
      final int _cursorIndexOfTsicode = _cursor.getColumnIndexOrThrow("tsicode");
      final int _cursorIndexOfSrtsiname = _cursor.getColumnIndexOrThrow("srtsiname");
      final int _cursorIndexOfSrtsicode = _cursor.getColumnIndexOrThrow("srtsicode");
      final int _cursorIndexOfTsmname = _cursor.getColumnIndexOrThrow("tsmname");
      final int _cursorIndexOfTsmcode = _cursor.getColumnIndexOrThrow("tsmcode");
      final int _cursorIndexOfSrtsmname = _cursor.getColumnIndexOrThrow("srtsmname");
      final int _cursorIndexOfSrtsmcode = _cursor.getColumnIndexOrThrow("srtsmcode");
      final int _cursorIndexOfAsmname = _cursor.getColumnIndexOrThrow("asmname");
      final int _cursorIndexOfAsmcode = _cursor.getColumnIndexOrThrow("asmcode");
      final int _cursorIndexOfRsmname = _cursor.getColumnIndexOrThrow("rsmname");
      final int _cursorIndexOfRsmcode = _cursor.getColumnIndexOrThrow("rsmcode");
      final int _cursorIndexOfZsmname = _cursor.getColumnIndexOrThrow("zsmname");
      final int _cursorIndexOfZsmcode = _cursor.getColumnIndexOrThrow("zsmcode");
      // Presized from the filtered cursor's row count, so three matching rows allocate room for
      // three.
      final List<Listrpt> _result = new ArrayList<Listrpt>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Listrpt _item;
        _item = new Listrpt();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpYearmonth;
        _tmpYearmonth = _cursor.getString(_cursorIndexOfYearmonth);
        _item.setYearmonth(_tmpYearmonth);
        final String _tmpDrop;
        _tmpDrop = _cursor.getString(_cursorIndexOfDrop);
        _item.setDrop(_tmpDrop);
        final String _tmpConverted;
        _tmpConverted = _cursor.getString(_cursorIndexOfConverted);
        _item.setConverted(_tmpConverted);
        final String _tmpP2;
        _tmpP2 = _cursor.getString(_cursorIndexOfP2);
        _item.setP2(_tmpP2);
        final String _tmpP1;
        _tmpP1 = _cursor.getString(_cursorIndexOfP1);
        _item.setP1(_tmpP1);
        final String _tmpVisited;
        _tmpVisited = _cursor.getString(_cursorIndexOfVisited);
        _item.setVisited(_tmpVisited);
        final String _tmpTotal;
        _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final String _tmpTerritory;
        _tmpTerritory = _cursor.getString(_cursorIndexOfTerritory);
        _item.setTerritory(_tmpTerritory);
        final String _tmpTsiname;
        _tmpTsiname = _cursor.getString(_cursorIndexOfTsiname);
        _item.setTsiname(_tmpTsiname);
        final String _tmpTsicode;
        _tmpTsicode = _cursor.getString(_cursorIndexOfTsicode);
        _item.setTsicode(_tmpTsicode);
        final String _tmpSrtsiname;
        _tmpSrtsiname = _cursor.getString(_cursorIndexOfSrtsiname);
        _item.setSrtsiname(_tmpSrtsiname);
        final String _tmpSrtsicode;
        _tmpSrtsicode = _cursor.getString(_cursorIndexOfSrtsicode);
        _item.setSrtsicode(_tmpSrtsicode);
        final String _tmpTsmname;
        _tmpTsmname = _cursor.getString(_cursorIndexOfTsmname);
        _item.setTsmname(_tmpTsmname);
        final String _tmpTsmcode;
        _tmpTsmcode = _cursor.getString(_cursorIndexOfTsmcode);
        _item.setTsmcode(_tmpTsmcode);
        final String _tmpSrtsmname;
        _tmpSrtsmname = _cursor.getString(_cursorIndexOfSrtsmname);
        _item.setSrtsmname(_tmpSrtsmname);
        final String _tmpSrtsmcode;
        _tmpSrtsmcode = _cursor.getString(_cursorIndexOfSrtsmcode);
        _item.setSrtsmcode(_tmpSrtsmcode);
        final String _tmpAsmname;
        _tmpAsmname = _cursor.getString(_cursorIndexOfAsmname);
        _item.setAsmname(_tmpAsmname);
        final String _tmpAsmcode;
        _tmpAsmcode = _cursor.getString(_cursorIndexOfAsmcode);
        _item.setAsmcode(_tmpAsmcode);
        final String _tmpRsmname;
        _tmpRsmname = _cursor.getString(_cursorIndexOfRsmname);
        _item.setRsmname(_tmpRsmname);
        final String _tmpRsmcode;
        _tmpRsmcode = _cursor.getString(_cursorIndexOfRsmcode);
        _item.setRsmcode(_tmpRsmcode);
        final String _tmpZsmname;
        _tmpZsmname = _cursor.getString(_cursorIndexOfZsmname);
        _item.setZsmname(_tmpZsmname);
        final String _tmpZsmcode;
        _tmpZsmcode = _cursor.getString(_cursorIndexOfZsmcode);
        _item.setZsmcode(_tmpZsmcode);
        _result.add(_item);
      }
      // Entries keep their own counts. getAsmCode is the method that sums rows sharing an asm
      // code.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same shape as getRsm but filtered on srtsmname. Rows come back unordered and unsummed, one
   * Listrpt per stored row.
   */
  @Override
  public List<Listrpt> getSrTsm(final String srTsmName) {
    // srtsmname is matched in full, not by prefix, so an argument with trailing spaces matches
    // only values stored with the same spaces.
    final String _sql = "SELECT * FROM Listrpt WHERE srtsmname =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null srTsmName binds SQL NULL, which the = comparison never matches, so the result is an
    // empty list.
    if (srTsmName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, srTsmName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfYearmonth = _cursor.getColumnIndexOrThrow("yearmonth");
      final int _cursorIndexOfDrop = _cursor.getColumnIndexOrThrow("drop");
      final int _cursorIndexOfConverted = _cursor.getColumnIndexOrThrow("converted");
      final int _cursorIndexOfP2 = _cursor.getColumnIndexOrThrow("P2");
      final int _cursorIndexOfP1 = _cursor.getColumnIndexOrThrow("P1");
      final int _cursorIndexOfVisited = _cursor.getColumnIndexOrThrow("visited");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfTerritory = _cursor.getColumnIndexOrThrow("territory");
      final int _cursorIndexOfTsiname = _cursor.getColumnIndexOrThrow("tsiname");
      final int _cursorIndexOfTsicode = _cursor.getColumnIndexOrThrow("tsicode");
      final int _cursorIndexOfSrtsiname = _cursor.getColumnIndexOrThrow("srtsiname");
      final int _cursorIndexOfSrtsicode = _cursor.getColumnIndexOrThrow("srtsicode");
      final int _cursorIndexOfTsmname = _cursor.getColumnIndexOrThrow("tsmname");
      final int _cursorIndexOfTsmcode = _cursor.getColumnIndexOrThrow("tsmcode");
      final int _cursorIndexOfSrtsmname = _cursor.getColumnIndexOrThrow("srtsmname");
      final int _cursorIndexOfSrtsmcode = _cursor.getColumnIndexOrThrow("srtsmcode");
      final int _cursorIndexOfAsmname = _cursor.getColumnIndexOrThrow("asmname");
      final int _cursorIndexOfAsmcode = _cursor.getColumnIndexOrThrow("asmcode");
      final int _cursorIndexOfRsmname = _cursor.getColumnIndexOrThrow("rsmname");
      final int _cursorIndexOfRsmcode = _cursor.getColumnIndexOrThrow("rsmcode");
      final int _cursorIndexOfZsmname = _cursor.getColumnIndexOrThrow("zsmname");
      final int _cursorIndexOfZsmcode = _cursor.getColumnIndexOrThrow("zsmcode");
      final List<Listrpt> _result = new ArrayList<Listrpt>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Listrpt _item;
        _item = new Listrpt();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpYearmonth;
        _tmpYearmonth = _cursor.getString(_cursorIndexOfYearmonth);
        _item.setYearmonth(_tmpYearmonth);
        final String _tmpDrop;
        _tmpDrop = _cursor.getString(_cursorIndexOfDrop);
        _item.setDrop(_tmpDrop);
        final String _tmpConverted;
        _tmpConverted = _cursor.getString(_cursorIndexOfConverted);
        _item.setConverted(_tmpConverted);
        final String _tmpP2;
        _tmpP2 = _cursor.getString(_cursorIndexOfP2);
        _item.setP2(_tmpP2);
        final String _tmpP1;
        _tmpP1 = _cursor.getString(_cursorIndexOfP1);
        _item.setP1(_tmpP1);
        final String _tmpVisited;
        _tmpVisited = _cursor.getString(_cursorIndexOfVisited);
        _item.setVisited(_tmpVisited);
        final String _tmpTotal;
        _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final String _tmpTerritory;
        _tmpTerritory = _cursor.getString(_cursorIndexOfTerritory);
        _item.setTerritory(_tmpTerritory);
        final String _tmpTsiname;
        _tmpTsiname = _cursor.getString(_cursorIndexOfTsiname);
        _item.setTsiname(_tmpTsiname);
        final String _tmpTsicode;
        _tmpTsicode = _cursor.getString(_cursorIndexOfTsicode);
        _item.setTsicode(_tmpTsicode);
        final String _tmpSrtsiname;
        _tmpSrtsiname = _cursor.getString(_cursorIndexOfSrtsiname);
        _item.setSrtsiname(_tmpSrtsiname);
        final String _tmpSrtsicode;
        _tmpSrtsicode = _cursor.getString(_cursorIndexOfSrtsicode);
        _item.setSrtsicode(_tmpSrtsicode);
        final String _tmpTsmname;
        _tmpTsmname = _cursor.getString(_cursorIndexOfTsmname);
        _item.setTsmname(_tmpTsmname);
        final String _tmpTsmcode;
        _tmpTsmcode = _cursor.getString(_cursorIndexOfTsmcode);
        _item.setTsmcode(_tmpTsmcode);
        final String _tmpSrtsmname;
        _tmpSrtsmname = _cursor.getString(_cursorIndexOfSrtsmname);
        _item.setSrtsmname(_tmpSrtsmname);
        final String _tmpSrtsmcode;
        _tmpSrtsmcode = _cursor.getString(_cursorIndexOfSrtsmcode);
        _item.setSrtsmcode(_tmpSrtsmcode);
        final String _tmpAsmname;
        _tmpAsmname = _cursor.getString(_cursorIndexOfAsmname);
        _item.setAsmname(_tmpAsmname);
        final String _tmpAsmcode;
        _tmpAsmcode = _cursor.getString(_cursorIndexOfAsmcode);
        _item.setAsmcode(_tmpAsmcode);
        final String _tmpRsmname;
        _tmpRsmname = _cursor.getString(_cursorIndexOfRsmname);
        _item.setRsmname(_tmpRsmname);
        final String _tmpRsmcode;
        _tmpRsmcode = _cursor.getString(_cursorIndexOfRsmcode);
        _item.setRsmcode(_tmpRsmcode);
        final String _tmpZsmname;
        _tmpZsmname = _cursor.getString(_cursorIndexOfZsmname);
        _item.setZsmname(_tmpZsmname);
        final String _tmpZsmcode;
        _tmpZsmcode = _cursor.getString(_cursorIndexOfZsmcode);
        _item.setZsmcode(_tmpZsmcode);
        _result.add(_item);
      }
      // An empty list, not null, when no row carries this srtsmname.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose tsmname equals the argument, each mapped on its own. The result is
   * empty for no match or a null argument.
   */
  @Override
  public List<Listrpt> getTsm(final String tsmName) {
    // Exact comparison on tsmname, with the value supplied through the single placeholder.
    final String _sql = "SELECT * FROM Listrpt WHERE tsmname =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQL NULL on the right of = matches no row, including rows whose tsmname is itself NULL.
    if (tsmName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tsmName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfYearmonth = _cursor.getColumnIndexOrThrow("yearmonth");
      final int _cursorIndexOfDrop = _cursor.getColumnIndexOrThrow("drop");
      final int _cursorIndexOfConverted = _cursor.getColumnIndexOrThrow("converted");
      final int _cursorIndexOfP2 = _cursor.getColumnIndexOrThrow("P2");
      final int _cursorIndexOfP1 = _cursor.getColumnIndexOrThrow("P1");
      final int _cursorIndexOfVisited = _cursor.getColumnIndexOrThrow("visited");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfTerritory = _cursor.getColumnIndexOrThrow("territory");
      final int _cursorIndexOfTsiname = _cursor.getColumnIndexOrThrow("tsiname");
      final int _cursorIndexOfTsicode = _cursor.getColumnIndexOrThrow("tsicode");
      final int _cursorIndexOfSrtsiname = _cursor.getColumnIndexOrThrow("srtsiname");
      final int _cursorIndexOfSrtsicode = _cursor.getColumnIndexOrThrow("srtsicode");
      final int _cursorIndexOfTsmname = _cursor.getColumnIndexOrThrow("tsmname");
      final int _cursorIndexOfTsmcode = _cursor.getColumnIndexOrThrow("tsmcode");
      final int _cursorIndexOfSrtsmname = _cursor.getColumnIndexOrThrow("srtsmname");
      final int _cursorIndexOfSrtsmcode = _cursor.getColumnIndexOrThrow("srtsmcode");
      final int _cursorIndexOfAsmname = _cursor.getColumnIndexOrThrow("asmname");
      final int _cursorIndexOfAsmcode = _cursor.getColumnIndexOrThrow("asmcode");
      final int _cursorIndexOfRsmname = _cursor.getColumnIndexOrThrow("rsmname");
      final int _cursorIndexOfRsmcode = _cursor.getColumnIndexOrThrow("rsmcode");
      final int _cursorIndexOfZsmname = _cursor.getColumnIndexOrThrow("zsmname");
      final int _cursorIndexOfZsmcode = _cursor.getColumnIndexOrThrow("zsmcode");
      // Presized from the cursor's count, and the loop below adds one Listrpt per matching row.
      final List<Listrpt> _result = new ArrayList<Listrpt>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Listrpt _item;
        _item = new Listrpt();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpYearmonth;
        _tmpYearmonth = _cursor.getString(_cursorIndexOfYearmonth);
        _item.setYearmonth(_tmpYearmonth);
        final String _tmpDrop;
        _tmpDrop = _cursor.getString(_cursorIndexOfDrop);
        _item.setDrop(_tmpDrop);
        final String _tmpConverted;
        _tmpConverted = _cursor.getString(_cursorIndexOfConverted);
        _item.setConverted(_tmpConverted);
        final String _tmpP2;
        _tmpP2 = _cursor.getString(_cursorIndexOfP2);
        _item.setP2(_tmpP2);
        final String _tmpP1;
        _tmpP1 = _cursor.getString(_cursorIndexOfP1);
        _item.setP1(_tmpP1);
        final String _tmpVisited;
        _tmpVisited = _cursor.getString(_cursorIndexOfVisited);
        _item.setVisited(_tmpVisited);
        final String _tmpTotal;
        _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final String _tmpTerritory;
        _tmpTerritory = _cursor.getString(_cursorIndexOfTerritory);
        _item.setTerritory(_tmpTerritory);
        final String _tmpTsiname;
        _tmpTsiname = _cursor.getString(_cursorIndexOfTsiname);
        _item.setTsiname(_tmpTsiname);
        final String _tmpTsicode;
        _tmpTsicode = _cursor.getString(_cursorIndexOfTsicode);
        _item.setTsicode(_tmpTsicode);
        final String _tmpSrtsiname;
        _tmpSrtsiname = _cursor.getString(_cursorIndexOfSrtsiname);
        _item.setSrtsiname(_tmpSrtsiname);
        final String _tmpSrtsicode;
        _tmpSrtsicode = _cursor.getString(_cursorIndexOfSrtsicode);
        _item.setSrtsicode(_tmpSrtsicode);
        final String _tmpTsmname;
        _tmpTsmname = _cursor.getString(_cursorIndexOfTsmname);
        _item.setTsmname(_tmpTsmname);
        final String _tmpTsmcode;
        _tmpTsmcode = _cursor.getString(_cursorIndexOfTsmcode);
        _item.setTsmcode(_tmpTsmcode);
        final String _tmpSrtsmname;
        _tmpSrtsmname = _cursor.getString(_cursorIndexOfSrtsmname);
        _item.setSrtsmname(_tmpSrtsmname);
        final String _tmpSrtsmcode;
        _tmpSrtsmcode = _cursor.getString(_cursorIndexOfSrtsmcode);
        _item.setSrtsmcode(_tmpSrtsmcode);
        final String _tmpAsmname;
        _tmpAsmname = _cursor.getString(_cursorIndexOfAsmname);
        _item.setAsmname(_tmpAsmname);
        final String _tmpAsmcode;
        _tmpAsmcode = _cursor.getString(_cursorIndexOfAsmcode);
        _item.setAsmcode(_tmpAsmcode);
        final String _tmpRsmname;
        _tmpRsmname = _cursor.getString(_cursorIndexOfRsmname);
        _item.setRsmname(_tmpRsmname);
        final String _tmpRsmcode;
        _tmpRsmcode = _cursor.getString(_cursorIndexOfRsmcode);
        _item.setRsmcode(_tmpRsmcode);
        final String _tmpZsmname;
        _tmpZsmname = _cursor.getString(_cursorIndexOfZsmname);
        _item.setZsmname(_tmpZsmname);
        final String _tmpZsmcode;
        _tmpZsmcode = _cursor.getString(_cursorIndexOfZsmcode);
        _item.setZsmcode(_tmpZsmcode);
        _result.add(_item);
      }
      // Rows arrive in SQLite's order with their counts unchanged. getTsmCode is the merging
      // variant.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the rows whose srtsiname equals the argument. Mapping and cleanup are the same as in the
   * other name lookups.
   */
  @Override
  public List<Listrpt> getSrTsi(final String srTsiName) {
    // Whole-value match on srtsiname through one bound argument.
    final String _sql = "SELECT * FROM Listrpt WHERE srtsiname =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null input becomes SQL NULL and matches nothing, so the list is empty.
    if (srTsiName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, srTsiName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfYearmonth = _cursor.getColumnIndexOrThrow("yearmonth");
      final int _cursorIndexOfDrop = _cursor.getColumnIndexOrThrow("drop");
      final int _cursorIndexOfConverted = _cursor.getColumnIndexOrThrow("converted");
      final int _cursorIndexOfP2 = _cursor.getColumnIndexOrThrow("P2");
      final int _cursorIndexOfP1 = _cursor.getColumnIndexOrThrow("P1");
      final int _cursorIndexOfVisited = _cursor.getColumnIndexOrThrow("visited");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfTerritory = _cursor.getColumnIndexOrThrow("territory");
      final int _cursorIndexOfTsiname = _cursor.getColumnIndexOrThrow("tsiname");
      final int _cursorIndexOfTsicode = _cursor.getColumnIndexOrThrow("tsicode");
      final int _cursorIndexOfSrtsiname = _cursor.getColumnIndexOrThrow("srtsiname");
      final int _cursorIndexOfSrtsicode = _cursor.getColumnIndexOrThrow("srtsicode");
      final int _cursorIndexOfTsmname = _cursor.getColumnIndexOrThrow("tsmname");
      final int _cursorIndexOfTsmcode = _cursor.getColumnIndexOrThrow("tsmcode");
      final int _cursorIndexOfSrtsmname = _cursor.getColumnIndexOrThrow("srtsmname");
      final int _cursorIndexOfSrtsmcode = _cursor.getColumnIndexOrThrow("srtsmcode");
      final int _cursorIndexOfAsmname = _cursor.getColumnIndexOrThrow("asmname");
      final int _cursorIndexOfAsmcode = _cursor.getColumnIndexOrThrow("asmcode");
      final int _cursorIndexOfRsmname = _cursor.getColumnIndexOrThrow("rsmname");
      final int _cursorIndexOfRsmcode = _cursor.getColumnIndexOrThrow("rsmcode");
      final int _cursorIndexOfZsmname = _cursor.getColumnIndexOrThrow("zsmname");
      final int _cursorIndexOfZsmcode = _cursor.getColumnIndexOrThrow("zsmcode");
      final List<Listrpt> _result = new ArrayList<Listrpt>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Listrpt _item;
        _item = new Listrpt();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpYearmonth;
        _tmpYearmonth = _cursor.getString(_cursorIndexOfYearmonth);
        _item.setYearmonth(_tmpYearmonth);
        final String _tmpDrop;
        _tmpDrop = _cursor.getString(_cursorIndexOfDrop);
        _item.setDrop(_tmpDrop);
        final String _tmpConverted;
        _tmpConverted = _cursor.getString(_cursorIndexOfConverted);
        _item.setConverted(_tmpConverted);
        final String _tmpP2;
        _tmpP2 = _cursor.getString(_cursorIndexOfP2);
        _item.setP2(_tmpP2);
        final String _tmpP1;
        _tmpP1 = _cursor.getString(_cursorIndexOfP1);
        _item.setP1(_tmpP1);
        final String _tmpVisited;
        _tmpVisited = _cursor.getString(_cursorIndexOfVisited);
        _item.setVisited(_tmpVisited);
        final String _tmpTotal;
        _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final String _tmpTerritory;
        _tmpTerritory = _cursor.getString(_cursorIndexOfTerritory);
        _item.setTerritory(_tmpTerritory);
        final String _tmpTsiname;
        _tmpTsiname = _cursor.getString(_cursorIndexOfTsiname);
        _item.setTsiname(_tmpTsiname);
        final String _tmpTsicode;
        _tmpTsicode = _cursor.getString(_cursorIndexOfTsicode);
        _item.setTsicode(_tmpTsicode);
        final String _tmpSrtsiname;
        _tmpSrtsiname = _cursor.getString(_cursorIndexOfSrtsiname);
        _item.setSrtsiname(_tmpSrtsiname);
        final String _tmpSrtsicode;
        _tmpSrtsicode = _cursor.getString(_cursorIndexOfSrtsicode);
        _item.setSrtsicode(_tmpSrtsicode);
        final String _tmpTsmname;
        _tmpTsmname = _cursor.getString(_cursorIndexOfTsmname);
        _item.setTsmname(_tmpTsmname);
        final String _tmpTsmcode;
        _tmpTsmcode = _cursor.getString(_cursorIndexOfTsmcode);
        _item.setTsmcode(_tmpTsmcode);
        final String _tmpSrtsmname;
        _tmpSrtsmname = _cursor.getString(_cursorIndexOfSrtsmname);
        _item.setSrtsmname(_tmpSrtsmname);
        final String _tmpSrtsmcode;
        _tmpSrtsmcode = _cursor.getString(_cursorIndexOfSrtsmcode);
        _item.setSrtsmcode(_tmpSrtsmcode);
        final String _tmpAsmname;
        _tmpAsmname = _cursor.getString(_cursorIndexOfAsmname);
        _item.setAsmname(_tmpAsmname);
        final String _tmpAsmcode;
        _tmpAsmcode = _cursor.getString(_cursorIndexOfAsmcode);
        _item.setAsmcode(_tmpAsmcode);
        final String _tmpRsmname;
        _tmpRsmname = _cursor.getString(_cursorIndexOfRsmname);
        _item.setRsmname(_tmpRsmname);
        final String _tmpRsmcode;
        _tmpRsmcode = _cursor.getString(_cursorIndexOfRsmcode);
        _item.setRsmcode(_tmpRsmcode);
        final String _tmpZsmname;
        _tmpZsmname = _cursor.getString(_cursorIndexOfZsmname);
        _item.setZsmname(_tmpZsmname);
        final String _tmpZsmcode;
        _tmpZsmcode = _cursor.getString(_cursorIndexOfZsmcode);
        _item.setZsmcode(_tmpZsmcode);
        _result.add(_item);
      }
      // Each element stands for one stored row, so a name spread over several rows appears several
      // times.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose tsiname equals the argument, unmerged. An empty list means no match or
   * a null argument.
   */
  @Override
  public List<Listrpt> getTsi(final String tsiName) {
    // The filter column is tsiname, and the bound value is compared whole.
    final String _sql = "SELECT * FROM Listrpt WHERE tsiname =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tsiName binds SQL NULL, which never satisfies =, so the result is an empty list.
    if (tsiName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tsiName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfYearmonth = _cursor.getColumnIndexOrThrow("yearmonth");
      final int _cursorIndexOfDrop = _cursor.getColumnIndexOrThrow("drop");
      final int _cursorIndexOfConverted = _cursor.getColumnIndexOrThrow("converted");
      final int _cursorIndexOfP2 = _cursor.getColumnIndexOrThrow("P2");
      final int _cursorIndexOfP1 = _cursor.getColumnIndexOrThrow("P1");
      final int _cursorIndexOfVisited = _cursor.getColumnIndexOrThrow("visited");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfTerritory = _cursor.getColumnIndexOrThrow("territory");
      final int _cursorIndexOfTsiname = _cursor.getColumnIndexOrThrow("tsiname");
      final int _cursorIndexOfTsicode = _cursor.getColumnIndexOrThrow("tsicode");
      final int _cursorIndexOfSrtsiname = _cursor.getColumnIndexOrThrow("srtsiname");
      final int _cursorIndexOfSrtsicode = _cursor.getColumnIndexOrThrow("srtsicode");
      final int _cursorIndexOfTsmname = _cursor.getColumnIndexOrThrow("tsmname");
      final int _cursorIndexOfTsmcode = _cursor.getColumnIndexOrThrow("tsmcode");
      final int _cursorIndexOfSrtsmname = _cursor.getColumnIndexOrThrow("srtsmname");
      final int _cursorIndexOfSrtsmcode = _cursor.getColumnIndexOrThrow("srtsmcode");
      final int _cursorIndexOfAsmname = _cursor.getColumnIndexOrThrow("asmname");
      final int _cursorIndexOfAsmcode = _cursor.getColumnIndexOrThrow("asmcode");
      final int _cursorIndexOfRsmname = _cursor.getColumnIndexOrThrow("rsmname");
      final int _cursorIndexOfRsmcode = _cursor.getColumnIndexOrThrow("rsmcode");
      final int _cursorIndexOfZsmname = _cursor.getColumnIndexOrThrow("zsmname");
      final int _cursorIndexOfZsmcode = _cursor.getColumnIndexOrThrow("zsmcode");
      final List<Listrpt> _result = new ArrayList<Listrpt>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Listrpt _item;
        _item = new Listrpt();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpYearmonth;
        _tmpYearmonth = _cursor.getString(_cursorIndexOfYearmonth);
        _item.setYearmonth(_tmpYearmonth);
        final String _tmpDrop;
        _tmpDrop = _cursor.getString(_cursorIndexOfDrop);
        _item.setDrop(_tmpDrop);
        final String _tmpConverted;
        _tmpConverted = _cursor.getString(_cursorIndexOfConverted);
        _item.setConverted(_tmpConverted);
        final String _tmpP2;
        _tmpP2 = _cursor.getString(_cursorIndexOfP2);
        _item.setP2(_tmpP2);
        final String _tmpP1;
        _tmpP1 = _cursor.getString(_cursorIndexOfP1);
        _item.setP1(_tmpP1);
        final String _tmpVisited;
        _tmpVisited = _cursor.getString(_cursorIndexOfVisited);
        _item.setVisited(_tmpVisited);
        final String _tmpTotal;
        _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final String _tmpTerritory;
        _tmpTerritory = _cursor.getString(_cursorIndexOfTerritory);
        _item.setTerritory(_tmpTerritory);
        final String _tmpTsiname;
        _tmpTsiname = _cursor.getString(_cursorIndexOfTsiname);
        _item.setTsiname(_tmpTsiname);
        final String _tmpTsicode;
        _tmpTsicode = _cursor.getString(_cursorIndexOfTsicode);
        _item.setTsicode(_tmpTsicode);
        final String _tmpSrtsiname;
        _tmpSrtsiname = _cursor.getString(_cursorIndexOfSrtsiname);
        _item.setSrtsiname(_tmpSrtsiname);
        final String _tmpSrtsicode;
        _tmpSrtsicode = _cursor.getString(_cursorIndexOfSrtsicode);
        _item.setSrtsicode(_tmpSrtsicode);
        final String _tmpTsmname;
        _tmpTsmname = _cursor.getString(_cursorIndexOfTsmname);
        _item.setTsmname(_tmpTsmname);
        final String _tmpTsmcode;
        _tmpTsmcode = _cursor.getString(_cursorIndexOfTsmcode);
        _item.setTsmcode(_tmpTsmcode);
        final String _tmpSrtsmname;
        _tmpSrtsmname = _cursor.getString(_cursorIndexOfSrtsmname);
        _item.setSrtsmname(_tmpSrtsmname);
        final String _tmpSrtsmcode;
        _tmpSrtsmcode = _cursor.getString(_cursorIndexOfSrtsmcode);
        _item.setSrtsmcode(_tmpSrtsmcode);
        final String _tmpAsmname;
        _tmpAsmname = _cursor.getString(_cursorIndexOfAsmname);
        _item.setAsmname(_tmpAsmname);
        final String _tmpAsmcode;
        _tmpAsmcode = _cursor.getString(_cursorIndexOfAsmcode);
        _item.setAsmcode(_tmpAsmcode);
        final String _tmpRsmname;
        _tmpRsmname = _cursor.getString(_cursorIndexOfRsmname);
        _item.setRsmname(_tmpRsmname);
        final String _tmpRsmcode;
        _tmpRsmcode = _cursor.getString(_cursorIndexOfRsmcode);
        _item.setRsmcode(_tmpRsmcode);
        final String _tmpZsmname;
        _tmpZsmname = _cursor.getString(_cursorIndexOfZsmname);
        _item.setZsmname(_tmpZsmname);
        final String _tmpZsmcode;
        _tmpZsmcode = _cursor.getString(_cursorIndexOfZsmcode);
        _item.setZsmcode(_tmpZsmcode);
        _result.add(_item);
      }
      // One Listrpt per matching row, in whatever order SQLite returns them.
      return _result;
    } finally {
      // Cursor and pooled query are released here however the loop ended.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one Listrpt for all rows whose rsmcode equals the argument, or null when none match. A
   * null argument matches nothing, so it also yields null. Unlike getRsm, it merges rows, and the
   * fields other than the six counts come from whichever row SQLite returns first, which no ORDER
   * BY pins down.
   */
  @Override
  public Listrpt getRsmCode(final String rsmCode) {
    // The same filtered select as the name lookups but on the code column. All matching rows are
    // fetched, not just one, because addCounts needs every one of them.
    final String _sql = "SELECT * FROM Listrpt WHERE rsmcode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // rsmcode = NULL never holds in SQL, so a null code leads to an empty cursor and a null
    // result.
    if (rsmCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rsmCode);
    }
    // The query selects all matching rows: the first gives the row, the others add their counts.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfYearmonth = _cursor.getColumnIndexOrThrow("yearmonth");
      final int _cursorIndexOfDrop = _cursor.getColumnIndexOrThrow("drop");
      final int _cursorIndexOfConverted = _cursor.getColumnIndexOrThrow("converted");
      final int _cursorIndexOfP2 = _cursor.getColumnIndexOrThrow("P2");
      final int _cursorIndexOfP1 = _cursor.getColumnIndexOrThrow("P1");
      final int _cursorIndexOfVisited = _cursor.getColumnIndexOrThrow("visited");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfTerritory = _cursor.getColumnIndexOrThrow("territory");
      final int _cursorIndexOfTsiname = _cursor.getColumnIndexOrThrow("tsiname");
      final int _cursorIndexOfTsicode = _cursor.getColumnIndexOrThrow("tsicode");
      final int _cursorIndexOfSrtsiname = _cursor.getColumnIndexOrThrow("srtsiname");
      final int _cursorIndexOfSrtsicode = _cursor.getColumnIndexOrThrow("srtsicode");
      final int _cursorIndexOfTsmname = _cursor.getColumnIndexOrThrow("tsmname");
      final int _cursorIndexOfTsmcode = _cursor.getColumnIndexOrThrow("tsmcode");
      final int _cursorIndexOfSrtsmname = _cursor.getColumnIndexOrThrow("srtsmname");
      final int _cursorIndexOfSrtsmcode = _cursor.getColumnIndexOrThrow("srtsmcode");
      final int _cursorIndexOfAsmname = _cursor.getColumnIndexOrThrow("asmname");
      final int _cursorIndexOfAsmcode = _cursor.getColumnIndexOrThrow("asmcode");
      final int _cursorIndexOfRsmname = _cursor.getColumnIndexOrThrow("rsmname");
      final int _cursorIndexOfRsmcode = _cursor.getColumnIndexOrThrow("rsmcode");
      final int _cursorIndexOfZsmname = _cursor.getColumnIndexOrThrow("zsmname");
      final int _cursorIndexOfZsmcode = _cursor.getColumnIndexOrThrow("zsmcode");
      // Declared final and assigned on both branches, so it holds either a fully built object or
      // null when returned.
      final Listrpt _result;
      // moveToFirst is false on an empty result, which is the only way the null return below
      // arises. The names and codes come from the first row; addCounts adds the counts of the
      // rows after it.
      if(_cursor.moveToFirst()) {
        // Built from the first row only. Its id, yearmonth, territory and every name and code
        // field are never changed by later rows.
        _result = new Listrpt();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpYearmonth;
        _tmpYearmonth = _cursor.getString(_cursorIndexOfYearmonth);
        _result.setYearmonth(_tmpYearmonth);
        final String _tmpDrop;
        _tmpDrop = _cursor.getString(_cursorIndexOfDrop);
        _result.setDrop(_tmpDrop);
        final String _tmpConverted;
        _tmpConverted = _cursor.getString(_cursorIndexOfConverted);
        _result.setConverted(_tmpConverted);
        final String _tmpP2;
        _tmpP2 = _cursor.getString(_cursorIndexOfP2);
        _result.setP2(_tmpP2);
        final String _tmpP1;
        _tmpP1 = _cursor.getString(_cursorIndexOfP1);
        _result.setP1(_tmpP1);
        final String _tmpVisited;
        _tmpVisited = _cursor.getString(_cursorIndexOfVisited);
        _result.setVisited(_tmpVisited);
        final String _tmpTotal;
        _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
        // The first row's total is stored as read and then becomes the base of the running sum in
        // addCounts. With a single match it stays exactly as stored, even if it is null or not a
        // number.
        _result.setTotal(_tmpTotal);
        final String _tmpTerritory;
        _tmpTerritory = _cursor.getString(_cursorIndexOfTerritory);
        _result.setTerritory(_tmpTerritory);
        final String _tmpTsiname;
        _tmpTsiname = _cursor.getString(_cursorIndexOfTsiname);
        _result.setTsiname(_tmpTsiname);
        final String _tmpTsicode;
        _tmpTsicode = _cursor.getString(_cursorIndexOfTsicode);
        _result.setTsicode(_tmpTsicode);
        final String _tmpSrtsiname;
        _tmpSrtsiname = _cursor.getString(_cursorIndexOfSrtsiname);
        _result.setSrtsiname(_tmpSrtsiname);
        final String _tmpSrtsicode;
        _tmpSrtsicode = _cursor.getString(_cursorIndexOfSrtsicode);
        _result.setSrtsicode(_tmpSrtsicode);
        final String _tmpTsmname;
        _tmpTsmname = _cursor.getString(_cursorIndexOfTsmname);
        _result.setTsmname(_tmpTsmname);
        final String _tmpTsmcode;
        _tmpTsmcode = _cursor.getString(_cursorIndexOfTsmcode);
        _result.setTsmcode(_tmpTsmcode);
        final String _tmpSrtsmname;
        _tmpSrtsmname = _cursor.getString(_cursorIndexOfSrtsmname);
        _result.setSrtsmname(_tmpSrtsmname);
        final String _tmpSrtsmcode;
        _tmpSrtsmcode = _cursor.getString(_cursorIndexOfSrtsmcode);
        _result.setSrtsmcode(_tmpSrtsmcode);
        final String _tmpAsmname;
        _tmpAsmname = _cursor.getString(_cursorIndexOfAsmname);
        _result.setAsmname(_tmpAsmname);
        final String _tmpAsmcode;
        _tmpAsmcode = _cursor.getString(_cursorIndexOfAsmcode);
        _result.setAsmcode(_tmpAsmcode);
        final String _tmpRsmname;
        _tmpRsmname = _cursor.getString(_cursorIndexOfRsmname);
        _result.setRsmname(_tmpRsmname);
        final String _tmpRsmcode;
        _tmpRsmcode = _cursor.getString(_cursorIndexOfRsmcode);
        _result.setRsmcode(_tmpRsmcode);
        final String _tmpZsmname;
        _tmpZsmname = _cursor.getString(_cursorIndexOfZsmname);
        _result.setZsmname(_tmpZsmname);
        final String _tmpZsmcode;
        _tmpZsmcode = _cursor.getString(_cursorIndexOfZsmcode);
        _result.setZsmcode(_tmpZsmcode);
        // Called while the cursor still sits on the first row, so the moveToNext in addCounts
        // starts at the second. With three rows whose visited values are "2", "5" and "1", visited
        // ends as "8".
        addCounts(_result, _cursor);
      } else {
        // An empty cursor ends here. Callers receive null and have to check for it before reading
        // any field.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed only after addCounts has walked it, so the helper must not keep a
      // reference to the cursor.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Merges every row with the given asmcode into one Listrpt, as getRsmCode does: identity fields
   * come from the first row and the six counts are summed. Returns null when nothing matches or
   * the code is null.
   */
  @Override
  public Listrpt getAsmCode(final String asmCode) {
    // Exact match on asmcode. Every row with this code is read so that the counts can be added up.
    final String _sql = "SELECT * FROM Listrpt WHERE asmcode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code binds SQL NULL, finds no rows, and ends in the null return.
    if (asmCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, asmCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfYearmonth = _cursor.getColumnIndexOrThrow("yearmonth");
      final int _cursorIndexOfDrop = _cursor.getColumnIndexOrThrow("drop");
      final int _cursorIndexOfConverted = _cursor.getColumnIndexOrThrow("converted");
      final int _cursorIndexOfP2 = _cursor.getColumnIndexOrThrow("P2");
      final int _cursorIndexOfP1 = _cursor.getColumnIndexOrThrow("P1");
      final int _cursorIndexOfVisited = _cursor.getColumnIndexOrThrow("visited");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfTerritory = _cursor.getColumnIndexOrThrow("territory");
      final int _cursorIndexOfTsiname = _cursor.getColumnIndexOrThrow("tsiname");
      final int _cursorIndexOfTsicode = _cursor.getColumnIndexOrThrow("tsicode");
      final int _cursorIndexOfSrtsiname = _cursor.getColumnIndexOrThrow("srtsiname");
      final int _cursorIndexOfSrtsicode = _cursor.getColumnIndexOrThrow("srtsicode");
      final int _cursorIndexOfTsmname = _cursor.getColumnIndexOrThrow("tsmname");
      final int _cursorIndexOfTsmcode = _cursor.getColumnIndexOrThrow("tsmcode");
      final int _cursorIndexOfSrtsmname = _cursor.getColumnIndexOrThrow("srtsmname");
      final int _cursorIndexOfSrtsmcode = _cursor.getColumnIndexOrThrow("srtsmcode");
      final int _cursorIndexOfAsmname = _cursor.getColumnIndexOrThrow("asmname");
      final int _cursorIndexOfAsmcode = _cursor.getColumnIndexOrThrow("asmcode");
      final int _cursorIndexOfRsmname = _cursor.getColumnIndexOrThrow("rsmname");
      final int _cursorIndexOfRsmcode = _cursor.getColumnIndexOrThrow("rsmcode");
      final int _cursorIndexOfZsmname = _cursor.getColumnIndexOrThrow("zsmname");
      final int _cursorIndexOfZsmcode = _cursor.getColumnIndexOrThrow("zsmcode");
      final Listrpt _result;
      // The first matching row is read, then the others' counts added. A false result leads to
      // the null return.
      if(_cursor.moveToFirst()) {
        _result = new Listrpt();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpYearmonth;
        _tmpYearmonth = _cursor.getString(_cursorIndexOfYearmonth);
        _result.setYearmonth(_tmpYearmonth);
        final String _tmpDrop;
        _tmpDrop = _cursor.getString(_cursorIndexOfDrop);
        _result.setDrop(_tmpDrop);
        final String _tmpConverted;
        _tmpConverted = _cursor.getString(_cursorIndexOfConverted);
        _result.setConverted(_tmpConverted);
        final String _tmpP2;
        _tmpP2 = _cursor.getString(_cursorIndexOfP2);
        _result.setP2(_tmpP2);
        final String _tmpP1;
        _tmpP1 = _cursor.getString(_cursorIndexOfP1);
        _result.setP1(_tmpP1);
        final String _tmpVisited;
        _tmpVisited = _cursor.getString(_cursorIndexOfVisited);
        _result.setVisited(_tmpVisited);
        final String _tmpTotal;
        // Kept as text for now, and addCounts replaces it with the decimal sum once a second row
        // exists.
        _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final String _tmpTerritory;
        _tmpTerritory = _cursor.getString(_cursorIndexOfTerritory);
        _result.setTerritory(_tmpTerritory);
        final String _tmpTsiname;
        _tmpTsiname = _cursor.getString(_cursorIndexOfTsiname);
        _result.setTsiname(_tmpTsiname);
        final String _tmpTsicode;
        _tmpTsicode = _cursor.getString(_cursorIndexOfTsicode);
        _result.setTsicode(_tmpTsicode);
        final String _tmpSrtsiname;
        _tmpSrtsiname = _cursor.getString(_cursorIndexOfSrtsiname);
        _result.setSrtsiname(_tmpSrtsiname);
        final String _tmpSrtsicode;
        _tmpSrtsicode = _cursor.getString(_cursorIndexOfSrtsicode);
        _result.setSrtsicode(_tmpSrtsicode);
        final String _tmpTsmname;
        _tmpTsmname = _cursor.getString(_cursorIndexOfTsmname);
        _result.setTsmname(_tmpTsmname);
        final String _tmpTsmcode;
        _tmpTsmcode = _cursor.getString(_cursorIndexOfTsmcode);
        _result.setTsmcode(_tmpTsmcode);
        final String _tmpSrtsmname;
        _tmpSrtsmname = _cursor.getString(_cursorIndexOfSrtsmname);
        _result.setSrtsmname(_tmpSrtsmname);
        final String _tmpSrtsmcode;
        _tmpSrtsmcode = _cursor.getString(_cursorIndexOfSrtsmcode);
        _result.setSrtsmcode(_tmpSrtsmcode);
        final String _tmpAsmname;
        _tmpAsmname = _cursor.getString(_cursorIndexOfAsmname);
        _result.setAsmname(_tmpAsmname);
        final String _tmpAsmcode;
        _tmpAsmcode = _cursor.getString(_cursorIndexOfAsmcode);
        _result.setAsmcode(_tmpAsmcode);
        final String _tmpRsmname;
        _tmpRsmname = _cursor.getString(_cursorIndexOfRsmname);
        _result.setRsmname(_tmpRsmname);
        final String _tmpRsmcode;
        _tmpRsmcode = _cursor.getString(_cursorIndexOfRsmcode);
        _result.setRsmcode(_tmpRsmcode);
        final String _tmpZsmname;
        _tmpZsmname = _cursor.getString(_cursorIndexOfZsmname);
        _result.setZsmname(_tmpZsmname);
        final String _tmpZsmcode;
        _tmpZsmcode = _cursor.getString(_cursorIndexOfZsmcode);
        _result.setZsmcode(_tmpZsmcode);
        // Counts that are not numbers count as 0. If the first row has P1 "4", the second null and
        // the third "x", P1 goes from "4" to "4" and stays "4".
        addCounts(_result, _cursor);
      } else {
        // No row matched this asmcode.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Merges the rows that share a srtsmcode into one Listrpt, summing the six counts into the first
   * row's copy. Returns null for no match or a null code.
   */
  @Override
  public Listrpt getSrTsmCode(final String srTsmCode) {
    // Filters on srtsmcode with one bound argument. All matching rows are needed for the sums.
    final String _sql = "SELECT * FROM Listrpt WHERE srtsmcode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQL NULL never equals anything, so a null code returns null from this method.
    if (srTsmCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, srTsmCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfYearmonth = _cursor.getColumnIndexOrThrow("yearmonth");
      final int _cursorIndexOfDrop = _cursor.getColumnIndexOrThrow("drop");
      final int _cursorIndexOfConverted = _cursor.getColumnIndexOrThrow("converted");
      final int _cursorIndexOfP2 = _cursor.getColumnIndexOrThrow("P2");
      final int _cursorIndexOfP1 = _cursor.getColumnIndexOrThrow("P1");
      final int _cursorIndexOfVisited = _cursor.getColumnIndexOrThrow("visited");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfTerritory = _cursor.getColumnIndexOrThrow("territory");
      final int _cursorIndexOfTsiname = _cursor.getColumnIndexOrThrow("tsiname");
      final int _cursorIndexOfTsicode = _cursor.getColumnIndexOrThrow("tsicode");
      final int _cursorIndexOfSrtsiname = _cursor.getColumnIndexOrThrow("srtsiname");
      final int _cursorIndexOfSrtsicode = _cursor.getColumnIndexOrThrow("srtsicode");
      final int _cursorIndexOfTsmname = _cursor.getColumnIndexOrThrow("tsmname");
      final int _cursorIndexOfTsmcode = _cursor.getColumnIndexOrThrow("tsmcode");
      final int _cursorIndexOfSrtsmname = _cursor.getColumnIndexOrThrow("srtsmname");
      final int _cursorIndexOfSrtsmcode = _cursor.getColumnIndexOrThrow("srtsmcode");
      final int _cursorIndexOfAsmname = _cursor.getColumnIndexOrThrow("asmname");
      final int _cursorIndexOfAsmcode = _cursor.getColumnIndexOrThrow("asmcode");
      final int _cursorIndexOfRsmname = _cursor.getColumnIndexOrThrow("rsmname");
      final int _cursorIndexOfRsmcode = _cursor.getColumnIndexOrThrow("rsmcode");
      final int _cursorIndexOfZsmname = _cursor.getColumnIndexOrThrow("zsmname");
      final int _cursorIndexOfZsmcode = _cursor.getColumnIndexOrThrow("zsmcode");
      final Listrpt _result;
      // An empty cursor makes moveToFirst false and the result null. Otherwise the cursor stays on
      // the first row for the reads below and for addCounts.
      if(_cursor.moveToFirst()) {
        _result = new Listrpt();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpYearmonth;
        _tmpYearmonth = _cursor.getString(_cursorIndexOfYearmonth);
        _result.setYearmonth(_tmpYearmonth);
        final String _tmpDrop;
        _tmpDrop = _cursor.getString(_cursorIndexOfDrop);
        _result.setDrop(_tmpDrop);
        final String _tmpConverted;
        _tmpConverted = _cursor.getString(_cursorIndexOfConverted);
        _result.setConverted(_tmpConverted);
        final String _tmpP2;
        _tmpP2 = _cursor.getString(_cursorIndexOfP2);
        _result.setP2(_tmpP2);
        final String _tmpP1;
        _tmpP1 = _cursor.getString(_cursorIndexOfP1);
        _result.setP1(_tmpP1);
        final String _tmpVisited;
        _tmpVisited = _cursor.getString(_cursorIndexOfVisited);
        _result.setVisited(_tmpVisited);
        final String _tmpTotal;
        _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final String _tmpTerritory;
        _tmpTerritory = _cursor.getString(_cursorIndexOfTerritory);
        _result.setTerritory(_tmpTerritory);
        final String _tmpTsiname;
        _tmpTsiname = _cursor.getString(_cursorIndexOfTsiname);
        _result.setTsiname(_tmpTsiname);
        final String _tmpTsicode;
        _tmpTsicode = _cursor.getString(_cursorIndexOfTsicode);
        _result.setTsicode(_tmpTsicode);
        final String _tmpSrtsiname;
        _tmpSrtsiname = _cursor.getString(_cursorIndexOfSrtsiname);
        _result.setSrtsiname(_tmpSrtsiname);
        final String _tmpSrtsicode;
        _tmpSrtsicode = _cursor.getString(_cursorIndexOfSrtsicode);
        _result.setSrtsicode(_tmpSrtsicode);
        final String _tmpTsmname;
        _tmpTsmname = _cursor.getString(_cursorIndexOfTsmname);
        _result.setTsmname(_tmpTsmname);
        final String _tmpTsmcode;
        _tmpTsmcode = _cursor.getString(_cursorIndexOfTsmcode);
        _result.setTsmcode(_tmpTsmcode);
        final String _tmpSrtsmname;
        _tmpSrtsmname = _cursor.getString(_cursorIndexOfSrtsmname);
        _result.setSrtsmname(_tmpSrtsmname);
        final String _tmpSrtsmcode;
        _tmpSrtsmcode = _cursor.getString(_cursorIndexOfSrtsmcode);
        _result.setSrtsmcode(_tmpSrtsmcode);
        final String _tmpAsmname;
        _tmpAsmname = _cursor.getString(_cursorIndexOfAsmname);
        _result.setAsmname(_tmpAsmname);
        final String _tmpAsmcode;
        _tmpAsmcode = _cursor.getString(_cursorIndexOfAsmcode);
        _result.setAsmcode(_tmpAsmcode);
        final String _tmpRsmname;
        _tmpRsmname = _cursor.getString(_cursorIndexOfRsmname);
        _result.setRsmname(_tmpRsmname);
        final String _tmpRsmcode;
        _tmpRsmcode = _cursor.getString(_cursorIndexOfRsmcode);
        _result.setRsmcode(_tmpRsmcode);
        final String _tmpZsmname;
        _tmpZsmname = _cursor.getString(_cursorIndexOfZsmname);
        _result.setZsmname(_tmpZsmname);
        final String _tmpZsmcode;
        _tmpZsmcode = _cursor.getString(_cursorIndexOfZsmcode);
        _result.setZsmcode(_tmpZsmcode);
        // Adds the counts of any further srtsmcode rows. With one match the first row's strings
        // are returned as stored.
        addCounts(_result, _cursor);
      } else {
        // Null signals that no stored row carries this srtsmcode.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Merges the rows with the given tsmcode into one Listrpt: the first row supplies every identity
   * field and the six counts are summed. Returns null for no match or a null code.
   */
  @Override
  public Listrpt getTsmCode(final String tsmCode) {
    // Exact match on tsmcode. Every match is kept on the cursor for the summing step.
    final String _sql = "SELECT * FROM Listrpt WHERE tsmcode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tsmCode binds SQL NULL, which matches nothing, so the method returns null.
    if (tsmCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tsmCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfYearmonth = _cursor.getColumnIndexOrThrow("yearmonth");
      final int _cursorIndexOfDrop = _cursor.getColumnIndexOrThrow("drop");
      final int _cursorIndexOfConverted = _cursor.getColumnIndexOrThrow("converted");
      final int _cursorIndexOfP2 = _cursor.getColumnIndexOrThrow("P2");
      final int _cursorIndexOfP1 = _cursor.getColumnIndexOrThrow("P1");
      final int _cursorIndexOfVisited = _cursor.getColumnIndexOrThrow("visited");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfTerritory = _cursor.getColumnIndexOrThrow("territory");
      final int _cursorIndexOfTsiname = _cursor.getColumnIndexOrThrow("tsiname");
      final int _cursorIndexOfTsicode = _cursor.getColumnIndexOrThrow("tsicode");
      final int _cursorIndexOfSrtsiname = _cursor.getColumnIndexOrThrow("srtsiname");
      final int _cursorIndexOfSrtsicode = _cursor.getColumnIndexOrThrow("srtsicode");
      final int _cursorIndexOfTsmname = _cursor.getColumnIndexOrThrow("tsmname");
      final int _cursorIndexOfTsmcode = _cursor.getColumnIndexOrThrow("tsmcode");
      final int _cursorIndexOfSrtsmname = _cursor.getColumnIndexOrThrow("srtsmname");
      final int _cursorIndexOfSrtsmcode = _cursor.getColumnIndexOrThrow("srtsmcode");
      final int _cursorIndexOfAsmname = _cursor.getColumnIndexOrThrow("asmname");
      final int _cursorIndexOfAsmcode = _cursor.getColumnIndexOrThrow("asmcode");
      final int _cursorIndexOfRsmname = _cursor.getColumnIndexOrThrow("rsmname");
      final int _cursorIndexOfRsmcode = _cursor.getColumnIndexOrThrow("rsmcode");
      final int _cursorIndexOfZsmname = _cursor.getColumnIndexOrThrow("zsmname");
      final int _cursorIndexOfZsmcode = _cursor.getColumnIndexOrThrow("zsmcode");
      final Listrpt _result;
      // Rows after the first only add their counts.
      if(_cursor.moveToFirst()) {
        // A new object rather than a stored one, so the summed counts exist only in the returned
        // value and are never written back to the table.
        _result = new Listrpt();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpYearmonth;
        _tmpYearmonth = _cursor.getString(_cursorIndexOfYearmonth);
        _result.setYearmonth(_tmpYearmonth);
        final String _tmpDrop;
        _tmpDrop = _cursor.getString(_cursorIndexOfDrop);
        _result.setDrop(_tmpDrop);
        final String _tmpConverted;
        _tmpConverted = _cursor.getString(_cursorIndexOfConverted);
        _result.setConverted(_tmpConverted);
        final String _tmpP2;
        _tmpP2 = _cursor.getString(_cursorIndexOfP2);
        _result.setP2(_tmpP2);
        final String _tmpP1;
        _tmpP1 = _cursor.getString(_cursorIndexOfP1);
        _result.setP1(_tmpP1);
        final String _tmpVisited;
        _tmpVisited = _cursor.getString(_cursorIndexOfVisited);
        _result.setVisited(_tmpVisited);
        final String _tmpTotal;
        _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final String _tmpTerritory;
        _tmpTerritory = _cursor.getString(_cursorIndexOfTerritory);
        _result.setTerritory(_tmpTerritory);
        final String _tmpTsiname;
        _tmpTsiname = _cursor.getString(_cursorIndexOfTsiname);
        _result.setTsiname(_tmpTsiname);
        final String _tmpTsicode;
        _tmpTsicode = _cursor.getString(_cursorIndexOfTsicode);
        _result.setTsicode(_tmpTsicode);
        final String _tmpSrtsiname;
        _tmpSrtsiname = _cursor.getString(_cursorIndexOfSrtsiname);
        _result.setSrtsiname(_tmpSrtsiname);
        final String _tmpSrtsicode;
        _tmpSrtsicode = _cursor.getString(_cursorIndexOfSrtsicode);
        _result.setSrtsicode(_tmpSrtsicode);
        final String _tmpTsmname;
        _tmpTsmname = _cursor.getString(_cursorIndexOfTsmname);
        _result.setTsmname(_tmpTsmname);
        final String _tmpTsmcode;
        _tmpTsmcode = _cursor.getString(_cursorIndexOfTsmcode);
        _result.setTsmcode(_tmpTsmcode);
        final String _tmpSrtsmname;
        _tmpSrtsmname = _cursor.getString(_cursorIndexOfSrtsmname);
        _result.setSrtsmname(_tmpSrtsmname);
        final String _tmpSrtsmcode;
        _tmpSrtsmcode = _cursor.getString(_cursorIndexOfSrtsmcode);
        _result.setSrtsmcode(_tmpSrtsmcode);
        final String _tmpAsmname;
        _tmpAsmname = _cursor.getString(_cursorIndexOfAsmname);
        _result.setAsmname(_tmpAsmname);
        final String _tmpAsmcode;
        _tmpAsmcode = _cursor.getString(_cursorIndexOfAsmcode);
        _result.setAsmcode(_tmpAsmcode);
        final String _tmpRsmname;
        _tmpRsmname = _cursor.getString(_cursorIndexOfRsmname);
        _result.setRsmname(_tmpRsmname);
        final String _tmpRsmcode;
        _tmpRsmcode = _cursor.getString(_cursorIndexOfRsmcode);
        _result.setRsmcode(_tmpRsmcode);
        final String _tmpZsmname;
        _tmpZsmname = _cursor.getString(_cursorIndexOfZsmname);
        _result.setZsmname(_tmpZsmname);
        final String _tmpZsmcode;
        _tmpZsmcode = _cursor.getString(_cursorIndexOfZsmcode);
        _result.setZsmcode(_tmpZsmcode);
        // For two rows with total "10" and "15", total becomes "25". The names and codes stay
        // those of the first row.
        addCounts(_result, _cursor);
      } else {
        // Null when the tsmcode has no rows.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Merges the rows whose srtsicode equals the argument into one Listrpt with summed counts, or
   * returns null when none match or the code is null.
   */
  @Override
  public Listrpt getSrTsiCode(final String srTsiCode) {
    // Whole-value comparison on srtsicode through the single placeholder.
    final String _sql = "SELECT * FROM Listrpt WHERE srtsicode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding SQL NULL here guarantees an empty cursor and a null result.
    if (srTsiCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, srTsiCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfYearmonth = _cursor.getColumnIndexOrThrow("yearmonth");
      final int _cursorIndexOfDrop = _cursor.getColumnIndexOrThrow("drop");
      final int _cursorIndexOfConverted = _cursor.getColumnIndexOrThrow("converted");
      final int _cursorIndexOfP2 = _cursor.getColumnIndexOrThrow("P2");
      final int _cursorIndexOfP1 = _cursor.getColumnIndexOrThrow("P1");
      final int _cursorIndexOfVisited = _cursor.getColumnIndexOrThrow("visited");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfTerritory = _cursor.getColumnIndexOrThrow("territory");
      final int _cursorIndexOfTsiname = _cursor.getColumnIndexOrThrow("tsiname");
      final int _cursorIndexOfTsicode = _cursor.getColumnIndexOrThrow("tsicode");
      final int _cursorIndexOfSrtsiname = _cursor.getColumnIndexOrThrow("srtsiname");
      final int _cursorIndexOfSrtsicode = _cursor.getColumnIndexOrThrow("srtsicode");
      final int _cursorIndexOfTsmname = _cursor.getColumnIndexOrThrow("tsmname");
      final int _cursorIndexOfTsmcode = _cursor.getColumnIndexOrThrow("tsmcode");
      final int _cursorIndexOfSrtsmname = _cursor.getColumnIndexOrThrow("srtsmname");
      final int _cursorIndexOfSrtsmcode = _cursor.getColumnIndexOrThrow("srtsmcode");
      final int _cursorIndexOfAsmname = _cursor.getColumnIndexOrThrow("asmname");
      final int _cursorIndexOfAsmcode = _cursor.getColumnIndexOrThrow("asmcode");
      final int _cursorIndexOfRsmname = _cursor.getColumnIndexOrThrow("rsmname");
      final int _cursorIndexOfRsmcode = _cursor.getColumnIndexOrThrow("rsmcode");
      final int _cursorIndexOfZsmname = _cursor.getColumnIndexOrThrow("zsmname");
      final int _cursorIndexOfZsmcode = _cursor.getColumnIndexOrThrow("zsmcode");
      final Listrpt _result;
      // The first matching row is read, then the others' counts added. An empty cursor leads to
      // the null return below.
      if(_cursor.moveToFirst()) {
        _result = new Listrpt();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpYearmonth;
        _tmpYearmonth = _cursor.getString(_cursorIndexOfYearmonth);
        _result.setYearmonth(_tmpYearmonth);
        final String _tmpDrop;
        _tmpDrop = _cursor.getString(_cursorIndexOfDrop);
        _result.setDrop(_tmpDrop);
        final String _tmpConverted;
        _tmpConverted = _cursor.getString(_cursorIndexOfConverted);
        _result.setConverted(_tmpConverted);
        final String _tmpP2;
        _tmpP2 = _cursor.getString(_cursorIndexOfP2);
        _result.setP2(_tmpP2);
        final String _tmpP1;
        _tmpP1 = _cursor.getString(_cursorIndexOfP1);
        _result.setP1(_tmpP1);
        final String _tmpVisited;
        _tmpVisited = _cursor.getString(_cursorIndexOfVisited);
        _result.setVisited(_tmpVisited);
        final String _tmpTotal;
        _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final String _tmpTerritory;
        _tmpTerritory = _cursor.getString(_cursorIndexOfTerritory);
        _result.setTerritory(_tmpTerritory);
        final String _tmpTsiname;
        _tmpTsiname = _cursor.getString(_cursorIndexOfTsiname);
        _result.setTsiname(_tmpTsiname);
        final String _tmpTsicode;
        _tmpTsicode = _cursor.getString(_cursorIndexOfTsicode);
        _result.setTsicode(_tmpTsicode);
        final String _tmpSrtsiname;
        _tmpSrtsiname = _cursor.getString(_cursorIndexOfSrtsiname);
        _result.setSrtsiname(_tmpSrtsiname);
        final String _tmpSrtsicode;
        _tmpSrtsicode = _cursor.getString(_cursorIndexOfSrtsicode);
        _result.setSrtsicode(_tmpSrtsicode);
        final String _tmpTsmname;
        _tmpTsmname = _cursor.getString(_cursorIndexOfTsmname);
        _result.setTsmname(_tmpTsmname);
        final String _tmpTsmcode;
        _tmpTsmcode = _cursor.getString(_cursorIndexOfTsmcode);
        _result.setTsmcode(_tmpTsmcode);
        final String _tmpSrtsmname;
        _tmpSrtsmname = _cursor.getString(_cursorIndexOfSrtsmname);
        _result.setSrtsmname(_tmpSrtsmname);
        final String _tmpSrtsmcode;
        _tmpSrtsmcode = _cursor.getString(_cursorIndexOfSrtsmcode);
        _result.setSrtsmcode(_tmpSrtsmcode);
        final String _tmpAsmname;
        _tmpAsmname = _cursor.getString(_cursorIndexOfAsmname);
        _result.setAsmname(_tmpAsmname);
        final String _tmpAsmcode;
        _tmpAsmcode = _cursor.getString(_cursorIndexOfAsmcode);
        _result.setAsmcode(_tmpAsmcode);
        final String _tmpRsmname;
        _tmpRsmname = _cursor.getString(_cursorIndexOfRsmname);
        _result.setRsmname(_tmpRsmname);
        final String _tmpRsmcode;
        _tmpRsmcode = _cursor.getString(_cursorIndexOfRsmcode);
        _result.setRsmcode(_tmpRsmcode);
        final String _tmpZsmname;
        _tmpZsmname = _cursor.getString(_cursorIndexOfZsmname);
        _result.setZsmname(_tmpZsmname);
        final String _tmpZsmcode;
        _tmpZsmcode = _cursor.getString(_cursorIndexOfZsmcode);
        _result.setZsmcode(_tmpZsmcode);
        // Sums visited, P1, P2, converted, drop and total across the remaining srtsicode rows.
        addCounts(_result, _cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Merges the rows whose tsicode equals the argument into one Listrpt, with identity fields from
   * the first row and summed counts. Null comes back for no match or a null code.
   */
  @Override
  public Listrpt getTsiCode(final String tsiCode) {
    // Exact match on tsicode, reading every matching row.
    final String _sql = "SELECT * FROM Listrpt WHERE tsicode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tsiCode becomes SQL NULL, so no row matches and the result is null.
    if (tsiCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tsiCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfYearmonth = _cursor.getColumnIndexOrThrow("yearmonth");
      final int _cursorIndexOfDrop = _cursor.getColumnIndexOrThrow("drop");
      final int _cursorIndexOfConverted = _cursor.getColumnIndexOrThrow("converted");
      final int _cursorIndexOfP2 = _cursor.getColumnIndexOrThrow("P2");
      final int _cursorIndexOfP1 = _cursor.getColumnIndexOrThrow("P1");
      final int _cursorIndexOfVisited = _cursor.getColumnIndexOrThrow("visited");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfTerritory = _cursor.getColumnIndexOrThrow("territory");
      final int _cursorIndexOfTsiname = _cursor.getColumnIndexOrThrow("tsiname");
      final int _cursorIndexOfTsicode = _cursor.getColumnIndexOrThrow("tsicode");
      final int _cursorIndexOfSrtsiname = _cursor.getColumnIndexOrThrow("srtsiname");
      final int _cursorIndexOfSrtsicode = _cursor.getColumnIndexOrThrow("srtsicode");
      final int _cursorIndexOfTsmname = _cursor.getColumnIndexOrThrow("tsmname");
      final int _cursorIndexOfTsmcode = _cursor.getColumnIndexOrThrow("tsmcode");
      final int _cursorIndexOfSrtsmname = _cursor.getColumnIndexOrThrow("srtsmname");
      final int _cursorIndexOfSrtsmcode = _cursor.getColumnIndexOrThrow("srtsmcode");
      final int _cursorIndexOfAsmname = _cursor.getColumnIndexOrThrow("asmname");
      final int _cursorIndexOfAsmcode = _cursor.getColumnIndexOrThrow("asmcode");
      final int _cursorIndexOfRsmname = _cursor.getColumnIndexOrThrow("rsmname");
      final int _cursorIndexOfRsmcode = _cursor.getColumnIndexOrThrow("rsmcode");
      final int _cursorIndexOfZsmname = _cursor.getColumnIndexOrThrow("zsmname");
      final int _cursorIndexOfZsmcode = _cursor.getColumnIndexOrThrow("zsmcode");
      final Listrpt _result;
      // Rows after the first match only add their counts.
      if(_cursor.moveToFirst()) {
        _result = new Listrpt();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpYearmonth;
        _tmpYearmonth = _cursor.getString(_cursorIndexOfYearmonth);
        _result.setYearmonth(_tmpYearmonth);
        final String _tmpDrop;
        _tmpDrop = _cursor.getString(_cursorIndexOfDrop);
        _result.setDrop(_tmpDrop);
        final String _tmpConverted;
        _tmpConverted = _cursor.getString(_cursorIndexOfConverted);
        _result.setConverted(_tmpConverted);
        final String _tmpP2;
        _tmpP2 = _cursor.getString(_cursorIndexOfP2);
        _result.setP2(_tmpP2);
        final String _tmpP1;
        _tmpP1 = _cursor.getString(_cursorIndexOfP1);
        _result.setP1(_tmpP1);
        final String _tmpVisited;
        _tmpVisited = _cursor.getString(_cursorIndexOfVisited);
        _result.setVisited(_tmpVisited);
        final String _tmpTotal;
        _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final String _tmpTerritory;
        _tmpTerritory = _cursor.getString(_cursorIndexOfTerritory);
        _result.setTerritory(_tmpTerritory);
        final String _tmpTsiname;
        _tmpTsiname = _cursor.getString(_cursorIndexOfTsiname);
        _result.setTsiname(_tmpTsiname);
        final String _tmpTsicode;
        _tmpTsicode = _cursor.getString(_cursorIndexOfTsicode);
        _result.setTsicode(_tmpTsicode);
        final String _tmpSrtsiname;
        _tmpSrtsiname = _cursor.getString(_cursorIndexOfSrtsiname);
        _result.setSrtsiname(_tmpSrtsiname);
        final String _tmpSrtsicode;
        _tmpSrtsicode = _cursor.getString(_cursorIndexOfSrtsicode);
        _result.setSrtsicode(_tmpSrtsicode);
        final String _tmpTsmname;
        _tmpTsmname = _cursor.getString(_cursorIndexOfTsmname);
        _result.setTsmname(_tmpTsmname);
        final String _tmpTsmcode;
        _tmpTsmcode = _cursor.getString(_cursorIndexOfTsmcode);
        _result.setTsmcode(_tmpTsmcode);
        final String _tmpSrtsmname;
        _tmpSrtsmname = _cursor.getString(_cursorIndexOfSrtsmname);
        _result.setSrtsmname(_tmpSrtsmname);
        final String _tmpSrtsmcode;
        _tmpSrtsmcode = _cursor.getString(_cursorIndexOfSrtsmcode);
        _result.setSrtsmcode(_tmpSrtsmcode);
        final String _tmpAsmname;
        _tmpAsmname = _cursor.getString(_cursorIndexOfAsmname);
        _result.setAsmname(_tmpAsmname);
        final String _tmpAsmcode;
        _tmpAsmcode = _cursor.getString(_cursorIndexOfAsmcode);
        _result.setAsmcode(_tmpAsmcode);
        final String _tmpRsmname;
        _tmpRsmname = _cursor.getString(_cursorIndexOfRsmname);
        _result.setRsmname(_tmpRsmname);
        final String _tmpRsmcode;
        _tmpRsmcode = _cursor.getString(_cursorIndexOfRsmcode);
        _result.setRsmcode(_tmpRsmcode);
        final String _tmpZsmname;
        _tmpZsmname = _cursor.getString(_cursorIndexOfZsmname);
        _result.setZsmname(_tmpZsmname);
        final String _tmpZsmcode;
        _tmpZsmcode = _cursor.getString(_cursorIndexOfZsmcode);
        _result.setZsmcode(_tmpZsmcode);
        // With one matching row nothing is added and the counts keep their stored text. With more,
        // each count becomes a decimal string.
        addCounts(_result, _cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closed and released after the merge, on both the normal and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * A person has a row for each territory under them, so the figures of a code are the sums of
   * its rows: the counts of the rows after the first are added to the first.
   */
  private static void addCounts(Listrpt result, Cursor cursor) {
    // Each pass advances one row and updates the six counts in place. When the cursor holds a
    // single row the loop never runs and the first row's strings stay untouched.
    while (cursor.moveToNext()) {
      // Each call reads the running value back from result, so the sum accumulates: visited "3"
      // followed by rows "4" and "10" gives "7" and then "17".
      result.setVisited(add(result.getVisited(), cursor, "visited"));
      result.setP1(add(result.getP1(), cursor, "P1"));
      result.setP2(add(result.getP2(), cursor, "P2"));
      result.setConverted(add(result.getConverted(), cursor, "converted"));
      result.setDrop(add(result.getDrop(), cursor, "drop"));
      // Only these six columns are summed. id, yearmonth, territory and every name and code keep
      // the first row's values even when later rows differ.
      result.setTotal(add(result.getTotal(), cursor, "total"));
    }
  }

  /**
   * Returns the running count plus this row's value in the named column, as decimal text. Both
   * sides go through toInt, so null or unparsable text on either side counts as 0, and a running
   * "abc" plus a row "5" gives "5".
   */
  private static String add(String count, Cursor cursor, String column) {
    // The column is found by name on every call and every row. getColumnIndexOrThrow would throw
    // for a missing name, but the calling method has already resolved all 23 columns on the same
    // cursor.
    int more = toInt(cursor.getString(cursor.getColumnIndexOrThrow(column)));
    // Plain int addition, so a sum past Integer.MAX_VALUE wraps around to a negative number rather
    // than throwing.
    return String.valueOf(toInt(count) + more);
  }

  /**
   * Converts stored count text to an int, returning 0 for null, for text that is not a whole
   * number and for numbers outside the int range. Surrounding whitespace is trimmed first, so " 12
   * " gives 12, "+3" gives 3, and "2.5" or "" gives 0.
   */
  private static int toInt(String value) {
    // A SQL NULL count, which getString returns as null, adds nothing to the sum.
    if (value == null) {
      return 0;
    }
    try {
      // parseInt accepts an optional sign followed by decimal digits only, and anything else
      // throws NumberFormatException.
      return Integer.parseInt(value.trim());
    } catch (NumberFormatException e) {
      // The parse failure is caught and the value is treated as 0, so a malformed count does not
      // abort the lookup and leaves no record that it was skipped.
      return 0;
    }
  }
}
