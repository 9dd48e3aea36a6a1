package com.nortafen.kevo.productselection.dagger;

import com.nortafen.kevo.R;
import com.nortafen.kevo.domain.model.Brand;
import com.nortafen.kevo.locksetup.lockmodelselect.HardwareSelectionDetailsKt;
import com.nortafen.kevo.locksetup.navigation.FobEnrollmentNavigationStrategy;
import com.nortafen.kevo.locksetup.navigation.RpuEnrollmentNavigationStrategy;
import com.nortafen.kevo.productselection.ProductProvider;
import com.nortafen.kevo.productselection.ProductSelectionNavigationStrategy;
import com.nortafen.kevo.productselection.model.ProductSelectModel;

import dagger.Module;
import dagger.Provides;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Named;

/**
 * The product catalogue that brand and product selection read, for lock setup and the installation
 * guide alike: the brands, every product (its uri path is the product name HardwareSelectionDetails
 * knows), the products each brand sells, the products hidden from non-owners (the gateway) and from
 * the installation guide (the fob, which has no guide), and the products that leave the enrollment
 * pager for a flow of their own.
 */
@Module
public interface ProductSelectionModule {

    @Provides
    static List<Brand> providesBrands() {
        return Arrays.asList(
                new Brand("kwikset", R.drawable.logo_primary),
                new Brand("weiser", R.drawable.logo_primary),
                new Brand("baldwin", R.drawable.logo_primary));
    }

    @Provides
    static List<ProductSelectModel> providesProductSelectModels() {
        return Arrays.asList(
                new ProductSelectModel("kevo2", R.drawable.logo_primary, R.string.kwikset_kevo),
                new ProductSelectModel("kevo", R.drawable.logo_primary, R.string.product_kevo_first_generation),
                new ProductSelectModel("kevo-cnt", R.drawable.logo_primary, R.string.kwikset_contemporary),
                new ProductSelectModel("evolved", R.drawable.logo_primary, R.string.baldwin_evolved),
                new ProductSelectModel("kevo-convert", R.drawable.logo_primary, R.string.product_convert),
                new ProductSelectModel("kevo-plus", R.drawable.logo_kevo_plus, R.string.product_gateway, null),
                new ProductSelectModel("fob", R.drawable.logo_primary, R.string.product_fob, null));
    }

    @Provides
    static Map<String, List<String>> providesModelsByBrand() {
        Map<String, List<String>> modelsByBrand = new HashMap<>();
        modelsByBrand.put("kwikset", Arrays.asList("kevo2", "kevo-cnt", "kevo-convert", "kevo", "fob", "kevo-plus"));
        modelsByBrand.put("weiser", Arrays.asList("kevo", "kevo-cnt", "kevo-convert", "fob", "kevo-plus"));
        modelsByBrand.put("baldwin", Arrays.asList("evolved", "kevo-convert", "fob", "kevo-plus"));
        return modelsByBrand;
    }

    /** Products only lock owners may set up. */
    @Provides
    @Named("globalExclusionList")
    static List<String> providesGlobalExclusionList() {
        return Arrays.asList("kevo-plus");
    }

    /** Products the installation guide does not offer. */
    @Provides
    @Named("alternateExclusionList")
    static List<String> providesAlternateExclusionList() {
        return Arrays.asList("fob");
    }

    @Provides
    static ProductProvider providesProductProvider() {
        return HardwareSelectionDetailsKt::createFromProductName;
    }

    @Provides
    static Map<String, ProductSelectionNavigationStrategy> providesNavigationStrategyMap() {
        Map<String, ProductSelectionNavigationStrategy> strategies = new HashMap<>();
        strategies.put("kevo-plus", new RpuEnrollmentNavigationStrategy());
        strategies.put("fob", new FobEnrollmentNavigationStrategy(R.string.kwikset_fob_setup_url));
        return strategies;
    }
}
