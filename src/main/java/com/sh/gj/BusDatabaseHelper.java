/*
 * Owns the SQLite file bus.db and its three tables, whose schema onCreate makes at version 1 and
 * which onUpgrade leaves unchanged. Callers run initDatabase before reading. On the first run it
 * creates the file, which triggers onCreate, and fills buslines in one pass from the buslines.txt
 * asset. On every later run it returns at once, leaving the saved and searched rows alone.
 */
package com.sh.gj;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's line database: buslines (the lines the app knows, each direction a row, from the
 * asset buslines.txt), line_collection (saved lines) and line_searched (searched lines).
 */
public class BusDatabaseHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "bus.db";
    private final Context context;

    public BusDatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // buslines has no key, so a repeated asset line becomes a repeated row.
        db.execSQL("CREATE TABLE buslines(line_name TEXT, line_id TEXT, direction_id TEXT)");
        db.execSQL("CREATE TABLE line_collection(id INTEGER PRIMARY KEY AUTOINCREMENT, line_name TEXT,"
                + " line_time TEXT, line_id TEXT, direction_id TEXT, start_end TEXT)");
        db.execSQL("CREATE TABLE line_searched(id INTEGER PRIMARY KEY AUTOINCREMENT, line_name TEXT, line_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Creates the database and fills buslines from the asset the first time; later calls keep
     * the saved data.
     */
    public void initDatabase() throws IOException {
        // This check must come before getWritableDatabase, which creates the file. The first call
        // fills the table, and every later call, even through a new helper, returns here.
        if (context.getDatabasePath(DB_NAME).exists()) {
            return;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("buslines.txt"), "UTF-8"));
        SQLiteDatabase db = getWritableDatabase();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line is trimmed and split on runs of whitespace, so "36路 10036 0" gives
                // name, line id and direction id. Blank lines and lines with any other field count
                // are skipped.
                String[] row = line.trim().split("\\s+");
                if (row.length == 3) {
                    // The three fields go in as bound arguments, so their text is never parsed as
                    // SQL.
                    db.execSQL("INSERT INTO buslines(line_name, line_id, direction_id) values(?,?,?)", row);
                }
            }
        } finally {
            // Both close even if an insert throws. A later getWritableDatabase opens the file
            // again.
            reader.close();
            db.close();
        }
    }
}
