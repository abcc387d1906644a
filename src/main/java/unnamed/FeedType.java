/*
 * Holds string constants naming feed item layouts: two video orientations, three image styles, and
 * a fallback.
 */
package unnamed;

public interface FeedType {

    String HORIZONTAL_VIDEO = "horizontal_video";
    String VERTICAL_VIDEO = "vertical_video";
    String SMALL_IMAGE = "small_image";
    String BIG_IMAGE = "big_image";
    String THREE_IMAGE = "three_image";
    String OTHER = "other";

}
