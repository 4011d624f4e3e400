package com.ixdelio.esensesfas.Fragment;

/**
 * Interface to activity
 */
public interface UserInteractionListener {

    /**
     * Single callback with no arguments; implementers decide what it triggers.
     */
    void doSomethingInFragment();
}
