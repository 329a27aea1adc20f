/*
 * Edits the ads and screens records of a StandInServer while holding the server object's lock.
 */
package standin;

import com.google.gson.JsonObject;

/** Changes the stand-in backend's stored screens as another device of the clinic would (screen tests). */
public final class ScreensData {
    private ScreensData() {
    }

    /** A copy of the clinic's own image ad, as a video under this id. */
    public static void addOwnVideo(StandInServer s, String id) {
        synchronized (s) {
            // Copies ad3, so the original image ad stays in the list next to the new video.
            JsonObject video = s.find("ads", "id", "ad3").deepCopy();
            video.addProperty("id", id);
            // materialType 2 is what marks the copy as a video.
            video.addProperty("materialType", 2);
            s.list("ads").add(video);
        }
    }

    public static void setDialect(StandInServer s, String screenId, int dialect) {
        synchronized (s) {
            // Adds the dialect property, or overwrites it, on the screen with this id.
            s.find("screens", "id", screenId).addProperty("dialect", dialect);
        }
    }
}
