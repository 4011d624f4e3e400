package com.ixdelio.esensesfas.vo;

/**
 * A selfie taken at check-in or check-out: fileName is the name sent as imagestr, filePathName
 * the local path shown in the list.
 */
public class ImageDetailModel {
    private String fileName;
    private String filePathName;

    public ImageDetailModel(String fileName, String filePathName) {
        this.fileName = fileName;
        this.filePathName = filePathName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePathName() {
        return filePathName;
    }
}
