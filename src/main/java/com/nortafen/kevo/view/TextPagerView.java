/*
 * Shows one string at a time from an adapter in an animated text switcher, with left and right
 * buttons to page through the strings. A button click sets the slide-direction animations and then
 * passes the new position to one routine. That routine checks the position, updates the text and
 * shows or hides each button. The adapter and the current position are shared state, guarded by
 * the instance lock on the public and position-setting methods.
 */
package com.nortafen.kevo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nortafen.kevo.R;

public class TextPagerView extends LinearLayout
{
    ImageButton mLeftButton;

    ImageButton mRightButton;

    TextSwitcher mTextSwitcher;

    TextPagerViewAdapter mAdapter;

    /**
     * Index of the string being shown. It changes only when the requested position is inside the
     * adapter's range.
     */
    int mCurrentItemPosition;

    public interface TextPagerViewAdapter
    {
        int getItemCount();

        String getItem(int position);
    }

    public TextPagerView(final Context context, AttributeSet attrs)
    {
        super(context, attrs);

        inflateView(context);
    }

    /**
     * Setting an adapter jumps back to the first string. A null adapter leaves the text as it is
     * and hides the right button.
     */
    public synchronized void 
    setAdapter(TextPagerViewAdapter adapter)
    {
        mAdapter = adapter;
        setCurrentItemPosition(0);
    }

    public synchronized int getCurrentItemPosition()
    {
        return mCurrentItemPosition;
    }

    private void  inflateView(final Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.view_text_pager, this, true);

        // One listener serves both buttons and tells them apart by view id.
        OnClickListener buttonClickListener = new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final int id = v.getId();
                switch(id)
                {
                    case R.id.leftButton:
                        decrementItemPosition();
                        break;

                    case R.id.rightButton:
                        incrementItemPosition();
                        break;
                }
            }
        };

        mRightButton = (ImageButton) findViewById(R.id.rightButton);
        mRightButton.setOnClickListener(buttonClickListener);

        mLeftButton = (ImageButton) findViewById(R.id.leftButton);
        mLeftButton.setOnClickListener(buttonClickListener);

        // The switcher needs a factory for the text views it alternates between, and each one gets
        // the app's text style.
        ViewSwitcher.ViewFactory viewFactory = new ViewSwitcher.ViewFactory()
        {
            @Override
            public View makeView()
            {
                TextView textView = new TextView(context);
                textView.setTextAppearance(context, R.style.UniKeyApplePieMedium);
                return textView;
            }
        };

        mTextSwitcher = (TextSwitcher) findViewById(R.id.text);
        mTextSwitcher.setFactory(viewFactory);

        // Sets the starting button state: with no adapter, both buttons end up hidden.
        setAdapter(null);
    }

    /**
     * An out-of-range position, such as -1 from the first string or itemCount from the last,
     * changes neither the text nor the index, but the button refresh below still runs.
     */
    private synchronized void setCurrentItemPosition(int position)
    {
        int itemCount = 0;
        if (mAdapter != null)
        {
            itemCount = mAdapter.getItemCount();
            if (position >= 0 && position < itemCount)
            {
                mTextSwitcher.setText(mAdapter.getItem(position));
                mCurrentItemPosition = position;
            }
        }

        if (mCurrentItemPosition > 0)
        {
            setViewEnabled(mLeftButton, true);
        }
        else
        {
            setViewEnabled(mLeftButton, false);
        }

        // Example: with 3 items, position 1 shows both buttons, position 2 hides the right one,
        // and position 0 hides the left one.
        if (mCurrentItemPosition + 1 < itemCount)
        {
            setViewEnabled(mRightButton, true);
        }
        else
            setViewEnabled(mRightButton, false);
    }

    private void incrementItemPosition()
    {
        final Context context = getContext();
        // The animations are set before the position changes, so the new text slides in from the
        // right when moving forward.
        mTextSwitcher.setInAnimation(context, R.anim.fade_in_right);
        mTextSwitcher.setOutAnimation(context, R.anim.fade_out_left);

        setCurrentItemPosition(mCurrentItemPosition + 1);
    }

    private void  decrementItemPosition()
    {
        final Context context = getContext();
        mTextSwitcher.setInAnimation(context, R.anim.fade_in_left);
        mTextSwitcher.setOutAnimation(context, R.anim.fade_out_right);

        setCurrentItemPosition(mCurrentItemPosition - 1);
    }

    /**
     * A disabled button is also removed from layout, so it can't be seen or tapped at either end
     * of the list.
     */
    private void setViewEnabled(View view,  boolean enabled)
    {
        view.setEnabled(enabled);
        if (enabled)
            view.setVisibility(VISIBLE);
        else
            view.setVisibility(GONE);
    }
}
