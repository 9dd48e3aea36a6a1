/*
 * Picks the feature image, title and detail strings for a welcome page from the layout id its view
 * reports. onAttach stores the view and switches on getWelcomeViewId. Each of the five known
 * layouts sets its image and gradient through doIfFeatureImageAvailable and always sets the title
 * and detail text, so a page without an image view still gets its copy. Any other id makes no
 * calls on the view. The view is asked for everything during onAttach, so its widgets must already
 * be in place.
 */
package com.nortafen.kevo;

class KwiksetWelcomePresenter
{
    private WelcomeView welcomeView;

    /**
     * Implemented by the welcome fragment; setFeatureImage and centerFeatureImage are only called
     * after isFeatureImageAvailable returns true.
     */
    interface WelcomeView
    {
        void centerFeatureImage();
        void setGradientEnabled( boolean enabled );
        void setCopy( int titleResId, int detailResId );
        boolean isFeatureImageAvailable();
        void setFeatureImage( int resId );
        int getWelcomeViewId();
    }

    public void onAttach( final WelcomeView welcomeView )
    {
        this.welcomeView = welcomeView;
        switch (this.welcomeView.getWelcomeViewId() )
        {
            // Only the lock history page centers its image, and it sets the image before the
            // centering and gradient calls.
            case R.layout.fragment_welcome_lock_history:
                doIfFeatureImageAvailable( new Runnable() {
                    @Override
                    public void run()
                    {
                        welcomeView.setFeatureImage( R.drawable.history_inset );
                        welcomeView.centerFeatureImage();
                        welcomeView.setGradientEnabled( false );
                    }
                } );
                welcomeView.setCopy( 
                        R.string.lock_history_feature_title, 
                        R.string.lock_history_feature_detail);
                break;

            // The notifications, security and share pages turn the gradient on, while the touch
            // and lock history pages keep it off.
            case R.layout.fragment_welcome_notifications:
                doIfFeatureImageAvailable( new Runnable() {
                    @Override
                    public void run()
                    {
                        welcomeView.setGradientEnabled( true );
                        welcomeView.setFeatureImage( R.drawable.notifications );
                    }
                } );
                welcomeView.setCopy( 
                        R.string.notifications_feature_title, 
                        R.string.notifications_feature_detail);
                break;
            case R.layout.fragment_welcome_touch:
                doIfFeatureImageAvailable( new Runnable() {
                    @Override
                    public void run()
                    {
                        welcomeView.setGradientEnabled( false );
                        welcomeView.setFeatureImage( R.drawable.touch_blue_inset );
                    }
                } );
                welcomeView.setCopy( 
                        R.string.touch_feature_title, 
                        R.string.touch_feature_detail);
                break;
            case R.layout.fragment_welcome_security:
                doIfFeatureImageAvailable( new Runnable() {
                    @Override
                    public void run()
                    {
                        welcomeView.setGradientEnabled( true );
                        welcomeView.setFeatureImage( R.drawable.security_blue_inset );
                    }
                } );
                welcomeView.setCopy( 
                        R.string.security_feature_title,
                        R.string.security_feature_detail);
                break;
            case R.layout.fragment_welcome_share:
                doIfFeatureImageAvailable( new Runnable() {
                    @Override
                    public void run()
                    {
                        welcomeView.setGradientEnabled( true );
                        welcomeView.setFeatureImage( R.drawable.share );
                    }
                } );
                welcomeView.setCopy( 
                        R.string.share_feature_title, 
                        R.string.share_feature_detail);
                break;
        }
    }
    
    /**
     * Runs the page's image steps only when the view has an image view, so layouts without one
     * skip them with no null access.
     */
    private void doIfFeatureImageAvailable( Runnable runnable )
    {
        if( welcomeView.isFeatureImageAvailable() )
        {
            runnable.run();
        }
    }
}
