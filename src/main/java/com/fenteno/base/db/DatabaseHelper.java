package com.fenteno.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;

import com.fenteno.base.Util.Utils;
import com.fenteno.base.model.Speed;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

/**
 * Stores saved trips (history) and the points of each trip's route. Route speeds are in metres per
 * second, and each point keeps the metres from the previous point of its track.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "speedometer.db";
    /**
     * A schema change needs a higher version. With onUpgrade empty, raising it leaves the existing
     * tables untouched.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_HISTORY = "history";
    private static final String TABLE_ROUTE = "route";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order is the order HistoryActivity reads a history row in.
        db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (id INTEGER PRIMARY KEY AUTOINCREMENT, vehicle TEXT,"
                + " duration TEXT, distance REAL, date TEXT, cur_lat REAL, cur_lng REAL, start_lat REAL,"
                + " start_lng REAL, altitude REAL, speed REAL, avg_speed REAL, max_speed REAL, track_id INTEGER)");
        // Columns 2 and 3 are latitude and longitude, as the map screens read them.
        db.execSQL("CREATE TABLE " + TABLE_ROUTE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, track_id INTEGER,"
                + " lat REAL, lng REAL, speed REAL, distance REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }

    /**
     * Saves one trip dated now and returns its row id, or -1 when the insert fails.
     */
    public long insert(String vehicle, String duration, double distance, double curLat, double curLng,
                       double startLat, double startLng, double altitude, double speed, double avgSpeed,
                       double maxSpeed, long trackId) {
        ContentValues values = new ContentValues();
        values.put("vehicle", vehicle);
        values.put("duration", duration);
        values.put("distance", distance);
        // The date is the time of saving, not the start of the trip.
        values.put("date", Utils.getCurrentTime());
        values.put("cur_lat", curLat);
        values.put("cur_lng", curLng);
        values.put("start_lat", startLat);
        values.put("start_lng", startLng);
        values.put("altitude", altitude);
        values.put("speed", speed);
        values.put("avg_speed", avgSpeed);
        values.put("max_speed", maxSpeed);
        values.put("track_id", trackId);
        // SQLiteDatabase.insert returns -1 on failure.
        return getWritableDatabase().insert(TABLE_HISTORY, null, values);
    }

    public Cursor getHistory() {
        // Oldest trip first, by id.
        return getReadableDatabase().query(TABLE_HISTORY, null, null, null, null, null, "id");
    }

    public void deleteHistory(int id) {
        // Only the history row is removed. Its route points stay until deleteDistance is called
        // with its track id.
        getWritableDatabase().delete(TABLE_HISTORY, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes the route points of one track.
     */
    public void deleteDistance(int trackId) {
        getWritableDatabase().delete(TABLE_ROUTE, "track_id = ?", new String[]{String.valueOf(trackId)});
    }

    /**
     * Adds a point to a track with its distance in metres from the track's previous point (0 for
     * the first one).
     */
    public void insertTripLocation(long trackId, double lat, double lng, float speed) {
        SQLiteDatabase db = getWritableDatabase();
        // Stays 0 when the track has no earlier point, so the first point adds no distance.
        float[] metres = new float[1];
        // The previous point is the track's highest id, so points must be stored in travel order.
        Cursor last = db.query(TABLE_ROUTE, new String[]{"lat", "lng"}, "track_id = ?",
                new String[]{String.valueOf(trackId)}, null, null, "id DESC", "1");
        if (last.moveToFirst()) {
            // The result lands in metres[0]. Two points one degree of latitude apart give about
            // 111,000.
            Location.distanceBetween(last.getDouble(0), last.getDouble(1), lat, lng, metres);
        }
        last.close();
        ContentValues values = new ContentValues();
        values.put("track_id", trackId);
        values.put("lat", lat);
        values.put("lng", lng);
        values.put("speed", speed);
        values.put("distance", metres[0]);
        db.insert(TABLE_ROUTE, null, values);
    }

    /**
     * The points of one track in the order they were stored.
     */
    public Cursor getroutefromid(long trackId) {
        return getReadableDatabase().query(TABLE_ROUTE, null, "track_id = ?",
                new String[]{String.valueOf(trackId)}, null, null, "id");
    }

    /**
     * The length of one track in metres.
     */
    public double fetchTotalTripDistance(long trackId) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT SUM(distance) FROM " + TABLE_ROUTE
                + " WHERE track_id = ?", new String[]{String.valueOf(trackId)});
        // An aggregate without GROUP BY always returns one row, so moveToFirst succeeds even for a
        // track without points.
        cursor.moveToFirst();
        double distance = cursor.getDouble(0);
        cursor.close();
        return distance;
    }

    public Speed fetchSpeed(long trackId) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT AVG(speed), MAX(speed), COUNT(*) FROM "
                + TABLE_ROUTE + " WHERE track_id = ?", new String[]{String.valueOf(trackId)});
        cursor.moveToFirst();
        // The average and maximum are in m/s, followed by the number of points.
        Speed speed = new Speed(cursor.getDouble(0), cursor.getDouble(1), cursor.getInt(2));
        cursor.close();
        return speed;
    }

    /**
     * One chart entry per point of a track: the speed in the given unit ("mph", "knot", else km/h)
     * against the point's index.
     */
    public ArrayList<Entry> fetchGraphEntries(long trackId, String meter) {
        double factor = Utils.PREF_MPH.equals(meter) ? Utils.mph
                : Utils.PREF_KNOT.equals(meter) ? Utils.knot : Utils.kmph;
        ArrayList<Entry> entries = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_ROUTE, new String[]{"speed"}, "track_id = ?",
                new String[]{String.valueOf(trackId)}, null, null, "id");
        while (cursor.moveToNext()) {
            // getPosition counts from 0, so x matches the labels "0", "1" and so on made for the
            // chart.
            entries.add(new Entry((float) (cursor.getDouble(0) * factor), cursor.getPosition()));
        }
        cursor.close();
        return entries;
    }

    /**
     * A new track id, above every id that a route point or a saved trip holds.
     */
    public long getTrackId() {
        // Both tables are searched, so an id kept by a saved trip is not reused after its points
        // are deleted. UNION ALL keeps duplicates, which MAX ignores.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT MAX(track_id) FROM (SELECT track_id FROM "
                + TABLE_ROUTE + " UNION ALL SELECT track_id FROM " + TABLE_HISTORY + ")", null);
        cursor.moveToFirst();
        long trackId = cursor.getLong(0) + 1;
        cursor.close();
        return trackId;
    }
}
