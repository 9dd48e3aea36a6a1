/*
 * Shows one welcome page whose layout id arrives in the fragment arguments, and hands the choice
 * of image and text to a KwiksetWelcomePresenter. onViewCreated looks up the image view and the
 * two text views first, and only then attaches the presenter. The presenter reads the layout id
 * back through getWelcomeViewId and calls the setters here synchronously. The image view is
 * optional: a layout without it leaves the field null, and the presenter asks
 * isFeatureImageAvailable before touching it.
 */
package com.nortafen.kevo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.nortafen.kevo.fragments.welcome.DefaultWelcomeFragment;

public class KwiksetWelcomeFragment extends DefaultWelcomeFragment implements KwiksetWelcomePresenter.WelcomeView
{
    private ImageView featureImageView;
    private TextView featureTitleTextView;
    private TextView featureDetailTextView;

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated(view, savedInstanceState);
        featureImageView = view.findViewById(R.id.featureImageView);
        featureTitleTextView = view.findViewById( R.id.featureTitleTextView );
        featureDetailTextView = view.findViewById( R.id.featureDetailTextView );

        // The presenter is a local and is not kept, because all its work happens inside onAttach.
        KwiksetWelcomePresenter welcomePresenter = new KwiksetWelcomePresenter();
        welcomePresenter.onAttach( this );
    }

    @Override
    public void centerFeatureImage()
    {
        // The cast assumes the image sits in a LinearLayout. Copying the current parameters keeps
        // the other settings, while the width becomes WRAP_CONTENT and the image is centered
        // horizontally.
        LinearLayout.LayoutParams layoutParams =
                ( LinearLayout.LayoutParams ) featureImageView.getLayoutParams();
        layoutParams = new LinearLayout.LayoutParams( layoutParams );
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        featureImageView.setLayoutParams( layoutParams );
    }
    
    @Override
    public void setGradientEnabled( boolean enabled )
    {
        LinearLayout.LayoutParams layoutParams =
                ( LinearLayout.LayoutParams ) featureTitleTextView.getLayoutParams();
        layoutParams = new LinearLayout.LayoutParams( layoutParams );
        featureTitleTextView.setLayoutParams( layoutParams );
    }
    
    @Override
    public void setCopy( int titleResId, int detailResId )
    {
        featureTitleTextView.setText( titleResId );
        featureDetailTextView.setText( detailResId );
    }

    @Override
    public int getWelcomeViewId()
    {
        // Arguments must be set before the view is created; a missing key reads as 0, which
        // matches no presenter case, so the page stays as inflated.
        return getArguments().getInt( "com.nortafen.kevo.WelcomeSplashFragment.LAYOUT_ID" );
    }
    
    @Override
    public boolean isFeatureImageAvailable()
    {
        return featureImageView != null;
    }
    
    @Override
    public void setFeatureImage( int resId )
    {
        featureImageView.setImageDrawable( getDrawable( resId ) );
    }
    
    private Drawable getDrawable( int resId )
    {
        return ResourcesCompat.getDrawable(
                getResources(), resId, getActivity().getTheme());
    }
}
