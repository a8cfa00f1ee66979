// Stands in for com.ypy.eventbus.EventBus (a repackaged greenrobot EventBus 2) by handing on to
// greenrobot's de.greenrobot.event.EventBus; a() is getDefault, a/b/c(Object) are register,
// unregister and post. Subscribers' onEvent/onEventMainThread methods receive the events.
package com.ypy.eventbus;

public class EventBus {
    private static final EventBus defaultInstance = new EventBus(de.greenrobot.event.EventBus.getDefault());
    private final de.greenrobot.event.EventBus bus;

    private EventBus(de.greenrobot.event.EventBus bus) {
        this.bus = bus;
    }

    public static EventBus getDefault() {
        return defaultInstance;
    }

    public static EventBus a() {
        return defaultInstance;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }

    public void a(Object subscriber) {
        bus.register(subscriber);
    }

    public void b(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void c(Object event) {
        bus.post(event);
    }
}
