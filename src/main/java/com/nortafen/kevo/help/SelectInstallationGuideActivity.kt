/*
 * Runs a two-step install-guide flow in one content frame: a BrandSelectFragment first, then, once
 * that reports success, a ProductSelectionFragment for the chosen brand. The success handler
 * builds a ProductSelectionSubcomponent for that brand from the injected factory provider and
 * stores it. inject(ProductSelectionFragment) delegates to that stored subcomponent, so it works
 * only after handleSuccess has set the lateinit field and otherwise throws. All other fragments
 * are injected through fragmentInjector via HasAndroidInjector.
 */
package com.nortafen.kevo.help

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import com.nortafen.kevo.R
import com.nortafen.kevo.activities.BaseActivity
import com.nortafen.kevo.fragments.ResultFragment
import com.nortafen.kevo.locksetup.BrandSelectFragment
import com.nortafen.kevo.productselection.dagger.ProductSelectionSubcomponent
import com.nortafen.kevo.productselection.presenter.ProductSelectionPresenterInjector
import com.nortafen.kevo.productselection.view.ProductSelectionFragment
import com.nortafen.kevo.views.FragmentListPager
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import javax.inject.Provider

class SelectInstallationGuideActivity : BaseActivity(), ProductSelectionPresenterInjector, HasAndroidInjector {
    @Inject
    lateinit var factory: Provider<ProductSelectionSubcomponent.Factory>

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Any>

    private lateinit var productSelectionSubcomponent: ProductSelectionSubcomponent

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Fields must be injected before super.onCreate, which can restore fragments that request
        // injection.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.content_frame)

        val actionBar: ActionBar? = supportActionBar
        // The action bar can be null depending on the theme; the title and up arrow are set only
        // when it exists.
        if (actionBar != null) {
            actionBar.title = getString(R.string.install_a_device)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        val resultHandler = object : ResultFragment.ResultHandler {
            override fun handleSuccess(resultBundle: Bundle?, pager: FragmentListPager?) {
                val productSelectionFragment = ProductSelectionFragment()

                productSelectionFragment.arguments = resultBundle
                // Both the bundle and the brand key are asserted non-null, so a success result
                // without a brand name crashes here.
                val brandName = resultBundle!!.getString("com.nortafen.kevo.BRAND_NAME_KEY")!!

                // A new subcomponent is built for each success, replacing any earlier one, so
                // product injection always uses the most recently chosen brand.
                productSelectionSubcomponent = factory.get()
                    .create(this@SelectInstallationGuideActivity, productSelectionFragment, brandName, true)
                productSelectionFragment.setResultHandler(productSelectionSubcomponent.productSelectionResultHandler())

                val trans = supportFragmentManager.beginTransaction()
                trans.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                trans.replace(R.id.content_frame, productSelectionFragment)
                // Allowing state loss lets the switch happen after state is saved, at the cost
                // that the change may be lost when the activity is restored.
                trans.commitAllowingStateLoss()
            }
        }

        val brandSelectFragment = BrandSelectFragment()
        val brandOptions = Bundle()
        brandOptions.putBoolean("com.nortafen.kevo.NO_COVER_KEY", false)
        brandSelectFragment.arguments = brandOptions
        brandSelectFragment.setResultHandler(resultHandler)

        val trans = supportFragmentManager.beginTransaction()
        // This runs on every onCreate, including recreation, so a restored fragment is replaced
        // with a fresh brand picker.
        trans.replace(R.id.content_frame, brandSelectFragment)
        trans.commitAllowingStateLoss()
    }

    override fun inject(fragment: ProductSelectionFragment) {
        productSelectionSubcomponent.inject(fragment)
    }

    override fun androidInjector(): AndroidInjector<Any> = fragmentInjector

    override fun onBackPressed() {
        // Back always ends the activity, from either step, because finish follows the default
        // handling.
        super.onBackPressed()
        finish()
    }
}
