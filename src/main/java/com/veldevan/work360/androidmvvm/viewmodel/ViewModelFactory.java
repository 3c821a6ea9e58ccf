/*
 * Builds view models on request from ViewModelProvider, handing each one the single Repository
 * injected into this factory. Requests are matched against the known view model classes in order.
 */
package com.veldevan.work360.androidmvvm.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.veldevan.work360.androidmvvm.data.Repository;
import com.veldevan.work360.androidmvvm.ui.SalesLeadBoardActivity;
import com.veldevan.work360.androidmvvm.ui.leadboard.SalesLeadBoardViewModel;

import javax.inject.Inject;

public class ViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Every view model this factory builds receives this same Repository instance.
     */
    Repository myRepository;

    @Inject
    public ViewModelFactory(Repository repository) {
        this.myRepository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(SalesLeadBoardActivity.class)) {
            return (T) new SalesLeadBoardViewModel(myRepository);
        } else if (modelClass.isAssignableFrom(SaleEditViewModel.class)) {
            // The branch runs only when the requested class is assignable from SaleEditViewModel,
            // so the unchecked cast to T holds.
            return (T) new SaleEditViewModel(myRepository);
        } else if (modelClass.isAssignableFrom(MyLeadsViewModel.class)) {
            return (T) new MyLeadsViewModel(myRepository);
        } else if (modelClass.isAssignableFrom(SalesLeadBoardViewModel.class)) {
            return (T) new SalesLeadBoardViewModel(myRepository);
        }
        // A class matching none of the branches ends here, so a new view model type needs its own
        // branch above.
        throw new IllegalArgumentException("Unknown class");
    }
}
