/*
 * Stand-in for the Microsoft ASP.NET SignalR Java client, which no registry serves: just the members
 * this app calls, handing the work on to signalr4j (com.github.signalr4j), a client of the same
 * classic SignalR protocol.
 */
package microsoft.aspnet.signalr.client;

public interface Action<E> extends com.github.signalr4j.client.Action<E> {
}
