/*
 * Shows a month calendar of tourism events with a sliding panel that lists the events of a chosen
 * day. onCreate reads the user's location and language from preferences, wires the calendar, arrow
 * buttons, panel and list, then starts loadEvents, whose asynchronous response fills the shared
 * events list and marks each event date on the calendar. Tapping a day runs showEventsForDate,
 * which filters events by a yyyy-MM-dd key, rebuilds the list adapter and opens or collapses the
 * panel. Tapping a row hands the event's id to openDetail, which looks it up in events and starts
 * the detail screen. location is kept across recreation and passed to the parser.
 */
package com.prineria.mcity.kabbantul;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prineria.mcity.kabbantul.animation.SlidingUpPanelLayout;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.gms.maps.model.LatLng;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.Analytics;
import com.github.sundeepk.compactcalendarview.domain.Event;
import unnamed.EventAdapter;
import unnamed.EventItem;
import android.widget.SimpleAdapter;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import unnamed.ResponseParser;
import unnamed.UrlHelper;
import com.android.volley.VolleyError;

public class EventActivity extends AppCompatActivity
{
    /**
     * Parsed events; each non-empty load response replaces the whole list, and showEventsForDate
     * and openDetail read it, so both see nothing until the first response arrives.
     */
    private List<EventItem> events;
    private ListView eventList;
    private ImageView prevButton;
    private ImageView nextButton;
    ImageView moreButton;
    private TextView monthText;
    /**
     * Starts as an EventAdapter over the initial empty list and is replaced by a SimpleAdapter on
     * every showEventsForDate call.
     */
    private ListAdapter adapter;
    private CompactCalendarView calendarView;
    /**
     * Day key shared by calendar clicks, today's date and matching against event dates, e.g.
     * 2017-03-05.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Header text such as "March 2017", with the month name in the default locale.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    ProgressDialog progressDialog;
    private boolean hasLoaded = false;
    /**
     * Reference point passed to the parser; set from preferences, then overridden by intent extras
     * or saved state, and written back in onSaveInstanceState.
     */
    private LatLng location;
    private double latitude, longitude;
    private Bundle intentExtras;
    private String eventUrl;
    SlidingUpPanelLayout slidingLayout;
    private TextView selectedDateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        Analytics.trackScreen("Event Activity");

        // Both preferences must hold numeric strings, or parseDouble throws NumberFormatException;
        // these values stay in use only when no extras or saved state exist.
        latitude = Double.parseDouble(AppUtils.getPreference(this,"latitude"));
        longitude = Double.parseDouble(AppUtils.getPreference(this,"longitude"));
        AppUtils.log("Dari MainActivity", "Latitude: "+ latitude);
        AppUtils.log("Dari MainActivity", "Latitude: "+ longitude);
        location = new LatLng(latitude, longitude);
        AppUtils.log("Dari MainActivity", "Location: "+ location);

        Toolbar toolbar = (Toolbar) findViewById(R.id.event_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        // The bahasa preference picks the title: "id" in any letter case gives the Indonesian
        // title, anything else the English one.
        if (AppUtils.getPreference(getApplicationContext(),"bahasa").equalsIgnoreCase("id"))
        {
            getSupportActionBar().setTitle("Kalender Wisata");
        } else {
            getSupportActionBar().setTitle("Tourism Calendar");
        }

        ////////////////////////////
        // FIND VIEWS BY ID
        ////////////////////////////
        monthText = (TextView) findViewById(R.id.text_month);
        prevButton = (ImageView) findViewById(R.id.img_chev_prev);
        nextButton = (ImageView) findViewById(R.id.img_chev_next);
        eventList = (ListView) findViewById(R.id.eventlist);
        calendarView = (CompactCalendarView) findViewById(R.id.calendar_event);
        // The android.R.id.empty view shows whenever the adapter has no rows, such as before data
        // arrives or on a day without events.
        eventList.setEmptyView(findViewById(android.R.id.empty));

        ///////////////////////////////////
        // FIND VIEW SLIDING LAYOUT BY ID
        ///////////////////////////////////
        moreButton = (ImageView)findViewById(R.id.ic_more);
        selectedDateText = (TextView) findViewById(R.id.txtTglEvent);
        // Hidden until a chosen day has at least one matching event.
        selectedDateText.setVisibility(View.GONE);

        events = new ArrayList<>();
        eventUrl = UrlHelper.getEventUrl(AppUtils.getPreference(EventActivity.this, "bahasa"));

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");

        // location from the intent extras or the saved state
        if (savedInstanceState == null) {
            // A fresh launch takes the location from the extras when there are any, and a missing
            // lat or lng key reads as 0.0. A recreation instead restores the pair that
            // onSaveInstanceState wrote.
            intentExtras = getIntent().getExtras();
            if(intentExtras == null) {
                //do nothing
            } else {
                double lat = intentExtras.getDouble("lat");
                double lng = intentExtras.getDouble("lng");
                location = new LatLng(lat, lng);
            }
        } else {
            location = new LatLng(savedInstanceState.getDouble("lat"), savedInstanceState.getDouble("lng"));
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");

        // settings for calendarView
        calendarView.setUseThreeLetterAbbreviation(false);
        // Weeks start on Monday, and event dots stay visible under a selected day.
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);
        calendarView.shouldDrawIndicatorsBelowSelectedDays(true);
        calendarView.invalidate();



        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // 0.4 is the anchored height fraction that the more button returns the panel to.
        slidingLayout.setAnchorPoint(0.4f);
        slidingLayout.setEnableDragViewTouchEvents(true);
        // Each panel state swaps the more button's click action and icon: from collapsed it
        // expands to the anchor, from anchored it collapses, and from expanded it goes back to the
        // anchor.
        slidingLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelCollapsed(View panel) {
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        slidingLayout.expandPanel(0.4f);
                    }
                });
                moreButton.setImageResource(R.drawable.ic_expand_white);
            }

            @Override
            public void onPanelExpanded(View panel) {
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        slidingLayout.isPanelAnchored();
                        slidingLayout.expandPanel(0.4f);
                    }
                });
                moreButton.setImageResource(R.drawable.ic_colapse_white);
            }

            @Override
            public void onPanelAnchored(View panel) {
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        slidingLayout.collapsePanel();
                    }
                });
                moreButton.setImageResource(R.drawable.ic_colapse_white);
            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }
        });


        ////////////////////////////
        //CALENDAR LISTENER
        ///////////////////////////

        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                monthText.setText(monthFormat.format(dateClicked));
                showEventsForDate(dateFormat.format(dateClicked));
                Log.d("Event", "dateListener: " + dateFormat.format(dateClicked));
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                monthText.setText(monthFormat.format(firstDayOfNewMonth));
            }
        });


        // The arrows move the calendar back or forward one month.
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollLeft();
            }
        });
       nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollRight();
            }
        });

        eventList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The id is read back from the row's eID text, which showEventsForDate fills from
                // the ID key; an empty id opens nothing.
                String id = ((TextView)view.findViewById(R.id.eID)).getText().toString();
                Log.d("id selected", id);

                if (!id.isEmpty()) {
                    openDetail(id);
                }

            }
        });

        eventUrl = UrlHelper.getEventUrl(AppUtils.getPreference(EventActivity.this, "bahasa"));
        // The request runs asynchronously, so the adapter set below first shows the empty events
        // list; the response later replaces events and, through showEventsForDate, the adapter.
        loadEvents(eventUrl);

        // load list view in new default
        adapter = new EventAdapter(getApplicationContext(), events);
        eventList.setAdapter(adapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate restores this location after recreation instead of reading
        // extras.
        outState.putDouble("lat", location.latitude);
        outState.putDouble("lng", location.longitude);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }



    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * On success this replaces events, marks every event date on the calendar and, if any date is
     * today, shows today's list. An empty result array leaves the current events and marks
     * unchanged. A JSONException is only logged.
     */
    private void loadEvents(final String url) {
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed before parsing, so a parse failure cannot leave it on
                // screen.
                progressDialog.dismiss();
                AppUtils.log("Event.getData(...).new Listener() {...}", "onResponse : " + response.toString());
                try {
                    if (response.getJSONArray("result").length() > 0) {
                        events = ResponseParser.parseEvents(response.getJSONArray("result"), location);

                        //must clear all drawable in CalendarView
                        calendarView.removeAllEvents();

                        //for set today event when open first time
                        String dateToday = dateFormat.format(new Date());
                        try {
                            for (int i = 0; i < events.size(); i++) {
                                List<String> dateStr = events.get(i).getDates();
                                AppUtils.log("EVENT", "dateStr " + events.get(i).getDates());
                                for (int j = 0; j < dateStr.size(); j++) {
                                    // today's date
                                    Date today = dateFormat.parse(dateToday);
                                    // date of the event
                                    Date event = dateFormat.parse(dateStr.get(j));
                                    // Each date gets an opaque marker at local midnight (see
                                    // toEpochMillis), labelled with the event name.
                                    calendarView.addEvent(new Event(Color.argb(255, 248, 218, 99), toEpochMillis(dateStr.get(j)), events.get(i).getName()));
                                    //compare dates
                                    if(event.equals(today))
                                    {
                                        // Runs for every marked date equal to today, so the list
                                        // is rebuilt once per match; each call scans all events,
                                        // so the last call shows the full day.
                                        showEventsForDate(dateToday);
                                    }
                                    AppUtils.log("EVENT", "dateStr " + dateStr.get(j));
                                    Log.i("EVENT", "onCreate: "+ calendarView.getEvents(toEpochMillis(dateStr.get(j))));

                                }
                            }

                        } catch (ParseException e) {
                            // A malformed event date stops marking all remaining dates and events,
                            // while the marks already added stay on the calendar.
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    AppUtils.log("EventActivity", "getData : " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed on failure too, so the non-cancelable dialog does not
                // stay on screen.
                progressDialog.dismiss();
                AppUtils.log("Event.getData(...).new ErrorListener() {...}", "onErrorResponse : " + error.toString());
                AppUtils.handleVolleyError(EventActivity.this,error);
            }
        });

        // The dialog is shown after enqueueing, but Volley delivers the callbacks later on the
        // main thread, so show always comes before dismiss.
        BaseApplication.getInstance().addToRequestQueue(jsonRequest, "EVENT");
        progressDialog.show();
    }

    /**
     * Returns epoch milliseconds for local midnight of a yyyy-MM-dd date. For example,
     * "2017-01-01" at UTC+7 gives 1483203600000. An unparseable string leaves convertedDate null,
     * and getTime then throws NullPointerException.
     */
    public long toEpochMillis(String date)
    {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date convertedDate = null;
        try {
            convertedDate = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long epochMillis = convertedDate.getTime();

        AppUtils.log("EVENT", "epochMillis "+ epochMillis);

        return epochMillis;
    }

    /**
     * Builds the rows for one yyyy-MM-dd key and sets the panel by whether any row matched. For
     * example, "2017-03-05" matches a dates entry "2017-03-05 08:00:00" because only the first 10
     * characters are compared, so each compared string needs at least 10 characters or substring
     * throws. An event whose Indonesian end date reads as the epoch is matched by start date only.
     * Every other event is checked against each entry of getDates, so an event listed twice on
     * that day gives two rows.
     */
    private void showEventsForDate(String date) {
        eventList.setVisibility(View.VISIBLE);

        ArrayList<HashMap<String, Object>> contentList = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> item;
        for (EventItem event : events) {

            // an end date at the epoch means only the start date is matched
            if (event.getIdnEndDate().equals("01 Januari 1970")) {
                String startDate = event.getStartDate().substring(0, 10);
                if (startDate.equals(date)) {
                    item = new HashMap<String, Object>();
                    item.put("ID", String.valueOf(event.getId()));
                    item.put("startDate", event.getIdnStartDate());
                    item.put("name", event.getName());
                    contentList.add(item);
                }
            } else {
                List<String> dates = event.getDates();
                Log.i("Date", dates.size()+"");
                // The heading is set only when an event with a real end date is examined, and it
                // shows the day in AppUtils' format.
                selectedDateText.setText(AppUtils.formatDate(date));

                for (int i = 0; i < dates.size(); i++) {
                    String startDate = dates.get(i).substring(0, 10);
                    if (startDate.equals(date)) {
                        item = new HashMap<String, Object>();
                        item.put("ID", String.valueOf(event.getId()));
                        item.put("startDate", event.getIdnStartDate());
                        item.put("name", event.getName());
                        contentList.add(item);
                    }

                }
            }

            // Runs once per event against the rows so far, so after the loop the panel reflects
            // whether any event matched; with no events at all, the panel and heading keep their
            // previous state.
            if ( contentList.size() > 0) {
                selectedDateText.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.VISIBLE);
                slidingLayout.isPanelAnchored();
                // 0.9 opens the panel most of the way so the rows are visible.
                slidingLayout.expandPanel(0.9f);

                moreButton.setImageResource(R.drawable.ic_expand_white);
            } else {

                slidingLayout.collapsePanel();

                selectedDateText.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
                moreButton.setImageResource(R.drawable.ic_expand_white);
            }
        }
        // Keys map to view ids by position: ID to eID, startDate to eTgl, name to eEvent.
        adapter = new SimpleAdapter(this, contentList, R.layout.item_list_event,
                new String[]{"ID", "startDate", "name"},
                new int[]{R.id.eID, R.id.eTgl, R.id.eEvent});
        // The adapter is replaced on each call, so the list only ever shows the last chosen day.
        eventList.setAdapter(adapter);
    }

    /**
     * Copies the event with the matching id into extras for the detail screen. If ids repeat, the
     * last match wins; with no match, the screen starts with empty extras.
     */
    private void openDetail(String id) {
        Bundle bundle = new Bundle();
        for (EventItem event : events) {
            if(String.valueOf(event.getId()).equals(id)){
                bundle.putString("title", event.getName());
                bundle.putString("id", String.valueOf(event.getId()));
                bundle.putString("img", event.getImage());
                bundle.putString("desc", event.getDescription());
                bundle.putString("startDate", event.getStartDate());
                bundle.putString("endDate", event.getEndDate());
                bundle.putString("idnStartDate", event.getIdnStartDate());
                bundle.putString("idnEndDate", event.getIdnEndDate());
                bundle.putDouble("distance", event.getDistance());
                bundle.putDouble("lat", event.getLatitude());
                bundle.putDouble("lng", event.getLongitude());
                bundle.putInt("cat", UrlHelper.CATEGORY_EVENT);
            }
        }
        startActivity(new Intent(getApplicationContext(), NewDetailDestinationActivity.class).putExtras(bundle));
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded or anchored panel, and only a collapsed panel lets back
        // leave the screen.
        if (slidingLayout.isPanelExpanded() || slidingLayout.isPanelAnchored()) {
            slidingLayout.collapsePanel();
        } else  {
            super.onBackPressed();
        }
    }

    //handle back button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts like back, so it also collapses an open panel first.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header from the calendar's shown month, for example after returning from
        // the detail screen.
        monthText.setText(monthFormat.format(calendarView.getFirstDayOfCurrentMonth()));
    }

}
