/*
 * Presenter observing a LockInterface: the view is fixed at construction, and each onChange call
 * forwards whatever lock it receives to the view's bindBatteryView.
 */
package com.nortafen.kevo.lockdetail.dashboard;

import com.nortafen.sdk.residential.ObserverInterface;
import com.nortafen.sdk.residential.persistence.LockInterface;

public class LockDashboardPresenter implements ObserverInterface<LockInterface>
{
    private final LockDashboardView view;

    public LockDashboardPresenter(LockDashboardView view, LockInterface li)
    {
        this.view = view;
    }

    @Override
    public void onChange(LockInterface li)
    {
        view.bindBatteryView(li);
    }

    public interface LockDashboardView
    {
        void bindBatteryView(LockInterface li);
    }
}
