package github.starozytnysky.utils;

import java.util.List;
import java.util.Map;

/**
 * The join and quit sections of config.yml: the lines per permission, in the file's order. A key
 * such as rankjoin.vip stays one key.
 */
public class Section {
    private static Section instance;

    public final Map<String, List<String>> join;
    public final Map<String, List<String>> quit;

    @SuppressWarnings("unchecked")
    private Section() {
        Map<String, Object> config = ConfigFile.read();
        join = (Map<String, List<String>>) config.get("join");
        quit = (Map<String, List<String>>) config.get("quit");
    }

    public static Section getInstance() {
        return instance;
    }

    public static void load() {
        instance = new Section();
    }
}
