/*
 * Shows the score of a finished run of DrivingTestFragment, with a button that returns to the
 * start page. It loads a banner ad unless a stored purchase flag is set. It needs the
 * DrivingTestFragment passed to its constructor, since both the score and the button go through
 * it.
 */
package com.obvavo.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvavo.app.preferences.Preferences;
import com.gc.materialdesign.views.ButtonRectangle;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class EndQuizFragment extends Fragment {

    public static final String TAG = EndQuizFragment.class.getSimpleName();

    Fragment parentFragment;
    ButtonRectangle mEndQuizButton;

    /**
     * parentFragment must be a DrivingTestFragment, because it is cast to one below.
     */
    public EndQuizFragment(Fragment ParentFragment) {
        parentFragment = ParentFragment;
    }

    public EndQuizFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_end_quiz, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TextView textView = (TextView) getView().findViewById(R.id.endQuizTextView);
        String scoreText = getString(R.string.End_Game_fragment);
        // The score is the count of questions answered right out of fifteen, such as "12 / 15"
        // after the End_Game_fragment text.
        scoreText += " " + ((DrivingTestFragment) parentFragment).rightAnswerArrayList.size() + " / 15";
        textView.setText(scoreText);


        mEndQuizButton = (ButtonRectangle) getView().findViewById(R.id.EndQuizButton);
        // Sends the user back to the start page through the parent, which also clears the answers.
        mEndQuizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DrivingTestFragment) parentFragment).endQuizButton();
            }
        });


        // Reads the flag stored under product_buy_or_not. When it is false, an ad request is
        // loaded into the banner; otherwise the banner is removed from the layout with GONE.
        boolean isProductBuy = Preferences.getPreference_boolean(getActivity(), "product_buy_or_not");
        if (!isProductBuy) {

            AdView mAdView = (AdView) getView().findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            AdView mAdView = (AdView) getView().findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        }

    }

}
