/*
 * AsyncTask that fetches a URL on a background thread and reads the "real-ip" string from the JSON
 * response. When the task completes, it posts the result to the owner's handler as message 3. A
 * missing response, invalid JSON, a missing key or any exception all yield a null ip, and that
 * null is still posted. After cancellation, the active flag blocks both the fetch and the post.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class RealIpFetchTask extends AsyncTask<String, Void, String> {
    final IpReporter owner;
    /**
     * Cleared in onCancelled; checked before the fetch and before the post.
     */
    private boolean active = true;

    RealIpFetchTask(IpReporter owner) {
        this.owner = owner;
    }

    private String parseRealIp(String url) {
        String ip = null;
        String response = HttpRequestUtil.get(url, null);
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                ip = json.getString("real-ip");
            } catch (JSONException ignored) {
            }
        }
        return ip;
    }

    @Override
    protected String doInBackground(String... params) {
        return fetchRealIp(params);
    }

    protected String fetchRealIp(String... params) {
        if (!active) {
            return null;
        }
        try {
            // Only the first parameter is used as the URL; an empty params array throws, and the
            // catch returns null.
            return parseRealIp(params[0]);
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    protected void onCancelled() {
        active = false;
    }

    @Override
    protected void onPostExecute(String ip) {
        sendResult(ip);
    }

    protected void sendResult(String ip) {
        if (active) {
            // The ip may be null; the handler receives message 3 either way.
            Message msg = owner.handler.obtainMessage(3, ip);
            owner.handler.sendMessage(msg);
        }
    }
}
