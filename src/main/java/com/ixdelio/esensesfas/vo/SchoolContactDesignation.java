package com.ixdelio.esensesfas.vo;

/**
 * The reply of School_Contact_Desig.aspx as the school profile screen reads it; the same reply as
 * SchoolDesignation, so ListDesig is SchoolDesignation.ListDesig.
 */
public class SchoolContactDesignation extends SchoolDesignation {
}
