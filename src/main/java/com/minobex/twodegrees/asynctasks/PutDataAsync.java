/*
 * Sends form-encoded parameters with HTTP PUT on a worker thread and passes the reply, parsed as a
 * JSON object, to a callback on the main thread. execute takes the URL string, a Uri.Builder whose
 * encoded query becomes the body, and a UserServices.JSONCallback. The body is written and closed
 * before the response code is read, and a finally block disconnects in every case. No timeouts are
 * set here; a timeout, like any other failure, reports code 3, and a read body reports 4.
 */
package com.minobex.twodegrees.asynctasks;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.StringsUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class PutDataAsync extends AsyncTask<Object,Integer,Integer>{

    private Context context;

    private String respData;
    private UserServices.JSONCallback jsonCallback;

    public PutDataAsync(Context context) {
        this.context = context;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        String urlStr = (String)params[0];
        // For example, a builder with x=1 and y=2 appended gives the body x=1&y=2.
        String encodedQuery = ((Uri.Builder)params[1]).build().getEncodedQuery();
        jsonCallback = (UserServices.JSONCallback)params[2];

        int statusCode;
        HttpURLConnection urlConnection = null;

        try {
            URL url = new URL(urlStr);
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestMethod("PUT");
            urlConnection.setRequestProperty("X-TWO_DEGREE-APP_ID", "YOUR_APP_ID");
            // Only a stored token adds the token header; the app id and device headers are always
            // sent.
            if(AppPreferences.getInstance(context).contains("userAccessToken"))
                urlConnection.setRequestProperty("X-TWO_DEGREE-APP_TOKEN", AppPreferences.getInstance(context).getPreference("userAccessToken",""));
            urlConnection.setRequestProperty("X-TWO_DEGREE-APP_DEVICE", "Android");

            OutputStream outputStream = urlConnection.getOutputStream();
            // The query text is encoded as UTF-8 before it reaches the connection.
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            // a builder without query parameters yields a null query
            if(encodedQuery != null)
                bufferedWriter.write(encodedQuery);
            // Flushing and closing here finishes the body before getResponseCode waits for the
            // reply.
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();

            InputStream inputStream;
            // A non-200 reply is read from the error stream and still ends with code 4, so the
            // parsed JSON has to show whether the update took effect.
            if(urlConnection.getResponseCode() == 200) {
                // create an InputStream in order to extract JSON data
                inputStream = urlConnection.getInputStream();
            } else{
                inputStream = urlConnection.getErrorStream();
            }

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();

            String inputStr;
            while ((inputStr = bufferedReader.readLine()) != null)
                builder.append(inputStr);

            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();

            respData = builder.toString();

            statusCode = 4;
        }catch (SocketTimeoutException ste){
            ste.printStackTrace();
            statusCode = 3;
        } catch (Exception e) {
            e.printStackTrace();
            statusCode = 3;
        } finally {
            if(urlConnection != null)
                urlConnection.disconnect();
        }

        return statusCode;
    }

    @Override
    protected void onPostExecute(Integer statusCode){
        super.onPostExecute(statusCode);
        JSONObject jsonObject = null;
        try {
            // An empty or non-JSON body throws here, so the callback gets code 3 and a null object
            // instead of 4.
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
