/*
 * Immutable record of one featured place. ResponseParser fills every field from the API's JSON,
 * and the slideshow adapter reads the title and the image. Nothing changes after construction.
 */
package unnamed;

/**
 * A place as the API's featured list gives it. The image is a bare file name; UrlHelper.getImageUrl
 * makes it an address.
 */
public class Destination {
    /**
     * The place's id as the API gives it.
     */
    private int id;
    private String title;
    private String description;
    private String image;
    private double latitude;
    private double longitude;
    /**
     * Read from JSON as a double and narrowed to float.
     */
    private float rating;
    /**
     * Raw API text, possibly followed by a time; empty when the API sent null.
     */
    private String startDate;
    /**
     * Same form as startDate, and empty when the API sent null.
     */
    private String endDate;

    public Destination(int id, String title, String description, String image, double latitude, double longitude, float rating, String startDate, String endDate) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.latitude = latitude;
        this.longitude = longitude;
        this.rating = rating;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRating() {
        return rating;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
