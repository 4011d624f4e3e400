package com.ixdelio.esensesfas.adapter;

/**
 * Empty type with no members.
 */
public class CommitmentAdapter {
}
