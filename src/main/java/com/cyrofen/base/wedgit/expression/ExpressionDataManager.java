/*
 * getInstance creates the single instance on first use. On every call it also fills
 * LOCAL_SMILE_DIR from the app's files folder, once MyApplication.mContext exists. loadExpressions
 * builds a new list, asset sets first and then downloaded sets, each in name order with smileys in
 * numeric code order, and swaps the new list in whole. Sets without a usable picture file are left
 * out. Asset smileys carry a path inside the assets, while downloaded ones carry an absolute file
 * path.
 */
package com.cyrofen.base.wedgit.expression;

import android.content.Context;
import android.content.res.AssetManager;

import com.cyrofen.base.wedgit.expression.entity.EveryExpression;
import com.cyrofen.base.wedgit.expression.entity.ExpressionClassification;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.telvozo.quadalio.MyApplication;

/**
 * The smiley sets the app knows: the ones shipped as assets (smiley/<set>/<code>.png) and the
 * ones downloaded into LOCAL_SMILE_DIR (<dir>/<set>/<code>.png). A file "12.png" is the smiley
 * "[s:12]". loadExpressions() reads both places again.
 */
public class ExpressionDataManager {
    /**
     * The root folder of the asset sets and the start of every asset smiley's path.
     */
    static final String ASSET_DIR = "smiley";

    /** Folder of downloaded smiley sets (app files/smiley/); set once the app context is known. */
    public static String LOCAL_SMILE_DIR = "";

    /**
     * Guarded by getInstance's class lock.
     */
    private static ExpressionDataManager instance;

    /**
     * Replaced whole by loadExpressions, never changed in place.
     */
    private List<ExpressionClassification> classifications = new ArrayList<>();

    public static synchronized ExpressionDataManager getInstance() {
        if (instance == null) {
            instance = new ExpressionDataManager();
        }
        // Checked on every call, so the folder is set as soon as a context exists, even if an
        // earlier call came before it. The value ends with a separator.
        if (LOCAL_SMILE_DIR.isEmpty() && MyApplication.mContext != null) {
            LOCAL_SMILE_DIR = new File(MyApplication.mContext.getFilesDir(), "smiley").getAbsolutePath() + File.separator;
        }
        return instance;
    }

    /** The sets as last loaded; empty before loadExpressions(). */
    public synchronized List<ExpressionClassification> getClassifications() {
        // Returns the list itself, not a copy. A later load replaces the field rather than
        // changing this list, so a list a caller already holds stays as it was.
        return classifications;
    }

    /** Reads the asset sets and the downloaded sets. */
    public synchronized void loadExpressions() {
        List<ExpressionClassification> loaded = new ArrayList<>();
        Context context = MyApplication.mContext;
        // Without a context, only downloaded sets can load, and only if LOCAL_SMILE_DIR was
        // already set.
        if (context != null) {
            loadAssetSets(context.getAssets(), loaded);
        }
        if (!LOCAL_SMILE_DIR.isEmpty()) {
            loadLocalSets(new File(LOCAL_SMILE_DIR), loaded);
        }
        // Swapped in at the end under the lock, so a reader sees either the old sets or the new
        // ones.
        classifications = loaded;
    }

    private static void loadAssetSets(AssetManager assets, List<ExpressionClassification> out) {
        // An IOException ends the asset scan, but sets already added to out stay in the list.
        try {
            String[] sets = assets.list(ASSET_DIR);
            if (sets == null) {
                return;
            }
            // Sorted so that the sets come in name order.
            Arrays.sort(sets);
            for (String set : sets) {
                String[] files = assets.list(ASSET_DIR + "/" + set);
                // A set folder with no entries is skipped.
                if (files == null || files.length == 0) {
                    continue;
                }
                ExpressionClassification classification = new ExpressionClassification(set);
                for (String file : sortedByCode(files)) {
                    String code = codeOf(file);
                    if (code != null) {
                        // Example: 12.png in set "a" becomes the smiley "[s:12]" with the path
                        // smiley/a/12.png. The same code can appear in several sets.
                        classification.allExpression.add(new EveryExpression("[s:" + code + "]", ASSET_DIR + "/" + set + "/" + file));
                    }
                }
                if (!classification.allExpression.isEmpty()) {
                    out.add(classification);
                }
            }
        } catch (IOException ignored) {
            // No asset sets.
        }
    }

    private static void loadLocalSets(File dir, List<ExpressionClassification> out) {
        // Null when the folder doesn't exist or can't be read, in which case no downloaded sets
        // load.
        File[] sets = dir.listFiles();
        if (sets == null) {
            return;
        }
        // File objects compare by path, so the sets come in name order.
        Arrays.sort(sets);
        for (File set : sets) {
            // A plain file in the folder gives null and is skipped.
            String[] files = set.isDirectory() ? set.list() : null;
            if (files == null) {
                continue;
            }
            ExpressionClassification classification = new ExpressionClassification(set.getName());
            for (String file : sortedByCode(files)) {
                String code = codeOf(file);
                if (code != null) {
                    classification.allExpression.add(new EveryExpression("[s:" + code + "]", new File(set, file).getAbsolutePath()));
                }
            }
            if (!classification.allExpression.isEmpty()) {
                out.add(classification);
            }
        }
    }

    /** "12.png" gives "12"; names that are not a number with a picture extension give null. */
    static String codeOf(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // dot <= 0 rejects names with no dot and names that start with one, such as ".png".
        if (dot <= 0) {
            return null;
        }
        // The extension is compared after lowercasing, so "12.PNG" also counts.
        String ext = fileName.substring(dot + 1).toLowerCase();
        if (!ext.equals("png") && !ext.equals("gif") && !ext.equals("jpg") && !ext.equals("webp")) {
            return null;
        }
        String code = fileName.substring(0, dot);
        // The code must be digits only. "12.png" gives "12", while "1a.png" and "12.5.png" (code
        // "12.5") give null. Character.isDigit also accepts digits from other scripts.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return null;
            }
        }
        return code;
    }

    private static List<String> sortedByCode(String[] files) {
        List<String> list = new ArrayList<>(Arrays.asList(files));
        // Example: 2.png, 10.png and 01.png have codes 2, 10 and 01. The shorter "2" comes first,
        // then "01" comes before "10" by text. "1" would sort before "01".
        Collections.sort(list, (a, b) -> {
            String ca = codeOf(a);
            String cb = codeOf(b);
            // If either name has no code, plain text order decides.
            if (ca == null || cb == null) {
                return a.compareTo(b);
            }
            // Numeric order: a shorter number is smaller, equal lengths compare as text.
            return ca.length() != cb.length() ? ca.length() - cb.length() : ca.compareTo(cb);
        });
        return list;
    }
}
