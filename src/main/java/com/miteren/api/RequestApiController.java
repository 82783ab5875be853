/*
 * Runs one HTTP request per instance, started from the constructor, and reports to an
 * AsyncTaskCompleteListener. The map carries the endpoint under "url"; for any method other than
 * GET, the remaining entries are sent as POST form fields. With no network nothing is sent: a
 * loading request shows a connection dialog whose OK button calls onError, and a silent one gets
 * onTaskCompleted with null. Otherwise AsyncHttpRequest may show a progress dialog and performs
 * the call off the main thread. Back on the main thread, it passes the body to onTaskCompleted or
 * shows a timeout dialog that also ends in onError.
 */
package com.miteren.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Spanned;

import com.miteren.R;
import com.miteren.utils.AppConstant;
import com.miteren.utils.AppUtils;
import com.miteren.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class RequestApiController {


    private boolean requestLoading;
    private Map<String, String> map;
    private AsyncTaskCompleteListener listener;
    private Activity context;
    private int requestCode;
    private String method;
    private String message;
    private Spanned messagespan;

    /**
     * The shorter constructors pass null for the listener, message and span. A null listener makes
     * the Activity itself the listener, so the Activity must then implement
     * AsyncTaskCompleteListener.
     */
    public RequestApiController(Activity context, Map<String, String> map, boolean requestLoading, int requestCode, String method) {
        this(context, map, requestLoading, requestCode, method, null);
    }

    public RequestApiController(Activity context, Map<String, String> map, boolean requestLoading, int requestCode, String method, AsyncTaskCompleteListener listener) {
        this(context, map, requestLoading, requestCode, method, listener, null);
    }

    public RequestApiController(Activity context, Map<String, String> map, boolean requestLoading, int requestCode, String method, AsyncTaskCompleteListener listener, String message) {
        this(context, map, requestLoading, requestCode, method, listener, message, null);
    }

    public RequestApiController(Activity context, Map<String, String> map, boolean requestLoading, int requestCode, String method, AsyncTaskCompleteListener listener, String message, Spanned messagespan) {
        PreferenceManager.getDefaultSharedPreferences(context);
        this.map = map;
        this.context = context;
        this.requestLoading = requestLoading;
        this.requestCode = requestCode;
        this.method = method;
        this.message = message;
        this.messagespan = messagespan;
        if (listener != null) {
            this.listener = listener;
        } else {
            this.listener = (AsyncTaskCompleteListener) context;
        }
        // The request starts as soon as the object is built, so callers need not keep the
        // instance. The map must hold a "url" entry, whose value becomes the task parameter.
        if (AppUtils.isNetworkAvailable(context)) {
            new AsyncHttpRequest().execute(map.get("url"));
        } else {
            if (requestLoading) {
                showInternetNotAvailDialog(context.getString(R.string.connection_lost_message));
            } else {
                // With no dialog, the listener is told at once with a null response, so
                // onTaskCompleted must accept null.
                this.listener.onTaskCompleted(null, requestLoading, requestCode);
            }
        }

    }

    /**
     * Both the offline path and the failed-response path use this. The listener hears nothing
     * until the user presses OK, and then only onError with a null object.
     */
    private void showInternetNotAvailDialog(String message) {
        new AlertDialog.Builder(context).setTitle(context.getString(R.string.connection_error_title)).setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                listener.onError(null, requestLoading, requestCode);

            }
        }).setIcon(R.drawable.ic_alert_dark).show();
    }

    class AsyncHttpRequest extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // A text message wins over a Spanned one. With only the span, ProgressDialog.show
            // builds and shows a new dialog that replaces the one just created. In every case the
            // user cannot cancel the dialog, and it stays until onPostExecute.
            if (requestLoading) {
                pDialog = new ProgressDialog(context);

                if (message != null) {
                    pDialog.setMessage(message);
                } else if (messagespan != null) {
                    pDialog = ProgressDialog.show(context, "", messagespan);
                } else {
                    pDialog.setMessage("Loading...");
                }
                pDialog.setCancelable(false);
                pDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            L.e("::urls ::" + param[0]);
            // Removes the endpoint from the caller's map, which is changed in place, so it is not
            // sent as a form field; the URL has already arrived as param[0].
            map.remove("url");
            String response = null;
            try {
                // GET sends only the URL; any other map entries are ignored on this path.
                if (method.equals(AppConstant.M_GET)) {
                    DefaultHttpClient httpClient = new DefaultHttpClient();
                    HttpGet httpGet = new HttpGet(param[0]);
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    response = EntityUtils.toString(httpEntity);
                } else {
                    HttpPost postRequest = new HttpPost(param[0]);
                    DefaultHttpClient httpclient = new DefaultHttpClient();
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    int i = 0;

                    // sb only builds a logged copy of the request: the URL followed by key=value
                    // pairs joined by &, with i used to leave the & off the last pair. For
                    // {type=cat, parent=7} it may log the URL plus type=cat&parent=7, in HashMap
                    // order, and a null or empty value logs as key=. The request body comes from
                    // nameValuePairs instead.
                    StringBuilder sb = new StringBuilder();
                    sb.append(param[0]);
                    for (String key : map.keySet()) {
                        i++;
                        if (map.size() == i) {
                            if (map.get(key) != null && !map.get(key).equals(""))
                                sb.append(key + "=" + map.get(key));
                            else
                                sb.append(key + "=");
                        } else {
                            if (map.get(key) != null && !map.get(key).equals(""))
                                sb.append(key + "=" + map.get(key) + "&");
                            else
                                sb.append(key + "=&");
                        }

                        nameValuePairs.add(new BasicNameValuePair(key, map.get(key)));
                    }
                    L.e("Requested URL >> " + sb.toString());
                    postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse responses = httpclient.execute(postRequest);
                    HttpEntity httpEntity = responses.getEntity();
                    response = EntityUtils.toString(httpEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            if (requestLoading) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
            // Exceptions thrown by the listener are caught and printed here, so a failure inside
            // the callback does not escape the task.
            if (result != null) {
                try {
                    System.out.println("Responce ---> " + result);
                    listener.onTaskCompleted(result, requestLoading, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Shown whatever requestLoading is, so a silent request also gets a dialog when no
                // body came back.
                showInternetNotAvailDialog(context.getString(R.string.connection_timeout));
            }
            super.onPostExecute(result);
        }
    }
}
