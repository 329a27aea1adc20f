/*
 * Test helpers that read what the app saved into a StandInServer: single clinic settings come from
 * s.clinic(), and the closures and notices lists are turned into strings a test can compare.
 * Because the readers are static synchronized, they share the ShiftData class lock and never run
 * at the same time.
 */
package standin;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/** Reads the stand-in backend's stored clinic settings, stop-clinic periods and notices (scheduling tests). */
public final class ShiftData {
    private ShiftData() {
    }

    public static synchronized int openDays(StandInServer s) {
        return StandInServer.num(s.clinic(), "openDays");
    }

    public static synchronized int isEnd(StandInServer s) {
        return StandInServer.num(s.clinic(), "isEnd");
    }

    public static synchronized String clinicNotice(StandInServer s) {
        return StandInServer.str(s.clinic(), "notice");
    }

    /** Each stored stop-clinic period as "startTime startPeriodType - endTime endPeriodType [doctor ids]". */
    public static synchronized List<String> closures(StandInServer s) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : s.list("closures")) {
            // personnelList is appended as its JSON text, or as "null" when the member is absent.
            // For example, start "s" type 1, end "e" type 2 and personnelList [7] give "s 1 - e 2
            // [7]".
            out.add(StandInServer.str(e.getAsJsonObject(), "startTime") + " " + StandInServer.num(e.getAsJsonObject(), "startPeriodType")
                    + " - " + StandInServer.str(e.getAsJsonObject(), "endTime") + " " + StandInServer.num(e.getAsJsonObject(), "endPeriodType")
                    + " " + e.getAsJsonObject().get("personnelList"));
        }
        return out;
    }

    public static synchronized List<String> notices(StandInServer s) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : s.list("notices")) {
            out.add(StandInServer.str(e.getAsJsonObject(), "announcement"));
        }
        return out;
    }
}
