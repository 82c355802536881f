/*
 * Sends requests to the game server in two ways: a plain HTTP GET whose body is read into a
 * string, and SignalR hub method calls. invoke uses the hub connection and proxy held as static
 * fields of MainActivity. When MainActivity.isConected is false, invoke starts that connection
 * first and then sets the flag. It hands the DataResult or the error to a ServerCallback on the
 * Activity's UI thread. invokeTest instead opens its own connection for a single call and stops it
 * when the call answers. Both hub methods cast the given Context to Activity, so it must be one.
 */
package com.dalvitro.vip.Services;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dalvitro.vip.MainActivity;
import com.dalvitro.vip.Utils.Constant;
import com.dalvitro.vip.Utils.Gmanager;
import com.dalvitro.vip.Utils.MyLog;
import com.dalvitro.vip.models.DataPost;
import com.dalvitro.vip.models.DataResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

public class Server {
    /**
     * Returns the whole response body as one string. A failed connect, or a status of 400 or more,
     * makes getInputStream throw; the exception propagates, and the finally block then has no
     * stream to close.
     */
    public static String getServer(String myurl) throws Exception {
        InputStream is = null;
        int len = 500;
        String contentAsString;
        try {
            URL url = new URL(myurl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(10000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            int response = conn.getResponseCode();
            Log.d("DEBUG_TAG", "The response is: " + response);
            is = conn.getInputStream();
            contentAsString = readIt(is, len);
            MyLog.d("json", contentAsString);
        } finally {
            // Closes the stream even when readIt throws part way through.
            if (is != null) {
                is.close();
            }
        }
        return contentAsString;
    }

    /**
     * Reads line by line as UTF-8 and adds a "\n" after each line. So "\r\n" endings become "\n",
     * any non-empty result ends in "\n", and an empty stream gives "". The stream stays open; the
     * caller closes it.
     */
    public static String readIt(InputStream stream, int len) throws IOException, UnsupportedEncodingException {
        String webPage = "";
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        String data;
        while ((data = reader.readLine()) != null) {
            webPage += data + "\n";
        }

        return webPage;
    }

    /**
     * Logs the request as JSON, then calls the named hub method and expects a DataResult back.
     * Both the result and the error reach the callback through runOnUiThread. If ac is not an
     * Activity, the cast throws ClassCastException when the reply arrives.
     */
    public static void invoke(final Context ac, final String method, final DataPost data_post, final ServerCallback callback) {
        MyLog.d("json_post_" + method, new Gson().toJson(data_post));
        final Action<DataResult> onResult = new Action<DataResult>() {
            @Override
            public void run(DataResult result) throws Exception {
                MyLog.d("json_" + method, new Gson().toJson(result));

                ((Activity) ac).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An exception thrown by the callback is reported through
                            // Gmanager.trackException and printed instead of crashing the UI
                            // thread.
                            callback.onSucess(result);
                        } catch (Exception e) {
                            Gmanager.trackException((Activity) ac, e);
                            e.printStackTrace();
                        }
                    }
                });

            }
        };
        final ErrorCallback onError = new ErrorCallback() {
            @Override
            public void onError(Throwable throwable) {
                MyLog.d("json_" + method + "_error", throwable.toString());
                ((Activity) ac).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError();
                    }
                });
            }

        };
        // isConected is shared state kept on MainActivity. When it is false, the call waits for
        // the shared connection to start. A failed start goes to the same onError handler, so the
        // caller sees a single error path.
        if (!MainActivity.isConected) {
            MyLog.e("Server", "not connected");

            MainActivity.connection.start().done(new Action<Void>() {
                @Override
                public void run(Void aVoid) throws Exception {
                    // Set only after start succeeds, so later calls go straight to the proxy.
                    MainActivity.isConected = true;
                    MainActivity.proxy.invoke(DataResult.class, method, data_post).done(onResult).onError(onError);
                }
            }).onError(onError);
        } else {
            MainActivity.proxy.invoke(DataResult.class, method, data_post).done(onResult).onError(onError);
        }
    }

    public static void invokeTest(final Context ac, final String method, final DataPost data_post, final ServerCallback callback) {
        // Each call builds its own connection and proxy from Constant, separate from
        // MainActivity's. It stops that connection once the hub answers either way. On success the
        // result is only logged; the callback is reached only on error.
        final HubConnection connection = new HubConnection(Constant.SIGNALR_URL);
        final HubProxy proxy = connection.createHubProxy(Constant.HUB_NAME);
        connection.start().done(new Action<Void>() {
            @Override
            public void run(Void aVoid) throws Exception {
                proxy.invoke(Object.class, method, data_post).done(new Action<Object>() {
                    @Override
                    public void run(Object result) throws Exception {
                        connection.stop();
                        MyLog.d("json_" + method, result.toString());

                    }
                }).onError(new ErrorCallback() {
                    @Override
                    public void onError(Throwable throwable) {
                        connection.stop();
                        ((Activity) ac).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError();
                            }
                        });
                    }

                });
            }
        });
    }
}
