/*
 * Shows the quiz start screen. Once the activity is created, it shuffles the shared quiz list in
 * place, so each new instance gives a fresh question order. It then wires the start button to the
 * parent fragment and loads or hides the banner ad according to the stored purchase flag.
 */
package com.obvavo.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvavo.app.preferences.Preferences;
import com.gc.materialdesign.views.ButtonRectangle;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Collections;

public class StartQuizFragment extends Fragment {
	public static final String TAG = StartQuizFragment.class.getSimpleName();
	ButtonRectangle mStartQuizButton;
	View mview;
	Fragment parentFragment;

	/**
	 * The fragment passed here receives the start button press and is cast to DrivingTestFragment,
	 * so it must be one.
	 */
	public StartQuizFragment(Fragment ParentFragment) {
		parentFragment = ParentFragment;
	}

	public StartQuizFragment() {
		// Required empty public constructor, used when the framework recreates the fragment
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {

		mview = inflater.inflate(R.layout.fragment_start_quiz, container, false);
		return mview;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The list stays null until TrafficSignsFragment has finished loading, or after a language
		// change clears it; the shuffle is then skipped.
		if (Consts.mAllQuestionDataEntitiesForQueAnswer != null) {
			Collections.shuffle(Consts.mAllQuestionDataEntitiesForQueAnswer);
		}

		mStartQuizButton = (ButtonRectangle) mview
				.findViewById(R.id.StartQuizButton);
		mStartQuizButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((DrivingTestFragment) parentFragment)
						.startButtonPressed(savedInstanceState);
			}
		});

		/** Whether the product has been purchased **/
		boolean isProductBuyed = Preferences.getPreference_boolean(
				getActivity(), "product_buy_or_not");
		if (!isProductBuyed) {
			/** Add Google ADs **/
			AdView mAdView = (AdView) mview.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} else {
			/** Hide Google ADs **/
			AdView mAdView = (AdView) mview.findViewById(R.id.adView);
			mAdView.setVisibility(View.GONE);
		}

	}

}
