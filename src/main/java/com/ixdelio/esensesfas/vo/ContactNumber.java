package com.ixdelio.esensesfas.vo;

/**
 * A phone number sent in the listcontact of a collection, for the SMS to the school; the same
 * shape as the contacts of updateSchContact.aspx.
 */
public class ContactNumber extends SchoolContact.Listcontact {
}
