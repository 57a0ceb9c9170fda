/*
 * Immutable record of one event, built by ResponseParser.parseEvents. It keeps the raw API dates
 * next to their Indonesian display forms, the list of days the event covers, and its distance from
 * the location used when parsing. EventAdapter shows the Indonesian start date and the name.
 */
package unnamed;

import java.util.List;

/**
 * An event of the tourism calendar. The image is a full address (EventActivity hands it on as is);
 * the dates are the yyyy-MM-dd days from the start to the end date inclusive; the distance is in km.
 * An event without an end date has an empty end date, "01 Januari 1970" as its Indonesian end date
 * and only its start day among its dates.
 */
public class EventItem {
    private int id;
    private String name;
    private String description;
    private String image;
    /**
     * As the API sent it, possibly followed by a time.
     */
    private String startDate;
    private String endDate;
    /**
     * AppUtils.formatDate of startDate, shown in the event list.
     */
    private String idnStartDate;
    private String idnEndDate;
    /**
     * One entry per day; empty only when a date fails to parse or the end comes before the start.
     */
    private List<String> dates;
    private double latitude;
    private double longitude;
    /**
     * Measured from the location given to parseEvents and not updated when the device moves.
     */
    private double distance;

    public EventItem(int id, String name, String description, String image, String startDate, String endDate, String idnStartDate, String idnEndDate, List<String> dates, double latitude, double longitude, double distance) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
        this.startDate = startDate;
        this.endDate = endDate;
        this.idnStartDate = idnStartDate;
        this.idnEndDate = idnEndDate;
        this.dates = dates;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getIdnStartDate() {
        return idnStartDate;
    }

    public String getIdnEndDate() {
        return idnEndDate;
    }

    public List<String> getDates() {
        return dates;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getDistance() {
        return distance;
    }
}
