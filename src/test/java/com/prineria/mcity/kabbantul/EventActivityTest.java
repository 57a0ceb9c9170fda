/*
 * Checks EventActivity, the events calendar, against StandInServer data. Each test calls open,
 * which starts the server with a data file and launches the activity with the place lat/lng
 * extras. Through load, open then waits until the progress dialog closes, and tearDown stops
 * whichever server was started. Days are picked by calling the calendar's own listener through
 * reflection. List rows are read by asking the adapter for fresh views instead of the on-screen
 * children.
 */
package com.prineria.mcity.kabbantul;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.prineria.mcity.kabbantul.animation.SlidingUpPanelLayout;
import com.prineria.mcity.kabbantul.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E1 to E6: the tourism calendar against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {
    /**
     * Stays null in the test that never starts a server, which is why tearDown checks it.
     */
    private StandInServer server;
    private ActivityController<EventActivity> controller;
    private EventActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // The stored place and language are set before any activity starts, so every launch reads
        // the same coordinates and en.
        AppUtils.setPreference(RuntimeEnvironment.getApplication(), "latitude", "-7.8881");
        AppUtils.setPreference(RuntimeEnvironment.getApplication(), "longitude", "110.3289");
        AppUtils.setPreference(RuntimeEnvironment.getApplication(), "bahasa", "en");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private void open(String dataFile) throws Exception {
        server = StandIn.start(dataFile);
        Intent intent = new Intent().putExtra("lat", -7.8881).putExtra("lng", 110.3289);
        // setup drives create, start and resume, so the events request has already been sent when
        // load begins waiting.
        controller = Robolectric.buildActivity(EventActivity.class, intent).setup();
        load();
    }

    private void load() throws Exception {
        // Called again after recreate, because the controller then holds a new activity instance
        // with new views.
        activity = controller.get();
        list = (ListView) activity.findViewById(R.id.eventlist);
        // The latest dialog is the one shown while loading. Once it is hidden, the events have
        // arrived or the request has failed.
        StandIn.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private CompactCalendarView calendar() {
        return (CompactCalendarView) activity.findViewById(R.id.calendar_event);
    }

    private void tap(String date) throws Exception {
        // The listener sits in a private field of the view's controller. Calling onDayClick on it
        // runs the activity's day handler directly, without simulating a touch on the drawn grid.
        CompactCalendarView.CompactCalendarViewListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calendar(), "compactCalendarController"), "listener");
        // The day is parsed at midnight in the default time zone, e.g. 2026-12-31 00:00 local
        // time.
        listener.onDayClick(new SimpleDateFormat("yyyy-MM-dd").parse(date));
    }

    private String rowText(int position, int id) {
        // Passing null as convertView makes the adapter inflate and bind a new row on every call,
        // so the text does not depend on what is scrolled into view.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithItsTitleMarksEveryEventDateAndListsTodaysEvents() throws Exception {
        // A copy of the data file under target moves the 2026-12-24 event onto today by plain text
        // replacement. That way the list shown at launch, which is today's, has a known row.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        File data = new File("target/today.json");
        Files.write(data.toPath(), new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), "UTF-8")
                .replace("2026-12-24", today).getBytes("UTF-8"));
        open(data.getPath());
        assertEquals("Tourism Calendar", activity.getSupportActionBar().getTitle());
        // Each of these dates must have at least one calendar event, looked up through the
        // activity's own epoch conversion; 2027-01-03, checked next, must have none.
        for (String date : new String[]{"2026-12-30", "2026-12-31", "2027-01-01", "2027-01-02", today, "2027-01-09"}) {
            assertFalse(date, calendar().getEvents(activity.toEpochMillis(date)).isEmpty());
        }
        assertTrue(calendar().getEvents(activity.toEpochMillis("2027-01-03")).isEmpty());
        boolean listed = false;
        for (int i = 0; i < list.getCount(); i++) {
            // Row order is not pinned here, so any row with this title counts.
            listed |= rowText(i, R.id.eEvent).equals("Parangtritis Beach Offering");
        }
        assertTrue(listed);
    }

    @Test
    public void tappingADateListsItsOneAndSeveralDayEvents() throws Exception {
        open("stubs/server/data.json");
        tap("2026-12-31");
        // The tap also sets the month header, while the date label uses Indonesian month names
        // even with the language preference en.
        assertEquals("December 2026", ((TextView) activity.findViewById(R.id.text_month)).getText().toString());
        TextView dateLabel = (TextView) activity.findViewById(R.id.txtTglEvent);
        assertEquals("31 Desember 2026", dateLabel.getText().toString());
        assertEquals(View.VISIBLE, dateLabel.getVisibility());
        // Two events cover 31 December. Row 0 shows 30 Desember, so a row's date is the event's
        // own date, not the tapped day.
        assertEquals(2, list.getCount());
        assertEquals("101", rowText(0, R.id.eID));
        assertEquals("30 Desember 2026", rowText(0, R.id.eTgl));
        assertEquals("Bantul Culinary Festival", rowText(0, R.id.eEvent));
        assertEquals("New Year's Eve at the Sand Dunes", rowText(1, R.id.eEvent));

        tap("2027-01-09");
        assertEquals(1, list.getCount());
        assertEquals("Kasongan Pottery Fair", rowText(0, R.id.eEvent));
        // A day without events empties the list instead of keeping the previous day's rows.
        tap("2027-01-03");
        assertEquals(0, list.getCount());
    }

    @Test
    public void previousAndNextButtonsChangeTheMonthAndItsHeader() throws Exception {
        open("stubs/server/data.json");
        // Formatted with the default locale, the same one the header text is expected to follow.
        SimpleDateFormat month = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        TextView header = (TextView) activity.findViewById(R.id.text_month);
        Date current = calendar().getFirstDayOfCurrentMonth();
        activity.findViewById(R.id.img_chev_next).performClick();
        assertTrue(calendar().getFirstDayOfCurrentMonth().after(current));
        assertEquals(month.format(calendar().getFirstDayOfCurrentMonth()), header.getText().toString());
        // Two steps back from one month ahead land one month before the starting month, e.g. from
        // month M+1 to M-1.
        activity.findViewById(R.id.img_chev_prev).performClick();
        activity.findViewById(R.id.img_chev_prev).performClick();
        assertTrue(calendar().getFirstDayOfCurrentMonth().before(current));
        assertEquals(month.format(calendar().getFirstDayOfCurrentMonth()), header.getText().toString());
    }

    @Test
    public void tappingAnEventRowOpensItsDetailAndARowWithoutIdIsIgnored() throws Exception {
        open("stubs/server/data.json");
        // A rotation keeps the place that distances are measured from.
        controller.recreate();
        load();
        tap("2026-12-24");
        // performItemClick calls the list's item click listener with row 0 of 24 December, the
        // Parangtritis Beach Offering.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailDestinationActivity.class.getName(), detail.getComponent().getClassName());
        Bundle extras = detail.getExtras();
        // The detail gets the fixed category 88 plus the event's id, title, image and end date as
        // text.
        assertEquals(88, extras.getInt("cat"));
        assertEquals("102", extras.getString("id"));
        assertEquals("Parangtritis Beach Offering", extras.getString("title"));
        assertEquals("http://localhost:8089/images/events/labuhan.png", extras.getString("img"));
        assertEquals("24 Desember 2026", extras.getString("idnEndDate"));
        assertEquals(15.2, extras.getDouble("distance"), 0.1);

        // A row inflated straight from the layout was never filled by the adapter and carries no
        // event id, so clicking it must start nothing.
        View noId = LayoutInflater.from(activity).inflate(R.layout.item_list_event, list, false);
        list.performItemClick(noId, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moreButtonFollowsThePanelAndBackClosesItBeforeLeaving() throws Exception {
        open("stubs/server/data.json");
        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) activity.findViewById(R.id.sliding_layout);
        View more = activity.findViewById(R.id.ic_more);
        // Tapping a day that has events opens the panel fully.
        tap("2026-12-24");
        assertTrue(panel.isPanelExpanded());
        // Each press of the more button moves the panel one step: expanded to anchored, then
        // anchored to collapsed.
        more.performClick();
        assertTrue(panel.isPanelAnchored());
        more.performClick();
        assertFalse(panel.isPanelExpanded() || panel.isPanelAnchored());

        tap("2026-12-24");
        // With the panel open, back only collapses it and keeps the activity; the home item then
        // finishes it.
        activity.onBackPressed();
        assertFalse(panel.isPanelExpanded() || panel.isPanelAnchored());
        assertFalse(activity.isFinishing());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedRequestHidesTheDialogAndShowsTheErrorToast() throws Exception {
        // No server is started, so the request to the api_base_url port is refused and the error
        // path runs.
        activity = Robolectric.buildActivity(EventActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The failure must both hide the loading dialog and post the toast.
        assertTrue(StandIn.idleUntil(() -> !dialog.isShowing()));
        assertEquals("No connection", ShadowToast.getTextOfLatestToast());
    }
}
