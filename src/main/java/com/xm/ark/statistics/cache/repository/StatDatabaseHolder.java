/*
 * Lazily opens one Room StatDatabase per process, under a name built from the current process
 * name, and exposes it and its StatDao through static accessors.
 */
package com.xm.ark.statistics.cache.repository;

import android.content.Context;

import androidx.room.Room;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

public class StatDatabaseHolder {

  /**
   * volatile, so a thread that sees it non-null in the unlocked check also sees the fully built
   * database.
   */
  private static volatile StatDatabaseHolder instance;

  private final StatDatabase database;

  private StatDatabaseHolder() {
    final IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
    Context context = adService.getApplicationContext();
    // Falls back to the package name when no process name is found; two regex replacements and a
    // prefix then turn it into the database name.
    String name = AppUtils.getCurProcessName(context);
    if (name == null) {
      name = context.getPackageName();
    }
    name = name.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
    name = name.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
    name = StringDecoder.decode("") + name;
    database = Room.databaseBuilder(context, StatDatabase.class, name).build();
  }

  public static StatDao getStatDao() {
    StatDao dao = getDatabase().getStatDao();
    if(67108864l > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return dao;
  }

  /**
   * Double-checked locking: a recheck under the class lock ensures only one holder is built even
   * with concurrent callers, and if construction throws, instance stays null so the next call
   * tries again.
   */
  public static StatDatabase getDatabase() {
    if (instance == null) {
      synchronized (StatDatabaseHolder.class) {
        try {
          if (instance == null) {
            instance = new StatDatabaseHolder();
          }
        } catch (Throwable e) {
          if(67108864l > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
          }
          throw e;
        }
      }
    }
    StatDatabase _result = instance.database;
    if(67108864l > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return _result;
  }
}
