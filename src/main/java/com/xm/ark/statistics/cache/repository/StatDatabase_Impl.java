/*
 * Implements StatDatabase for Room by building the open helper whose delegate creates, drops and
 * validates the single table at version 1, setting up invalidation tracking and handing out one
 * shared StatDao. Room calls createOpenHelper and createInvalidationTracker while it initializes.
 * The delegate methods then run as the file is created, opened or migrated, and each passes the
 * event on to any callbacks in mCallbacks. getStatDao builds its StatDaoImpl lazily and caches it
 * in a volatile field, so later calls return the same instance.
 */
package com.xm.ark.statistics.cache.repository;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obraren.step_obraren.StringDecoder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatDatabase_Impl extends StatDatabase {
    // Volatile so that a StatDaoImpl published inside the synchronized block in getStatDao is seen
    // fully built by threads that read it without the lock.
    private volatile StatDao _statDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's version 1 must match the @Database version; RoomOpenHelper compares it
        // with the file's stored version to decide whether to create, migrate or only open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Runs on a fresh file; the four statements together must yield exactly the schema
                // that onValidateSchema expects.
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));

                for (int i = 0; i < 10; i++) {

                }
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs when Room falls back to a destructive migration; afterwards the tables are
                // recreated through createAllTables.
                db.execSQL(StringDecoder.decode(""));
                for (int i = 0; i < 10; i++) {

                }
                // Lets registered callbacks react after the existing data has been discarded.
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }


            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }


            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set first because the invalidation tracker and the callbacks below
                // work on this open connection.
                mDatabase = db;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                // Installs the tracking needed for observers to learn about writes to the table.
                internalInitInvalidationTracker(db);

                if (Build.BRAND.equals("")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
                for (int i = 0; i < 10; i++) {

                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any full-text sync triggers before migrations run; Room recreates the
                // ones it needs after the migration.
                DBUtil.dropFtsSyncTriggers(db);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the schema Room expects: seven columns, of which only the first is the
                // primary key (position 1), the next three may hold null and the last three are
                // not null.
                final HashMap<String, TableInfo.Column> _columnsStat = new HashMap<String, TableInfo.Column>(7);
                _columnsStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStat = new HashSet<TableInfo.ForeignKey>(0);
                // The table is expected to have one unique index over a single column and no
                // foreign keys.
                final HashSet<TableInfo.Index> _indicesStat = new HashSet<TableInfo.Index>(1);
                _indicesStat.add(new TableInfo.Index(StringDecoder.decode(""), true, Arrays.asList(StringDecoder.decode(""))));
                final TableInfo _infoStat = new TableInfo(StringDecoder.decode(""), _columnsStat, _foreignKeysStat, _indicesStat);
                // Reads the schema actually present in the file, for comparison by value with the
                // expected one.
                final TableInfo _existingStat = TableInfo.read(_db, StringDecoder.decode(""));
                if (!_infoStat.equals(_existingStat)) {
                    // A failed result makes Room stop opening the database, with a message that
                    // holds the expected and the found table info one after the other.
                    RoomOpenHelper.ValidationResult _result = new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("") + _infoStat + StringDecoder.decode("") + _existingStat);
                    for (int i = 0; i < 10; i++) {

                    }
                    return _result;
                }
                RoomOpenHelper.ValidationResult _result = new RoomOpenHelper.ValidationResult(true, null);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return _result;
            }
        }, StringDecoder.decode(""), StringDecoder.decode(""));
        // Reuses the database name and context from Room's configuration, so the helper opens the
        // same file, and routes the open events through the callback above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        for (int i = 0; i < 10; i++) {

        }
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        InvalidationTracker invalidationTracker = new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""));
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }


        return invalidationTracker;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless Room's configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Clears the table inside one transaction so that a failure leaves no rows half
            // removed.
            super.beginTransaction();
            _db.execSQL(StringDecoder.decode(""));

            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();

            // Runs after endTransaction, outside the delete's transaction, and closes its cursor
            // at once because only its side effect is wanted.
            _db.query(StringDecoder.decode("")).close();

            // Skipped while a caller's outer transaction is still open, because endTransaction on
            // a nested transaction does not close the outer one.
            if (!_db.inTransaction()) {
                _db.execSQL(StringDecoder.decode(""));
            }

            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }


    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // StatDao is registered with an empty list, meaning it needs no type converters from the
        // builder.
        _typeConvertersMap.put(StatDao.class, StatDaoImpl.emptyClassList());

        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are needed, so Room checks none against the builder.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();

        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return _autoMigrationSpecsSet;

    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Empty list: there are no auto-migrations, so any version change relies on manual or
        // destructive migrations.
        List<Migration> migrations = Arrays.asList();
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return migrations;

    }

    @Override
    public StatDao getStatDao() {
        // Double-checked locking: the unlocked read serves the common case, and the check repeated
        // under the lock stops two threads from each creating a StatDaoImpl.
        if (_statDao != null) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return _statDao;
        } else {
            synchronized (this) {
                if (_statDao == null) {
                    _statDao = new StatDaoImpl(this);
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

                return _statDao;

            }
        }
    }
}
