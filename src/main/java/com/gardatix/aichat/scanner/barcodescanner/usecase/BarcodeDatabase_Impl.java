/*
 * Stores, deletes and reads barcode records in the SQLite table `codes` through Room, and exposes
 * them as RxJava Singles and Completables or as paging data sources. Writes go through one insert
 * adapter and two shared delete statements, all built once in the constructor over the same
 * RoomDatabase. Reads rebuild Barcode objects column by column, passing format and schema strings
 * through the shared BarcodeDatabaseTypeConverter, the same instance that turned them into strings
 * on insert. Each Rx operation does its database work only when subscribed and, if a Sentry span
 * is active, records that work as a child "db" span.
 */
package com.gardatix.aichat.scanner.barcodescanner.usecase;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.zxing.BarcodeFormat;
import com.gardatix.aichat.scanner.barcodescanner.model.Barcode;
import com.gardatix.aichat.scanner.barcodescanner.model.ExportBarcode;
import com.gardatix.aichat.scanner.barcodescanner.model.schema.BarcodeSchema;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class BarcodeDatabase_Impl implements BarcodeDatabase {
  /**
   * Database handle shared by every statement, transaction and query below; all work in this class
   * runs against it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the upsert used by save(); its bind order must match the column list in its
   * SQL text.
   */
  private final EntityInsertionAdapter<Barcode> __insertionAdapterOfBarcode;

  /**
   * One converter instance serves both directions, so a format or schema written by the insert
   * adapter is read back by the same mapping in every query.
   */
  private final BarcodeDatabaseTypeConverter __barcodeDatabaseTypeConverter = new BarcodeDatabaseTypeConverter();

  /**
   * Reusable single-row delete; delete() must acquire it, bind the id and release it afterwards so
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds all write statements once here; the queries are built per call in their own methods.
   */
  public BarcodeDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBarcode = new EntityInsertionAdapter<Barcode>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a barcode that was never saved (id 0) is
        // inserted without an id of its own. With a nonzero id such as 42, OR REPLACE overwrites
        // any existing row whose key conflicts instead of failing.
        return "INSERT OR REPLACE INTO `codes` (`id`,`name`,`text`,`formattedText`,`format`,`schema`,`date`,`isGenerated`,`isFavorite`,`errorCorrectionLevel`,`country`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Barcode value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        if (value.getFormattedText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFormattedText());
        }
        // Format and schema are stored as strings; if the converter returns null the column gets
        // NULL, and the read path hands that null back to the converter.
        final String _tmp = __barcodeDatabaseTypeConverter.fromBarcodeFormat(value.getFormat());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1 = __barcodeDatabaseTypeConverter.fromBarcodeSchema(value.getSchema());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        stmt.bindLong(7, value.getDate());
        // Booleans are stored as 1 or 0; getFavorites() relies on favorites being exactly 1.
        final int _tmp_2 = value.isGenerated() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        if (value.getErrorCorrectionLevel() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getErrorCorrectionLevel());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCountry());
        }
      }
    };
    // Deletes at most the one row with the bound id.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM codes WHERE id = ?";
        return _query;
      }
    };
    // Has no WHERE clause, so every row in the table is removed.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM codes";
        return _query;
      }
    };
  }

  @Override
  public Single<Long> save(final Barcode barcode) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // A child span is opened only when a parent span is active; otherwise _span stays null and
        // every later span step is skipped.
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span;
        if (_parentSpan != null) {
          _span = _parentSpan.startChild("db", "com.gardatix.aichat.scanner.barcodescanner.usecase.BarcodeDatabase");
        } else {
          _span = null;
        }
        // The insert runs inside a transaction; if it throws, setTransactionSuccessful is never
        // reached and endTransaction rolls it back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfBarcode.insertAndReturnId(barcode);
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return _result;
        } catch (Exception e) {
          if (_span != null) {
            _span.setStatus(SpanStatus.INTERNAL_ERROR);
            _span.setThrowable(e);
          }
          throw e;
        } finally {
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    });
  }

  @Override
  public Completable delete(final long id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span;
        if (_parentSpan != null) {
          _span = _parentSpan.startChild("db", "com.gardatix.aichat.scanner.barcodescanner.usecase.BarcodeDatabase");
        } else {
          _span = null;
        }
        // The shared statement is acquired and bound before the transaction opens; the finally
        // block releases it on both success and failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return null;
        } catch (Exception e) {
          if (_span != null) {
            _span.setStatus(SpanStatus.INTERNAL_ERROR);
            _span.setThrowable(e);
          }
          throw e;
        } finally {
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
          // Releasing after endTransaction returns the statement for reuse by the next delete()
          // call.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span;
        if (_parentSpan != null) {
          _span = _parentSpan.startChild("db", "com.gardatix.aichat.scanner.barcodescanner.usecase.BarcodeDatabase");
        } else {
          _span = null;
        }
        // No arguments need binding, so the shared statement is executed exactly as built.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return null;
        } catch (Exception e) {
          if (_span != null) {
            _span.setStatus(SpanStatus.INTERNAL_ERROR);
            _span.setThrowable(e);
          }
          throw e;
        } finally {
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, Barcode> getAll() {
    final String _sql = "SELECT * FROM codes ORDER BY date DESC";
    // The query is acquired once per call and shared by every data source the factory creates, so
    // each refreshed source pages over the same SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Barcode>() {
      @Override
      public LimitOffsetDataSource<Barcode> create() {
        // LimitOffsetDataSource loads pages by wrapping the query with LIMIT and OFFSET, for
        // example rows 20 to 39 for a second page of 20. It watches the "codes" table, so a save
        // or delete invalidates the current source and the factory's create() is called again.
        return new LimitOffsetDataSource<Barcode>(__db, _statement, false, true, "codes") {
          @Override
          protected List<Barcode> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            final int _cursorIndexOfFormattedText = CursorUtil.getColumnIndexOrThrow(cursor, "formattedText");
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(cursor, "format");
            final int _cursorIndexOfSchema = CursorUtil.getColumnIndexOrThrow(cursor, "schema");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int _cursorIndexOfIsGenerated = CursorUtil.getColumnIndexOrThrow(cursor, "isGenerated");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
            final int _cursorIndexOfErrorCorrectionLevel = CursorUtil.getColumnIndexOrThrow(cursor, "errorCorrectionLevel");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(cursor, "country");
            // Sized to the page's row count, so an empty page yields an empty list without
            // growing.
            final List<Barcode> _result = new ArrayList<Barcode>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Barcode _item;
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
              }
              final String _tmpText;
              if (cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = cursor.getString(_cursorIndexOfText);
              }
              final String _tmpFormattedText;
              if (cursor.isNull(_cursorIndexOfFormattedText)) {
                _tmpFormattedText = null;
              } else {
                _tmpFormattedText = cursor.getString(_cursorIndexOfFormattedText);
              }
              final BarcodeFormat _tmpFormat;
              final String _tmp;
              if (cursor.isNull(_cursorIndexOfFormat)) {
                _tmp = null;
              } else {
                _tmp = cursor.getString(_cursorIndexOfFormat);
              }
              // Null or stored text is handed to the converter, which decides what a NULL format
              // becomes.
              _tmpFormat = __barcodeDatabaseTypeConverter.toBarcodeFormat(_tmp);
              final BarcodeSchema _tmpSchema;
              final String _tmp_1;
              if (cursor.isNull(_cursorIndexOfSchema)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getString(_cursorIndexOfSchema);
              }
              _tmpSchema = __barcodeDatabaseTypeConverter.toBarcodeSchema(_tmp_1);
              final long _tmpDate;
              _tmpDate = cursor.getLong(_cursorIndexOfDate);
              final boolean _tmpIsGenerated;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsGenerated);
              // Any nonzero value reads as true, so 1 from bind() gives true and 0 gives false.
              _tmpIsGenerated = _tmp_2 != 0;
              final boolean _tmpIsFavorite;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIsFavorite = _tmp_3 != 0;
              final String _tmpErrorCorrectionLevel;
              if (cursor.isNull(_cursorIndexOfErrorCorrectionLevel)) {
                _tmpErrorCorrectionLevel = null;
              } else {
                _tmpErrorCorrectionLevel = cursor.getString(_cursorIndexOfErrorCorrectionLevel);
              }
              final String _tmpCountry;
              if (cursor.isNull(_cursorIndexOfCountry)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = cursor.getString(_cursorIndexOfCountry);
              }
              // The constructor arguments follow the same field order the insert adapter binds, id
              // first and country last.
              _item = new Barcode(_tmpId,_tmpName,_tmpText,_tmpFormattedText,_tmpFormat,_tmpSchema,_tmpDate,_tmpIsGenerated,_tmpIsFavorite,_tmpErrorCorrectionLevel,_tmpCountry);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Barcode> getFavorites() {
    // Matches the 1 that bind() writes for a favorite; a row holding any other nonzero value would
    // read back as favorite yet be left out here.
    final String _sql = "SELECT * FROM codes WHERE isFavorite = 1 ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Barcode>() {
      @Override
      public LimitOffsetDataSource<Barcode> create() {
        return new LimitOffsetDataSource<Barcode>(__db, _statement, false, true, "codes") {
          @Override
          protected List<Barcode> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            final int _cursorIndexOfFormattedText = CursorUtil.getColumnIndexOrThrow(cursor, "formattedText");
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(cursor, "format");
            final int _cursorIndexOfSchema = CursorUtil.getColumnIndexOrThrow(cursor, "schema");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int _cursorIndexOfIsGenerated = CursorUtil.getColumnIndexOrThrow(cursor, "isGenerated");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
            final int _cursorIndexOfErrorCorrectionLevel = CursorUtil.getColumnIndexOrThrow(cursor, "errorCorrectionLevel");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(cursor, "country");
            final List<Barcode> _result = new ArrayList<Barcode>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Barcode _item;
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
              }
              final String _tmpText;
              if (cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = cursor.getString(_cursorIndexOfText);
              }
              final String _tmpFormattedText;
              if (cursor.isNull(_cursorIndexOfFormattedText)) {
                _tmpFormattedText = null;
              } else {
                _tmpFormattedText = cursor.getString(_cursorIndexOfFormattedText);
              }
              final BarcodeFormat _tmpFormat;
              final String _tmp;
              if (cursor.isNull(_cursorIndexOfFormat)) {
                _tmp = null;
              } else {
                _tmp = cursor.getString(_cursorIndexOfFormat);
              }
              // Format and schema go back through the shared converter so favorites decode exactly
              // like getAll() results.
              _tmpFormat = __barcodeDatabaseTypeConverter.toBarcodeFormat(_tmp);
              final BarcodeSchema _tmpSchema;
              final String _tmp_1;
              if (cursor.isNull(_cursorIndexOfSchema)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getString(_cursorIndexOfSchema);
              }
              _tmpSchema = __barcodeDatabaseTypeConverter.toBarcodeSchema(_tmp_1);
              final long _tmpDate;
              _tmpDate = cursor.getLong(_cursorIndexOfDate);
              final boolean _tmpIsGenerated;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsGenerated);
              _tmpIsGenerated = _tmp_2 != 0;
              final boolean _tmpIsFavorite;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIsFavorite = _tmp_3 != 0;
              final String _tmpErrorCorrectionLevel;
              if (cursor.isNull(_cursorIndexOfErrorCorrectionLevel)) {
                _tmpErrorCorrectionLevel = null;
              } else {
                _tmpErrorCorrectionLevel = cursor.getString(_cursorIndexOfErrorCorrectionLevel);
              }
              final String _tmpCountry;
              if (cursor.isNull(_cursorIndexOfCountry)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = cursor.getString(_cursorIndexOfCountry);
              }
              _item = new Barcode(_tmpId,_tmpName,_tmpText,_tmpFormattedText,_tmpFormat,_tmpSchema,_tmpDate,_tmpIsGenerated,_tmpIsFavorite,_tmpErrorCorrectionLevel,_tmpCountry);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Single<List<ExportBarcode>> getAllForExport() {
    // The three columns are read by position below, so their order in this SELECT must stay date,
    // format, text.
    final String _sql = "SELECT date, format, text FROM codes ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs the callable on subscription; an empty table yields an empty list,
    // not an error.
    return RxRoom.createSingle(new Callable<List<ExportBarcode>>() {
      @Override
      public List<ExportBarcode> call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span;
        if (_parentSpan != null) {
          _span = _parentSpan.startChild("db", "com.gardatix.aichat.scanner.barcodescanner.usecase.BarcodeDatabase");
        } else {
          _span = null;
        }
        // The cursor is opened outside the try block, so if the query itself fails the catch below
        // does not mark the span.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ExportBarcode> _result = new ArrayList<ExportBarcode>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ExportBarcode _item;
            final long _tmpDate;
            // Position 0 is date, 1 is format, 2 is text, following the SELECT list.
            _tmpDate = _cursor.getLong(0);
            final BarcodeFormat _tmpFormat;
            final String _tmp;
            if (_cursor.isNull(1)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(1);
            }
            // The format string is decoded with the same converter used on insert, so exported
            // formats match saved ones.
            _tmpFormat = __barcodeDatabaseTypeConverter.toBarcodeFormat(_tmp);
            final String _tmpText;
            if (_cursor.isNull(2)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(2);
            }
            _item = new ExportBarcode(_tmpDate,_tmpFormat,_tmpText);
            _result.add(_item);
          }
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return _result;
        } catch (Exception e) {
          if (_span != null) {
            _span.setStatus(SpanStatus.INTERNAL_ERROR);
            _span.setThrowable(e);
          }
          throw e;
        } finally {
          // The cursor is closed on every path before the span is finished, so a failed read does
          // not leave it open.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Barcode>> find(final String format, final String text) {
    // In SQL, NULL = NULL is not true, so a null format or text never matches a row and the list
    // comes back empty.
    final String _sql = "SELECT * FROM codes WHERE format = ? AND text = ? LIMIT 1";
    // Arguments are bound here when find() is called, not when the Single is subscribed, so later
    // subscriptions reuse these values.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (format == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, format);
    }
    _argIndex = 2;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    // The query runs only on subscription; failures mark the span and propagate to the subscriber.
    return RxRoom.createSingle(new Callable<List<Barcode>>() {
      @Override
      public List<Barcode> call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span;
        if (_parentSpan != null) {
          _span = _parentSpan.startChild("db", "com.gardatix.aichat.scanner.barcodescanner.usecase.BarcodeDatabase");
        } else {
          _span = null;
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name for the same reason as in the paging queries, since the
          // query selects every column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfFormattedText = CursorUtil.getColumnIndexOrThrow(_cursor, "formattedText");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfSchema = CursorUtil.getColumnIndexOrThrow(_cursor, "schema");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfIsGenerated = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerated");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfErrorCorrectionLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCorrectionLevel");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          // With LIMIT 1 this list holds at most one element.
          final List<Barcode> _result = new ArrayList<Barcode>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Barcode _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final String _tmpFormattedText;
            if (_cursor.isNull(_cursorIndexOfFormattedText)) {
              _tmpFormattedText = null;
            } else {
              _tmpFormattedText = _cursor.getString(_cursorIndexOfFormattedText);
            }
            final BarcodeFormat _tmpFormat;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFormat);
            }
            // Schema and format decode through the shared converter, matching what save() stored.
            _tmpFormat = __barcodeDatabaseTypeConverter.toBarcodeFormat(_tmp);
            final BarcodeSchema _tmpSchema;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSchema)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSchema);
            }
            _tmpSchema = __barcodeDatabaseTypeConverter.toBarcodeSchema(_tmp_1);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final boolean _tmpIsGenerated;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsGenerated);
            _tmpIsGenerated = _tmp_2 != 0;
            final boolean _tmpIsFavorite;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_3 != 0;
            final String _tmpErrorCorrectionLevel;
            if (_cursor.isNull(_cursorIndexOfErrorCorrectionLevel)) {
              _tmpErrorCorrectionLevel = null;
            } else {
              _tmpErrorCorrectionLevel = _cursor.getString(_cursorIndexOfErrorCorrectionLevel);
            }
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            // Builds a full Barcode including its id, so the caller can pass it to save() to
            // overwrite that same row.
            _item = new Barcode(_tmpId,_tmpName,_tmpText,_tmpFormattedText,_tmpFormat,_tmpSchema,_tmpDate,_tmpIsGenerated,_tmpIsFavorite,_tmpErrorCorrectionLevel,_tmpCountry);
            _result.add(_item);
          }
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return _result;
        } catch (Exception e) {
          if (_span != null) {
            _span.setStatus(SpanStatus.INTERNAL_ERROR);
            _span.setThrowable(e);
          }
          throw e;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because the one converter this class uses is created directly as a field
   * rather than supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
