/*
 * Dagger subcomponent for lock setup. Its builder binds the activity, the failure dialog provider,
 * a named cover-off flag and a named location-permission result handler as instances. build() then
 * yields a component that injects BaseLockSetupActivity and exposes the product-selection factory.
 */
package com.nortafen.kevo.locksetup

import androidx.appcompat.app.AppCompatActivity
import com.nortafen.kevo.productselection.dagger.ProductSelectionSubcomponent
import dagger.BindsInstance
import dagger.Subcomponent
import javax.inject.Named

@Subcomponent
interface LockSetupActivitySubcomponent {
    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        fun activity(activity: AppCompatActivity): Builder

        @BindsInstance
        fun dialogProvider(dialogProvider: LockEnrollmentFailureDialogProvider) : Builder

        /**
         * The qualifier string must match the one at the injection site exactly, case included, or
         * the Boolean binding will not resolve.
         */
        @BindsInstance
        fun isCoverOff(@Named("isCoveroff") isCoverOff: Boolean) : Builder

        @BindsInstance
        fun enableLocationPermissionFragmentHandler(
            @Named("enableLocationPermissionResultHandler")
            enableLocationPermissionResultHandler: BaseLockSetupActivity.FragmentResultHandler
        ): LockSetupActivitySubcomponent.Builder

        fun build(): LockSetupActivitySubcomponent
    }

    fun inject(baseLockSetupActivity: BaseLockSetupActivity)
    fun productSelectionSubcomponentFactory(): ProductSelectionSubcomponent.Factory
}
