/*
 * Fixes ServiceItemAdapter's element type to ListProductSTD; it adds no members, so any behaviour
 * comes from the base class.
 */
package com.ixdelio.esensesfas.NewServiceProvider;

import android.app.Activity;

import com.ixdelio.esensesfas.vo.ServiceProviderNew.ServiceProvider_All;

import java.util.ArrayList;

/**
 * The standard spinner of CreateServiceProviderActivity (see ServiceItemAdapter).
 */
public class ServiceStandardAdapter extends ServiceItemAdapter<ServiceProvider_All.ListProductSTD> {

    /**
     * Hands the activity and the rows to ServiceItemAdapter unchanged.
     */
    public ServiceStandardAdapter(Activity a, ArrayList<ServiceProvider_All.ListProductSTD> values) {
        super(a, values);
    }
}
