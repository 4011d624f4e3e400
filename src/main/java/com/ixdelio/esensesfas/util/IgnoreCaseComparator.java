package com.ixdelio.esensesfas.util;

import com.ixdelio.esensesfas.Room.Listprod2;

import java.util.Comparator;

/**
 * Orders product rows by their download count text, ignoring case.
 */
public class IgnoreCaseComparator implements Comparator<Listprod2> {

    @Override
    public int compare(Listprod2 first, Listprod2 second) {
        return first.getDownload().compareToIgnoreCase(second.getDownload());
    }
}
