package com.ixdelio.esensesfas.util;

import com.ixdelio.esensesfas.Room.Listprod2;

import java.util.Comparator;

/**
 * Orders product rows by their year of use.
 */
public class YearComparator implements Comparator<Listprod2> {

    @Override
    public int compare(Listprod2 first, Listprod2 second) {
        return first.getYearUse().compareTo(second.getYearUse());
    }
}
