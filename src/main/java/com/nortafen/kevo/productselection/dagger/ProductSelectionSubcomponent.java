/*
 * Dagger subcomponent for the product selection screen. Its Factory binds the activity, fragment,
 * brand and alternate flag. The module turns the brand into a filtered model list and the flag
 * into a choice of exclusion list. inject fills the fragment's fields from this graph, and
 * productSelectionResultHandler exposes the handler built from the same graph.
 */
package com.nortafen.kevo.productselection.dagger;

import androidx.appcompat.app.AppCompatActivity;

import com.nortafen.kevo.productselection.ProductSelectionResultHandler;
import com.nortafen.kevo.productselection.model.ProductSelectModel;
import com.nortafen.kevo.productselection.view.ProductSelectionFragment;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;

import dagger.BindsInstance;
import dagger.Provides;
import dagger.Subcomponent;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Named;

@Subcomponent(modules = {ProductSelectionSubcomponent.Module.class})
public interface ProductSelectionSubcomponent {
    void inject(ProductSelectionFragment f);
    ProductSelectionResultHandler productSelectionResultHandler();

    @dagger.Module
    interface Module {
        @Provides
        static Account providesAccount() {
            // Reads the current account from the AccountManager singleton each time an Account is
            // provided, because this method declares no scope.
            return RUniKey.AccountManager.INSTANCE.getAccount();
        }

        @Provides
        static List<ProductSelectModel> providesModelsForBrand(String brand,
                                                               Map<String, List<String>> modelsByBrand,
                                                               List<ProductSelectModel> modelList) {
            // Model paths that belong to the requested brand.
            List<String> brandModels = modelsByBrand.get(brand);
            // Keeps each model whose URI path appears in the brand's list, in modelList order. For
            // example, paths a, b and c with a brand list of [c, a] give models a and then c. When
            // modelList is non-empty, brand must be a key of modelsByBrand, since the filter calls
            // contains on the list looked up for it.
            return Observable.just(modelList)
                    .flatMapIterable(models -> models)
                    .filter(model -> brandModels.contains(model.getUriPath()))
                    .toList()
                    .blockingGet();
        }

        @Provides
        static List<String> providesExclusionList(boolean useAlternate,
                                                  @Named("globalExclusionList") List<String> globalList,
                                                  @Named("alternateExclusionList") List<String> alternateList) {
            return useAlternate ? alternateList : globalList;
        }
    }

    @Subcomponent.Factory
    interface Factory {
        ProductSelectionSubcomponent create(@BindsInstance AppCompatActivity activity,
                                            @BindsInstance ProductSelectionFragment fragment,
                                            @BindsInstance String brand,
                                            @BindsInstance boolean useAlternate);
    }
}
