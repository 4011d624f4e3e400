/*
 * Carries one image id string through a getter and setter pair, with no validation.
 */
package com.ixdelio.esensesfas.vo;

public class DeleteImageId {
    private String col_imageID;

    public String getCol_imageID() {
        return col_imageID;
    }

    public void setCol_imageID(String col_imageID) {
        this.col_imageID = col_imageID;
    }
}
