/*
 * Holds one weather condition's description and icon name, both set only in the constructor and
 * read back through the two getters.
 */
package unnamed;

/**
 * One condition of the current weather. The icon is a drawable name, "ic_weather_" + the weather
 * service's icon code (e.g. ic_weather_10d).
 */
public class WeatherItem {
    private String description;
    private String icon;

    public WeatherItem(String description, String icon) {
        this.description = description;
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }
}
