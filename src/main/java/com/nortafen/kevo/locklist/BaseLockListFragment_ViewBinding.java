/*
 * Binds a BaseLockListFragment to its layout. The list, the empty-state view and the swipe
 * container are looked up by id and stored on the fragment, and two colors and two strings are
 * read from the source view's context. unbind nulls the three view fields and throws if called a
 * second time; the colors and strings stay set.
 */
package com.nortafen.kevo.locklist;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortafen.kevo.R;

/**
 * View-binding for {@link BaseLockListFragment}
 */
public class BaseLockListFragment_ViewBinding implements Unbinder {
    private BaseLockListFragment target;

    public BaseLockListFragment_ViewBinding(BaseLockListFragment target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.lock_list, "field 'listView'", ListView.class);
        target.emptyListView = Utils.findRequiredView(source, R.id.empty_list, "field 'emptyListView'");
        target.listViewContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'listViewContainer'", SwipeRefreshLayout.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // ContextCompat.getColor resolves the color through the context, so it also works on
        // platform versions without Context.getColor.
        target.applePieLightBlue = androidx.core.content.ContextCompat.getColor(context, R.color.UniKey_ApplePie_LightBlue);
        target.applePieDarkBlue = androidx.core.content.ContextCompat.getColor(context, R.color.UniKey_ApplePie_DarkBlue);
        target.accept = res.getString(R.string.accept);
        target.reject = res.getString(R.string.reject);
    }

    @Override
    public void unbind() {
        BaseLockListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.emptyListView = null;
        target.listViewContainer = null;
    }
}
