package com.ixdelio.esensesfas.vo;

import java.io.File;

/**
 * The file made for a camera picture by UtilHelper.createImageFile.
 */
public class FileWithPath {
    private File file;

    public FileWithPath(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
