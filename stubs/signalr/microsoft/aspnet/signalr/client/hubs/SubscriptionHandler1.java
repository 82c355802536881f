/*
 * Stand-in for the Microsoft ASP.NET SignalR Java client, which no registry serves: just the members
 * this app calls, handing the work on to signalr4j (com.github.signalr4j), a client of the same
 * classic SignalR protocol.
 */
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler1<E1> extends com.github.signalr4j.client.hubs.SubscriptionHandler1<E1> {
}
