package com.minobex.twodegrees.networkservices;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import com.minobex.twodegrees.AppConstants;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.asynctasks.DeleteDataAsync;
import com.minobex.twodegrees.asynctasks.GetDataAsyncTask;
import com.minobex.twodegrees.asynctasks.GetFourSquareAsync;
import com.minobex.twodegrees.asynctasks.PostDataAsync;
import com.minobex.twodegrees.asynctasks.PostMultipartAsync;
import com.minobex.twodegrees.asynctasks.PutDataAsync;
import com.minobex.twodegrees.model.Chapter;
import com.minobex.twodegrees.model.Organisation;
import com.minobex.twodegrees.model.University;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.StringsUtil;
import java.util.ArrayList;
import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public call builds a URL under the logged-in user's mail id and reports through
 * DataUpdateCallback. Statuses used here: 0 no network, 3 parse failure, 4 success, plus the codes
 * mapped in hasServiceError.
 */
public class UserServices extends BaseService implements AppConstants {

	private Context mContext;

	private ArrayList<Organisation> listOfOrgNames = new ArrayList<Organisation>();

	/**
	 * A null data object, e.g. from the no-network path, is passed on with its original status and
	 * message.
	 */
	public void saveCustomLink(String referral_code, final DataUpdateCallback callback) {
		String url = "https://engine.service.example/profile/user/" + getLoggedInUser().getMailId();
		Uri.Builder parameter = new Uri.Builder();
		parameter.appendQueryParameter("invite_link", referral_code);
		putData(url, parameter, new JSONCallback() {
			@Override
			public void getJsonData(int status, JSONObject data, String message) {
				if (data != null) {
					parseReferralProgramCustomData(data, callback);
				} else {
					if (callback != null)
						callback.dataLoaded(status, message, true, null);
				}

			}
		});
	}

	public void searchOrganization(String organizationName, String type, final DataUpdateCallback callback) {
		String url = "https://engine.service.example/go/search/" + type + "/" + organizationName;

		getData(url, new JSONCallback() {
			@Override
			public void getJsonData(int status, JSONObject data, String message) {
				if (data != null) {
					if (hasServiceError(data, callback)) {
						return;
					}
					parseOrganisation(data, callback);
				} else {
					if (callback != null) {
						callback.dataLoaded(status, message, true, null);
					}
				}
			}

		});
	}

	/**
	 * Clears the shared list first, so each search replaces the last one. An empty "gos" array
	 * reports status 4 with an empty list. A parse error reports 3 and can leave part of the
	 * results in the list.
	 */
	private void parseOrganisation(JSONObject data, DataUpdateCallback callback) {
		listOfOrgNames.clear();
		if (data.has("gos")) {
			try {
				JSONArray organisations = data.getJSONArray("gos");
				if (organisations.length() == 0) {
					if (callback != null) {
						callback.dataLoaded(4, null, true, null);
					}
					return;
				}
				for (int i = 0; i < organisations.length(); i++) {
					Organisation organisation = new Organisation();
					JSONObject jsonObject = organisations.getJSONObject(i);
					ArrayList<Chapter> chapters = new ArrayList<>();
					if (jsonObject.has("chapters")) {
						JSONArray chapterArray = jsonObject.getJSONArray("chapters");
						// "university" is optional, but greek_name, id and name are required. A
						// missing one throws and the whole search reports status 3.
						if (chapterArray.length() > 0) {
							for (int j = 0; j < chapterArray.length(); j++) {
								Chapter chapter = new Chapter();
								chapter.setGreekName(chapterArray.getJSONObject(j).getString("greek_name"));
								chapter.setId(chapterArray.getJSONObject(j).getString("id"));
								chapter.setName(chapterArray.getJSONObject(j).getString("name"));
								if (chapterArray.getJSONObject(j).has("university")) {
									Chapter.University university = new Chapter.University();
									university.setName(chapterArray.getJSONObject(j).getJSONObject("university").getString("name"));
									chapter.setUniversity(university);
								}
								chapters.add(chapter);
							}
						}
					}

					organisation.setOrganizationGreekName(jsonObject.getString("greek_name"));
					organisation.setOrganisationId(jsonObject.getString("id"));
					organisation.setOrganisationResult(jsonObject.getString("name"));
					organisation.setOrganisationType(jsonObject.getString("type"));
					organisation.setChapters(chapters);
					listOfOrgNames.add(organisation);

				}
				if (callback != null) {
					callback.dataLoaded(4, null, true, null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (callback != null) {
					callback.dataLoaded(3, null, false, null);
				}
			}

		}

	}

	/**
	 * Returns the live list, which the next search clears and refills.
	 */
	public ArrayList<Organisation> getListOfOrgNames() {
		return listOfOrgNames;
	}

	public void addGreekOrganisation(Organisation organisation, final DataUpdateCallback callback) {
		String url = "https://engine.service.example/profile/user/" + getLoggedInUser().getMailId() + "/go";
		Uri.Builder parameter = new Uri.Builder();
		parameter.appendQueryParameter("go_id", organisation.getOrganisationId());
		postData(url, parameter, new JSONCallback() {
			@Override
			public void getJsonData(int status, JSONObject data, String message) {
				// hasServiceError returns false for null data. The data.has call below then
				// throws, and the catch reports status 3.
				if (hasServiceError(data, callback)) {
					return;
				}
				try {
					// Status 4 carries the server's boolean "status" as the success flag. A
					// response without that field reports 3.
					if (data.has("status")) {
						if (callback != null)
							callback.dataLoaded(4, null, data.getBoolean("status"), null);
					} else {
						if (callback != null)
							callback.dataLoaded(3, null, false, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (callback != null)
						callback.dataLoaded(3, null, false, null);
				}
			}
		});
	}

	/**
	 * Same request as addGreekOrganisation, plus the university uid and the organisation type.
	 */
	public void addGreekOrganisationForReferral(Organisation organisation, University university, final DataUpdateCallback callback) {
		String url = "https://engine.service.example/profile/user/" + getLoggedInUser().getMailId() + "/go";
		Uri.Builder parameter = new Uri.Builder();
		parameter.appendQueryParameter("go_id", organisation.getOrganisationId());
		parameter.appendQueryParameter("uid", university.getUid());
		parameter.appendQueryParameter("go_type", organisation.getOrganisationType());
		postData(url, parameter, new JSONCallback() {
			@Override
			public void getJsonData(int status, JSONObject data, String message) {
				if (hasServiceError(data, callback)) {
					return;
				}
				try {
					if (data.has("status")) {
						if (callback != null)
							callback.dataLoaded(4, null, data.getBoolean("status"), null);
					} else {
						if (callback != null)
							callback.dataLoaded(3, null, false, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (callback != null)
						callback.dataLoaded(3, null, false, null);
				}
			}
		});
	}

	public void deleteGreekOrganisation(String goId, final DataUpdateCallback callback) {
		String url = "https://engine.service.example/profile/user/" + getLoggedInUser().getMailId() + "/go/" + goId;
		deleteData(url, new JSONCallback() {
			@Override
			public void getJsonData(int status, JSONObject data, String message) {
				if (hasServiceError(data, callback)) {
					return;
				}
				try {
					if (data.has("status")) {
						if (callback != null) {
							callback.dataLoaded(4, null, data.getBoolean("status"), null);
						}
					}
				} catch (Exception e) {
					if (callback != null) {
						if (callback != null)
							callback.dataLoaded(3, null, false, null);
					}
				}
			}
		});
	}

	public void deleteEducation(String educationId, final DataUpdateCallback callback) {
		String url = "https://engine.service.example/profile/user/" + getLoggedInUser().getMailId() + "/" + "education" + "/" + educationId;
		deleteData(url, new JSONCallback() {
			@Override
			public void getJsonData(int status, JSONObject data, String message) {
				if (hasServiceError(data, callback)) {
					return;
				}
				try {
					if (data.has("status")) {
						if (callback != null) {
							callback.dataLoaded(4, null, data.getBoolean("status"), null);
						}
					}
				} catch (Exception e) {
					if (callback != null) {
						if (callback != null)
							callback.dataLoaded(3, null, false, null);
					}
				}
			}
		});
	}

	/**
	 * Both values are sent as text: a distance of 5 becomes "5.0" through String.valueOf(double),
	 * and mutual friends stay a plain integer.
	 */
	public void updatePushData(final double distance, final int mutualFriends, final DataUpdateCallback callback) {
		String url = "https://engine.service.example/profile/user/" + getLoggedInUser().getMailId() + "/fire_wall/LOCATION/NOTIFY_ME/ALL";
		Uri.Builder parameter = new Uri.Builder();
		parameter.appendQueryParameter("radius", String.valueOf(distance));
		parameter.appendQueryParameter("mutual_friends", String.valueOf(mutualFriends));
		postData(url, parameter, new JSONCallback() {
			@Override
			public void getJsonData(int status, JSONObject data, String message) {
				if (data != null) {
					if (hasServiceError(data, callback)) {
						return;
					}
					if (data.has("status")) {
						try {
							callback.dataLoaded(4, null, data.getBoolean("status"), null);
						} catch (JSONException e) {
							e.printStackTrace();
							callback.dataLoaded(3, null, false, null);
						}
					}
				}
			}
		});
	}

	/**
	 * Without network the callback runs at once on the calling thread with status 0 and null data,
	 * and no task starts. Every request helper below goes through this check.
	 */
	private boolean checkNetwork(JSONCallback callback) {
		if (AppUtils.getInstance().isNetworkAvailable(mContext)) {
			return true;
		}
		callback.getJsonData(0, null, StringsUtil.getStatusMsg(0));
		return false;
	}

	/**
	 * Requests run on the shared thread pool executor, so several may be in flight at once and
	 * finish in any order.
	 */
	public void getData(String url, JSONCallback callback) {
		if (checkNetwork(callback))
			new GetDataAsyncTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, callback);
	}

	public void getData(String url, Uri.Builder parameterUri, JSONCallback callback) {
		if (checkNetwork(callback))
			new GetDataAsyncTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, callback);
	}

	public void getFoursquareData(String url, JSONCallback callback) {
		if (checkNetwork(callback))
			new GetFourSquareAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, callback);
	}

	public void postData(String url, Uri.Builder parameter, JSONCallback jsonCallback) {
		if (checkNetwork(jsonCallback))
			new PostDataAsync(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, parameter, jsonCallback);
	}

	public void postMultiPartData(String url, MultipartEntity parameter, JSONCallback jsonCallback) {
		if (checkNetwork(jsonCallback))
			new PostMultipartAsync(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, parameter, jsonCallback);
	}

	public void putData(String url, Uri.Builder parameter, JSONCallback jsonCallback) {
		if (checkNetwork(jsonCallback))
			new PutDataAsync(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, parameter, jsonCallback);
	}

	public void deleteData(String url, JSONCallback jsonCallback) {
		if (checkNetwork(jsonCallback))
			new DeleteDataAsync(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, jsonCallback);
	}

	/**
	 * Returns true when the response has the error key, after passing a mapped status, message and
	 * title to the callback. A null response, or one without that key, returns false so the caller
	 * goes on parsing. The key is checked through a string resource, but its value is read with
	 * the literal "error".
	 */
	public boolean hasServiceError(JSONObject response, DataUpdateCallback callback) {
		try {
			// An exception in any read below, such as a missing "message" or "detail_description",
			// ends in return false, so the caller carries on as if there were no error.
			if (response != null && response.has(mContext.getString(R.string.error))) {
				String title = mContext.getString(R.string.two_degrees);
				String errorMessage = response.getString("error");
				String message = response.getString("message");
				// With a null callback the error is still reported as true; nobody is notified.
				if (callback != null) {
					// Each server code maps to a callback status, e.g. "2003" gives 5 and "1500"
					// gives 12. Codes not listed here reach the generic status 1 call with the
					// server's message.
					switch (errorMessage) {
						case "2003":
							callback.dataLoaded(5, message, true, title);
							return true;
						case "2002":
							callback.dataLoaded(6, message, true, title);
							return true;
						case "2001":
							callback.dataLoaded(11, message, true, title);
							return true;
						case "1500":
							callback.dataLoaded(12, message, true, title);
							return true;
						case "1202":
							callback.dataLoaded(14, message, true, title);
							return true;
						case "4000":
							// The message is rebuilt from the first entry of the failing field,
							// checked in this order: phone_number, email, current_city_lat,
							// city_lat. If none is present, the server message stays.
							JSONObject details = response.getJSONObject("detail_description");
							if (details.has("phone_number")) {
								JSONArray phoneError = details.getJSONArray("phone_number");
								if (phoneError.length() > 0) {
									// Only the "already in use" text is shown as sent, with a
									// period added; any other phone error becomes the generic
									// invalid-number text.
									if (phoneError.getString(0).equalsIgnoreCase(mContext.getString(R.string.phone_number_already_in_use))) {
										message = phoneError.getString(0) + ".";
									} else {
										message = mContext.getString(R.string.invalid_phone_number);
									}
								}
								title = mContext.getString(R.string.error);
							} else if (details.has("email")) {
								message = mContext.getString(R.string.email_already_in_use);
								title = "Error";
							} else if (details.has("current_city_lat")) {
								JSONArray phoneError = details.optJSONArray("current_city_lat");
								if (phoneError != null) {
									message = phoneError.get(0).toString();
								}
							} else if (details.has("city_lat")) {
								JSONArray phoneError = details.optJSONArray("city_lat");
								if (phoneError != null) {
									message = phoneError.get(0).toString();
								}
							}
							callback.dataLoaded(1, message, true, title);
							return true;
						case "5101":
							// Passes the error code itself, not the server message.
							callback.dataLoaded(20, errorMessage, true, title);
							return true;
						case "3100":
							callback.dataLoaded(21, message, true, title);
							return true;
						case "3101":
							message = mContext.getString(R.string.link_already_taken);
							title = mContext.getString(R.string.error);
							callback.dataLoaded(22, message, true, title);
							// continues to the generic error callback below
							break;
						case "5500":
							String syncTitle = mContext.getString(R.string.oops);
							callback.dataLoaded(13, mContext.getString(R.string.previous_sync_still_in_progress), true, syncTitle);
							return true;
					}
					callback.dataLoaded(1, message, true, title);
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public interface JSONCallback {
		void getJsonData(int status, JSONObject data, String message);
	}
}
