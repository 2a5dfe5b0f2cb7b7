// Stand-in for the OpenInstall SDK's error (see OpenInstall); the stand-in reports none.
package com.fm.openinstall.model;

public class Error {

    /**
     * Always false in this stub, whereas the SDK's Error answers from the failure it describes.
     */
    public boolean shouldRetry() {
        return false;
    }
}
