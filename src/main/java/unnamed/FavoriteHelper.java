package unnamed;

/** Holds nothing yet: FavoritedActivity only creates one; the favorites live in WeatherDatabase. */
public class FavoriteHelper {
}
