/*
 * Shows a settings screen with a banner ad and a language spinner for English and Gujarati.
 * onCreateView inflates the layout and passes it to initializeView. initializeView shows or hides
 * the ad based on a stored purchase flag, fills the spinner and preselects the current locale.
 * Only a selection that follows a touch switches the locale: it clears the shared question caches,
 * restarts MainActivity in a fresh task and finishes the current activity.
 */
package com.obvavo.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.obvavo.app.preferences.Preferences;
import com.obvavo.app.utils.CommonUtils;
import com.obvavo.app.utils.LocaleHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends Fragment {
	public static final String TAG = SettingsFragment.class.getSimpleName();
	View viewSettingsFragment;
	Spinner spinnerSettingsSelectLanguage;
	/**
	 * Set on ACTION_DOWN and reset after a handled selection, so user choices are told apart from
	 * the selection the spinner reports for the initial setSelection call.
	 */
	private boolean isTouched = false;
	/**
	 * Labels in spinner order: index 0 must stay English and index 1 Gujarati to match the switch
	 * in onItemSelected.
	 */
	private ArrayList<String> mTextLang = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		viewSettingsFragment = inflater.inflate(R.layout.fragment_settings,
				container, false);
		initializeView(viewSettingsFragment);
		return viewSettingsFragment;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void initializeView(View view) {
		/** Whether the product has been purchased **/
		boolean isProductBuyed = Preferences.getPreference_boolean(
				getActivity(), "product_buy_or_not");
		// A true purchase flag hides the ad view; otherwise a default ad request is loaded into
		// it.
		if (!isProductBuyed) {
			/** Add Google ADs **/
			AdView mAdView = (AdView) view.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} else {
			/** Hide Google ADs **/
			AdView mAdView = (AdView) view.findViewById(R.id.adView);
			mAdView.setVisibility(View.GONE);
		}

		spinnerSettingsSelectLanguage = (Spinner) view
				.findViewById(R.id.spinner_settings_select_language);
		mTextLang.add(getString(R.string.english));
		mTextLang.add(getString(R.string.gujarati));
		CustomSpinnerAdapter mUsersAdapter = new CustomSpinnerAdapter(
				getActivity(), mTextLang);
		spinnerSettingsSelectLanguage.setAdapter(mUsersAdapter);

		// Any stored language other than "en" preselects index 1, so "gu" gives position 1.
		if (LocaleHelper.getLanguage(MainActivity.mActivity).equals("en")) {
			spinnerSettingsSelectLanguage.setSelection(0);
		} else {
			spinnerSettingsSelectLanguage.setSelection(1);
		}

		spinnerSettingsSelectLanguage
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							isTouched = true;
						}
						// Returning false leaves the touch to the spinner so its dropdown still
						// opens.
						return false;
					}
				});

		spinnerSettingsSelectLanguage
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// Without this check the selection made by setSelection above would
						// relaunch MainActivity every time this screen is shown.
						if (isTouched) {
							switch (position) {
							case 0:
								// Nulling both caches makes TrafficSignsFragment reload, since it
								// loads only while mAllQuestionDataEntities is null, so questions
								// come from the asset for the new language.
								Consts.mAllQuestionDataEntities = null;
								Consts.mAllQuestionDataEntitiesForQueAnswer = null;
								LocaleHelper.setLocale(MainActivity.mActivity,
										"en");
								Intent mIntent = new Intent(
										MainActivity.mActivity,
										MainActivity.class);
								// These flags make MainActivity the root of a fresh task and drop
								// the old back stack, so every screen is rebuilt under the new
								// locale.
								mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
										| Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(mIntent);
								getActivity().finish();
								break;
							// Every position other than 0 selects Gujarati.
							default:
								Consts.mAllQuestionDataEntities = null;
								Consts.mAllQuestionDataEntitiesForQueAnswer = null;
								LocaleHelper.setLocale(MainActivity.mActivity,
										"gu");
								Intent mIntent2 = new Intent(getActivity(),
										MainActivity.class);
								mIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
										| Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(mIntent2);
								getActivity().finish();
								break;
							}
							isTouched = false;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
	}

	/**
	 * Gives the closed spinner and its dropdown the same row_spinner layout and common font; the
	 * item id is simply the position.
	 */
	private class CustomSpinnerAdapter extends BaseAdapter implements
			SpinnerAdapter {

		Context context;
		List<String> values;

		public CustomSpinnerAdapter(Context context, List<String> values) {
			super();
			this.values = values;
			this.context = context;
		}

		@Override
		public int getCount() {
			return this.values.size();
		}

		@Override
		public Object getItem(int position) {
			return this.values.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.row_spinner, parent, false);
			String mString = ((String) getItem(position));
			TextView tvName = (TextView) view.findViewById(R.id.tv_row_item);
			CommonUtils.setUniversalFont(tvName, getActivity());
			tvName.setText(mString);
			return view;

		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.row_spinner, parent, false);
			String mString = ((String) getItem(position));
			TextView tvName = (TextView) view.findViewById(R.id.tv_row_item);
			CommonUtils.setUniversalFont(tvName, getActivity());
			tvName.setText(mString);
			return view;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Needed because initializeView appends both labels again on the next onCreateView;
		// without clearing, a recreated view would list four entries.
		if (mTextLang != null) {
			mTextLang.clear();
			isTouched = false;
		}
	}

}
