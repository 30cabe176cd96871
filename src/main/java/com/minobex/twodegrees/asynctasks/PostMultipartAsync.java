/*
 * Uploads a multipart body with HTTP POST on a worker thread and gives the reply, parsed as a JSON
 * object, to a callback on the main thread. execute takes the URL string, a MultipartEntity
 * holding the parts, and a UserServices.JSONCallback, in that order. The entity supplies its own
 * Content-Type header and then writes itself into the connection's output stream. The response is
 * read afterwards, and the connection is released in a finally block. Timeouts get no separate
 * code here; every failure leaves the starting code 3.
 */
package com.minobex.twodegrees.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.StringsUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class PostMultipartAsync extends AsyncTask<Object,Integer,Integer> {

    private String respData;
    private UserServices.JSONCallback jsonCallback;
    private Context context;

    public PostMultipartAsync(Context context) {
        this.context = context;
    }

    @Override
    protected Integer doInBackground(Object... objects) {

        HttpURLConnection connection = null;
        // Starts at 3 so every catch path returns the failure code without setting it; only a
        // completed read changes it to 4.
        int statusCode = 3;
        try{

            String urlString = (String)objects[0];
            // The callback sits at index 2 and the entity at index 1.
            jsonCallback = (UserServices.JSONCallback)objects[2];

            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            // The read and connect limits are 60 seconds each.
            connection.setReadTimeout(60000);
            connection.setConnectTimeout(60000);
            connection.setRequestMethod("POST");
            // Caching is off and output is enabled because the request carries an uploaded body.
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            MultipartEntity multipartEntity = (MultipartEntity)objects[1];

            connection.setRequestProperty("X-TWO_DEGREE-APP_ID", "YOUR_APP_ID");
            if(AppPreferences.getInstance(context).contains("userAccessToken"))
                connection.setRequestProperty("X-TWO_DEGREE-APP_TOKEN", AppPreferences.getInstance(context).getPreference("userAccessToken",""));
            connection.setRequestProperty("X-TWO_DEGREE-APP_DEVICE", "Android");

            // The entity's Content-Type value carries the multipart boundary the server needs to
            // split the parts. It has to be set before getOutputStream, because request headers
            // can no longer change once the connection is open.
            connection.addRequestProperty(multipartEntity.getContentType().getName(),multipartEntity.getContentType().getValue());
            multipartEntity.writeTo(connection.getOutputStream());
            connection.connect();

            InputStream inputStream;
            // Error replies are read through the error stream and still count as a read body.
            if(connection.getResponseCode() == 200) {
                // create an InputStream in order to extract JSON data
                inputStream = connection.getInputStream();
            } else{
                inputStream = connection.getErrorStream();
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
        }catch(MalformedURLException ex){
            ex.printStackTrace();
        }catch(Exception ex){
            ex.printStackTrace();
            if(ex.getMessage() != null) {
                String message = ex.getMessage();
            }
        }finally{
            if(connection != null)
                connection.disconnect();
        }

        // 4 once a body was read; a failed request reports 3 with a null JSONObject.
        return statusCode;
    }

    @Override
    protected void onPostExecute(Integer statusCode){
        super.onPostExecute(statusCode);
        JSONObject jsonObject = null;
        try {
            if(jsonCallback != null && respData != null) {
                jsonObject = new JSONObject(respData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not a JSON object turns 4 into code 3.
            statusCode = 3;
        }

        jsonCallback.getJsonData(statusCode,jsonObject, StringsUtil.getStatusMsg(statusCode));
    }
}
