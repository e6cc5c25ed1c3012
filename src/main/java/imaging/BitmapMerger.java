package imaging;

/**
 * bitmap.BitmapMerger under this package's name.
 */
public class BitmapMerger extends bitmap.BitmapMerger {
}
