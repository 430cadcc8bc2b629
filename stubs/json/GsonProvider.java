// Stand-in for the app's json.GsonProvider library class: hands on to one shared gson instance.
package json;

import com.google.gson.Gson;

/** The single Gson the app parses and writes JSON with. */
public final class GsonProvider {

    private static final Gson GSON = new Gson();

    private GsonProvider() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
