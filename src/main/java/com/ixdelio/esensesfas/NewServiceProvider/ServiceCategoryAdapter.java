/*
 * Fixes ServiceItemAdapter's item type to the category entries of ServiceProvider_All and adds no
 * behaviour of its own.
 */
package com.ixdelio.esensesfas.NewServiceProvider;

import android.app.Activity;

import com.ixdelio.esensesfas.vo.ServiceProviderNew.ServiceProvider_All;

import java.util.ArrayList;

/**
 * The category spinner of CreateServiceProviderActivity (see ServiceItemAdapter).
 */
public class ServiceCategoryAdapter extends ServiceItemAdapter<ServiceProvider_All.ListProductCat> {

    public ServiceCategoryAdapter(Activity a, ArrayList<ServiceProvider_All.ListProductCat> values) {
        super(a, values);
    }
}
