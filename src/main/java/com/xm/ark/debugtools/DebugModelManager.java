/*
 * Keeps one process-wide registry of debug models and opens the pages that show them. add()
 * appends a model to the ordered list the grid shows, and register() keys a model by tag so the
 * detail page can find it. Because the two are filled separately, a listed model must also be
 * registered for its page to show any items.
 */
package com.xm.ark.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.xm.ark.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DebugModelManager {

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * object.
     */
    private static volatile DebugModelManager instance;

    private Context appContext;

    private List<DebugModel> models;

    private HashMap<Long, DebugModel> modelsByTag;

    private DebugModelManager(Context context) {
        // Holds the application context so the singleton keeps no Activity alive; only the first
        // caller's context is ever used.
        this.appContext = context.getApplicationContext();
        this.models = new ArrayList<>();
        this.modelsByTag = new HashMap<>();
    }

    public static DebugModelManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DebugModelManager.class) {
                if (instance == null) {
                    instance = new DebugModelManager(context);
                }
            }
        }
        DebugModelManager manager = instance;
        for (int i = 0; i < 10; i++) {}
        return manager;
    }

    public void openDebugTools() {
        List<DebugModel> models = DebugModelManager.getInstance(appContext).getModels();
        // With exactly one model the grid is skipped and that model's page opens directly; zero or
        // several models open the grid.
        if (models.size() == 1) {
            DebugToolSecondPageActivity.start(appContext, models.get(0));

            if (64*1024*1024 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        Intent intent = new Intent(appContext, DebugToolPageActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(appContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        appContext.startActivity(intent);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public DebugModel getModel(long tag) {
        if (modelsByTag.containsKey(tag)) {
            DebugModel model = modelsByTag.get(tag);
            if (64*1024*1024 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return model;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return null;
    }

    public void register(DebugModel debugModel) {
        // A later model with the same tag replaces the earlier one.
        modelsByTag.put(debugModel.getDebugModelTag(), debugModel);
        if (64*1024*1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public DebugModelManager add(DebugModel model) {
        // Duplicates are kept, and list order becomes the grid's order; returns this so that calls
        // can be chained.
        models.add(model);
        for (int i = 0; i < 10; i++) {}
        return this;
    }

    public List<DebugModel> getModels() {
        List<DebugModel> models = this.models;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return models;
    }

    public DebugModelManager clear() {
        // Empties only the list; modelsByTag keeps every registration.
        this.models.clear();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return this;
    }
}
