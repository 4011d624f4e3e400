/*
 * Fixes ServiceItemAdapter's item type to the brand entries of ServiceProvider_All and adds no
 * behaviour of its own.
 */
package com.ixdelio.esensesfas.NewServiceProvider;

import android.app.Activity;

import com.ixdelio.esensesfas.vo.ServiceProviderNew.ServiceProvider_All;

import java.util.ArrayList;

/**
 * The brand spinner of CreateServiceProviderActivity (see ServiceItemAdapter).
 */
public class ServiceBrandAdapter extends ServiceItemAdapter<ServiceProvider_All.ListProductBrand> {

    public ServiceBrandAdapter(Activity a, ArrayList<ServiceProvider_All.ListProductBrand> values) {
        super(a, values);
    }
}
