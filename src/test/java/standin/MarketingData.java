/*
 * Static helpers that read and change the clinic, doctor and upload records of a StandInServer,
 * holding the server object's lock for each access. Readers return Gson deep copies or a new list,
 * so callers can keep and inspect them while the server goes on changing its data.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the stand-in backend's stored clinic, doctors' microsite cards and OSS uploads (marketing tests). */
public final class MarketingData {
    private MarketingData() {
    }

    /** Takes every feature off the stored clinic, as a clinic that has none yet. */
    public static void dropFeatures(StandInServer s) {
        synchronized (s) {
            // Replaces features with an empty array rather than removing the property.
            s.clinic().add("features", new JsonArray());
        }
    }

    /** A copy of the stored clinic (its microsite details, features, photos and video). */
    public static JsonObject clinic(StandInServer s) {
        synchronized (s) {
            return s.clinic().deepCopy();
        }
    }

    /** A copy of the doctor's microsite card (display, sort, profile, icon), or null before the server has made it. */
    public static JsonObject card(StandInServer s, String doctorId) throws Exception {
        synchronized (s) {
            JsonObject d = s.doctor(doctorId);
            // Also null when the doctor record has no card property yet.
            return d.has("card") ? d.getAsJsonObject("card").deepCopy() : null;
        }
    }

    /** The uploaded files' keys (/bucket/object key), in upload order. */
    public static List<String> uploads(StandInServer s) {
        synchronized (s) {
            // Copied into a new list, so later uploads don't change what the caller holds.
            return new ArrayList<>(s.objects.keySet());
        }
    }
}
