/*
 * Binds a LockModelSelectFragment to its layout. Seven product views and the GridLayout are looked
 * up by id and stored in the fragment's fields, and productViews is built as a list of five of
 * them. Every lookup is required and throws if its id is missing, and the grid must also be a
 * GridLayout. unbind nulls all nine fields and throws IllegalStateException if run twice.
 */
package com.nortafen.kevo.locksetup.lockmodelselect;

import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortafen.kevo.R;

/**
 * View binding for {@link LockModelSelectFragment}
 */
public class LockModelSelectFragment_ViewBinding implements Unbinder {
    private LockModelSelectFragment target;

    public LockModelSelectFragment_ViewBinding(LockModelSelectFragment target, View source) {
        this.target = target;

        target.kevoConvert = Utils.findRequiredView(source, R.id.kevo_convert, "field 'kevoConvert'");
        target.kevo1 = Utils.findRequiredView(source, R.id.kevo_one, "field 'kevo1'");
        target.kevo2 = Utils.findRequiredView(source, R.id.kevo_two, "field 'kevo2'");
        target.kevoRpu = Utils.findRequiredView(source, R.id.kevo_rpu, "field 'kevoRpu'");
        target.kevoContemporary = Utils.findRequiredView(source, R.id.kevo_contemporary, "field 'kevoContemporary'");
        target.fob = Utils.findRequiredView(source, R.id.fob, "field 'fob'");
        target.baldwinEvolved = Utils.findRequiredView(source, R.id.baldwin_evolved, "field 'baldwinEvolved'");
        target.gridLayout = Utils.findRequiredViewAsType(source, R.id.productGrid, "field 'gridLayout'", GridLayout.class);

        // The list looks up kevo_one, kevo_two, kevo_rpu, baldwin_evolved and kevo_contemporary
        // again, so it holds the same view objects as the single fields; kevo_convert and fob are
        // not in it.
        target.productViews = Utils.listOf(new View[]{
            Utils.findRequiredView(source, R.id.kevo_one, "field 'productViews'"),
            Utils.findRequiredView(source, R.id.kevo_two, "field 'productViews'"),
            Utils.findRequiredView(source, R.id.kevo_rpu, "field 'productViews'"),
            Utils.findRequiredView(source, R.id.baldwin_evolved, "field 'productViews'"),
            Utils.findRequiredView(source, R.id.kevo_contemporary, "field 'productViews'")
        });
    }

    @Override
    public void unbind() {
        LockModelSelectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind fails at the check above.
        this.target = null;

        target.kevoConvert = null;
        target.kevo1 = null;
        target.kevo2 = null;
        target.kevoRpu = null;
        target.kevoContemporary = null;
        target.fob = null;
        target.baldwinEvolved = null;
        target.gridLayout = null;
        target.productViews = null;
    }
}
