/*
 * Runs an HTTP GET against a URL on a worker thread and passes the reply, parsed as a JSON object,
 * to a callback on the main thread. Unlike the other request tasks here, it takes no Context,
 * sends no app headers or token, and sets no timeouts, so the connection's defaults apply. Code 4
 * means a body was read, and 3 covers every failure, a timeout included.
 */
package com.minobex.twodegrees.asynctasks;

import android.os.AsyncTask;

import com.minobex.twodegrees.networkservices.UserServices;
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

public class GetFourSquareAsync extends AsyncTask<Object,Integer,Integer>{

    /**
     * Set only after a full read; null after a failure.
     */
    private String respData;

    private UserServices.JSONCallback jsonCallback;

    @Override
    protected Integer doInBackground(Object... objects) {
        // objects[0] must be the URL string and objects[1] the callback.
        String urlStr = (String) objects[0];

        jsonCallback = (UserServices.JSONCallback) objects[1];

        int statusCode;

        try {

            URL url = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();

            urlConnection.setRequestMethod("GET");

            InputStream inputStream;
            // An error reply is read from the error stream, so code 4 can come with an error body.
            if(urlConnection.getResponseCode() == 200) {
                // create an InputStream in order to extract JSON data
                inputStream = urlConnection.getInputStream();
            } else{
                inputStream = urlConnection.getErrorStream();
            }

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();

            try {
                String inputStr;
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
    protected void onPostExecute(Integer statusCode){
        super.onPostExecute(statusCode);
        JSONObject jsonObject = null;
        try {
            // Parsing happens here on the main thread; a non-JSON or empty body throws, changes
            // the code to 3 and leaves the object null.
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
