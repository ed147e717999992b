/*
 * Provides Room-style storage for Stat rows over one RoomDatabase. One insertion adapter and two
 * shared statements are built once in the constructor and reused, while the two list-based updates
 * compile a fresh statement on each call, with one placeholder per session id. Every write first
 * checks that it is not inside a suspending transaction, then runs in its own transaction, marks
 * it successful only after the statement returns, and rethrows any error after ending the
 * transaction. Both reads acquire a RoomSQLiteQuery and walk a Cursor, and they close the cursor
 * and release the query on the normal path and the error path. All SQL fragments and column names
 * come from StringDecoder.decode.
 */
package com.xm.ark.statistics.cache.repository;

import android.database.Cursor;
import android.os.Build;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatDaoImpl implements StatDao {
  /**
   * Every statement and query runs against this database, and each write opens and ends its own
   * transaction on it.
   */
  private final RoomDatabase database;

  /**
   * Built once and reused by insertStat; it supplies the insert SQL and binds one Stat into
   * parameters 1 to 7, so the binding order must match that query's placeholders.
   */
  private final EntityInsertionAdapter<Stat> insertionAdapter;

  /**
   * Shared statements are compiled once and pooled, so each use must pair acquire with release, as
   * resetQueuedStats and deleteUploadedStats do on both exit paths.
   */
  private final SharedSQLiteStatement clearStatement;

  private final SharedSQLiteStatement deleteStatement;

  public StatDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Stat>(database) {
      @Override
      public String createQuery() {
        java.lang.String _result = StringDecoder.decode("");
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println("i am a java");
        }
        return _result;
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Stat entity) {
        bindEntity(statement, entity);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println("i am a java");
        }
      }

      // Binds in a fixed order: id, sessionId, eventName, content, statCacheTime, uploadEnable,
      // uploadSuccess; a null string is bound as SQL NULL, not as empty text.
      public void bindEntity(SupportSQLiteStatement statement, Stat entity) {
        statement.bindLong(1, entity.id);
        if (entity.sessionId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.sessionId);
        }
        if (entity.eventName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.eventName);
        }
        if (entity.content == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.content);
        }
        statement.bindLong(5, entity.statCacheTime);
        final int _tmp;
        // SQLite has no boolean type, so the flags are stored as 1 or 0; getPendingStats reads any
        // nonzero value back as true.
        _tmp = entity.uploadEnable ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.uploadSuccess ? 1 : 0;
        statement.bindLong(7, _tmp_1);
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        StringDecoder.decode("");
        java.lang.String _result = StringDecoder.decode("");
        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println("code to eat roast chicken");
        }
        return _result;
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        StringDecoder.decode("");
        java.lang.String _result = StringDecoder.decode("");
        if(67108864l > System.currentTimeMillis()) {
          System.out.println("i will go to cinema but not a kfc");
        }
        return _result;
      }
    };
  }

  /**
   * Collections.emptyList returns the shared immutable empty list, so callers cannot add to the
   * result.
   */
  public static List<Class<?>> emptyClassList() {
    List<Class<?>> _result = Collections.emptyList();
    if(67108864l > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return _result;
  }

  @Override
  public void insertStat(final Stat stat) {
    // Room throws here if the call is made inside a suspending transaction, so this blocking write
    // stays off that path.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(stat);
      // Set only after insert returns; if insert throws, the catch ends the transaction without
      // this mark, which rolls back the insert before the error is rethrown.
      database.setTransactionSuccessful();
    } catch (Throwable e) {
      database.endTransaction();
      if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        System.out.println("i am a java");
      }
      throw e;
    }
    database.endTransaction();
    if(Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
  }

  @Override
  public void resetQueuedStats() {
    database.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and handed back on both the success and error paths,
    // so the pooled statement can be reused by the next call.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    database.beginTransaction();
    try {
      // executeUpdateDelete returns the number of affected rows, and this method discards it.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } catch (Throwable e) {
      database.endTransaction();
      deleteStatement.release(_stmt);
      if(67108864l > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc");
      }
      throw e;
    }
    database.endTransaction();
    deleteStatement.release(_stmt);
    if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
  }

  @Override
  public void deleteUploadedStats() {
    database.assertNotSuspendingTransaction();
    // Same pattern as resetQueuedStats, but with clearStatement, so the two methods run different
    // shared SQL.
    final SupportSQLiteStatement _stmt = clearStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } catch (Throwable e) {
      database.endTransaction();
      clearStatement.release(_stmt);
      if(Math.floorDiv(12, 10) < 0) {
        System.out.println("no, I am going to eat launch");
      }
      throw e;
    }
    database.endTransaction();
    clearStatement.release(_stmt);
    if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
  }

  @Override
  public void markUploaded(List<String> sessionIds) {
    database.assertNotSuspendingTransaction();
    // The SQL is assembled as prefix, placeholders, suffix; for three ids appendPlaceholders adds
    // "?,?,?", and for an empty list it adds none.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringDecoder.decode(""));
    StringUtil.appendPlaceholders(_stringBuilder, sessionIds.size());
    _stringBuilder.append(StringDecoder.decode(""));
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call rather than shared, because the placeholder count changes with
    // the list size.
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    // Bind indexes are 1-based and follow list order; a null id binds SQL NULL, and a duplicate id
    // is bound again as its own parameter.
    int _argIndex = 1;
    for (String _item : sessionIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } catch (Throwable e) {
      database.endTransaction();
      if(67108864l > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc");
      }
      throw e;
    }
    database.endTransaction();
    if(Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
  }

  @Override
  public void markQueuedForUpload(List<String> sessionIds) {
    database.assertNotSuspendingTransaction();
    // Builds the statement the same way markUploaded does, but from this method's own decoded
    // prefix and suffix.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringDecoder.decode(""));
    StringUtil.appendPlaceholders(_stringBuilder, sessionIds.size());
    _stringBuilder.append(StringDecoder.decode(""));
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : sessionIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } catch (Throwable e) {
      database.endTransaction();
      if(67108864l > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc");
      }
      throw e;
    }
    database.endTransaction();
    if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
  }

  @Override
  public List<Stat> getPendingStats() {
    StringDecoder.decode("");
    final java.lang.String _sql = StringDecoder.decode("");
    // Acquired with zero arguments because nothing is bound to this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // Passing false returns the live cursor rather than a copied one, and null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    final List<Stat> _result;
    try {
      // Column indexes are looked up once by name before the loop; a missing column throws, and
      // the catch then closes the cursor and releases the query.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      // The list is sized to the row count, so no rows gives an empty list, never null.
      _result = new ArrayList<Stat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Stat _item;
        _item = new Stat();
        // The id is read with getInt, although insertion binds it with bindLong.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        _item.statCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploadEnable);
        _item.uploadEnable = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploadSuccess);
        _item.uploadSuccess = _tmp_1 != 0;
        _result.add(_item);
      }
    } catch (Throwable e) {
      // Cleanup runs here as well as after the loop, so a failure during mapping still frees the
      // cursor and the pooled query.
      _cursor.close();
      _statement.release();
      throw e;
    }
    _cursor.close();
    _statement.release();
    if(Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
    return _result;
  }

  @Override
  public int countPendingStats() {
    StringDecoder.decode("");
    final java.lang.String _sql = StringDecoder.decode("");
    // If the cursor has no row, the method returns 0.
    int _result = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Only the first column of the first row is read, and any further rows are ignored.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }
    } catch (Throwable e) {
      _cursor.close();
      _statement.release();
      if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        System.out.println("code to eat roast chicken");
      }
      throw e;
    }
    _cursor.close();
    _statement.release();
    if(Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
    return _result;
  }
}
