/*
 * Sends an HTTP DELETE on a worker thread and returns the server's reply as a JSON object through
 * a callback on the main thread. The caller passes the URL string and a UserServices.JSONCallback
 * to execute. doInBackground keeps the callback and the raw body in fields, and onPostExecute
 * parses the body and calls the callback with a status code and the message StringsUtil gives for
 * that code. Code 4 means a body was read, and 3 means any failure, timeouts included.
 */
package com.minobex.twodegrees.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.StringsUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteDataAsync extends AsyncTask<Object, Integer, Integer> {

    private Context context;
    /**
     * Stays null when the request fails before a body is read, so onPostExecute skips parsing and
     * passes a null object.
     */
    private String respData;
    private UserServices.JSONCallback jsonCallback;

    public DeleteDataAsync(Context context){
        this.context = context;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        String urlStr = (String)params[0];
        jsonCallback = (UserServices.JSONCallback)params[1];

        int statusCode;

        try {
            URL url = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();

            urlConnection.setRequestMethod("DELETE");
            urlConnection.setConnectTimeout(60000);
            urlConnection.setReadTimeout(60000);
            urlConnection.setRequestProperty("X-TWO_DEGREE-APP_ID", "YOUR_APP_ID");
            // Without a stored token, only the app id and device headers go out.
            if(AppPreferences.getInstance(context).contains("userAccessToken"))
                urlConnection.setRequestProperty("X-TWO_DEGREE-APP_TOKEN", AppPreferences.getInstance(context).getPreference("userAccessToken",""));
            urlConnection.setRequestProperty("X-TWO_DEGREE-APP_DEVICE", "Android");

            InputStream inputStream;
            // Non-200 replies are read from the error stream too, so code 4 means a body arrived,
            // not that the delete succeeded; a 404 with a JSON error body reaches the callback as
            // 4 with that object.
            if(urlConnection.getResponseCode() == 200) {
                // create an InputStream in order to extract JSON data
                inputStream = urlConnection.getInputStream();
            } else {
                inputStream = urlConnection.getErrorStream();
            }

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();

            try {
                String inputStr;
                // readLine drops line breaks, so a multi-line JSON body is joined into one string,
                // which JSONObject still parses.
                while ((inputStr = bufferedReader.readLine()) != null)
                    builder.append(inputStr);
            } finally {
                bufferedReader.close();
                inputStreamReader.close();
                inputStream.close();
                urlConnection.disconnect();
            }

            respData = builder.toString();

            statusCode = 4;
        }catch (SocketTimeoutException ste){
            ste.printStackTrace();
            statusCode = 3;
        } catch (IOException e) {
            e.printStackTrace();
            statusCode = 3;
        } catch (Exception e){
            e.printStackTrace();
            statusCode = 3;
        }

        return statusCode;
    }

    @Override
    protected void onPostExecute(Integer statusCode) {
        super.onPostExecute(statusCode);

        JSONObject jsonObject = null;
        try {
            // An empty or non-JSON body, such as an HTML error page, makes this throw, turning
            // code 4 into 3 with a null object.
            if(jsonCallback != null && respData != null) {
                jsonObject = new JSONObject(respData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            statusCode = 3;
        }

        jsonCallback.getJsonData(statusCode,jsonObject, StringsUtil.getStatusMsg(statusCode));
    }
}
