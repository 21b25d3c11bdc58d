/*
 * Checks calculations on fixed inputs: duration text, compass names, degree formatting, and the
 * database's route sums, speed statistics, chart entries and next track id. Each database test
 * first writes route points for chosen track ids, then checks that only the asked track's points
 * count.
 */
package com.fenteno.base;

import com.fenteno.base.Util.Utils;
import com.fenteno.base.db.DatabaseHelper;
import com.fenteno.base.model.Speed;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The rules the trip figures rest on: duration text, compass sectors, degrees/minutes/seconds and
 * the database's sums, averages, chart entries and track ids.
 */
public class RulesTest extends AppTest {

    /**
     * Stores the seconds, lets saveDuration turn them into text and reads the text back, so each
     * call overwrites the previous duration.
     */
    private String duration(long seconds) {
        utils.setLong(Utils.PREF_DUR_SECONDS, seconds);
        utils.saveDuration();
        return utils.getString(Utils.PREF_DURATION);
    }

    @Test
    public void durationReadsMinutesHoursOrDays() {
        // 125 s is 2 min 5 s and 3725 s is 1 h 2 min 5 s, both shown as hours:minutes:seconds.
        assertEquals("00:02:05", duration(125));
        assertEquals("01:02:05", duration(3725));
        // From one day on: days, hours and minutes.
        assertEquals("01:01:01", duration(90061));
    }

    /**
     * With sixteen sectors of 22.5 degrees each, 355 and 5 both lie within 11.25 degrees of north;
     * 20 falls in NNE, 200 in SSW and 340 in NNW.
     */
    @Test
    public void directionNamesSixteenSectorsWithNorthAroundZero() {
        assertEquals("N", Utils.getDirection(355));
        assertEquals("N", Utils.getDirection(5));
        assertEquals("NNE", Utils.getDirection(20));
        assertEquals("E", Utils.getDirection(90));
        assertEquals("SSW", Utils.getDirection(200));
        assertEquals("NNW", Utils.getDirection(340));
    }

    @Test
    public void positionInDegreesMinutesSecondsWithHemispheres() {
        // 45.26 gives 45 degrees; 0.26 × 60 = 15.6, so 15 minutes; and 0.6 × 60 = 36 seconds.
        // Seconds are whole numbers without padding, and negative signs become S and W.
        assertEquals("12\u00B030'0 N,45\u00B015'36 E", utils.toDegreesMinutesSeconds(12.5, 45.26));
        assertEquals("33\u00B051'54 S,151\u00B012'36 W", utils.toDegreesMinutesSeconds(-33.865, -151.21));
        // Values between -1 and 0 still take S and W, with zero degrees.
        assertEquals("0\u00B030'0 S,0\u00B07'12 W", utils.toDegreesMinutesSeconds(-0.5, -0.12));
    }

    @Test
    public void tripDistanceSumsTheMetresBetweenPointsOfOneTrack() {
        DatabaseHelper db = Utils.getDBInstance(app);
        db.insertTripLocation(1, 0, 0, 1f);
        db.insertTripLocation(1, 0, 0.01, 1f);
        db.insertTripLocation(1, 0, 0.02, 1f);
        db.insertTripLocation(2, 10, 10, 1f);
        // A step of 0.01 degrees of longitude on the equator is about 1113.2 m, so two steps sum
        // to about 2226.4. A single point or an unknown track sums to 0.
        assertEquals(2226.4, db.fetchTotalTripDistance(1), 1);
        assertEquals(0, db.fetchTotalTripDistance(2), 0);
        assertEquals(0, db.fetchTotalTripDistance(3), 0);
        // Removes only track 1's points, as the two counts below confirm.
        db.deleteDistance(1);
        assertEquals(0, db.getroutefromid(1).getCount());
        assertEquals(1, db.getroutefromid(2).getCount());
    }

    @Test
    public void speedAveragesMaximumAndCountOfOneTrack() {
        DatabaseHelper db = Utils.getDBInstance(app);
        db.insertTripLocation(1, 0, 0, 10f);
        db.insertTripLocation(1, 0, 0.001, 20f);
        db.insertTripLocation(2, 0, 0, 90f);
        // Track 1's stored speeds 10 and 20 give average 15, maximum 20 and count 2, with track
        // 2's 90 left out. A track with no points gives count 0 and average 0.
        Speed speed = db.fetchSpeed(1);
        assertEquals(15.0, speed.getAvgspeed(), 1e-9);
        assertEquals(20.0, speed.getMaxspeed(), 1e-9);
        assertEquals(2, speed.getCount());
        Speed none = db.fetchSpeed(3);
        assertEquals(0, none.getCount());
        assertEquals(0.0, none.getAvgspeed(), 0);
    }

    @Test
    public void graphEntriesConvertEachPointsSpeedToTheUnit() {
        DatabaseHelper db = Utils.getDBInstance(app);
        db.insertTripLocation(1, 0, 0, 10f);
        db.insertTripLocation(1, 0, 0.001, 5f);
        // Each stored speed is multiplied by the unit factor: 10 × 3.6 = 36 and 5 × 3.6 = 18 for
        // km/h, 10 × 2.2369 for mph and 10 × 1.9438 for knots. The x index is the point's position
        // within the track.
        List<Entry> kmph = db.fetchGraphEntries(1, Utils.PREF_KMPH);
        assertEquals(36f, kmph.get(0).getVal(), 0.001);
        assertEquals(18f, kmph.get(1).getVal(), 0.001);
        assertEquals(1, kmph.get(1).getXIndex());
        assertEquals(22.369f, db.fetchGraphEntries(1, Utils.PREF_MPH).get(0).getVal(), 0.001);
        assertEquals(19.438f, db.fetchGraphEntries(1, Utils.PREF_KNOT).get(0).getVal(), 0.001);
    }

    /**
     * The next id is one above the highest track id in either table: 1 when empty, 5 after a point
     * on track 4, and 10 once a history row uses 9, even after track 4's points are gone.
     */
    @Test
    public void newTrackIdsLieAboveEveryStoredOne() {
        DatabaseHelper db = Utils.getDBInstance(app);
        assertEquals(1, db.getTrackId());
        db.insertTripLocation(4, 0, 0, 1f);
        assertEquals(5, db.getTrackId());
        db.insert("C", "00:00:01", 0, 0, 0, 0, 0, 0, 0, 0, 0, 9);
        db.deleteDistance(4);
        assertEquals(10, db.getTrackId());
    }
}
