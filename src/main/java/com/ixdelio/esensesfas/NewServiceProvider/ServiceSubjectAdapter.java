/*
 * Fixes ServiceItemAdapter's element type to ListProductSub; it adds no members, so any behaviour
 * comes from the base class.
 */
package com.ixdelio.esensesfas.NewServiceProvider;

import android.app.Activity;

import com.ixdelio.esensesfas.vo.ServiceProviderNew.ServiceProvider_All;

import java.util.ArrayList;

/**
 * The subject spinner of CreateServiceProviderActivity (see ServiceItemAdapter).
 */
public class ServiceSubjectAdapter extends ServiceItemAdapter<ServiceProvider_All.ListProductSub> {

    /**
     * Hands the activity and the rows to ServiceItemAdapter unchanged.
     */
    public ServiceSubjectAdapter(Activity a, ArrayList<ServiceProvider_All.ListProductSub> values) {
        super(a, values);
    }
}
