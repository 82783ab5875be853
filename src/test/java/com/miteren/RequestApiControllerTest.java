/*
 * Checks RequestApiController as the fragments use it. The test is its own completion listener. It
 * builds a parameter map whose "url" entry is the address and whose other entries are request
 * fields, then waits for the response field to fill. It covers a POST and a GET against ApiServer,
 * the dialog shown without a network, which reports onError only after OK, and the timeout dialog
 * when the server is stopped.
 */
package com.miteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.miteren.api.AsyncTaskCompleteListener;
import com.miteren.api.RequestApiController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import apiserver.ApiServer;

/**
 * Job 8: requests to the API as the fragments make them, and their error dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestApiControllerTest extends AppTestBase implements AsyncTaskCompleteListener {

    /**
     * Built for each test, because JUnit creates a new instance for every test method.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private String response;
    private boolean error;

    /**
     * Records only the body; the loading flag and request code are not checked.
     */
    @Override
    public void onTaskCompleted(String response, boolean requestLoading, int requestCode) {
        this.response = response;
    }

    @Override
    public void onError(Object object, boolean requestLoading, int requestCode) {
        error = true;
    }

    /**
     * fields are name-value pairs: even indexes are names and odd indexes are values. An odd count
     * throws ArrayIndexOutOfBoundsException at the last name.
     */
    private void request(String url, String method, String... fields) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", url);
        for (int i = 0; i < fields.length; i += 2)
            map.put(fields[i], fields[i + 1]);
        // Constructing the controller is what starts the request, so the instance is not kept.
        new RequestApiController(activity, map, true, 1, method, this);
    }

    private String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void postAndGetReachTheServerBehindALoadingDialog() throws Exception {
        request("http://videos-primary.example/new111/api.php?", "POST", "type", "cat", "parent", "13");
        // The loading dialog is open while the request runs and must be closed once the response
        // has been delivered.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> response != null);
        assertEquals("[{\"id\":\"21\",\"name\":\"Guitar\",\"slug\":\"guitar\"}]", response);
        assertFalse(loading.isShowing());

        response = null;
        // The GET carries its field in the address itself, so the map holds only url.
        request("http://videos-secondary.example/api.php?cat=0", "GET");
        waitFor(() -> response != null);
        assertTrue(response, response.contains("\"name\":\"Mountain road\""));
    }

    @Test
    public void withoutNetworkADialogReportsOnErrorOnOk() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the test expects the connection-error dialog instead of an
        // answer.
        shadowOf(manager).setActiveNetworkInfo(null);
        request("http://videos-primary.example/new111/api.php?", "POST", "cat", "0");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.connection_error_title), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.connection_lost_message), message(dialog));
        // onError is held back until the user confirms the dialog.
        assertFalse(error);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so any work posted by the click runs before error is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(error);
    }

    @Test
    public void withoutAnswerTheTimeoutDialogShows() throws Exception {
        // With the server stopped no answer comes, so the request runs into its timeout. finally
        // restarts the server for the other tests in the class, since stopServer runs only after
        // all of them.
        ApiServer.stop();
        try {
            request("http://videos-primary.example/new111/api.php?", "POST", "cat", "0");
            waitFor(() -> message(ShadowDialog.getLatestDialog()).equals(activity.getString(R.string.connection_timeout)));
        } finally {
            ApiServer.start();
        }
    }
}
