package standin;

/** Changes the stand-in backend's stored screens as another device of the clinic would (screen tests). */
public final class ScreensData {
    private ScreensData() {
    }

    public static void setDialect(StandInServer s, String screenId, int dialect) {
        synchronized (s) {
            s.find("screens", "id", screenId).addProperty("dialect", dialect);
        }
    }
}
