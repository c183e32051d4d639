/*
 * Lists traffic signs with the text of their correct answer and their picture, and loads the
 * question data shared by the app. While Consts.mAllQuestionDataEntities is null, an AsyncTask
 * reads a language-specific JSON asset off the main thread and builds QuestionEntity objects with
 * their options. It fills the sign cache and the two full question caches, and onPostExecute binds
 * the sign list. Later creations bind the cached sign list directly. InteractiveArrayAdapter
 * resolves each row's answer option and drawable.
 */
package com.obvavo.app;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvavo.app.model.QuestionEntity;
import com.obvavo.app.model.QuestionOptionsEntity;
import com.obvavo.app.preferences.Preferences;
import com.obvavo.app.utils.CommonUtils;
import com.obvavo.app.utils.LocaleHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrafficSignsFragment extends Fragment {
	public static final String TAG = TrafficSignsFragment.class.getSimpleName();
	private ListView mListView;
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_trafic_main_tab,
				container, false);
		mListView = (ListView) rootView.findViewById(R.id.listview);

		/** To remove line between data in ListView **/
		mListView.setDivider(null);
		mListView.setDividerHeight(0);

		/** Whether the product has been purchased **/
		boolean isProductBuyed = Preferences.getPreference_boolean(getActivity(), 
				"product_buy_or_not");
		// Same purchase check as the other screens: a true flag hides the ad view instead of
		// loading an ad.
		if (!isProductBuyed) {
		    /** Add Google ADs **/
			AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}else{
		    /** Hide Google ADs **/
			AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
			mAdView.setVisibility(View.GONE);
		}
		
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		/** This is done to fetch data only one time **/
		if (Consts.mAllQuestionDataEntities == null) {
			new AsyncTask<Void, Void, Void>() {
				List<QuestionEntity> list = new ArrayList<QuestionEntity>();

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected Void doInBackground(Void... params) {
					/** Background Executor **/
					StringBuffer mStringBuffer = new StringBuffer();
					try {
						InputStream is = null;
						// Language "en" reads the English asset and "gu" the Gujarati one; any
						// other value falls back to English.
						if (LocaleHelper
								.getLanguage(MainActivity.mActivity).equals(
										"en")) {
							is = getActivity().getAssets().open(
									"driving_sign_data_eng.json");
						} else if (LocaleHelper.getLanguage(
								MainActivity.mActivity).equals("gu")) {
							is = getActivity().getAssets().open(
									"driving_sign_data_guj.json.txt");
						} else {
							is = getActivity().getAssets().open(
									"driving_sign_data_eng.json");
						}

						int BUFFER_SIZE = 8;
						BufferedReader br = new BufferedReader(
								new InputStreamReader(is, "UTF-8"), BUFFER_SIZE);
						String line = null;
						// Lines are joined without separators, which the JSON parser accepts
						// because line breaks are only whitespace between tokens.
						while ((line = br.readLine()) != null) {
							mStringBuffer.append(line);
						}

						is.close();
						br.close();

						JSONObject mMainObject = new JSONObject(
								mStringBuffer.toString());

						/** Read Picture Data **/
						JSONArray Driving_Questions_Data_With_Pic_JsonArray = mMainObject
								.getJSONArray("Driving_Questions_Data_With_Pic");
						for (int i = 0; i < Driving_Questions_Data_With_Pic_JsonArray
								.length(); i++) {
							JSONObject mQuestionMainObject = ((JSONObject) Driving_Questions_Data_With_Pic_JsonArray
									.get(i));
							QuestionEntity mEntity = new QuestionEntity();
							mEntity.id = mQuestionMainObject.getLong("id");
							mEntity.answerText = mQuestionMainObject
									.getString("answer");
							mEntity.isPicture = mQuestionMainObject
									.getBoolean("picture");
							mEntity.questionText = mQuestionMainObject
									.getString("question");
							mEntity.PictureName = mQuestionMainObject
									.getString("picture_name");

							/** Question Options **/
							JSONArray mOptionsJsonArray = mQuestionMainObject
									.getJSONArray("options");
							ArrayList<QuestionOptionsEntity> mQuestionOptionsEntities = new ArrayList<QuestionOptionsEntity>();
							for (int j = 0; j < mOptionsJsonArray.length(); j++) {
								QuestionOptionsEntity mQuestionOptionsEntity = new QuestionOptionsEntity();
								mQuestionOptionsEntity.id_option = ((JSONObject) mOptionsJsonArray
										.get(j)).getLong("id_option");
								mQuestionOptionsEntity.optionText = ((JSONObject) mOptionsJsonArray
										.get(j)).getString("option");
								mQuestionOptionsEntities
										.add(mQuestionOptionsEntity);
							}

							mEntity.mOptionList = mQuestionOptionsEntities;
							list.add(mEntity);
						}
						// The copy is taken at this point, so the sign list holds only the picture
						// questions while list keeps growing below. With 3 picture and 5 other
						// questions, the sign list has 3 entries and each full cache has 8.
						Consts.mAllSignsQuestionDataEntities = new ArrayList<QuestionEntity>(
								list);
						/** Read other data **/
						JSONArray mMainJsonArray = mMainObject
								.getJSONArray("Driving_Questions_Data");
						for (int i = 0; i < mMainJsonArray.length(); i++) {

							JSONObject mQuestionMainObject = ((JSONObject) mMainJsonArray
									.get(i));
							// These entries read no picture_name, unlike the picture array above.
							QuestionEntity mEntity = new QuestionEntity();
							mEntity.id = mQuestionMainObject.getLong("id");
							mEntity.answerText = mQuestionMainObject
									.getString("answer");
							mEntity.isPicture = mQuestionMainObject
									.getBoolean("picture");
							mEntity.questionText = mQuestionMainObject
									.getString("question");

							/** Question Options **/
							JSONArray mOptionsJsonArray = mQuestionMainObject
									.getJSONArray("options");
							ArrayList<QuestionOptionsEntity> mQuestionOptionsEntities = new ArrayList<QuestionOptionsEntity>();
							for (int j = 0; j < mOptionsJsonArray.length(); j++) {
								QuestionOptionsEntity mQuestionOptionsEntity = new QuestionOptionsEntity();
								mQuestionOptionsEntity.id_option = ((JSONObject) mOptionsJsonArray
										.get(j)).getLong("id_option");
								mQuestionOptionsEntity.optionText = ((JSONObject) mOptionsJsonArray
										.get(j)).getString("option");
								mQuestionOptionsEntities
										.add(mQuestionOptionsEntity);
							}
							mEntity.mOptionList = mQuestionOptionsEntities;
							list.add(mEntity);

						}

						// Set only once the whole file is read: after a failure the caches stay
						// null and the load is tried again. The quiz list is a separate copy, so
						// StartQuizFragment's shuffle does not reorder the full list.
						Consts.mAllQuestionDataEntities = new ArrayList<QuestionEntity>(
								list);
						Consts.mAllQuestionDataEntitiesForQueAnswer = new ArrayList<QuestionEntity>(
								list);
					} catch (Exception e) {
						e.printStackTrace();
					}

					return null;

				}

				@Override
				protected void onPostExecute(Void aVoid) {
					super.onPostExecute(aVoid);
					// The fragment may have been detached while the task ran; getActivity then
					// returns null and binding is skipped.
					if (getActivity() != null) {
						InteractiveArrayAdapter adapter = new InteractiveArrayAdapter(
								getActivity(), Consts.mAllSignsQuestionDataEntities);
						mListView.setAdapter(adapter);
					}
				}
			}.execute();
		} else {
			// The data is already cached, so the list binds at once without reading the asset
			// again.
			if (getActivity() != null) {
				InteractiveArrayAdapter adapter = new InteractiveArrayAdapter(
						getActivity(), Consts.mAllSignsQuestionDataEntities);
				mListView.setAdapter(adapter);
			}
		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public class InteractiveArrayAdapter extends
			ArrayAdapter<QuestionEntity> {

		private final Activity context;
		private final List<QuestionEntity> list;

		public InteractiveArrayAdapter(Activity context,
				List<QuestionEntity> list) {
			super(context, R.layout.question_row_trafic, list);
			this.context = context;
			this.list = list;
		}

		/**
		 * Kept in each row's tag so a recycled row skips the findViewById lookups.
		 */
		class ViewHolder {
			protected TextView answerTextView;
			protected ImageView questionImageView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// A null convertView means there is no row to recycle, so a new row is inflated and
			// its holder and font are set up once.
			if (convertView == null) {
				LayoutInflater inflator = context.getLayoutInflater();
				view = inflator.inflate(R.layout.question_row_trafic, null);
				final ViewHolder viewHolder = new ViewHolder();

				viewHolder.answerTextView = (TextView) view
						.findViewById(R.id.answerTextView);
				viewHolder.questionImageView = (ImageView) view
						.findViewById(R.id.questionImageView);
				CommonUtils.setUniversalFont(viewHolder.answerTextView, getActivity());
				view.setTag(viewHolder);
			} else {
				view = convertView;
			}

			final ViewHolder holder = (ViewHolder) view.getTag();
			QuestionEntity mQuestionEntity = list.get(position);

			/** Set Option Text For Correct Answer **/
			holder.answerTextView.setText(mQuestionEntity.mOptionList.get(
					Integer.parseInt(mQuestionEntity.answerText.trim()) - 1).optionText);

			/** If question is having image then display **/
			if (mQuestionEntity.isPicture) {
				holder.questionImageView.setVisibility(View.VISIBLE);
				// The drawable is found by the resource name taken from picture_name, within the
				// app's own package.
				int id = getResources().getIdentifier(
						mQuestionEntity.PictureName, "drawable",
						getActivity().getPackageName());
				holder.questionImageView.setImageResource(id);
			} else {
				/** If question is not having image then don't display **/
				holder.questionImageView.setVisibility(View.INVISIBLE);
			}

			return view;
		}

	}

}
