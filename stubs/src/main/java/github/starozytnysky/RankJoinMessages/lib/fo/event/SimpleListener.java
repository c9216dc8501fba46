package github.starozytnysky.RankJoinMessages.lib.fo.event;

import org.bukkit.Bukkit;

/** Stand-in for Foundation's SimpleListener: handles every event of one class. */
public abstract class SimpleListener<T> {
    private final Class<T> eventClass;

    protected SimpleListener(Class<T> eventClass) {
        this.eventClass = eventClass;
    }

    protected abstract void execute(T event);

    public final void register() {
        Bukkit.registerEvent(eventClass, this::execute);
    }
}
