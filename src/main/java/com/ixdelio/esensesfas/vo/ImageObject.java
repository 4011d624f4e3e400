/*
 * Wraps one image string in a bean, with a getter and setter and no checks.
 */
package com.ixdelio.esensesfas.vo;

public class ImageObject {
    private String imagestr;

    public String getImagestr() {
        return imagestr;
    }

    public void setImagestr(String imagestr) {
        this.imagestr = imagestr;
    }
}
