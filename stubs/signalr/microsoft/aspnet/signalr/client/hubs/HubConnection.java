/*
 * Stand-in for the Microsoft ASP.NET SignalR Java client, which no registry serves: just the members
 * this app calls, handing the work on to signalr4j (com.github.signalr4j), a client of the same
 * classic SignalR protocol.
 */
package microsoft.aspnet.signalr.client.hubs;

import com.github.signalr4j.client.Logger;
import com.github.signalr4j.client.SignalRFuture;
import com.github.signalr4j.client.transport.LongPollingTransport;

import java.util.ArrayList;
import java.util.List;

import microsoft.aspnet.signalr.client.NullLogger;

/**
 * A signalr4j connection can't start again once stopped, so each start() after a stop or a close
 * makes a fresh one, with the hub proxies attached again; a start() while one is running returns
 * its future. Long polling, since signalr4j's automatic transport waits for WebSockets.
 */
public class HubConnection {
    private final String url;
    private final String queryString;
    private final boolean useDefaultUrl;
    private final Logger logger;
    private final List<HubProxy> proxies = new ArrayList<>();
    private com.github.signalr4j.client.hubs.HubConnection connection;
    private SignalRFuture<Void> started;

    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        this.url = url;
        this.queryString = queryString;
        this.useDefaultUrl = useDefaultUrl;
        this.logger = logger;
    }

    public HubConnection(String url) {
        this(url, "", true, new NullLogger());
    }

    public synchronized HubProxy createHubProxy(String hubName) {
        HubProxy proxy = new HubProxy(hubName);
        proxies.add(proxy);
        return proxy;
    }

    public synchronized SignalRFuture<Void> start() {
        if (started == null) {
            final com.github.signalr4j.client.hubs.HubConnection fresh =
                    new com.github.signalr4j.client.hubs.HubConnection(url, queryString, useDefaultUrl, logger);
            for (HubProxy proxy : proxies) {
                proxy.attach(fresh);
            }
            fresh.closed(new Runnable() {
                @Override
                public void run() {
                    forget(fresh);
                }
            });
            connection = fresh;
            started = fresh.start(new LongPollingTransport(logger));
        }
        return started;
    }

    public synchronized void stop() {
        if (connection != null) {
            connection.stop();
            forget(connection);
        }
    }

    private synchronized void forget(com.github.signalr4j.client.hubs.HubConnection closed) {
        if (connection == closed) {
            connection = null;
            started = null;
        }
    }
}
