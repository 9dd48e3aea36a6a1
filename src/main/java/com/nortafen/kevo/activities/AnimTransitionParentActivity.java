/*
 * Lets an activity choose the window transitions used when it opens a child and when it comes back
 * into view. The launch methods record an AnimSet, either the default or one passed in, and apply
 * one of its Anim pairs at once. On return, onStart applies the other pair if the child was
 * launched through startActivity. onResume clears the child flag and onStart clears the recorded
 * set, so a set covers one launch and its return.
 */
package com.nortafen.kevo.activities;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.nortafen.kevo.R;

public class AnimTransitionParentActivity extends BaseActivity {

    /**
     * Pairs two transitions: overrideTransitionWithAnimSet applies getFinishAnim right after a
     * launch and getStartAnim on the return.
     */
    public interface AnimSet {

        Anim getStartAnim();

        Anim getFinishAnim();
    }

    /**
     * Animation resource ids for overridePendingTransition, one for the incoming window and one
     * for the outgoing window.
     */
    public interface Anim {
        int getEnterAnimRes();
        int getExitAnimRes();
    }

    public static class VerticalSlideAnimSet implements AnimSet {

        @Override
        public Anim getStartAnim() {
            return new Anim() {
                @Override
                public int getEnterAnimRes() {
                    return R.anim.hold;
                }

                @Override
                public int getExitAnimRes() {
                    return R.anim.push_out_to_bottom;
                }
            };
        }

        @Override
        public Anim getFinishAnim() {
            return new Anim() {
                @Override
                public int getEnterAnimRes() {
                    return R.anim.pull_in_from_bottom;
                }

                @Override
                public int getExitAnimRes() {
                    return R.anim.hold;
                }
            };
        }
    }

    public static class HorizontalSlideAnimSet implements AnimSet {

        @Override
        public Anim getStartAnim() {
            return new Anim() {
                @Override
                public int getEnterAnimRes() {
                    return R.anim.slide_in_left;
                }

                @Override
                public int getExitAnimRes() {
                    return R.anim.slide_out_right;
                }
            };
        }

        @Override
        public Anim getFinishAnim() {
            return new Anim() {
                @Override
                public int getEnterAnimRes() {
                    return R.anim.slide_in_right;
                }

                @Override
                public int getExitAnimRes() {
                    return R.anim.slide_out_left;
                }
            };
        }
    }

    /**
     * Set by startActivity and cleared in onResume; on return onStart runs before onResume, so it
     * still sees the value set at launch.
     */
    private volatile boolean mHasVisibleChildren = false;
    private volatile AnimSet mCurrentAnimSet = null;
    private volatile AnimSet mDefaultAnimSet = null;

    public void setDefaultAnimSet(@Nullable AnimSet animSet) {
        mDefaultAnimSet = animSet;
    }

    /**
     * This calls super.startActivity and so bypasses the override below; mHasVisibleChildren is
     * left as it is.
     */
    public void startActivityWithAnimSet(Intent intent, AnimSet animSet) {
        super.startActivity(intent);

        mCurrentAnimSet = animSet;
        overrideTransitionWithAnimSet(mCurrentAnimSet, true);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

        mHasVisibleChildren = true;
        // With no default set, mCurrentAnimSet becomes null and both the launch and the return
        // keep the system transition.
        mCurrentAnimSet = mDefaultAnimSet;
        overrideTransitionWithAnimSet(mCurrentAnimSet, true);
    }

    @Override
    protected void onResume() {
        mHasVisibleChildren = false;

        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mHasVisibleChildren && mCurrentAnimSet != null) {
            overrideTransitionWithAnimSet(mCurrentAnimSet, false);
        }

        // Cleared on every start, including the first one after creation.
        mCurrentAnimSet = null;
    }

    private void overrideTransitionWithAnimSet(@Nullable AnimSet animSet, boolean start) {
        if (animSet == null) {
            return;
        }

        // A start value of true picks the finish pair and false picks the start pair. For example,
        // with HorizontalSlideAnimSet a launch uses slide_in_right and slide_out_left, and a
        // return uses slide_in_left and slide_out_right.
        Anim anim = start ? animSet.getFinishAnim() : animSet.getStartAnim();
        overridePendingTransition(anim.getEnterAnimRes(), anim.getExitAnimRes());
    }

}
