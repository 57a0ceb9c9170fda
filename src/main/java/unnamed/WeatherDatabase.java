/*
 * Wraps one SQLite file through SQLiteOpenHelper, which creates the tables on first open. Each
 * method opens the database on demand, runs one statement and returns plain lists. Weather rows
 * are appended, read in insertion order, counted and cleared all at once. Favorite rows are only
 * read, counted and flagged here, always filtered on favorite = 1, so hidden rows stay in the
 * table. Callers index the returned lists by column position.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app's local database, "bantul.db", with two tables:
 * <ul>
 * <li>weather(id INTEGER PRIMARY KEY AUTOINCREMENT, description TEXT, temperature TEXT, date TEXT,
 * icon TEXT): the cached weather rows of the day;</li>
 * <li>favorite(id INTEGER PRIMARY KEY, category INTEGER, title TEXT, description TEXT, lat REAL,
 * lng REAL, image TEXT, favorite INTEGER DEFAULT 1): the places kept as favorites, the API's id
 * and category, image a full address; favorite 1 lists the row, 0 hides it (swiped away).</li>
 * </ul>
 * Rows are read back as lists of their column values in that order, without the favorite flag.
 */
public class WeatherDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "bantul.db";
    /**
     * Passed to SQLiteOpenHelper, which calls onUpgrade when a stored database has a lower
     * version.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * onCreate spells out the table names, so renaming a constant also means editing its CREATE
     * statement.
     */
    private static final String TABLE_WEATHER = "weather";
    private static final String TABLE_FAVORITE = "favorite";

    public WeatherDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file does not exist yet; an installed database keeps the tables it
        // was created with.
        db.execSQL("CREATE TABLE weather (id INTEGER PRIMARY KEY AUTOINCREMENT, description TEXT, temperature TEXT, date TEXT, icon TEXT)");
        // id has no AUTOINCREMENT, so rows keep whatever id they are given; a new row is listed
        // unless its favorite value is set otherwise.
        db.execSQL("CREATE TABLE favorite (id INTEGER PRIMARY KEY, category INTEGER, title TEXT, description TEXT, lat REAL, lng REAL, image TEXT, favorite INTEGER DEFAULT 1)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertWeather(String description, String temperature, String date, String icon) {
        ContentValues values = new ContentValues();
        values.put("description", description);
        values.put("temperature", temperature);
        values.put("date", date);
        values.put("icon", icon);
        // insert returns -1 on failure instead of throwing, and that result does not reach the
        // caller.
        getWritableDatabase().insert(TABLE_WEATHER, null, values);
    }

    /** Each row is [id, description, temperature, date, icon]. */
    public ArrayList<ArrayList<Object>> getAllWeather() {
        ArrayList<ArrayList<Object>> rows = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_WEATHER,
                new String[]{"id", "description", "temperature", "date", "icon"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            ArrayList<Object> row = new ArrayList<>();
            // The indexes follow the projection above, not the table's column order.
            row.add(cursor.getInt(0));
            row.add(cursor.getString(1));
            row.add(cursor.getString(2));
            row.add(cursor.getString(3));
            row.add(cursor.getString(4));
            rows.add(row);
        }
        cursor.close();
        return rows;
    }

    public int getWeatherCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_WEATHER);
    }

    public void clearWeather() {
        // Deletes every row; AUTOINCREMENT keeps new ids above any used before.
        getWritableDatabase().delete(TABLE_WEATHER, null, null);
    }

    /** The rows flagged as favorite, each [id, category, title, description, lat, lng, image]. */
    public ArrayList<ArrayList<Object>> getAllRows() {
        ArrayList<ArrayList<Object>> rows = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_FAVORITE,
                new String[]{"id", "category", "title", "description", "lat", "lng", "image"},
                "favorite = ?", new String[]{"1"}, null, null, "id");
        while (cursor.moveToNext()) {
            ArrayList<Object> row = new ArrayList<>();
            row.add(cursor.getInt(0));
            row.add(cursor.getInt(1));
            row.add(cursor.getString(2));
            row.add(cursor.getString(3));
            row.add(cursor.getDouble(4));
            row.add(cursor.getDouble(5));
            row.add(cursor.getString(6));
            rows.add(row);
        }
        cursor.close();
        return rows;
    }

    /** The number of rows flagged as favorite. */
    public int getRowCount() {
        // Uses the same filter as getAllRows, so the count matches the size of that list.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_FAVORITE, "favorite = ?", new String[]{"1"});
    }

    public void updateFavorite(String id, int flag) {
        ContentValues values = new ContentValues();
        values.put("favorite", flag);
        // The id is compared as a number, the same way as the flag; an unknown id updates nothing
        // and raises no error. A flag of 0 hides the row from getAllRows and getRowCount, and 1
        // lists it again.
        getWritableDatabase().update(TABLE_FAVORITE, values, "id = ?", new String[]{id});
    }
}
