/*
 * Stand-in for the Microsoft ASP.NET SignalR Java client, which no registry serves: just the members
 * this app calls, handing the work on to signalr4j (com.github.signalr4j), a client of the same
 * classic SignalR protocol.
 */
package microsoft.aspnet.signalr.client.hubs;

import com.github.signalr4j.client.SignalRFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the handlers given to on() and subscribes them again on each signalr4j connection that
 * HubConnection.start() makes.
 */
public class HubProxy {
    private final String hubName;
    private final List<Handler<?>> handlers = new ArrayList<>();
    private com.github.signalr4j.client.hubs.HubProxy proxy;

    HubProxy(String hubName) {
        this.hubName = hubName;
    }

    synchronized void attach(com.github.signalr4j.client.hubs.HubConnection connection) {
        proxy = connection.createHubProxy(hubName);
        for (Handler<?> handler : handlers) {
            handler.subscribe(proxy);
        }
    }

    public synchronized <E1> void on(String method, SubscriptionHandler1<E1> run, Class<E1> type) {
        Handler<E1> handler = new Handler<>(method, run, type);
        handlers.add(handler);
        if (proxy != null) handler.subscribe(proxy);
    }

    public synchronized <E> SignalRFuture<E> invoke(Class<E> resultClass, String method, Object... args) {
        return proxy.invoke(resultClass, method, args);
    }

    private static class Handler<E1> {
        final String method;
        final SubscriptionHandler1<E1> run;
        final Class<E1> type;

        Handler(String method, SubscriptionHandler1<E1> run, Class<E1> type) {
            this.method = method;
            this.run = run;
            this.type = type;
        }

        void subscribe(com.github.signalr4j.client.hubs.HubProxy proxy) {
            proxy.on(method, run, type);
        }
    }
}
