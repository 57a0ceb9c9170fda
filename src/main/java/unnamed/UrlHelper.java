/*
 * Builds every API and image address by appending a path and query to a base address read from
 * resources at call time. It reads through BaseApplication.getInstance, so it works only after the
 * application has been created.
 */
package unnamed;

import com.prineria.mcity.kabbantul.BaseApplication;
import com.prineria.mcity.kabbantul.R;

/**
 * Addresses of the tourism API, all on the base address of R.string.api_base_url (settings.xml).
 * Place images live under images/places/, event images under images/events/.
 */
public class UrlHelper {
    /** Category of events; its images are under images/events/. */
    public static final int CATEGORY_EVENT = 88;

    private static String getBaseUrl() {
        // Paths are appended directly, so the resource value must end with "/".
        return BaseApplication.getInstance().getString(R.string.api_base_url);
    }

    public static String getEventUrl(String bahasa) {
        return getBaseUrl() + "api/event?lang=" + bahasa;
    }

    public static String getFeatureImageUrl(String bahasa) {
        return getBaseUrl() + "api/featured?lang=" + bahasa;
    }

    public static String getDetailUrl(int id, String bahasa) {
        // For example, id 5 with "en" gives the base followed by "api/detail?id=5&lang=en".
        return getBaseUrl() + "api/detail?id=" + id + "&lang=" + bahasa;
    }

    /** Address of a place image. */
    public static String getImageUrl(String image) {
        return getBaseUrl() + "images/places/" + image;
    }

    /** Address of an image of the given category: events (88) or places (any other). */
    public static String getImageUrl(int category, String images) {
        // Any category other than CATEGORY_EVENT gets a place-image address.
        if (category == CATEGORY_EVENT) {
            return getBaseUrl() + "images/events/" + images;
        }
        return getImageUrl(images);
    }
}
